/*
 * Holds the coupon list behind the ticket pager and rebinds TicketPagerAdapter whenever the list
 * changes, which can happen before or after the view exists. The fragment is the adapter's host
 * for taps and image caching, and the listener for requests sent from a card. Changes come from
 * three places: setCoupons from the activity, onActivityResult from the detail screen and
 * onCouponUpdated from a request. All of them go through setCoupons or updateCoupon and then
 * bindCoupons.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.CreditCardNoticeDialogBindingBase;
import com.dalvorix.ginzasix.binding.ViewPagerBinding;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.model.EventImage;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.CouponDetailListener;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.LotteryActionListener;
import com.dalvorix.ginzasix.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pager of event and ticket cards inside CouponsActivity. It keeps the loaded card images by
 * coupon id for TicketPagerAdapter, opens the detail screen of a tapped card and follows the
 * requests sent from the cards' confirmation dialog.
 */
public class EventsTicketsFragment extends BaseFragment implements LotteryActionListener, CouponDetailListener {

    /**
     * Lets onActivityResult tell the detail screen's result apart from any other.
     */
    private static final int REQUEST_COUPON_DETAIL = 9741;

    private ViewPagerBinding binding;
    private TicketPagerAdapter adapter;
    /**
     * Lives as long as the fragment, so images survive list reloads; nothing here removes entries.
     */
    private final Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Starts empty, so bindCoupons works when the view is built before any list arrives.
     */
    private List<Coupon> coupons = new ArrayList<>();
    private String selectCouponId;
    /**
     * The coupon of the latest update, kept for the done message shown by onCouponApplied.
     */
    private Coupon updatedCoupon;

    /**
     * Full address of a coupon image on the image server (ServerUrls.cdn); an image with no file
     * name gives the server root.
     */
    static String imageUrl(EventImage image) {
        // Example: a file name "x.png" gives ServerUrls.cdn followed directly by "x.png"; no
        // separator is added.
        String path = "";
        if (image != null && image.getFileName() != null) {
            path = image.getFileName();
        }
        return ServerUrls.cdn + path;
    }

    /**
     * Shows the "request accepted" dialog with the coupon's own done message (DoneMsgJp/DoneMsgEn
     * in explanationA) when it has one.
     */
    static void showAppliedDialog(Activity activity, Coupon coupon) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CreditCardNoticeDialogBindingBase dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.dialog_coupon_applied, null, false);
        // Without a message of its own, the dialog keeps the layout's default text.
        if (coupon != null && coupon.getExplanationA() != null) {
            String message = coupon.getDoneMessage(AppUtils.isJapaneseLocale());
            if (!AppUtils.isNullOrBlank(message)) {
                dialogBinding.dialogContent.setText(message);
            }
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogBinding.getRoot()).create();
        dialogBinding.dialogBtnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Replaces the cards. selectCouponId, when not null, names the card to show.
     */
    public void setCoupons(List<Coupon> coupons, String selectCouponId) {
        // Copied so that updateCoupon's replacements do not change the caller's list.
        this.coupons = new ArrayList<>(coupons);
        this.selectCouponId = selectCouponId;
        // Before onCreateView the adapter is null; the list waits and onCreateView binds it.
        if (adapter != null) {
            bindCoupons();
        }
    }

    /**
     * Puts a changed coupon in place of the card with the same coupon id.
     */
    public void updateCoupon(Coupon coupon) {
        if (coupon == null) {
            return;
        }
        for (int i = 0; i < coupons.size(); i++) {
            // There is no break, so every card with the matching id is replaced; cards with a null
            // id never match.
            if (coupons.get(i).getCouponId() != null && coupons.get(i).getCouponId().equals(coupon.getCouponId())) {
                coupons.set(i, coupon);
            }
        }
        if (adapter != null) {
            bindCoupons();
        }
    }

    private void bindCoupons() {
        // Refilled from coupons in list order, so pager positions match list indexes for the
        // selection below.
        adapter.clearTickets();
        for (Coupon coupon : coupons) {
            adapter.addTicket(coupon);
        }
        adapter.notifyDataSetChanged();

        if (selectCouponId != null) {
            for (int i = 0; i < coupons.size(); i++) {
                if (selectCouponId.equals(coupons.get(i).getCouponId())) {
                    // Jumps without animation; an id not in the list leaves the pager where it is.
                    binding.viewPager.setCurrentItem(i, false);
                    break;
                }
            }
            // Cleared even when no card matched, so later rebinds keep the member on the page they
            // are viewing.
            selectCouponId = null;
        }
    }

    public Bitmap getCachedBitmap(String couponId) {
        return bitmapCache.get(couponId);
    }

    public void cacheBitmap(String couponId, Bitmap bitmap) {
        bitmapCache.put(couponId, bitmap);
    }

    /**
     * Rebuilds every card, so states, labels and countdowns are worked out again.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_events_tickets, container, false);
        adapter = new TicketPagerAdapter(inflater, this);
        adapter.setHost(this);
        binding.viewPager.setAdapter(adapter);
        // Binds whatever setCoupons stored before the view existed, including the pending
        // selection.
        bindCoupons();
        return binding.getRoot();
    }

    @Override
    public void openCouponDetail(Coupon coupon) {
        Intent intent = new Intent(getActivity(), EventsDetailActivity.class);
        intent.putExtra("coupon", coupon);
        startActivityForResult(intent, REQUEST_COUPON_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns the coupon it changed.
        if (requestCode == REQUEST_COUPON_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            // A missing coupon extra gives null, which updateCoupon ignores.
            updateCoupon((Coupon) data.getSerializableExtra("coupon"));
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCouponUpdated(Coupon coupon) {
        // Stored first so that onCouponApplied, called right after, can show this coupon's done
        // message.
        updatedCoupon = coupon;
        updateCoupon(coupon);
    }

    @Override
    public void onCouponApplied() {
        showAppliedDialog(getActivity(), updatedCoupon);
    }
}

/*
 * Shows one coupon passed in the intent and lets the member request it. requestCoupon acts only
 * while the ticket state is REQUEST_TICKET and no request is underway. It then either sends the
 * request through MemberRegistrar.useCoupon with this activity as listener, or opens the profile
 * form when needsProfileUpdate finds an empty required field. Both paths reach onCouponUpdated,
 * which rebinds the page and sets the activity result; the direct path then reaches
 * onCouponApplied for the done dialog.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.binding.EventsDetailBaseBinding;
import com.dalvorix.ginzasix.binding.TextPairBinding;
import com.dalvorix.ginzasix.enums.TicketState;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.LotteryActionListener;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.ProfileField;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.TicketProfileUpdateActivity;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.MemberRegistrar;

/**
 * Detail page of one event or ticket (extra "coupon"): the card, its place and description, and
 * the request button. A request for a coupon whose required profile fields are not all filled in
 * goes through TicketProfileUpdateActivity first; otherwise it is sent at once. The changed
 * coupon is returned to the pager as the "coupon" result extra.
 */
public class EventsDetailActivity extends SessionTimeoutActivity implements LotteryActionListener {

    /**
     * Lets onActivityResult tell the profile form's result apart from any other.
     */
    private static final int REQUEST_PROFILE_UPDATE = 9742;

    private EventsDetailBaseBinding binding;
    private TextPairBinding detailBinding;
    /**
     * Replaced by each updated coupon, so a rebind and the done dialog use the newest state.
     */
    private Coupon coupon;

    @Override
    public EventsDetailBaseBinding getBinding() {
        return binding;
    }

    /**
     * True when one of the fields the coupon requires is empty in the member's profile. A
     * birthday of "19000101" is the server's empty value. With no member stored nothing can be
     * checked, so the request goes ahead.
     */
    static boolean needsProfileUpdate(Coupon coupon, Member2 member) {
        if (member == null) {
            return false;
        }
        // Stops at the first missing field; a coupon with no required fields never needs an
        // update.
        for (ProfileField field : TicketUtils.getRequiredFields(coupon)) {
            if (isMissing(field, member)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fields not listed in the switch count as filled in.
     */
    private static boolean isMissing(ProfileField field, Member2 member) {
        switch (field) {
            case FirstName:
                return AppUtils.isNullOrBlank(member.getMemberMei());
            case LastName:
                return AppUtils.isNullOrBlank(member.getMemberSei());
            case Email:
                return AppUtils.isNullOrBlank(member.getPcAddress());
            case Phone:
                return AppUtils.isNullOrBlank(member.getMobilePhone());
            case DoB:
                return AppUtils.isNullOrBlank(member.getBirthday()) || "19000101".equals(member.getBirthday());
            case Gender:
                // Gender counts as missing when there is no sex code at all or getGender reports
                // UNKNOWN.
                return member.getSexCode() == null || member.getGender() == Member2.Gender.UNKNOWN;
            case PostalCode:
                return AppUtils.isNullOrBlank(member.getZipCode());
            case Prefecture:
                return AppUtils.isNullOrBlank(member.getAddress1());
            case City:
                return AppUtils.isNullOrBlank(member.getAddress2());
            case Chome:
                return AppUtils.isNullOrBlank(member.getAddress3());
            case Building:
                return AppUtils.isNullOrBlank(member.getAddress4());
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_events_detail);
        // Inflated straight into binding.container, so the detail content needs no fragment.
        detailBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_events_detail, binding.container, true);
        // Every later step reads coupon, so the intent must carry this extra.
        coupon = (Coupon) getIntent().getSerializableExtra("coupon");

        // The barcode holder and the blocking view are not used by this page.
        binding.rootLayout.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);

        binding.closeButton.setOnClickListener(v -> finish());
        // Tapping rangeLayout sends the request; requestCoupon ignores the tap when the state does
        // not allow one.
        binding.toolbarBinding.rangeLayout.setOnClickListener(v -> requestCoupon());
        // requestDateText opens the coupon's web page and does nothing when the coupon has no URL.
        detailBinding.contentBinding.requestDateText.setOnClickListener(v -> openCouponPage());

        bindCoupon();
        // Without a first incentive image the image view is hidden rather than left empty.
        if (coupon.getIncentiveImage1() != null) {
            Glide.with(this).load(EventsTicketsFragment.imageUrl(coupon.getIncentiveImage1())).into(binding.incentiveImage);
        } else {
            binding.incentiveImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests report to the screen attached last.
        MemberRegistrar.attach(disposables, binding.getRoot(), this);
    }

    private void bindCoupon() {
        TicketUtils.bindDetailCard(coupon, detailBinding.contentBinding, true);
        TicketUtils.bindSummary(coupon, binding.toolbarBinding, true);
        // While a request is underway the button shows only the requesting label, with toText
        // hidden.
        if (coupon.isRequesting()) {
            binding.toolbarBinding.fromText.setText(R.string.events_requesting_btn);
            binding.toolbarBinding.toText.setVisibility(View.GONE);
        }
        // A coupon without detail, or a detail without a location, shows an empty place line.
        String location = coupon.getCouponDetail() != null ? coupon.getCouponDetail().getLocation() : null;
        detailBinding.locationView.setText(location == null ? "" : location);
        // The description holds both languages as <JP>…</JP><EN>…</EN>.
        String description = coupon.getExplanationB();
        detailBinding.subtitleView.setText(description == null ? "" : TicketUtils.pickLocalizedText(description));
    }

    private void requestCoupon() {
        // Blocks a second request while one is underway, and any request once the state has moved
        // past REQUEST_TICKET.
        if (!TicketUtils.getTicketStatus(coupon).equals(TicketState.REQUEST_TICKET) || coupon.isRequesting()) {
            return;
        }
        // The member comes from the stored session; with none stored, the request is sent at once.
        if (needsProfileUpdate(coupon, RealmManager.getSession())) {
            Intent intent = new Intent(this, TicketProfileUpdateActivity.class);
            intent.putExtra("coupon", coupon);
            startActivityForResult(intent, REQUEST_PROFILE_UPDATE);
            overridePendingTransition(R.anim.slide_in_up, 0);
        } else {
            // This activity is the listener, so the result reaches onCouponUpdated and
            // onCouponApplied here.
            MemberRegistrar.useCoupon(this, null, TicketUtils.buildRequestKey(coupon.getCouponId()), coupon, binding.toolbarBinding);
        }
    }

    private void openCouponPage() {
        if (AppUtils.isNullOrBlank(coupon.getUrl())) {
            return;
        }
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", coupon.getUrl());
        // A Japanese locale, or no coupon detail to read an English title from, uses the main
        // title.
        intent.putExtra("title", AppUtils.isJapaneseLocale() || coupon.getCouponDetail() == null
                ? coupon.getTitle() : coupon.getCouponDetail().getEngTitle());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right_to_left, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile form returns the coupon once its request has gone through.
        if (requestCode == REQUEST_PROFILE_UPDATE && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("coupon") != null) {
            onCouponUpdated((Coupon) data.getSerializableExtra("coupon"));
        }
    }

    @Override
    public Activity getHostActivity() {
        // Reports the screen as gone as soon as it starts finishing.
        return isFinishing() ? null : this;
    }

    @Override
    public void onCouponUpdated(Coupon coupon) {
        // The result is set on every update, so the pager receives the latest state even if the
        // member just backs out.
        this.coupon = coupon;
        bindCoupon();
        Intent result = new Intent();
        result.putExtra("coupon", coupon);
        setResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onCouponApplied() {
        // Uses the coupon stored by the onCouponUpdated call that comes right before this one.
        EventsTicketsFragment.showAppliedDialog(this, coupon);
    }
}

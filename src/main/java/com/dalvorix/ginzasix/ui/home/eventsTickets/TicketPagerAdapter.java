/*
 * Adapts a list of Coupon objects into ViewPager pages, inflating one ticket_card binding per page
 * and filling it through TicketUtils. Images come from a cache held by the host fragment and
 * otherwise load from the CDN with Glide, which then stores them back in that cache. Taps on a
 * card open the coupon detail through the listener or, for type "2" tickets, show the member
 * confirm dialog. A single Handler schedules a one-second refresh of the host for tickets whose
 * use countdown is running. setHost must be called before the pager instantiates pages, because
 * loading and refreshing both go through the host.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.AbstractProfileBinding;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.enums.TicketState;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.CouponDetailListener;
import com.dalvorix.ginzasix.utils.MemberRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TicketPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private CouponDetailListener applyListener;
    private EventsTicketsFragment host;
    /**
     * Holds the page most recently inflated by instantiateItem and is overwritten for each new
     * page, so bindTicket and loadImage must finish on it before the next page is inflated.
     */
    private AbstractProfileBinding binding;
    /**
     * One Handler for all pages, so at most one countdown tick is pending at any time.
     */
    private Handler handler;
    private List<Coupon> tickets = new ArrayList<>();
    /**
     * Kept index-aligned with tickets so that destroyItem can write to the slot for a position.
     */
    private List<CardView> cardViews = new ArrayList<>();

    public TicketPagerAdapter(LayoutInflater inflater, CouponDetailListener listener) {
        this.inflater = inflater;
        this.handler = new Handler();
        applyListener = listener;
    }

    /**
     * Uses the host's cached bitmap for the coupon id when there is one, and otherwise loads the
     * CDN image asynchronously into this page's imageScale view.
     */
    private void loadImage(Coupon coupon) {
        Bitmap bitmap = host.getCachedBitmap(coupon.getCouponId());
        if (bitmap == null) {
            // Without a mount image file name, the request URL is the bare CDN base.
            String imagePath = "";
            if (coupon.getMountImage() != null && coupon.getMountImage().getFileName() != null) {
                imagePath = coupon.getMountImage().getFileName();
            }
            Glide.with(binding.getRoot().getContext().getApplicationContext()).load(ServerUrls.cdn + imagePath).asBitmap().placeholder(R.drawable.bg_splash_black_filter).into(new BitmapImageViewTarget(binding.imageScale) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    // Caching by coupon id lets a later rebind of the same coupon skip the network
                    // load.
                    host.cacheBitmap(coupon.getCouponId(), resource);
                }
            });
        } else {
            binding.imageScale.setImageBitmap(bitmap);
        }
    }

    private void requestApply(Coupon item) {
        if (applyListener != null) {
            applyListener.openCouponDetail(item);
        }
    }

    /**
     * Schedule count down timer over 1 second. If remain time is zero. Stop timer and return
     */
    private void scheduleCountdown(final Coupon coupon) {
        // Clears whatever tick another page scheduled, so binding a second running ticket replaces
        // the first one's pending refresh.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // reload page
                host.refreshAdapter();
                if (TicketUtils.getRemainingMillis(coupon) <= 0) {
                    handler.removeCallbacksAndMessages(this);
                }
            }
        }, 1000);
    }

    /**
     * Fills the current binding from the coupon, wires both click targets, and starts a refresh
     * tick when the ticket's countdown is running.
     */
    private void bindTicket(final Coupon coupon) {
        TicketUtils.bindCard(coupon, binding, false);
        TicketUtils.bindSummary(coupon, binding.includedBinding, false);
        loadImage(coupon);

        binding.extraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestApply(coupon);
            }
        });

        // Placed after bindSummary so that the requesting text overrides the labels it just set.
        if (coupon.isRequesting()) {
            binding.includedBinding.fromText.setText(R.string.events_requesting_btn);
            binding.includedBinding.toText.setText("");
            binding.includedBinding.toText.setVisibility(View.GONE);
        }

        TicketState ticketState = TicketUtils.getTicketStatus(coupon);
        // Evaluated once at bind time; canUseTicket already requires type "2", a use date and time
        // left on the timer.
        final boolean captured = coupon.isTicket()
                && TicketUtils.canUseTicket(coupon)
                && (ticketState.equals(TicketState.REQUEST_TICKET) || ticketState.equals(TicketState.TICKET_REQUESTED));

        // Captured locally because the click may happen after the field has moved on to another
        // page's binding.
        final AbstractProfileBinding cardBinding = binding;
        binding.includedBinding.rangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is recomputed at tap time, while captured is the bind-time value; taps
                // do nothing unless the coupon can still be requested, has no running countdown,
                // is not mid-request and has type "2".
                if (TicketUtils.getTicketStatus(coupon).equals(TicketState.REQUEST_TICKET) && !captured && !coupon.isRequesting()) {
                    if ("2".equals(coupon.getCouponTypeId())) {
                        if (coupon.isTicket()) {
                            // The request key embeds the tap-time clock, so each tap gets its own
                            // key.
                            MemberRegistrar.showConfirmDialog(host, TicketUtils.buildRequestKey(coupon.getCouponId()), coupon, cardBinding.includedBinding);
                        } else {
                            requestApply(coupon);
                        }
                    }
                }
            }
        });

        if (captured) {
            scheduleCountdown(coupon);
        }
    }

    /**
     * Must be set before any page is instantiated; loadImage, the countdown and the confirm dialog
     * all use it.
     */
    public void setHost(EventsTicketsFragment host) {
        this.host = host;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Relies on addTicket having added a slot for this position.
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false and then calling addView attaches the page exactly
        // once.
        binding = DataBindingUtil.inflate(inflater, R.layout.ticket_card, container, false);
        container.addView(binding.getRoot());

        Coupon ticket = tickets.get(position);
        bindTicket(ticket);

        return binding.getRoot();
    }

    /**
     * Appends a null slot to cardViews along with the coupon so destroyItem can index both lists
     * by the same position.
     */
    public void addTicket(Coupon coupon) {
        cardViews.add(null);
        tickets.add(coupon);
    }

    public void clearTickets() {
        // Replaces the list rather than clearing it; as with any PagerAdapter count change, the
        // pager must be told through notifyDataSetChanged.
        tickets = new ArrayList<Coupon>();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so each refresh rebinds from the current tickets and clock.
        return POSITION_NONE;
    }
}

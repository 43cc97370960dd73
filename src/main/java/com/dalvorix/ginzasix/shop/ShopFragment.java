/*
 * Shows the shop and dining menu and sends each tap to a web page, the reservation flow or
 * onboarding. The guest flag comes from the arguments and decides two things: whether the login
 * and registration views are visible, and whether the reservation item opens reservations or the
 * login page. The fragment is the single click listener for every item and tells them apart by
 * view identity.
 */
package com.dalvorix.ginzasix.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.ShopMenuBindingBase;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.dalvorix.ginzasix.utils.ReservationLauncher;

/**
 * The shops and dining tab: the shop and restaurant listing pages, and the restaurant reservation,
 * which only members can open. Guests see the login and registration links instead.
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key written by newInstance and read in onCreateView.
     */
    private static final String ARG_IS_GUEST = "isGuest";

    private ShopMenuBindingBase binding;
    private boolean isGuest;

    public static ShopFragment newInstance(boolean isGuest) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_GUEST, isGuest);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop, container, false);
        // Missing arguments count as a member, so the guest-only views stay hidden.
        isGuest = getArguments() != null && getArguments().getBoolean(ARG_IS_GUEST);

        // The login and registration views share one visibility: shown for guests, removed from
        // layout for members.
        int guestVisibility = isGuest ? View.VISIBLE : View.GONE;
        binding.tvMember.setVisibility(guestVisibility);
        binding.tvRegister.setVisibility(guestVisibility);
        binding.loginButton.setVisibility(guestVisibility);

        binding.itemShops.setOnClickListener(this);
        binding.itemRestaurants.setOnClickListener(this);
        binding.itemRestaurantsReservations.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference against the binding, so each branch matches exactly one
        // bound view.
        if (view == binding.itemShops) {
            // Each listing URL is the shop site base plus a fixed path, and the page title comes
            // from the item's label string.
            openWebPage(ServerUrls.shopSite + "/types/shops/", getString(R.string.shops_label));
        } else if (view == binding.itemRestaurants) {
            openWebPage(ServerUrls.shopSite + "/types/restaurants/", getString(R.string.shops_restaurant_label));
        } else if (view == binding.itemRestaurantsReservations) {
            // Guests are sent to the login page; the reservation needs the member's data.
            if (isGuest) {
                openOnboarding("login_fragment");
            } else {
                ReservationLauncher.openReservation(getActivity());
            }
        } else if (view == binding.tvRegister) {
            // Registration and login open the same onboarding activity, and only the first page
            // differs.
            openOnboarding("register_fragment");
        } else if (view == binding.loginButton) {
            openOnboarding("login_fragment");
        }
    }

    private void openWebPage(String url, String title) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // The URL and title travel as the "url" and "title" extras of the web activity's intent.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        // The new page slides in from the right with no exit animation for this screen.
        getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);
    }

    /**
     * The "fragmentToLoad" value picks the first page that OnboardingActivity shows.
     */
    private void openOnboarding(String fragmentToLoad) {
        Intent intent = new Intent(getActivity(), OnboardingActivity.class);
        intent.putExtra("fragmentToLoad", fragmentToLoad);
        startActivity(intent);
    }
}

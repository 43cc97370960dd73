package com.dalvorix.ginzasix.ui.home.quickLinks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.LoadingButtonBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.LoginFragment;
import com.dalvorix.ginzasix.ui.parking.ParkingActivity;
import com.dalvorix.ginzasix.utils.LoginHelper;
import com.dalvorix.ginzasix.utils.ReservationLauncher;

/**
 * Shows three link cards; guests see member-only labels and a login button instead of the member
 * actions.
 */
public class QuickLinksFragment extends BaseFragment implements View.OnClickListener {

    private LoadingButtonBinding binding;

    /**
     * Computed once in onCreateView; logging in from here leaves the activity, so it is not
     * refreshed.
     */
    private boolean isGuest;

    /**
     * Must run after bindCards, which sets the third card's label itself and would otherwise be
     * overridden in the wrong order.
     */
    private void showGuestState() {
        // 會員專用卡片禁用狀態
        binding.firstItem.valueText.setVisibility(View.GONE);

        binding.thirdItem.valueText.setVisibility(View.VISIBLE);

        binding.secondItem.valueText.setVisibility(View.VISIBLE);
        // Only the second card is made unclickable; the third stays clickable, and onClick ignores
        // it for guests.
        binding.secondItem.itemLayout.setClickable(false);

        // 顯示登入按鈕
        binding.button.setVisibility(View.VISIBLE);
    }

    private void bindCards() {
        binding.firstItem.iconImage.setImageResource(R.drawable.ic_parking);
        binding.firstItem.titleText.setText(R.string.quick_links_parking);

        binding.thirdItem.iconImage.setImageResource(R.drawable.ic_parking_valet);

        binding.thirdItem.valueText.setText(R.string.member_only);
        // Repeats the guest check here so the label is right even when showGuestState does not
        // run.
        binding.thirdItem.valueText.setVisibility(isGuest ? View.VISIBLE : View.GONE);

        binding.thirdItem.titleText.setText(R.string.quick_links_valet);

        binding.secondItem.iconImage.setImageResource(R.drawable.ic_restaurant_reservation);
        binding.secondItem.titleText.setText(R.string.quick_links_reservation);
    }

    private void openParking() {
        Intent intent = new Intent(getActivity(), ParkingActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parking_availability:
                openParking();
                break;

            case R.id.reservation:
                // Guests cannot reach reservations; the click is silently dropped.
                if (!isGuest) {
                    ReservationLauncher.openReservation(getActivity());
                }
                break;

            case R.id.valet_parking:
                if (!isGuest) {
                    // Hands the root and progress views to the helper so it can show loading over
                    // this screen.
                    LoginHelper.login(getActivity(), disposables, binding.root, binding.progress);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quick_links, container, false);

        isGuest = !RealmManager.hasAccount();

        bindCards();

        if (isGuest) {
            showGuestState();
        }

        binding.secondItem.itemLayout.setOnClickListener(this);
        binding.thirdItem.itemLayout.setOnClickListener(this);
        binding.firstItem.itemLayout.setOnClickListener(this);

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes this fragment is only ever hosted by QuickLinksActivity; any other host
                // throws on the cast.
                QuickLinksActivity activity = ((QuickLinksActivity) getActivity());
                activity.pushFragment(activity.getBinding().pagerContainer.getId(), LoginFragment.newInstance());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Restores the toolbar title and close button that LoginFragment changes when pushed on
        // top of this one.
        QuickLinksActivity activity = (QuickLinksActivity) getActivity();
        activity.getBinding().skipText.setText(R.string.quick_links_title);
        activity.getBinding().closeButton.setVisibility(View.VISIBLE);
        super.onResume();
    }

}

/*
 * Shows an offline screen with an animated image and a retry button, and, for an account holder, a
 * barcode of the member id. newInstance stores only the target fragment's class name and container
 * id, and onCreate rebuilds a fresh target from them. A retry click while online either reloads
 * tickets in CouponsActivity or swaps that target into the container through BaseActivity. While
 * resumed it forces full screen brightness and runs the animation; on pause it restores the stored
 * brightness and stops the animation.
 */
package com.dalvorix.ginzasix.feedback;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.ButtonCardBinding;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.home.eventsTickets.CouponsActivity;
import com.dalvorix.ginzasix.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * A Fragment that displays error to the user and offers a button to re attempt the operation.
 */
public class NoInternetFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Loosely typed Fragment target
     */
    private Fragment targetFragment;

    /**
     * Container id of the target fragment's parent.
     */
    private int containerId;

    /**
     * Set in onCreateView and used by the click, lifecycle and barcode code, so those must not run
     * before the view exists.
     */
    private ButtonCardBinding binding;

    /**
     * Only the class name is stored, not the instance, so the state or arguments of the passed
     * fragment do not reach the rebuilt target.
     */
    public static NoInternetFragment newInstance(int containerId, Fragment targetFragment) {
        Bundle args = new Bundle();
        args.putString("fragment_class_name", targetFragment.getClass().getName());
        args.putInt("fragment_container_id", containerId);

        NoInternetFragment fragment = new NoInternetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(final View view) {
        // Offline clicks only show a banner, and nothing is retried.
        if (NetworkUtils.isOnline(view.getContext())) {
            // The activity check comes first, so inside CouponsActivity the target fragment is
            // ignored and tickets are reloaded instead.
            if (view.getContext() instanceof CouponsActivity) {
                ((CouponsActivity) view.getContext()).loadTickets();
            } else if (targetFragment != null) {
                // Posting defers the replacement until after the click dispatch has returned. The
                // replacement is skipped when the host is not a BaseActivity.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getContext() instanceof BaseActivity) {
                            ((BaseActivity) view.getContext()).replaceFragment(containerId, targetFragment);
                        }
                    }
                });
            }
        } else {
            Banners.showBanner(binding.getRoot(), getString(R.string.no_internet_subtitle));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("fragment_class_name")) {
                // Fragment.instantiate builds a new instance through the class's public
                // no-argument constructor, with no arguments bundle.
                targetFragment = Fragment.instantiate(getActivity(), bundle.getString("fragment_class_name"));
            }
            if (bundle.containsKey("fragment_container_id")) {
                containerId = bundle.getInt("fragment_container_id");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_internet, container, false);
        binding.actionButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the forced brightness from onResume by applying the brightness stored in
        // preferences.
        AppUtils.applyScreenBrightness(getActivity(), AppPreferences.getInstance().getScreenBrightness(), false, true);
        ((AnimationDrawable) binding.closeImage.getBackground()).stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background cast below relies on onViewCreated having already set the animation
        // drawable, which happens before onResume.
        AppUtils.applyScreenBrightness(getActivity(), 255, !AppPreferences.getInstance().isBrightestScreenOpened(), false);
        ((AnimationDrawable) binding.closeImage.getBackground()).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installs the AnimationDrawable that onResume starts and onPause stops.
        binding.closeImage.setBackgroundResource(R.drawable.anim_offline);

        if (RealmManager.hasAccount()) {
            final String memberId = AppPreferences.getInstance().getMemberId();
            // Posted so the image view has been laid out first. Before layout its measured width
            // and height are zero, and the barcode would be sized to nothing.
            binding.iconImage.post(new Runnable() {
                @Override
                public void run() {
                    // The bitmap is built on the io scheduler and delivered on the main thread.
                    // The container is shown only on completion and hidden on error.
                    AppUtils.createBarcodeBitmap(memberId, binding.iconImage.getMeasuredWidth(), binding.iconImage.getMeasuredHeight())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Bitmap>() {
                                @Override
                                public void onNext(Bitmap bitmap) {
                                    binding.iconImage.setImageBitmap(bitmap);
                                    binding.titleText.setText(memberId);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    binding.container.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete() {
                                    binding.container.setVisibility(View.VISIBLE);
                                }
                            });
                }
            });

        }
    }
}

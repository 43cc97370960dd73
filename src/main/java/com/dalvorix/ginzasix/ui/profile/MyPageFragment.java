/*
 * Member page container: it shows a loading state and member barcodes, fetches the member record,
 * then sets up a two-page pager for the points and profile child fragments. loadProfileImages
 * drives startup: after the fetch completes it sets loaded, hides the progress views, enables the
 * tabs and builds the pager at the tab chosen in the arguments. The pager adapter swaps the edit
 * button and loading barcode for the page shown and sets screen brightness for each page. Child
 * profile fragments write memberColor, which is sent to the edit screen, and results from the
 * settings and edit screens are handled in onActivityResult.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.legacy.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.MemberResponse;
import com.dalvorix.ginzasix.binding.ProfileBinding;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.settings.SettingsActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MyPageFragment extends BaseFragment {

	/**
	 * Layout binding created in onCreateView and used by every later step, including the adapter
	 * and the async callbacks.
	 */
	private ProfileBinding binding;

	/**
	 * Loader that onError uses to retry when an ApiError passes AppUtils.isAuthSuccess. It shares
	 * this fragment's disposables.
	 */
	private DataLoader imageLoader;

	/**
	 * Color resource written by a child BaseProfileFragment's applyMemberTier and sent to the edit
	 * screen as the "memberColor" extra.
	 */
	protected int memberColor = R.color.transparent;

	/**
	 * Becomes true once the member fetch completes. Barcode callbacks check it so a late barcode
	 * does not show its layout again over the loaded pager.
	 */
	private boolean loaded = false;

	/**
	 * Tabs that can be selected on open. Each index is the pager position passed to
	 * setCurrentItem.
	 */
	public enum MyPageTab {
		POINTS(0),
		PROFILE(1);

		private final int index;
		MyPageTab(int index) {
			this.index = index;
		}
	}

	/**
	 * Adapter for the points page at position 0 and the profile page at position 1, with the page
	 * count taken from the tab layout.
	 */
	public class MyPagePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Starts at -1 so the first setPrimaryItem call always counts as a page change.
		 */
		private int currentPage = -1;

		private final int pageCount;

		MyPagePagerAdapter(FragmentManager fm, int pageCount) {
			super(fm);
			this.pageCount = pageCount;
		}

		/**
		 * The pager calls this for each primary page. Visibility is updated on every call. The
		 * target view and brightness change only when the position differs from currentPage.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);

			// This checks the incoming position, so the edit button follows the page being shown.
			if (position == 1) {
				binding.profileEditButton.setVisibility(View.VISIBLE);
				binding.loadingBarcodeLayout.setVisibility(View.GONE);
			} else {
				binding.profileEditButton.setVisibility(View.GONE);
				binding.loadingBarcodeLayout.setVisibility(View.VISIBLE);
			}

			// currentPage moves only when the page fragment has a view. Until then the position
			// still differs, so later calls repeat the brightness step and retry setTargetView.
			if (position != currentPage) {
				Fragment fragment = (Fragment) object;

				WrapContentPager pager = (WrapContentPager) container;
				if (fragment != null && fragment.getView() != null) {
					currentPage = position;
					pager.setTargetView(fragment.getView());
				}

				// Page 0 applies a brightness of 255 and marks the brightest-screen flag as open.
				// The third argument is true only when the flag was not already set, meaning the
				// first entry or arriving from page 1. Page 1 restores the saved brightness and
				// clears the flag.
				if (position == 0) {
					AppUtils.applyScreenBrightness(getActivity(), 255, !AppPreferences.getInstance().isBrightestScreenOpened(), false);
					AppPreferences.getInstance().setBrightestScreenOpened(true);
				} else {
					AppUtils.applyScreenBrightness(getActivity(), AppPreferences.getInstance().getScreenBrightness(), false, false);
					AppPreferences.getInstance().setBrightestScreenOpened(false);
				}
			}
		}

		/**
		 * Creates a new child fragment for each position. Positions beyond 1 return null, so
		 * pageCount must not exceed two.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return new PointsFragment();
				case 1:
					return new ProfileFragment();
				default:
					return null;
			}
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE: pages are recreated whenever the data set changes
			return -2;
		}
	}

	/**
	 * Builds a new adapter on the child fragment manager with one page per tab. Called only after
	 * the member fetch completes.
	 */
	private void setupPager() {
		MyPagePagerAdapter adapter = new MyPagePagerAdapter(getChildFragmentManager(), binding.myPageTabLayout.getTabCount());
		binding.myPageViewPager.setAdapter(adapter);
	}

	/**
	 * Reads the tab from the arguments written by newInstance. Missing arguments or a missing key
	 * fall back to POINTS.
	 */
	private MyPageTab getSelectedPage() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			MyPageTab page = (MyPageTab) bundle.getSerializable("com.dalvorix.ginzasix.ARGS_KEY_MY_PAGE_SELECTED_PAGE");
			if (page == null) {
				return MyPageTab.POINTS;
			} else {
				return page;
			}
		} else {
			return MyPageTab.POINTS;
		}
	}

	/**
	 * Stores the tab under the same key that getSelectedPage reads.
	 */
	public static MyPageFragment newInstance(MyPageTab selectedMode) {
		MyPageFragment fragment = new MyPageFragment();
		Bundle args = new Bundle();
		args.putSerializable("com.dalvorix.ginzasix.ARGS_KEY_MY_PAGE_SELECTED_PAGE", selectedMode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Opens profile editing with the current memberColor. It launches for a result under the code
	 * that onActivityResult handles by refreshing the pager.
	 */
	private void openProfileEdit(View view) {
		Intent intent = new Intent(view.getContext(), ProfileEditActivity.class);
		intent.putExtra("memberColor", memberColor);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent, 9724);
		getActivity().overridePendingTransition(R.anim.slide_in_up, 0);
	}

	/**
	 * Refreshes the membership menu only when hosted by a TopActivity; any other host is ignored.
	 */
	private void showMemberOnTop(Member2 member) {
		if (getActivity() instanceof TopActivity) {
			((TopActivity) getActivity()).applyMembershipMenu(member);
		}
	}

	/**
	 * Needs the adapter from setupPager to be set before it runs.
	 */
	private void selectInitialTab() {
		MyPageTab page = getSelectedPage();
		binding.myPageViewPager.setCurrentItem(page.index);
	}

	/**
	 * Enables or disables each tab view. It treats the TabLayout as a HorizontalScrollView whose
	 * first child is a LinearLayout holding one view per tab.
	 */
	private void setTabsClickable(boolean clickable) {
		LinearLayout tabLayout = ((LinearLayout) ((HorizontalScrollView) binding.myPageTabLayout).getChildAt(0));
		tabLayout.setEnabled(clickable);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setClickable(clickable);
		}
	}

	/**
	 * Starts two barcode renders and the member fetch in parallel. Only the fetch's completion
	 * reveals the pager. With a blank member ID no fetch starts, so the pager and tabs stay in
	 * their loading state and only a banner is shown.
	 */
	protected void loadProfileImages() {
		final String memberId = AppPreferences.getInstance().getMemberId();

		// Posting delays the render until after layout, so getMeasuredWidth and getMeasuredHeight
		// return the laid-out size rather than zero.
		binding.myPageBarcode.post(new Runnable() {
			@Override
			public void run() {
				AppUtils.createBarcodeBitmap(memberId,
						binding.myPageBarcode.getMeasuredWidth(), binding.myPageBarcode.getMeasuredHeight())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new DisposableObserver<Bitmap>() {
							@Override
							public void onComplete() {
								// If the member fetch already completed, it hid this layout, so
								// the layout stays hidden.
								if (!loaded) {
									binding.myPageBarcodeLayout.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onNext(Bitmap bitmap) {
								binding.myPageBarcode.setImageBitmap(bitmap);
								binding.myPageBarcodeText.setText(memberId);
							}

							@Override
							public void onError(Throwable throwable) {
								throwable.printStackTrace();
								binding.myPageBarcodeLayout.setVisibility(View.GONE);
							}
						});
			}
		});
		// Same render for the loading barcode, which setPrimaryItem later shows only on the points
		// page.
		binding.loadingBarcode.post(new Runnable() {
			@Override
			public void run() {
				AppUtils.createBarcodeBitmap(memberId,
						binding.loadingBarcode.getMeasuredWidth(), binding.loadingBarcode.getMeasuredHeight())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new DisposableObserver<Bitmap>() {
							@Override
							public void onComplete() {
								if (!loaded) {
									binding.loadingBarcodeLayout.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onNext(Bitmap bitmap) {
								binding.loadingBarcode.setImageBitmap(bitmap);
								binding.loadingBarcodeText.setText(memberId);
							}

							@Override
							public void onError(Throwable throwable) {
								throwable.printStackTrace();
								binding.loadingBarcodeLayout.setVisibility(View.GONE);
							}
						});
			}
		});

		// The session is read before the fetch so onNext can compare the stored member with the
		// returned one.
		final Member2 member = RealmManager.getSession();

		if (!AppUtils.isNullOrBlank(memberId)) {
			disposables.add(ApiClient.getMember(memberId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new DisposableObserver<MemberResponse>() {
						// Switches from loading to content: the progress views and the large
						// barcode are hidden, the pager is shown, tabs are enabled, then the pager
						// is built and the initial tab selected, in that order.
						@Override
						public void onComplete() {
							loaded = true;
							applyVisibility(View.GONE, binding.progressBar);
							binding.myPageBarcodeLayout.setVisibility(View.GONE);
							binding.progressBar.setVisibility(View.GONE);
							binding.myPageViewPager.setVisibility(View.VISIBLE);
							setTabsClickable(true);
							setupPager();
							selectInitialTab();
						}

						@Override
						public void onNext(MemberResponse response) {
							// The top menu is updated only when AppUtils.isUserChanged reports a
							// difference between the stored member and the returned member.
							if (AppUtils.isUserChanged(member, response.getMember())) {
								showMemberOnTop(response.getMember());
							}
						}

						// On failure the pager is never set up. Brightness is still set as for the
						// points page so the loading barcode can be scanned.
						@Override
						public void onError(Throwable throwable) {
							applyVisibility(View.GONE, binding.progressBar);
							throwable.printStackTrace();

							AppUtils.applyScreenBrightness(getActivity(), 255, !AppPreferences.getInstance().isBrightestScreenOpened(), false);
							AppPreferences.getInstance().setBrightestScreenOpened(true);

							if (throwable instanceof ApiError) {
								ApiError error = (ApiError) throwable;
								String errorMessage = ErrorMessageResolver.getInstance(getActivity())
										.getMessage(error.getHttpError(), error.getStatus(), error.getErrors());
								// This path retries through the DataLoader instead of showing a
								// banner, and only while the fragment is attached.
								if (AppUtils.isAuthSuccess(error.getHttpError(), error.getStatus()) && getActivity() != null) {
									imageLoader.loadData(binding.getRoot(), binding.progressBar, tracker);
								} else {
									Banners.showBanner(binding.getRoot(), errorMessage);
								}
							} else {
								// Non-API errors show a fixed generic message resource.
								String errorMessage = getResources().getString(R.string.error_11);
								Banners.showBanner(binding.getRoot(), errorMessage);
							}
						}
					}));
		} else {
			// Requires a BaseActivity host for the banner; otherwise nothing is shown.
			if (getActivity() instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) getActivity();
				Banners.showBanner(activity.getBinding().getRoot(), activity.getString(R.string.error_13));
			}
		}
	}

	/**
	 * Acts only on RESULT_OK. The settings code reselects the top tab, and the edit code rebuilds
	 * the pages.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// settings screen
				case 9723:
					if (getActivity() instanceof TopActivity) {
						((TopActivity) getActivity()).reselectCurrentTab();
					}
					break;
				// profile edit screen
				case 9724:
					// Because getItemPosition returns POSITION_NONE, this call recreates both
					// child fragments so they show the edited profile.
					binding.myPageViewPager.getAdapter().notifyDataSetChanged();
					break;
			}
		}
	}

	/**
	 * Records the screen view and enables the options menu, which makes the framework call
	 * onCreateOptionsMenu.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackScreen(MyPageFragment.class.getSimpleName());
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.my_page, menu);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The binding is recreated with each view, so state tied to it, including loaded, is reset
		// below.
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_page, container, false);

		imageLoader = new DataLoader(getActivity(), disposables);

		// Reset because the fragment instance can outlive its view, and a new view must wait for a
		// new fetch.
		loaded = false;

		binding.progressBar.setVisibility(View.VISIBLE);
		binding.myPageViewPager.setVisibility(View.GONE);
		binding.myPageTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				binding.myPageViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});
		// Tabs stay disabled until the member fetch completes, so the user cannot switch before
		// the pager has an adapter.
		setTabsClickable(false);
		// Keeps the tab indicator in sync when the user swipes the pager. The tab listener above
		// handles the other direction.
		binding.myPageViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.myPageTabLayout));

		// Shows the progress views before loading starts, which onComplete or onError hides again.
		applyVisibility(View.VISIBLE, binding.progressBar);
		loadProfileImages();


		// Hidden until setPrimaryItem shows it on the profile page.
		binding.profileEditButton.setVisibility(View.INVISIBLE);
		binding.profileEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openProfileEdit(view);
			}
		});

		return binding.getRoot();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent intent = new Intent(getActivity(), SettingsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent, 9723);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Restores the saved brightness when the fragment stops, so the brightness set for the points
	 * page does not carry over to other screens.
	 */
	@Override
	public void onStop() {
		super.onStop();
		AppUtils.applyScreenBrightness(getActivity(), AppPreferences.getInstance().getScreenBrightness(), false, true);
	}
}

/*
 * Hosts the app's main screen: a bottom tab bar whose fragment fills the content container, a
 * toolbar with a notice badge, and two side drawers that share the left and right edges. Tab
 * changes from the bar, back presses, deep links and notification bodies all go through switchTab,
 * which swaps the fragment and adjusts the toolbar, drawer lock and background. The bar's menu is
 * chosen from the member's rank and VIP state, loaded from local storage in onCreate and refreshed
 * from the server at most once a day in onStart. A notification body read in onCreate is kept in
 * pendingNotificationBody until a member load completes, then routed once.
 */
package com.dalvorix.ginzasix.ui.top;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.News;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.MemberResponse;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.binding.MainDrawerBaseBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.feedback.NoInternetFragment;
import com.dalvorix.ginzasix.shop.ShopFragment;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.home.HomeFragment;
import com.dalvorix.ginzasix.ui.map.ShopMapFragment;
import com.dalvorix.ginzasix.ui.notification.NewsItemFactory;
import com.dalvorix.ginzasix.ui.notification.NotificationListActivity;
import com.dalvorix.ginzasix.ui.notification.NotificationListHelper;
import com.dalvorix.ginzasix.ui.pdf.PdfActivity;
import com.dalvorix.ginzasix.ui.profile.ErrorMessageResolver;
import com.dalvorix.ginzasix.ui.profile.GuestProfileFragment;
import com.dalvorix.ginzasix.ui.profile.MyPageFragment;
import com.dalvorix.ginzasix.ui.settings.SettingsActivity;
import com.dalvorix.ginzasix.ui.vip.VipFragment;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.LoginHelper;
import com.dalvorix.ginzasix.utils.MemberRegistrar;
import com.dalvorix.ginzasix.utils.SessionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.util.ArrayList;
import java.util.List;

public class TopActivity extends SessionTimeoutActivity implements
        BottomNavigation.OnMenuItemSelectionListener {

    /**
     * Negative sentinel: passed to updateToolbarTitle, it shows the logo instead of a title text.
     * Static, so it is shared by every instance of this activity.
     */
    private static int defaultHomeTitle = -1;
    private static int mapTabIndex = -1;

    private MainDrawerBaseBinding binding;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Bar index that was selected before the latest tab switch or menu inflation; selectHomeTab,
     * selectMyPage and onBackPressed compare against it.
     */
    private int previousTabIndex;
    private VipFragment vipFragment;
    private Member2 currentMembership;
    /**
     * Notification body taken from the launch intent; null when there is none or once it has been
     * routed.
     */
    private String pendingNotificationBody = null;
    private boolean onMyPageTab;
    /**
     * Starts at 0, which is never a menu resource id, so the first call to applyMembershipMenu
     * always inflates a menu.
     */
    private int currentMenuRes;
    private DataLoader pushHelper;
    /**
     * Profile sub-tab for the next MyPageFragment; getProfileFragment resets it to POINTS after
     * each use.
     */
    private MyPageFragment.MyPageTab pendingProfileTab = MyPageFragment.MyPageTab.POINTS;

    /**
     * Matches by substring, so any VIEW URI that contains "home" opens the home tab even if it
     * also contains "Profile". The ValetParking case needs a stored session and does nothing
     * otherwise.
     */
    private void handleDeepLink(String action, Uri data) {
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String uri = data.toString();
            if (uri.contains("home")) {
                selectHomeTab();
            } else if (uri.contains("Profile")) {
                // Set before selectMyPage so that getProfileFragment opens the profile sub-tab
                // instead of points.
                pendingProfileTab = MyPageFragment.MyPageTab.PROFILE;
                selectMyPage();
            } else if (uri.contains("ValetParking") && RealmManager.hasSession()) {
                LoginHelper.login(this, disposables, binding.topLayout, binding.progressBar);
            }
        }
    }

    /**
     * The order of checks matters: "VIP TOPICS" and "VIP EVENT" must come before the plain "VIP"
     * prefix, which matches both. A guest's "TICKET" body matches no later prefix and ends on the
     * home tab.
     */
    private void routeNotification(String body, Boolean isGuest) {
        // VIP targets need both the user flag and an account; if either is missing those bodies
        // fall through to the home tab.
        boolean showVip = SessionUtils.isUserFlagSet() && !isGuest;
        if (body.startsWith("NEWS")) {
            showHomeSection(HomeFragment.Section.NEWS);
        } else if (body.startsWith("TICKET") && !isGuest) {
            showHomeSection(HomeFragment.Section.TICKETS);
        } else if (body.startsWith("MAGAZINE")) {
            showHomeSection(HomeFragment.Section.MAGAZINE);
        } else if (body.startsWith("QUICKLINKS")) {
            showHomeSection(HomeFragment.Section.QUICK_LINKS);
        } else if (body.startsWith("MYPAGE") && !isGuest) {
            selectLastTab();
        } else if (body.startsWith("お知らせ") && !isGuest) {
            // Reuses the toolbar notice click handler, so the list opens with all cached entries
            // marked as pinned and the badge cleared.
            binding.toolbarNewsLayout.callOnClick();
        } else if (body.startsWith("VIP TOPICS") && showVip) {
            openVipUrl(getString(R.string.vip_topics_url));
        } else if (body.startsWith("VIP EVENT") && showVip) {
            openVipUrl(getResources().getString(R.string.vip_event_url));
        } else if (body.startsWith("VIP") && showVip) {
            openVipUrl(getResources().getString(R.string.vip_url));
        } else {
            selectHomeTab();
        }
    }

    /**
     * Called from the completion of both the session load in onCreate and the member refresh in
     * onStart; clearing the field makes sure the body is routed only once.
     */
    private void handlePendingNotification() {
        final boolean isGuest = !RealmManager.hasAccount();
        if (pendingNotificationBody != null) {
            routeNotification(pendingNotificationBody, isGuest);
            pendingNotificationBody = null;
        }
    }

    private void setSelectedTab(int index) {
        binding.topBottomNavigation.setSelectedIndex(index, false);
    }

    private void scheduleDailyRefresh() {
        // Runs again for every loginState emission, not just once.
        disposables.add(RealmManager.loginState.subscribeWith(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                long loaded = AppPreferences.getInstance().getNewsLoadedTimestamp();
                // Reload the notification list from the server at most once a day
                if (System.currentTimeMillis() > loaded + DateUtils.DAY_IN_MILLIS) {
                    loadNotificationBadge();
                } else {
                    loadUnreadCount();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void loadNotificationBadge() {
        // Server fetch of the notice list; the timestamp is stored only in onComplete, so a failed
        // request is retried on the next emission.
        disposables.add(MemberRequests.viewContents().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PassmartResponse>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        AppPreferences.getInstance().setNewsLoadedTimestamp(System.currentTimeMillis());
                    }

                    @Override
                    public void onNext(PassmartResponse passmartResponse) {
                        // Without the user flag only entries that non-VIP users can see are
                        // counted.
                        int unreadCount = !SessionUtils.isUserFlagSet() ?
                                NotificationListHelper.countUnreadVisible(passmartResponse)
                                :
                                NotificationListHelper.countUnread(passmartResponse);
                        updateBadge(unreadCount);
                    }
                }));
    }

    /**
     * Consumes pendingProfileTab: the sub-tab is used once and then reverts to POINTS for later My
     * Page openings.
     */
    private MyPageFragment getProfileFragment() {
        MyPageFragment fragment = MyPageFragment.newInstance(pendingProfileTab);
        pendingProfileTab = MyPageFragment.MyPageTab.POINTS;
        return fragment;
    }

    /**
     * Selects the home tab first so that HomeFragment exists before the section is requested.
     */
    private void showHomeSection(HomeFragment.Section section) {
        selectTab(R.id.tab_home);
        HomeFragment.showSection(section);
    }

    private void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Restarts this activity in place: a new instance is started with no transition animation and
     * this one is finished.
     */
    private void recreateActivity() {
        startActivity(new Intent(this, TopActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    private void selectTab(int menuId) {
        switchTab(menuId, null);
    }

    /**
     * Central tab switch. vipSubUrl is only used for the VIP tab, where it is handed to
     * VipFragment as its "url" argument.
     */
    private void switchTab(int menuId, String vipSubUrl) {
        // Clears any badge the bar shows on the tab being opened.
        binding.topBottomNavigation.getBadgeProvider().remove(menuId);
        previousTabIndex = binding.topBottomNavigation.getSelectedIndex();
        // The drawer is locked by default; only the home case below unlocks it.
        setDrawerEnabled(false);

        boolean isGuest = !RealmManager.hasAccount();
        BaseFragment fragment = null;

        switch (menuId) {
            case R.id.tab_home:
                setDrawerEnabled(true);
                updateToolbarTitle(defaultHomeTitle);
                fragment = new HomeFragment();
                break;

            case R.id.tab_vip:
                updateToolbarTitle(R.string.tab_vip);
                vipFragment = new VipFragment();
                if (vipSubUrl != null) {
                    Bundle args = new Bundle();
                    args.putString("url", vipSubUrl);
                    vipFragment.setArguments(args);
                }
                fragment = vipFragment;
                break;

            case R.id.tab_shop:
                updateToolbarTitle(R.string.shops_dining_title);
                fragment = ShopFragment.newInstance(isGuest);
                break;

            case R.id.tab_map:
                mapTabIndex = 0;
                // A title of 0 hides the whole toolbar, so the map tab runs full screen.
                updateToolbarTitle(0);
                fragment = new ShopMapFragment();
                break;

            case R.id.tab_mypage:
                updateToolbarTitle(R.string.my_page_title);
                // Guests get the guest profile; members get MyPageFragment on the pending sub-tab.
                fragment = isGuest ? new GuestProfileFragment() : getProfileFragment();
                break;
        }

        if (menuId == R.id.tab_mypage) {
            G6Application app = (G6Application) getApplication();
            // A member without a stored profile image gets a dark splash background behind My
            // Page.
            if (RealmManager.hasAccount() && !app.getProfileImageFile().exists()) {
                applyBackground(getDrawable(R.drawable.bg_splash_black_filter));
            }
            onMyPageTab = true;
        } else {
            // Other tabs restore the default background and apply a transparent lighten filter
            // over it.
            applyBackground(null);
            applyColor(R.color.transparent);
            onMyPageTab = false;
        }

        // Only null when menuId matches no case; then the current fragment stays.
        if (fragment != null) {
            if (NetworkUtils.isConnected(this)) {
                replaceFragment(binding.topContentContainer.getId(), fragment);
            } else {
                // Offline, the fragment is wrapped so NoInternetFragment can show it later in the
                // same container.
                NoInternetFragment noInternet = NoInternetFragment.newInstance(binding.topContentContainer.getId(), fragment);
                replaceFragment(binding.topContentContainer.getId(), noInternet);
            }
        }
    }

    /**
     * Swaps the two drawers between edges: with isRight true the main drawer moves to END and the
     * sub drawer to START, so openDrawer(START) then opens the sub drawer.
     */
    private void setDrawerGravity(boolean isRight) {
        DrawerLayout.LayoutParams main = new DrawerLayout.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        main.gravity = isRight ? Gravity.END : Gravity.START;
        binding.navView.setLayoutParams(main);

        DrawerLayout.LayoutParams sub = new DrawerLayout.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        sub.gravity = isRight ? Gravity.START : Gravity.END;
        binding.navViewSub.setLayoutParams(sub);
    }

    /**
     * Locking closed also hides the toolbar's hamburger and disables the home button, so a locked
     * tab has no drawer control at all.
     */
    private void setDrawerEnabled(boolean enabled) {
        binding.drawerLayout.setDrawerLockMode(
                enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
            getSupportActionBar().setHomeButtonEnabled(enabled);
            drawerToggle.setDrawerIndicatorEnabled(enabled);
        }
    }

    /**
     * Three cases: 0 hides the toolbar and resets mapTabIndex; a positive resource id shows that
     * text; a negative value such as defaultHomeTitle shows the logo.
     */
    private void updateToolbarTitle(int titleResId) {
        if (titleResId == 0) {
            binding.topToolbar.setVisibility(View.GONE);
            mapTabIndex = -1;
        } else {
            binding.topToolbar.setVisibility(View.VISIBLE);
            if (titleResId > 0) {
                binding.toolbarTitle.setText(titleResId);
                binding.toolbarTitle.setVisibility(View.VISIBLE);
                binding.toolbarLogo.setVisibility(View.GONE);
            } else {
                binding.toolbarTitle.setVisibility(View.GONE);
                binding.toolbarLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the entries that NewsItemFactory marks VIP-only; loadUnreadCount removes this set
     * for users without the user flag.
     */
    private List<News> filterUnreadNotifications(List<News> data) {
        List<News> filtered = new ArrayList<>();
        for (News news : data) {
            if (NewsItemFactory.isVipOnly(news)) {
                filtered.add(news);
            }
        }
        return filtered;
    }

    /**
     * My Page is assumed to be the last bar item. Example: with five items myPageIndex is 4.
     */
    private void selectMyPage() {
        final int myPageIndex = binding.topBottomNavigation.getMenuItemCount() - 1;
        // When the bar's previous index is already My Page, the fragment is loaded directly with
        // selectTab.
        if (previousTabIndex == myPageIndex) {
            selectTab(R.id.tab_mypage);
        } else {
            // Otherwise only the bar selection is changed, posted so it runs after the bar's
            // pending layout work.
            binding.topBottomNavigation.post(() -> setSelectedTab(myPageIndex));
        }
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing for users without the user flag.
     */
    private void openVipUrl(final String url) {
        if (!SessionUtils.isUserFlagSet()) {
            return;
        }
        // The VIP tab is assumed to sit at bar index 2.
        final int vipIndex = 2;
        binding.topBottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                binding.topBottomNavigation.setSelectedIndex(vipIndex, false);
                // Loads the VIP tab with the sub-URL right after the bar shows it as selected.
                switchTab(R.id.tab_vip, url);
            }
        });
    }

    /**
     * Picks the bar menu from rank and VIP state; a null member, as for guests or on load errors,
     * keeps the bronze menu. Example: a non-VIP PLATINUM member gets bottombar_tabs_platinum.
     */
    public void applyMembershipMenu(Member2 member) {
        int targetMenu = R.menu.bottombar_tabs_bronze;

        if (member != null) {
            switch (member.getRankLevel()) {
                case BRONZE:
                    if (member.isVip()) targetMenu = R.menu.bottombar_tabs_bronze_vip;
                    break;
                case PLATINUM:
                    if (member.isVip()) {
                        targetMenu = R.menu.bottombar_tabs_platinum_vip;
                    } else {
                        targetMenu = R.menu.bottombar_tabs_platinum;
                    }
                    break;
                case DIAMOND:
                    if (member.isVip()) {
                        targetMenu = R.menu.bottombar_tabs_diamond_vip;
                    } else {
                        targetMenu = R.menu.bottombar_tabs_diamond;
                    }
                    break;
                default:
                    targetMenu = Integer.MIN_VALUE;
                    break;
            }
        }

        // Inflating only on change avoids resetting the bar when the same member is applied again,
        // as on repeated emissions.
        if (targetMenu != currentMenuRes) {
            // Recorded before inflation, which can change the selection.
            previousTabIndex = binding.topBottomNavigation.getSelectedIndex();
            binding.topBottomNavigation.inflateMenu(targetMenu);
            currentMenuRes = targetMenu;
        }

        // Keeps the user on My Page after the bar is rebuilt, since the new menu can have a
        // different tab count.
        if (onMyPageTab) {
            selectLastTab();
        }
    }

    /**
     * Badge count from locally stored entries, used while the server list is less than a day old.
     */
    public void loadUnreadCount() {
        disposables.add(RealmManager.observeEntries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<News>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(List<News> data) {
                        if (!SessionUtils.isUserFlagSet()) {
                            data.removeAll(filterUnreadNotifications(data));
                        }

                        if (data != null) {
                            int count = 0;
                            for (News item : data) {
                                // Entries are marked pinned when the notice list is opened, so
                                // unpinned ones are unseen. Example: 5 entries with 2 pinned give
                                // a badge of 3.
                                if (!item.isPinned()) {
                                    ++count;
                                }
                            }
                            updateBadge(count);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Posts to the UI thread and reloads the fragment of whichever tab is selected, through the
     * same switchTab path as a bar tap.
     */
    public void reselectCurrentTab() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentIndex = binding.topBottomNavigation.getSelectedIndex();
                int menuId = binding.topBottomNavigation.getMenuItemId(currentIndex);
                selectTab(menuId);
            }
        });
    }

    public void setNoticeVisibility(int visibility) {
        binding.toolbarNewsLayout.setVisibility(visibility);
    }

    /**
     * Zero hides the badge with INVISIBLE, keeping its layout space. Larger counts are capped: 150
     * shows as "99".
     */
    public void updateBadge(int count) {
        if (count == 0) {
            binding.toolbarNewsUnseen.setVisibility(View.INVISIBLE);
        } else {
            final int MAX = 99;
            if (count > MAX) {
                count = MAX;
            }

            binding.toolbarNewsUnseen.setText(Integer.toString(count));
            binding.toolbarNewsUnseen.setVisibility(View.VISIBLE);

            // The blink animation restarts on every non-zero update.
            Animation blinking = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
            binding.toolbarNewsUnseen.startAnimation(blinking);
        }
    }

    /**
     * Must run before setDrawerEnabled is used, since that method calls into drawerToggle.
     */
    protected void setupDrawer(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        drawerToggle = new ActionBarDrawerToggle(this,
                binding.drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Puts the main drawer back on the start edge after any close, so opening the sub
                // drawer is undone once it closes.
                setDrawerGravity(false);
                super.onDrawerClosed(drawerView);
            }
        };

        drawerToggle.setDrawerIndicatorEnabled(true);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        // Lock mode 1 is DrawerLayout's locked-closed value; applied to the sub drawer only, it
        // cannot be swiped open and only opens through the code paths that call openDrawer.
        binding.drawerLayout.setDrawerLockMode(1, binding.navViewSub);
        drawerToggle.syncState();
    }

    /**
     * isForailed true locks the drawer, turns the title black and replaces the up icon with a gold
     * close icon; false restores the white title and an unlocked drawer.
     */
    public void setToolbarMode(int titleResId, boolean isForailed) {
        updateToolbarTitle(titleResId);
        setDrawerEnabled(!isForailed);
        binding.toolbarTitle.setTextColor(
                ContextCompat.getColor(binding.getRoot().getContext(),
                        isForailed ? R.color.black : R.color.white));

        if (isForailed && getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_gold);
        }
    }

    /**
     * Posted so the item count reflects a freshly inflated menu; the last item is My Page.
     */
    public void selectLastTab() {
        binding.topBottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                int last = binding.topBottomNavigation.getMenuItemCount() - 1;
                binding.topBottomNavigation.setSelectedIndex(last, false);
                binding.topBottomNavigation.performClick();
            }
        });
    }

    @Override
    public void onMenuItemSelect(int menuId, int viewId, boolean isReselected) {
        selectTab(menuId);
    }

    @Override
    public void onMenuItemReselect(int oldMenuId, int newMenuId, boolean viaMenu) {
    }

    /**
     * Posted to the root view. A null drawable restores the default bg_top background.
     */
    @Override
    public void applyBackground(final Drawable drawable) {
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (drawable == null) {
                    binding.getRoot().setBackgroundResource(R.drawable.bg_top);
                } else {
                    binding.getRoot().setBackground(drawable);
                }
            }
        });
    }

    @Override
    public void applyColor(final int color) {
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // Colors through whatever background is current when the post runs; with none set
                // nothing happens.
                if (binding.getRoot().getBackground() != null) {
                    binding.getRoot().getBackground().setColorFilter(
                            ContextCompat.getColor(TopActivity.this, color),
                            PorterDuff.Mode.LIGHTEN);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back on the home tab leaves through the default handling; back on any other tab returns
        // toward home.
        int currentIndex = binding.topBottomNavigation.getSelectedIndex();
        int menuId = binding.topBottomNavigation.getMenuItemId(currentIndex);

        // The home case is taken when home is not at index 0 or when no other tab came before it
        // (previousTabIndex 0 or less).
        if (menuId == R.id.tab_home && (currentIndex != 0 || previousTabIndex <= 0)) {
            super.onBackPressed();
            setToolbarMode(defaultHomeTitle, false);
        } else {
            binding.topBottomNavigation.post(new Runnable() {
                @Override
                public void run() {
                    // Index 3 or the map tab gets map-specific back handling, which may first
                    // clear a selected shop.
                    if (currentIndex == 3 || menuId == R.id.tab_map) {
                        handleMapBack();
                    } else {
                        selectHomeTab();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_top);
        // Helper that reloads data under binding.topLayout; onStart uses it after certain member
        // load errors.
        pushHelper = new DataLoader(this, disposables);

        // Each container is pushed below the status bar by its height.
        binding.topLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        binding.navView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        binding.navViewSub.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // Sets up the toolbar and drawerToggle before the listeners and tab loading below, which
        // depend on them.
        setupDrawer(binding.topToolbar);

        // The deep link is handled once the bar has the member's menu (below), so that its tab is there.
        Intent startIntent = getIntent();

        binding.navView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Items that set a URL open it in WebActivity with the item title; the
                        // other cases act on their own and leave it empty.
                        String pdfUrl = "";
                        switch (item.getItemId()) {
                            case R.id.nav_title_membership:
                                pdfUrl = getString(R.string.nav_url_membership);
                                break;

                            case R.id.nav_title_business_hours:
                                pdfUrl = getString(R.string.nav_url_business_hours);
                                break;

                            case R.id.nav_title_facility:
                                pdfUrl = getString(R.string.nav_url_facility);
                                break;

                            case R.id.nav_title_services:
                                pdfUrl = getString(R.string.nav_url_services);
                                break;

                            case R.id.nav_title_access:
                                pdfUrl = getString(R.string.nav_url_access);
                                break;

                            case R.id.nav_title_art:
                                pdfUrl = getString(R.string.nav_url_art);
                                break;

                            case R.id.nav_title_commercial_transaction_law:
                                pdfUrl = getString(R.string.nav_url_commercial_transaction_law);
                                break;

                            case R.id.nav_title_terms_and_policy:
                                // Moves the sub drawer to the start edge and opens it without
                                // animation, in place of the main drawer.
                                setDrawerGravity(true);
                                binding.drawerLayout.openDrawer(Gravity.START, false);
                                break;

                            case R.id.nav_title_contact:
                                // Opens a mail composer through a mailto URI.
                                Intent mail = new Intent(Intent.ACTION_SENDTO,
                                        Uri.fromParts("mailto",
                                                "contact@mall.example",
                                                null));
                                startActivity(mail);
                                break;

                            case R.id.nav_title_settings:
                                openSettings();
                                break;

                            default:
                        }

                        if (!pdfUrl.isEmpty()) {
                            openWebPage(pdfUrl, item.getTitle().toString());
                        }
                        return true;
                    }
                });

        binding.navViewSub.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        String pdfUrl = "";
                        switch (item.getItemId()) {
                            case R.id.nav_title_terms_of_service:
                                pdfUrl = getString(R.string.nav_url_terms_of_service);
                                break;

                            case R.id.nav_title_privacy_policy:
                                pdfUrl = getString(R.string.nav_url_privacy_policy);
                                break;

                            case R.id.nav_title_parking_policy:
                                pdfUrl = getString(R.string.nav_url_parking_policy);
                                // The parking policy opens in WebActivity and returns early; the
                                // other sub-drawer items open in PdfActivity below.
                                openWebPage(pdfUrl, item.getTitle().toString());
                                return true;

                            case R.id.nav_title_points_usage:
                                pdfUrl = getString(R.string.nav_url_points_usage);
                                break;

                            default:
                        }

                        if (!pdfUrl.isEmpty()) {
                            Intent intent = new Intent(TopActivity.this, PdfActivity.class);
                            intent.putExtra("url", pdfUrl);
                            intent.putExtra("title", item.getTitle().toString());
                            startActivity(intent);
                        }
                        return true;
                    }
                });

        // The back control in the sub drawer's header returns its edges and reopens the main
        // drawer.
        View subNavHeader = binding.navViewSub.getHeaderView(0);
        (subNavHeader.findViewById(R.id.toolbar_back)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDrawerGravity(false);
                        binding.drawerLayout.openDrawer(Gravity.START, false);
                    }
                });

        binding.topBottomNavigation.setOnMenuItemClickListener(this);
        binding.topBottomNavigation.setDefaultSelectedIndex(0);

        // With a stored session the member is read from local storage first; its menu is applied
        // in onNext, and only after completion are the home tab, pending notification and deep
        // link handled, so the tabs they target exist.
        if (RealmManager.hasSession()) {
            disposables.add(RealmManager.observeSession()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Member2>() {
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            // The menu falls back to the guest layout on a load error.
                            applyMembershipMenu(null);
                            // selectHomeTab() does nothing while the bar is still on its first
                            // tab, so the home tab is loaded directly, as for a guest below.
                            selectTab(R.id.tab_home);
                        }

                        @Override
                        public void onComplete() {
                            selectTab(R.id.tab_home);
                            handlePendingNotification();
                            handleDeepLink(startIntent.getAction(), startIntent.getData());
                        }

                        @Override
                        public void onNext(Member2 member) {
                            currentMembership = member;
                            applyMembershipMenu(member);
                            // Registers the member with MemberRegistrar each time a member is
                            // emitted.
                            MemberRegistrar.registerMember(member);
                        }
                    }));
        } else {
            // Without a session the guest menu is applied at once and home is loaded directly.
            applyMembershipMenu(null);
            selectHomeTab();
            selectTab(R.id.tab_home);
            // Posted so the deep link is handled once the bar has laid out its menu.
            binding.topBottomNavigation.post(() -> handleDeepLink(startIntent.getAction(), startIntent.getData()));
        }

        MemberRegistrar.attach(disposables, binding.getRoot(), this);

        binding.toolbarNewsLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent pushIntent = new Intent(TopActivity.this, NotificationListActivity.class);
                        // Opening the notice list marks every cached entry pinned and saves it,
                        // which is what loadUnreadCount counts as read; the badge is cleared right
                        // away.
                        List<News> cachedNews = RealmManager.getEntries();
                        if (cachedNews != null) {
                            for (News item : cachedNews) {
                                item.setPinned(true);
                            }
                            RealmManager.saveEntries(cachedNews);
                        }
                        updateBadge(0);
                        startActivity(pushIntent);
                        overridePendingTransition(R.anim.slide_in_right_to_left, 0);
                    }
                });

        // The toolbar notice control is hidden for users without an account.
        if (!RealmManager.hasAccount()) {
            setNoticeVisibility(View.GONE);
        }

        // Read after the listeners are set; the session load completes asynchronously later, so
        // handlePendingNotification still sees this value. Removing the extra means later reads of
        // getIntent() no longer find it.
        pendingNotificationBody = startIntent.getStringExtra("com.dalvorix.ginzasix.global.G6Application.NOTIFICATION_BODY_KEY");
        startIntent.removeExtra("com.dalvorix.ginzasix.global.G6Application.NOTIFICATION_BODY_KEY");
    }

    /**
     * Back on the VIP tab goes back inside VipFragment and is consumed here, so onBackPressed does
     * not run for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int currentIndex = binding.topBottomNavigation.getSelectedIndex();
        int menuId = binding.topBottomNavigation.getMenuItemId(currentIndex);

        if (vipFragment != null
                && keyCode == KeyEvent.KEYCODE_BACK
                && (currentIndex == 2 || menuId == R.id.tab_vip)) {
            vipFragment.navigateBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent.getAction(), intent.getData());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first, opening or closing the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unchecks every main drawer item so none stays highlighted on return.
        int itemCount = binding.navView.getMenu().size();
        for (int i = 0; i < itemCount; ++i) {
            binding.navView.getMenu().getItem(i).setChecked(false);
        }

        // A set force-refresh flag is cleared first, then the activity restarts, so the restart
        // happens only once.
        if (AppPreferences.getInstance().isForceRefresh()) {
            AppPreferences.getInstance().setForceRefresh(false);
            recreateActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only members with an account refresh; guests skip both the member fetch and the notice
        // badge schedule.
        if (RealmManager.hasAccount()) {
            String memberId = AppPreferences.getInstance().getMemberId();
            long loaded = AppPreferences.getInstance().getMemberLoadedTimestamp();
            // Refresh the member data at most once a day
            if (System.currentTimeMillis() > loaded + DateUtils.DAY_IN_MILLIS) {
                disposables.add(ApiClient.getMember(memberId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<MemberResponse>() {
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                if (throwable instanceof ApiError) {
                                    ApiError err = ((ApiError) throwable);
                                    // Errors that AppUtils.isAuthSuccess accepts reload through
                                    // pushHelper; other API errors show a resolved message banner,
                                    // and non-API errors a generic one.
                                    if (AppUtils.isAuthSuccess(err.getHttpError(), err.getStatus())) {
                                        pushHelper.loadData(binding.topLayout, null, tracker);
                                    } else {
                                        String errorText = ErrorMessageResolver.getInstance(TopActivity.this)
                                                .getMessage(err.getHttpError(), err.getStatus(), err.getErrors());
                                        Banners.showBanner(binding.topLayout, errorText);
                                    }
                                } else {
                                    Banners.showBanner(binding.topLayout,
                                            getResources().getString(R.string.error_11));
                                }
                            }

                            @Override
                            public void onComplete() {
                                String currentId = AppPreferences.getInstance().getMemberId();
                                if (!TextUtils.isEmpty(currentId)) {
                                    tracker.setUserId(currentId);
                                }
                                // Routes a notification body still waiting when the refresh
                                // completes.
                                handlePendingNotification();
                            }

                            @Override
                            public void onNext(MemberResponse response) {
                                Member2 fresh = response.getMember();
                                // The menu is rebuilt and the member registered again only when
                                // the fetched member differs from the one shown.
                                if (!fresh.equals(currentMembership)) {
                                    currentMembership = fresh;
                                    applyMembershipMenu(fresh);
                                    MemberRegistrar.registerMember(fresh);
                                }
                            }
                        }));
            }
            // Runs on every start with an account, whether or not the member was refreshed.
            scheduleDailyRefresh();
        }
    }

    /**
     * The first back press on the map clears the selected shop; the next one goes home.
     */
    public void handleMapBack() {
        if (ShopMapFragment.hasSelectedShop()) {
            ShopMapFragment.clearSelectedShop();
        } else {
            selectHomeTab();
        }
    }

    @Override
    public MainDrawerBaseBinding getBinding() {
        return binding;
    }

    /**
     * Does nothing while previousTabIndex is 0. Otherwise it moves the bar to index 0 and loads
     * the home fragment directly.
     */
    public void selectHomeTab() {
        if (previousTabIndex != 0) {
            binding.topBottomNavigation.setSelectedIndex(0, true);
            selectTab(R.id.tab_home);
        }
    }
}

package com.dalvorix.ginzasix.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.AbstractHomeTopBinding;
import com.dalvorix.ginzasix.binding.ItemHeaderBinding;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.model.News;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.home.eventsTickets.CouponsActivity;
import com.dalvorix.ginzasix.ui.home.quickLinks.QuickLinksActivity;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.notification.NewsItemFactory;
import com.dalvorix.ginzasix.ui.notification.NotificationListActivity;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.dalvorix.ginzasix.utils.SessionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: a pager of the member's latest news at the top and one card per section (news,
 * events and tickets, magazine, quick links). A push message or deep link asks for a section
 * through {@link #showSection(Section)}, which opens it as soon as the home tab is shown.
 */
public class HomeFragment extends BaseFragment {

    /**
     * The sections of the home tab, in the order of their cards.
     */
    public enum Section {
        NEWS(R.string.home_section_news, R.string.home_section_news_subtitle),
        TICKETS(R.string.home_section_tickets, R.string.home_section_tickets_subtitle),
        MAGAZINE(R.string.home_section_magazine, R.string.home_section_magazine_subtitle),
        QUICK_LINKS(R.string.quick_links_title, R.string.home_section_quick_links_subtitle);

        private final int titleRes;
        private final int subtitleRes;

        Section(int titleRes, int subtitleRes) {
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
        }
    }

    /** How long a news page of the top pager stays before the next one slides in. */
    static final long PAGE_INTERVAL_MS = 5000;

    /** Section asked for before the home tab was on screen; opened on the next resume. */
    private static Section pendingSection;
    /** The home tab now in front, if any. */
    private static WeakReference<HomeFragment> resumedInstance = new WeakReference<>(null);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = binding.topViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = (binding.topViewPager.getCurrentItem() + 1) % adapter.getCount();
                binding.topViewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, PAGE_INTERVAL_MS);
        }
    };

    private AbstractHomeTopBinding binding;

    /**
     * Opens the section on the home tab: at once when the home tab is in front, otherwise as soon
     * as it is shown (the top screen replaces the tab's fragment after selecting it).
     */
    public static void showSection(Section section) {
        HomeFragment fragment = resumedInstance.get();
        if (fragment != null && fragment.isResumed()) {
            fragment.openSection(section);
        } else {
            pendingSection = section;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        bindCard(binding.firstHomeView, Section.NEWS);
        bindCard(binding.secondHomeView, Section.TICKETS);
        bindCard(binding.thirdHomeView, Section.MAGAZINE);
        bindCard(binding.fourthHomeView, Section.QUICK_LINKS);

        bindNewsPager(loadNews());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedInstance = new WeakReference<>(this);
        handler.postDelayed(nextPage, PAGE_INTERVAL_MS);
        if (pendingSection != null) {
            Section section = pendingSection;
            pendingSection = null;
            openSection(section);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(nextPage);
        if (resumedInstance.get() == this) {
            resumedInstance.clear();
        }
    }

    private void bindCard(ItemHeaderBinding card, final Section section) {
        card.labelText.setText(section.titleRes);
        card.valueText.setText(section.subtitleRes);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSection(section);
            }
        };
        card.getRoot().setOnClickListener(listener);
        card.backButton.setOnClickListener(listener);
    }

    /**
     * News and magazine are pages of the mall site; events and tickets need a member (guests get
     * the login page); quick links are open to everyone.
     */
    void openSection(Section section) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        switch (section) {
            case NEWS:
                intent = webPage(ServerUrls.mallSite + "/news/", section);
                break;
            case TICKETS:
                if (RealmManager.hasAccount()) {
                    intent = new Intent(activity, CouponsActivity.class);
                } else {
                    intent = new Intent(activity, OnboardingActivity.class);
                    intent.putExtra("fragmentToLoad", "login_fragment");
                }
                break;
            case MAGAZINE:
                intent = webPage(ServerUrls.mallSite + "/magazine/", section);
                break;
            case QUICK_LINKS:
            default:
                intent = new Intent(activity, QuickLinksActivity.class);
                break;
        }
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right_to_left, 0);
    }

    private Intent webPage(String url, Section section) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(section.titleRes));
        return intent;
    }

    /**
     * The stored news the member may see (VIP-only entries for VIP members only), in the stored
     * order; none for guests.
     */
    private List<News> loadNews() {
        List<News> visible = new ArrayList<>();
        List<News> stored = RealmManager.hasAccount() ? RealmManager.getEntries() : null;
        if (stored != null) {
            boolean showVip = SessionUtils.isUserFlagSet();
            for (News news : stored) {
                if (NewsItemFactory.isValidNews(news) && (showVip || !NewsItemFactory.isVipOnly(news))) {
                    visible.add(news);
                }
            }
        }
        return visible;
    }

    private void bindNewsPager(final List<News> news) {
        binding.topViewPager.setScrollDurationFactor(3);
        binding.topViewPager.setAdapter(new NewsPagerAdapter(news));
        binding.topPageIndicator.setCount(news.size());
        binding.topViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.topPageIndicator.setSelection(position);
            }
        });
    }

    /**
     * One page per news title; a tap opens the notification list.
     */
    private class NewsPagerAdapter extends PagerAdapter {

        private final List<News> news;

        NewsPagerAdapter(List<News> news) {
            this.news = news;
        }

        @Override
        public int getCount() {
            return news.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextColor(ContextCompat.getColor(container.getContext(), R.color.white));
            page.setText(news.get(position).getTitle());
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), NotificationListActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

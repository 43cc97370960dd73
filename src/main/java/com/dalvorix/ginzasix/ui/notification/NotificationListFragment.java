/*
 * Lists the member's notifications once a login state is emitted, and opens the screen each one
 * points to when tapped. onStart shows the progress bar and subscribes to RealmManager.loginState;
 * every emission runs loadNotifications, which fetches contents off the main thread, builds
 * NewsItems, hides VIP-only items unless the session flag is set, and either fills the list or
 * shows the empty message. The click listener is kept in a field so onPause can detach it and
 * onResume can reattach it.
 */
package com.dalvorix.ginzasix.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.model.News;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.binding.ListBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.ui.home.eventsTickets.CouponsActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.SessionUtils;
import com.dalvorix.ginzasix.utils.TextLinkifier;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NotificationListFragment extends BaseFragment {
    /**
     * Inflated in onCreateView; every other method here reads it, so none may run before the view
     * exists.
     */
    private ListBinding binding;
    /**
     * Holds the same NewsItem objects the adapter shows, so the click listener can look items up
     * by list position.
     */
    private ArrayList<NewsItem> notifications;

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * A null coupon id is passed on as a null "selectTicketId" extra; the screen slides in from
     * the right.
     */
    private void openCoupons(String couponId) {
        Intent intent = new Intent(binding.getRoot().getContext(), CouponsActivity.class);
        intent.putExtra("selectTicketId", couponId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_from_right, 0);
    }

    private void openWebPage(NewsItem item) {
        Context context = binding.getRoot().getContext();

        NewsBody.LinkInfo linkInfo = item.getBody().getLink();
        if (linkInfo == null) {
            return;
        }

        // A Japanese locale picks the Japanese URL and any other locale picks the English one.
        String url = AppUtils.isJapaneseLocale() ? linkInfo.getJapaneseUrl() : linkInfo.getEnglishUrl();
        TextLinkifier.openUrl(url, this, getString(R.string.webview_title_notifications));
    }

    private void loadNotifications() {
        DisposableObserver<PassmartResponse> subscriber = new DisposableObserver<PassmartResponse>() {
            @Override
            public void onNext(PassmartResponse passmartResponse) {
                // A new list on each emission, so a repeated load replaces the items rather than
                // appending to them.
                notifications = new ArrayList<>();

                boolean showVipContent = SessionUtils.isUserFlagSet();
                // Passing true makes the helper mark every kept entry pinned before it sorts the
                // list and caches it locally.
                List<News> newsList = NotificationListHelper.getNotifications(passmartResponse, true);
                if (newsList != null && !newsList.isEmpty()) {
                    // build NewsItem entries from the notifications list
                    for (News news : newsList) {
                        NewsItem newsItem = NewsItemFactory.create(news);
                        // Example: of three news, one the factory rejects and one VIP-only while
                        // the flag is unset, only the third is shown.
                        if (newsItem == null) {
                            continue;
                        }

                        // VIP only; check if user can see content
                        if (newsItem.getBody().isVipOnly()) {
                            if (showVipContent) {
                                notifications.add(newsItem);
                            }
                            continue;
                        }

                        // not VIP only, show
                        notifications.add(newsItem);
                    }

                    // A response whose news were all filtered away still ends in the empty
                    // message.
                    if (notifications.isEmpty()) {
                        showEmptyState();
                    } else {
                        final NewsItemAdapter adapter =
                                new NewsItemAdapter(notifications, getActivity().getApplicationContext(), NotificationListFragment.this);
                        binding.list.setAdapter(adapter);

                        // An unread item is marked read, its content stored through RealmManager
                        // and the rows redrawn before dispatch; an item already read is dispatched
                        // without saving.
                        itemClickListener = (parent, view, position, id) -> {
                            NewsItem item = notifications.get(position);
                            if (!item.isRead()) {
                                item.setRead(true);
                                RealmManager.saveEntry(item.getContent());
                                adapter.notifyDataSetChanged();
                            }

                            onNotificationClicked(item);
                        };
                        binding.list.setOnItemClickListener(itemClickListener);

                        applyVisibility(View.GONE, binding.progressBar);
                        binding.list.setVisibility(View.VISIBLE);
                    }
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Any request failure ends in the empty message, with no retry.
                t.printStackTrace();
                showEmptyState();
            }

            @Override
            public void onComplete() {
            }
        };

        // Results arrive on the main thread, which the view updates in onNext require.
        disposables.add(MemberRequests.viewContents().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber));
    }

    private void showEmptyState() {
        // Clearing the field keeps onResume from reattaching a listener for a list that is gone.
        itemClickListener = null;
        binding.list.setOnItemClickListener(null);
        binding.list.setAdapter(null);
        binding.list.setVisibility(View.GONE);
        applyVisibility(View.GONE, binding.progressBar);
        binding.emptyMessage.setVisibility(View.VISIBLE);
    }

    private void onNotificationClicked(NewsItem item) {
        // Lowercased, so the match ignores case; a type outside the four cases does nothing on
        // tap.
        String type = item.getType().toLowerCase();
        // This cast runs on every tap, so the fragment must be hosted by NotificationListActivity.
        NotificationListActivity notificationListActivity = (NotificationListActivity) getActivity();

        // open information according to the notification type
        switch (type) {
            case "other":
                notificationListActivity.showNewsDetail(item);
                break;
            case "ticket":
                if (item.getContent() != null) {
                    // pass the coupon id of the ticket
                    openCoupons(item.getBody().getCouponId());
                } else {
                    openCoupons(null);
                }
                break;
            case "invitation":
                openCoupons(null);
                break;
            case "webpage":
                openWebPage(item);
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_list, container, false);
        return binding.getRoot();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused, so taps do nothing until onResume puts the saved listener back.
        binding.list.setOnItemClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.list.setOnItemClickListener(itemClickListener);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The bar stays up until a load ends in either the list or the empty state.
        applyVisibility(View.VISIBLE, binding.progressBar);

        DisposableObserver<Boolean> loginStateObserver = new
                DisposableObserver<Boolean>() {


                    @Override
                    public void onNext(Boolean loggedIn) {
                        // The emitted value is ignored: each emission, logged in or not, reloads
                        // the list.
                        loadNotifications();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };

        RealmManager.loginState.subscribe(loginStateObserver);
        disposables.add(loginStateObserver);
    }

}

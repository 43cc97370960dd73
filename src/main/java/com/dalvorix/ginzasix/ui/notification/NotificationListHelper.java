package com.dalvorix.ginzasix.ui.notification;

import android.util.Pair;

import com.dalvorix.ginzasix.model.News;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.storage.RealmManager;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Merges the fetched notifications with the locally saved flags, filters them, and caches the
 * result.
 */
public class NotificationListHelper {
    public static List<News> getNotifications(PassmartResponse passmartResponse, boolean includePinned) {
        // The list returned is the response's own list, changed in place: filtered, sorted and
        // with flags restored.
        return processNotifications(passmartResponse, includePinned).first;
    }

    public static int countUnread(PassmartResponse passmartResponse) {
        // Calling with includePinned false means the count leaves out pinned entries and nothing
        // gets pinned as a side effect.
        return processNotifications(passmartResponse, false).second;
    }

    /**
     * This differs from countUnread in that VIP-only entries are also left out. A response with no
     * news list counts as 0.
     */
    public static int countUnreadVisible(PassmartResponse passmartResponse) {
        List<News> newsList = processNotifications(passmartResponse, false).first;
        if (newsList == null) {
            return 0;
        }

        int numUnread = 0;
        for (News news : newsList) {
            if (NewsItemFactory.isVipOnly(news) || news.isPinned()) {
                continue;
            }

            ++numUnread;
        }

        return numUnread;
    }

    /**
     * Returns the filtered list and the unread count. When the response has no news list, the
     * result is (null, 0) and nothing is saved.
     */
    private static Pair<List<News>, Integer> processNotifications(PassmartResponse passmartResponse, boolean includePinned) {
        int numUnread = 0;
        List<News> newsList = passmartResponse.getNewsList();
        if (newsList != null) {
            // load locally saved notifications to restore their flags
            List<News> savedNewsList = RealmManager.getEntries();
            if (savedNewsList != null) {
                // copy saved flags onto the fetched notifications
                for (News news : newsList) {
                    for (News savedNews : savedNewsList) {
                        // Entries are matched by id only. An id the database has not seen keeps
                        // the flags that came from the server.
                        if (news.getNewsId().equals(savedNews.getNewsId())) {
                            // assign database values; an entry saved again after it was opened
                            // is stored twice, and a flag set on either copy counts
                            news.setSelected(news.isSelected() || savedNews.isSelected());
                            news.setPinned(news.isPinned() || savedNews.isPinned());
                        }
                    }
                }
            }

            // filter out unwanted notifications and count the unread ones
            ListIterator<News> newsIterator = newsList.listIterator();
            while (newsIterator.hasNext()) {
                News news = newsIterator.next();
                // Stopped or invalid news is removed through the iterator, so the loop does not
                // break while the list shrinks.
                if (news.isReleaseStop() || !NewsItemFactory.isValidNews(news)) { // first filter out unwanted notifications
                    newsIterator.remove();
                } else if (includePinned) {
                    news.setPinned(true);
                } else if (!news.isPinned()) { // pinned items should not be included in the unread count
                    ++numUnread;
                }
            }

            // The list is sorted and saved after filtering, so the cache holds only valid entries
            // in their natural order. With includePinned true, every saved entry is pinned.
            Collections.sort(newsList);
            // cache the filtered list locally
            RealmManager.saveEntries(newsList);
        }

        return new Pair<>(newsList, numUnread);
    }
}

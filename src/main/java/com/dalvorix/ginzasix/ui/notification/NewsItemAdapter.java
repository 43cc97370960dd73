/*
 * Adapts a list of NewsItem to ListView rows, inflating news_item only when no recycled view is
 * offered and rebinding every field on each call. Items are read straight from the list passed in,
 * so changes to that list show after notifyDataSetChanged. formatDate is shared with the detail
 * page.
 */
package com.dalvorix.ginzasix.ui.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.NewsItemBaseBinding;
import com.dalvorix.ginzasix.utils.TextLinkifier;

import java.util.ArrayList;

/**
 * Rows of the notification list: title, text, release date, and a mark while the entry is unread.
 */
public class NewsItemAdapter extends BaseAdapter {

    /**
     * Kept as given, not copied.
     */
    private final ArrayList<NewsItem> items;
    private final Context context;
    /**
     * The list screen; link markup in a row's text is resolved for it.
     */
    private final NotificationListFragment fragment;

    public NewsItemAdapter(ArrayList<NewsItem> items, Context context, NotificationListFragment fragment) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only its texts and mark are set again; every
        // field must be rebound or values from the row's previous item would remain.
        View row = convertView;
        if (row == null) {
            NewsItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.news_item, parent, false);
            row = binding.getRoot();
        }

        NewsItem item = getItem(position);
        ((TextView) row.findViewById(R.id.news_title)).setText(item.getContent().getTitle());
        ((TextView) row.findViewById(R.id.news_detail)).setText(
                TextLinkifier.linkifyLinks(fragment, item.getBody().getText(), item.getContent().getTitle()));
        ((TextView) row.findViewById(R.id.news_date)).setText(formatDate(item.getContent().getReleaseStartDate()));
        // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows line up.
        row.findViewById(R.id.news_unread).setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
        return row;
    }

    /**
     * The day of a platform date ("yyyy/MM/dd HH:mm:ss"); other text is shown as it is.
     */
    static String formatDate(String releaseDate) {
        if (releaseDate == null) {
            return "";
        }
        // Cuts at the first space, so "abc def" gives "abc"; with no space, or a space at index 0,
        // the whole text is returned.
        int space = releaseDate.indexOf(' ');
        return space > 0 ? releaseDate.substring(0, space) : releaseDate;
    }
}

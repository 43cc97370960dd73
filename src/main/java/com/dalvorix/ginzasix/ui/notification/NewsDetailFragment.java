/*
 * Reads the News from its arguments, parses it with NewsItemFactory and fills the detail layout;
 * an entry that does not parse leaves the layout as inflated. The body text first gets link spans,
 * then phone spans on that result, and the link row opens the URL for the current locale through
 * TextLinkifier.openUrl with the notifications web view title.
 */
package com.dalvorix.ginzasix.ui.notification;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.UnderlineBinding;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.model.News;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.TextLinkifier;

/**
 * The detail page of a news entry (layout fragment_notification_detail): title, release date,
 * image, the text with its links and phone numbers made clickable, and the linked page.
 */
public class NewsDetailFragment extends BaseFragment {

    private static final String ARG_NEWS = "news";

    private UnderlineBinding binding;

    public static NewsDetailFragment newInstance(News news) {
        Bundle args = new Bundle();
        // Stored in the arguments Bundle, so the News must be Serializable and is restored when
        // the fragment is recreated.
        args.putSerializable(ARG_NEWS, news);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_detail, container, false);

        // getArguments is non-null only for fragments made through newInstance.
        News news = (News) getArguments().getSerializable(ARG_NEWS);
        NewsItem item = NewsItemFactory.create(news);
        if (item == null) {
            // Returned before any setup, so the title, text and image stay empty and the link row
            // keeps its layout visibility with no click listener.
            return binding.getRoot();
        }

        String title = news.getTitle();
        binding.titleText.setText(title);
        // Only the day part of the release date is shown, through NewsItemAdapter.formatDate.
        binding.subtitleText.setText(NewsItemAdapter.formatDate(news.getReleaseStartDate()));

        // The news title is passed to linkifyLinks along with the text.
        CharSequence text = TextLinkifier.linkifyLinks(this, item.getBody().getText(), title);
        // Phone linkifying runs on the output of the link step, not on the raw text.
        binding.detailText.setText(TextLinkifier.linkifyTelephones(this, text));
        // LinkMovementMethod is what makes click spans in a TextView respond to taps.
        binding.detailText.setMovementMethod(LinkMovementMethod.getInstance());

        // Without a file name the image view keeps the visibility it has in the layout.
        if (news.getNewsImage() != null && !TextUtils.isEmpty(news.getNewsImage().getFileName())) {
            binding.iconImage.setVisibility(View.VISIBLE);
            // The image URL is the CDN base followed by the file name.
            Glide.with(this).load(ServerUrls.cdn + news.getNewsImage().getFileName()).into(binding.iconImage);
        }

        final NewsBody.LinkInfo link = item.getBody().getLink();
        // The locale picks the URL; a null link or an empty URL for this locale hides the link
        // row.
        final String url = link == null ? null
                : AppUtils.isJapaneseLocale() ? link.getJapaneseUrl() : link.getEnglishUrl();
        if (TextUtils.isEmpty(url)) {
            binding.linkText.setVisibility(View.GONE);
        } else {
            binding.linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextLinkifier.openUrl(url, NewsDetailFragment.this, getString(R.string.webview_title_notifications));
                }
            });
        }
        return binding.getRoot();
    }
}

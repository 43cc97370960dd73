/*
 * Turns marked-up text into spannable text with tappable links and phone numbers, and routes link
 * taps to in-app or external screens. linkifyLinks finds each Link block and has parseLinkInfo
 * pull out its LinkText and LinkUrl; a tap calls openUrl with the caller's fragment and title.
 * linkifyTelephones handles Tel blocks the same way, using a dial intent. The regex patterns are
 * static fields shared by every call.
 */
package com.dalvorix.ginzasix.utils;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.ui.vip.VipActivity;
import com.dalvorix.ginzasix.ui.web.WebActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLinkifier {
    /**
     * All patterns are reluctant and use DOTALL, so each match ends at the first closing tag and
     * may span line breaks.
     */
    private static Pattern linkTextPattern = Pattern.compile("<LinkText>(.*?)</LinkText>", Pattern.DOTALL);
    private static Pattern linkUrlPattern = Pattern.compile("<LinkUrl>(.*?)</LinkUrl>", Pattern.DOTALL);
    private static Pattern linkPattern = Pattern.compile("<Link>(.*?)</Link>", Pattern.DOTALL);
    private static Pattern telPattern = Pattern.compile("<Tel>(.*?)</Tel>", Pattern.DOTALL);

    /**
     * Holder for one parsed link; either field may stay null.
     */
    private static class LinkInfo {
        private String text = null;
        private String url = null;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Takes the first LinkText and the first LinkUrl inside one Link body. Returns null when
     * neither tag is present, and linkifyLinks then drops the whole block from the output.
     */
    private static LinkInfo parseLinkInfo(String linkInfoText) {
        LinkInfo linkInfo = new LinkInfo();

        Matcher matcher = linkTextPattern.matcher(linkInfoText);
        if (matcher.find()) {
            linkInfo.setText(matcher.group(1));
        }

        matcher = linkUrlPattern.matcher(linkInfoText);
        if (matcher.find()) {
            linkInfo.setUrl(matcher.group(1));
        }

        return linkInfo.getText() != null || linkInfo.getUrl() != null ?
                linkInfo : null;
    }

    /**
     * The vip prefix is tested before the plain mall-site prefix, because vip URLs also start with
     * the mall site. Vip pages open only when SessionUtils.isUserFlagSet is true and are silently
     * ignored otherwise. Other mall pages open in WebActivity, and anything else goes to an
     * external ACTION_VIEW handler; a missing handler is only logged. url must be non-null.
     */
    public static void openUrl(String url, Fragment fragment, String viewTitle) {
        try {
            if (url.startsWith(ServerUrls.mallSite + "/vip")) {
                if (!SessionUtils.isUserFlagSet()){
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(), VipActivity.class);
                intent.putExtra("title", viewTitle);
                intent.putExtra("url", url);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);
            }else if (url.startsWith(ServerUrls.mallSite)){
                Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
                intent.putExtra("title", viewTitle);
                intent.putExtra("url", url);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);
            } else {
                final Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(externalIntent);
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies text between matches unchanged and replaces each Link block with its display text.
     * For example, A, then a block holding LinkText B and LinkUrl U, then C, becomes ABC, with B
     * tappable to open U. With only a LinkUrl the URL is shown; with only a LinkText, that text
     * appears without a link. targetEndPos holds where the previous match ended, so the tail after
     * the last match is appended at the end.
     */
    public static CharSequence linkifyLinks(Fragment fragment, final CharSequence text, String viewTitle) {
        int targetEndPos = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Matcher matcher = linkPattern.matcher(text);
        while (matcher.find()) {
            int startPos = matcher.start();
            int endPos = matcher.end();
            final LinkInfo linkInfo = parseLinkInfo(matcher.group(1));

            builder.append(text, targetEndPos, startPos);
            if (linkInfo != null) {
                String displayText = linkInfo.getText();
                final String linkUrl = linkInfo.getUrl();
                // Without a link text the URL itself is shown
                if (TextUtils.isEmpty(displayText) && linkUrl != null){
                    displayText = linkUrl;
                }
                if (!TextUtils.isEmpty(linkUrl)) {
                    builder.append(displayText,
                            new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    openUrl(linkUrl, fragment, viewTitle);
                                }
                            },
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else {
                    builder.append(displayText);
                }
            }
            targetEndPos = endPos;
        }
        builder.append(text, targetEndPos, text.length());
        return builder;
    }

    /**
     * Replaces each Tel block with its inner text made tappable, and copies the text outside the
     * blocks unchanged. A tap opens the dialer prefilled with that text as a tel URI, without
     * placing the call.
     */
    public static CharSequence linkifyTelephones(Fragment fragment, final CharSequence text) {
        int targetEndPos = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Matcher matcher = telPattern.matcher(text);
        while (matcher.find()) {
            int startPos = matcher.start();
            int endPos = matcher.end();
            final String telNumber = matcher.group(1);

            builder.append(text, targetEndPos, startPos);
            builder.append(telNumber,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + telNumber));
                            fragment.startActivity(intent);
                        }
                    },
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            targetEndPos = endPos;
        }
        builder.append(text, targetEndPos, text.length());
        return builder;
    }
}

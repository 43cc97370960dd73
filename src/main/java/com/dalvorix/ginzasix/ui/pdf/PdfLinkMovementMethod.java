/*
 * Turns taps on links in a TextView into screens. A tap on a link whose URL contains "pdf" opens
 * PdfActivity with that URL and, for two known document names, a toolbar title. getInstance hands
 * out one shared instance that keeps the Context from its first call in a static field and uses it
 * to read strings and start the activity. Taps on other links are consumed without action, and all
 * other touch events go to LinkMovementMethod.
 */
package com.dalvorix.ginzasix.ui.pdf;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalvorix.ginzasix.R;

public class PdfLinkMovementMethod extends LinkMovementMethod {
    /**
     * Static, so it outlives the caller and is shared by every widget that uses the instance.
     */
    private static Context context;
    private static PdfLinkMovementMethod instance;

    // Constructor
    private PdfLinkMovementMethod(Context context) {
        PdfLinkMovementMethod.context = context;
    }

    public static MovementMethod getInstance(Context context) {
        // Only the first call's context is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new PdfLinkMovementMethod(context);
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        /*When user clicks any link in textview*/
        if (action == MotionEvent.ACTION_UP) {
            // Converts the touch point to layout coordinates. For example, a tap at x=50 in a
            // widget with 16px left padding and no scroll becomes x=34; the layout then maps y to
            // a line and x to a character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // The zero-length range returns spans covering that offset; if several overlap, only
            // the first is used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                String url = link[0].getURL();

                /*If string contains pdf then it is link for terms of service or privacy policy pdf link*/
                if (url.contains("pdf")) {
                    String toolbarTitle = null;

                    /*Check which link is clicked among terms of service and privacy policy*/
                    if (url.contains("termsofservice.pdf")) {
                        toolbarTitle = context.getResources().getString(R.string.nav_title_terms_of_service);
                    } else if (url.contains("privacypolicy.pdf")) {
                        toolbarTitle = context.getResources().getString(R.string.nav_title_privacy_policy);
                    }

                    /*Intent with extra data for url and toolbar title text*/
                    Intent intent = new Intent(context, PdfActivity.class);
                    intent.putExtra("url", url);

                    if (!TextUtils.isEmpty(toolbarTitle)) {
                        intent.putExtra("title", toolbarTitle);
                    }

                    /*Starting pdf view activity*/
                    context.startActivity(intent);
                }

                // Every tap on a link is consumed here, including links without "pdf", so
                // LinkMovementMethod never opens them.
                return true;
            }
        }

        // Touches other than ACTION_UP, and taps that hit no link, keep LinkMovementMethod's
        // behaviour.
        return super.onTouchEvent(widget, buffer, event);
    }
}

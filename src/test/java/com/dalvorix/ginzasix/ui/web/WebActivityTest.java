/*
 * Builds WebActivity and PdfActivity from explicit intents carrying url and title extras, against
 * a StandInServer on a free port. The web test checks the URL the web view last loaded and the
 * toolbar title. The PDF tests poll until the progress bar is no longer VISIBLE and then check
 * either that the PDF view holds pages or that the error_11 toast was shown for a path under
 * gone/. Both PDF tests share the same bounded wait, so a download that never finishes fails the
 * test instead of hanging it.
 */
package com.dalvorix.ginzasix.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.pdf.PdfActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The information pages of the drawer: a web page in the app's web view, a PDF that the stand-in
 * server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // Only ServerUrls is pointed at the server here, because the page URLs below are built
        // from it or from server.url().
        ServerUrls.useServer(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", ServerUrls.mallSite + "/access.html");
        intent.putExtra("title", "Access");

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals(ServerUrls.mallSite + "/access.html", shadowOf(activity.getBinding().webView).getLastLoadedUrl());
        // The title comes from the intent's title extra, not from the loaded page.
        assertEquals("Access", activity.getBinding().toolbarInclude.titleText.getText().toString());
    }

    @Test
    public void pdfPageIsDownloadedAndShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class);
        // The path is appended straight to server.url(), so this relies on that URL ending in a
        // slash.
        intent.putExtra("url", server.url() + "pages/termsofservice.pdf");
        intent.putExtra("title", "Terms of service");

        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        // Polls at most ten times, each round a 200 ms real sleep for the download plus one second
        // of main-looper time, and stops early once the bar is no longer VISIBLE. If the bar is
        // still showing after about 2 s, the assertions below fail.
        for (int i = 0; i < 10 && activity.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // More than zero pages shows that the downloaded bytes were handed to the PDF view and
        // parsed.
        assertTrue(((PDFView) activity.findViewById(R.id.pdf_view)).getPageCount() > 0);
    }

    @Test
    public void pdfThatCannotBeDownloadedSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class);
        intent.putExtra("url", server.url() + "gone/termsofservice.pdf");

        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        // The same bounded poll. The failed download also has to take the bar down, or all ten
        // rounds run and the first assertion fails.
        for (int i = 0; i < 10 && activity.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // ShadowToast records the text of the latest toast, so the error message can be checked
        // without a visible window.
        assertEquals(activity.getString(R.string.error_11), ShadowToast.getTextOfLatestToast());
    }
}

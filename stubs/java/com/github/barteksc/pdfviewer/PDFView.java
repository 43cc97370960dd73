package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (not served; the real one renders
 * with native pdfium). A plain view that opens a PDF file, knows its page count and shows the
 * default page: the page is drawn with android.graphics.pdf.PdfRenderer where the platform can
 * render; where it cannot, the page count is read from the file's page objects.
 */
public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES_COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");

    private float maxZoom = 3f;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private boolean doubletapEnabled = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is only stored, whereas the library's view caps pinch and double-tap zoom at it.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Number of pages of the loaded document; 0 before a document has loaded. */
    public int getPageCount() {
        return pageCount;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Only the one rendered page is drawn, scaled to the view's width, whereas the library shows
     * every page in a scrolling, zoomable view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);
        float scale = (float) getWidth() / pageBitmap.getWidth();
        Rect dst = new Rect(0, 0, getWidth(), Math.round(pageBitmap.getHeight() * scale));
        canvas.drawBitmap(pageBitmap, null, dst, null);
    }

    private void load(Configurator c) {
        pageCount = 0;
        pageBitmap = null;
        try {
            renderWithPlatform(c);
        } catch (Throwable platformFailure) {
            // The platform renderer is not available; the page count is read from the file.
        }
        if (pageCount <= 0) {
            try {
                pageCount = countPages(readAll(c.file));
            } catch (IOException e) {
                // Load failures go to the page-error listener with the default page, whereas the
                // library sends them to its OnErrorListener and keeps onPageError for pages that
                // fail to render.
                reportError(c, e);
                return;
            }
        }
        if (pageCount <= 0) {
            reportError(c, new IOException("No PDF pages in " + c.file));
            return;
        }
        currentPage = Math.min(Math.max(c.defaultPage, 0), pageCount - 1);
        invalidate();
    }

    private void renderWithPlatform(Configurator c) throws IOException {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int count = renderer.getPageCount();
            if (count <= 0) {
                return;
            }
            try (PdfRenderer.Page page = renderer.openPage(Math.min(Math.max(c.defaultPage, 0), count - 1))) {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()),
                        Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pageBitmap = bitmap;
            }
            pageCount = count;
        }
    }

    private void reportError(Configurator c, Throwable t) {
        if (c.onPageErrorListener != null) {
            c.onPageErrorListener.onPageError(c.defaultPage, t);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Counts the page objects of a PDF, including those kept in compressed object streams; falls
     * back to the largest /Count of a page tree node. Not a PDF: 0.
     */
    static int countPages(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            return 0;
        }
        StringBuilder all = new StringBuilder(text);
        int at = 0;
        while ((at = text.indexOf("stream", at)) >= 0) {
            int start = at + "stream".length();
            if (text.startsWith("\r\n", start)) {
                start += 2;
            } else if (text.startsWith("\n", start)) {
                start += 1;
            } else {
                at = start;
                continue;
            }
            int end = text.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            all.append('\n').append(inflate(pdf, start, end - start));
            at = end + "endstream".length();
        }
        int pages = 0;
        Matcher m = PAGE.matcher(all);
        while (m.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher c = PAGES_COUNT.matcher(all);
            while (c.find()) {
                pages = Math.max(pages, Integer.parseInt(c.group(1) != null ? c.group(1) : c.group(2)));
            }
        }
        return pages;
    }

    private static String inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data, offset, length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception notFlate) {
            return "";
        } finally {
            inflater.end();
        }
    }

    /** Collects the options of one document, then loads it into the view. */
    public class Configurator {
        private final File file;
        private String password;
        private int defaultPage = 0;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * The password is kept but never passed on, whereas the library opens the document with
         * it.
         */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * The swipe, horizontal and double-tap options are stored on the view but nothing reads
         * them, whereas the library's view switches those gestures with them.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            swipeEnabled = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            PDFView.this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            doubletapEnabled = enableDoubletap;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        /**
         * The document loads at once on the calling thread, whereas the library decodes it in a
         * background task and reports the result later.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }
}

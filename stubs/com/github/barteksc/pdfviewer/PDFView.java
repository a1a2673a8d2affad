/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, whose Pdfium renderer is
 * native). Only the members the app calls: fromFile(...).enableSwipe/defaultPage/
 * enableAnnotationRendering/scrollHandle/onLoad/load, recycle, getPageCount, getCurrentPage.
 * Pages are rendered through PdfBox-Android on a worker thread and shown one under the other in
 * a vertical scroll view; defaultPage scrolls to that page once it is laid out.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {

    /** Called on the main thread with the page count once every page is rendered. */
    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    /** Called on the main thread when the file can't be opened. */
    public interface OnErrorListener {
        void onError(Throwable t);
    }

    private final ScrollView scroll;
    private final LinearLayout pages;
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Thread worker;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * This stub sets it only once loading completes, to defaultPage clamped into the page range,
     * and scrolling never updates it, unlike the library, where it follows the page on screen.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Stops rendering and frees the pages shown. */
    public void recycle() {
        if (worker != null) worker.interrupt();
        pages.removeAllViews();
        for (Bitmap b : bitmaps) b.recycle();
        bitmaps.clear();
        pageCount = 0;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * This stub ignores the argument here, as it does in enableAnnotationRendering and
         * scrollHandle below, while the library's Configurator applies it.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        public void load() {
            recycle();
            final int width = Math.max(getResources().getDisplayMetrics().widthPixels, 1);
            worker = new Thread(() -> {
                try {
                    PDFBoxResourceLoader.init(getContext().getApplicationContext());
                    try (PDDocument doc = PDDocument.load(file)) {
                        PDFRenderer renderer = new PDFRenderer(doc);
                        int count = doc.getNumberOfPages();
                        for (int i = 0; i < count && !Thread.currentThread().isInterrupted(); i++) {
                            float scale = width / doc.getPage(i).getMediaBox().getWidth();
                            Bitmap page = renderer.renderImage(i, scale);
                            main.post(() -> addPage(page));
                        }
                        main.post(() -> {
                            pageCount = count;
                            currentPage = Math.max(0, Math.min(defaultPage, count - 1));
                            if (currentPage > 0) {
                                scroll.post(() -> scroll.scrollTo(0, pages.getChildAt(currentPage).getTop()));
                            }
                            if (onLoad != null) onLoad.loadComplete(count);
                        });
                    }
                } catch (Throwable t) {
                    main.post(() -> {
                        if (onError != null) onError.onError(t);
                    });
                }
            }, "pdfview-render");
            worker.start();
        }
    }

    private void addPage(Bitmap page) {
        bitmaps.add(page);
        ImageView view = new ImageView(getContext());
        view.setAdjustViewBounds(true);
        view.setImageBitmap(page);
        pages.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

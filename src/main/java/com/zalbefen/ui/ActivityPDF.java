/*
 * Shows a PDF inside pdfLayout, either from a local path or from a URL. For a URL, a non-empty
 * file in the cache directory, named by FileNames.cacheFileName, is opened directly. Otherwise a
 * PdfDownloadView is created with this activity as its PdfDownloadCallback: onSuccess attaches
 * that view, and onFailure shows a dialog. Once pages are shown a PdfPageAdapter supplies them,
 * and onDestroy recycles its cached bitmaps and closes its renderer.
 */
package com.zalbefen.ui;

import app.data.AppUtils;
import app.data.FinishOnClickListener;
import app.content.ui.RetryClickListener;
import app.util.files.FileNames;
import base.app.ui.BaseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import charoymagh.yadeyar.R;

import pdf.viewer.pager.library.PdfDownloadView;
import pdf.viewer.pager.library.PdfView;
import pdf.viewer.pager.library.adapter.PdfPageAdapter;
import pdf.viewer.pager.library.adapter.PdfPageCache;
import pdf.viewer.pager.library.download.PdfDownloadEvents;
import pdf.viewer.pager.library.remote.PdfFileDownloader;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ActivityPDF extends BaseActivity implements PdfDownloadEvents.PdfDownloadCallback {
    public final Context context = this;
    public final AppUtils appUtils = new AppUtils();

    public PdfPageAdapter pageAdapter;
    public PdfView pdfView;
    public PdfDownloadView downloadView;

    public LinearLayout pdfLayout;
    public LinearLayout progressLayout;
    public View progressView;

    public String path;
    /**
     * Defaults to true when the extra is missing, so only an explicit false uses the path branch.
     */
    public boolean online;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.pdfLayout = (LinearLayout) findViewById(R.id.pdf_layout);
        this.progressLayout = (LinearLayout) findViewById(R.id.progress);
        this.progressView = appUtils.addProgressView(this, progressLayout, 9);
        this.online = getIntent().getBooleanExtra("online", true);
        this.path = getIntent().getStringExtra("path");
        this.url = getIntent().getStringExtra("url");

        if (this.online) {
            File cacheDir = getCacheDir();
            String cacheName = FileNames.cacheFileName(this.url);
            // The download path runs when the cached file is missing or has zero length; a
            // non-empty cached file is opened without downloading.
            if (!new File(cacheDir, cacheName).exists() || new File(getCacheDir(), FileNames.cacheFileName(this.url)).length() <= 0) {
                PdfDownloadView downloadPager = new PdfDownloadView(this, this.url, this);
                this.downloadView = downloadPager;
                // Returning here leaves the progress view showing and pdfLayout empty until
                // onSuccess fills it.
                return;
            }
            this.pdfView = new PdfView(this.context, FileNames.cacheFileName(this.url));
            this.pageAdapter = new PdfPageAdapter(this.context, FileNames.cacheFileName(this.url));
        } else {
            this.pdfView = new PdfView(this.context, this.path);
            // The local path is passed to PdfFileDownloader together with a destination file of
            // the same name under the cache directory.
            new PdfFileDownloader(this.context, new Handler()).download(this.path, new File(getCacheDir(), this.path).getAbsolutePath());
            this.pageAdapter = new PdfPageAdapter(this.context, this.path);
        }
        pdfView.setAdapter(this.pageAdapter);
        pdfLayout.addView(this.pdfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appUtils.hideProgress(progressView, 9);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(destinationPath, "destinationPath");
        // The page adapter is named after the last URL segment; for example, a URL ending in
        // /docs/b.pdf gives "b.pdf".
        PdfPageAdapter pdfPageAdapter = new PdfPageAdapter(this, url.substring(url.lastIndexOf('/') + 1));
        this.pageAdapter = pdfPageAdapter;
        downloadView.setAdapter(pdfPageAdapter);
        pdfLayout.addView(this.downloadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appUtils.hideProgress(progressView, 9);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageAdapter is still null if the activity ends before a download succeeds, so cleanup is
        // skipped.
        if (this.pageAdapter != null) {
            if (pageAdapter.bitmapCache != null) {
                PdfPageCache pdfPageCache = (PdfPageCache) pageAdapter.bitmapCache;
                // Every non-null slot below poolSize is recycled and then set to null, so the
                // cache keeps no reference to a freed bitmap.
                for (int index = 0; index < pdfPageCache.poolSize; index++) {
                    if (pdfPageCache.bitmaps[index] != null) {
                        pdfPageCache.bitmaps[index].recycle();
                        pdfPageCache.bitmaps[index] = null;
                    }
                }
            }
            PdfRenderer pdfRenderer = pageAdapter.renderer;
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
        }
    }

    @Override
    public void onFailure(Exception error) {
        Intrinsics.checkNotNullParameter(error, "e");
        // The dialog shows the exception's message; the retry and close listeners both receive
        // this activity.
        new AlertDialog.Builder(this.context).setTitle(R.string.error).setMessage(error.getMessage()).setPositiveButton(R.string.retry, new RetryClickListener(this)).setNegativeButton(R.string.close, new FinishOnClickListener(this)).show();
    }
}

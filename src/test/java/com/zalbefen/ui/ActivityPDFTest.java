/*
 * Opens ActivityPDF from a local asset and from a download, and checks the failed-download dialog.
 * Both successful paths copy the file into the cache directory before opening it.
 * assertStopsInPdfRenderer therefore requires the run to fail in the PdfRenderer constructor, and
 * the test then compares the cached bytes with PDF. Download tests run a Loopback server that is
 * kept in a field, so the @After method can stop it even when an assertion fails.
 */
package com.zalbefen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import charoymagh.yadeyar.R;
import strings.lookup.core.StringLookup;

/**
 * ActivityPDF. Its caller (PdfOpenClickListener) names the extras by hidden strings; the screen
 * reads "online", "path" and "url": the other tests send those. PdfRenderer cannot be made on this
 * host (its constructor detaches the fd for pdfium by calls the JVM lacks): runs stop there.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPDFTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Loopback server;

    /** A one-page PDF; its xref gives each object's byte offset. */
    private static final byte[] PDF = """
            %PDF-1.4
            1 0 obj <</Type/Catalog/Pages 2 0 R>> endobj
            2 0 obj <</Type/Pages/Kids[3 0 R]/Count 1>> endobj
            3 0 obj <</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>> endobj
            xref
            0 4
            0000000000 65535 f\s
            0000000009 00000 n\s
            0000000054 00000 n\s
            0000000105 00000 n\s
            trailer <</Size 4/Root 1 0 R>>
            startxref
            170
            %%EOF
            """.getBytes();

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once without waiting for open exchanges.
            server.server.stop(0);
        }
    }

    /**
     * Any throwable is accepted, and its cause chain is searched for a frame in PdfRenderer's
     * constructor, named <init>. A failure anywhere else is rethrown as an AssertionError with the
     * original as its cause.
     */
    private static void assertStopsInPdfRenderer(ThrowingRunnable run) {
        Throwable stop = assertThrows(Throwable.class, run);
        for (Throwable t = stop; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals(PdfRenderer.class.getName()) && frame.getMethodName().equals("<init>")) {
                    return;
                }
            }
        }
        throw new AssertionError("did not stop in PdfRenderer", stop);
    }

    @Test
    public void callersIntentIsNotReadByTheScreen() {
        Intent sent = new Intent(context, ActivityPDF.class).putExtra(StringLookup.get(-7275905513871L), true)
                .putExtra(StringLookup.get(-7305970284943L), StringLookup.get(-7327445121423L))
                .putExtra(StringLookup.get(-7331740088719L), "http://127.0.0.1:9/a.pdf");
        // no "url" extra: FileNames.cacheFileName(null) fails
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ActivityPDF.class, sent).create());
    }

    @Test
    public void localPdfIsCopiedFromAssetsThenStopsAtPdfRenderer() throws Exception {
        // the test's own asset pack
        File pack = new File(context.getCacheDir().getParentFile(), "test-assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            // The entry must sit under assets/ so that addAssetPath exposes it as the asset
            // guide.pdf.
            zip.putNextEntry(new ZipEntry("assets/guide.pdf"));
            zip.write(PDF);
        }
        // addAssetPath returns a nonzero cookie only when the pack was added.
        assertTrue(context.getAssets().addAssetPath(pack.getPath()) != 0);
        Intent intent = new Intent(context, ActivityPDF.class).putExtra("online", false).putExtra("path", "guide.pdf");
        ActivityController<ActivityPDF> controller = Robolectric.buildActivity(ActivityPDF.class, intent);

        assertStopsInPdfRenderer(controller::setup);
        // The asset is copied under its own name into the cache directory before the renderer is
        // made, so the copy is complete even though setup() threw.
        assertArrayEquals(PDF, Files.readAllBytes(new File(context.getCacheDir(), "guide.pdf").toPath()));
    }

    @Test
    public void remotePdfDownloadsToTheCacheThenStopsAtPdfRenderer() throws Exception {
        server = new Loopback("/books/manual.pdf", PDF);
        Intent intent = new Intent(context, ActivityPDF.class).putExtra("url", server.url("/books/manual.pdf"));
        ActivityController<ActivityPDF> controller = Robolectric.buildActivity(ActivityPDF.class, intent);

        // onSuccess opens the downloaded file: that is where it stops.
        assertStopsInPdfRenderer(() -> {
            controller.setup();
            // The condition is always true, so the lambda idles for the full 5 s unless the
            // renderer's exception surfaces from an idle() call first, as onSuccess runs on the
            // main looper.
            Loopback.idleWhile(() -> true);
        });
        // The download is stored under the URL's last path segment, so /books/manual.pdf becomes
        // cacheDir/manual.pdf.
        assertArrayEquals(PDF, Files.readAllBytes(new File(context.getCacheDir(), "manual.pdf").toPath()));
        // Opening failed before any page view was added.
        assertEquals(0, controller.get().pdfLayout.getChildCount());
    }

    @Test
    public void failedDownloadOffersRetryAndClose() throws Exception {
        server = new Loopback("/books/manual.pdf", PDF);
        // The server serves only /books/manual.pdf, so this path gets a 404, and the screen shows
        // its failure dialog.
        Intent intent = new Intent(context, ActivityPDF.class).putExtra("url", server.url("/books/missing.pdf"));
        ActivityPDF activity = Robolectric.buildActivity(ActivityPDF.class, intent).setup().get();
        Loopback.idleWhile(() -> ShadowAlertDialog.getLatestAlertDialog() == null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.retry), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(context.getString(R.string.close), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The dialog's message carries the HTTP status of the failed request.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("404"));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The close button's finish may be posted, so the test idles until the activity reports it
        // is finishing.
        Loopback.idleWhile(() -> !activity.isFinishing());
        assertTrue(activity.isFinishing());
    }
}

package pdf.viewer.pager.library.remote;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the PDF library's asset copier (not served here): copies an asset to a file path,
 * on the caller's thread, so that the file is there when the caller opens its pages next.
 */
public final class PdfFileDownloader {
    private final Context context;

    public PdfFileDownloader(Context context, Handler handler) {
        this.context = context;
    }

    public void download(String assetName, String destinationPath) {
        File file = new File(destinationPath);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
        }
    }
}

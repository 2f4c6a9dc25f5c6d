package pdf.viewer.pager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF pager's page adapter (not served here): opens the named file in the cache
 * dir with android's PdfRenderer and shows each page as a bitmap taken from a PdfPageCache.
 */
public class PdfPageAdapter extends PdfRendererHolder {
    private static final int SCALE = 2;
    private static final int POOL_SIZE = 3;

    private final Context context;

    public PdfPageAdapter(Context context, String fileName) {
        this.context = context;
        try {
            File file = new File(context.getCacheDir(), fileName);
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            if (renderer.getPageCount() > 0) {
                PdfRenderer.Page page = renderer.openPage(0);
                bitmapCache = new PdfPageCache(page.getWidth() * SCALE, page.getHeight() * SCALE, POOL_SIZE);
                page.close();
            }
        } catch (IOException e) {
            renderer = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        PdfRenderer.Page page = renderer.openPage(position);
        Bitmap bitmap = bitmapCache.get(position);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        imageView.setImageBitmap(bitmap);
        container.addView(imageView, 0);
        return imageView;
    }
}

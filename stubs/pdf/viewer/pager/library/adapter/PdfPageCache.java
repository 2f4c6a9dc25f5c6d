package pdf.viewer.pager.library.adapter;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF pager's bitmap pool (not served here): poolSize bitmaps of one size,
 * reused in turn by the pages on screen; the owner recycles them.
 */
public class PdfPageCache implements PdfCacheHolder {
    public final int poolSize;
    public final Bitmap[] bitmaps;
    private final int width;
    private final int height;

    public PdfPageCache(int width, int height, int poolSize) {
        this.width = width;
        this.height = height;
        this.poolSize = poolSize;
        this.bitmaps = new Bitmap[poolSize];
    }

    @Override
    public Bitmap get(int position) {
        int index = position % poolSize;
        if (bitmaps[index] == null) {
            bitmaps[index] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmaps[index].eraseColor(0xFFFFFFFF);
        return bitmaps[index];
    }
}

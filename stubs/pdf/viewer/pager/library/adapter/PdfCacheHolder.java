package pdf.viewer.pager.library.adapter;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF pager's bitmap holder (not served here): hands out the bitmap a page is
 * rendered into.
 */
public interface PdfCacheHolder {
    Bitmap get(int position);
}

package pdf.viewer.pager.library.adapter;

import android.graphics.pdf.PdfRenderer;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in for the PDF pager's base adapter (not served here): holds the PdfRenderer of one file
 * and the bitmaps its pages are drawn into; no pages when the file could not be opened.
 */
public abstract class PdfRendererHolder extends PagerAdapter {
    public PdfRenderer renderer;
    public PdfCacheHolder bitmapCache;

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

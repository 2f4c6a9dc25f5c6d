package pdf.viewer.pager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the PDF view pager (not served here): a ViewPager for the pages of one PDF file;
 * the pages come from the PdfPageAdapter the caller sets on it.
 */
public class PdfView extends ViewPager {
    public PdfView(Context context, String pdfPath) {
        super(context);
    }
}

/*
 * Applies a given Typeface to spanned text and fakes bold or italic that the paint's current
 * typeface has but the new one lacks. The draw and measure hooks run identical steps, so measured
 * widths match the drawn text.
 */
package app.data;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class StyledTypefaceSpan extends TypefaceSpan {

    public final Typeface typeface;

    // Styles the paint's current typeface has but the new one lacks are faked.
    @Override public void updateDrawState(TextPaint ds) {Typeface old = ds.getTypeface(); int style = (old == null? 0: old.getStyle()) & ~typeface.getStyle();
    // With an old style of BOLD_ITALIC and a new style of ITALIC, only BOLD remains, so fake bold
    // is set and no skew is added.
    if ((style & Typeface.BOLD) != 0) ds.setFakeBoldText(true); if ((style & Typeface.ITALIC) != 0) ds.setTextSkewX(-0.25f); ds.setTypeface(typeface);}

    @Override public void updateMeasureState(TextPaint paint) {Typeface old = paint.getTypeface(); int style = (old == null? 0: old.getStyle()) & ~typeface.getStyle();
        if ((style & Typeface.BOLD) != 0) paint.setFakeBoldText(true); if ((style & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f); paint.setTypeface(typeface);}

    public StyledTypefaceSpan(String family, Typeface newType) {
        super(family);
        typeface = newType;
    }
}

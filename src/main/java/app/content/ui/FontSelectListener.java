/*
 * Spinner callback for the content screen. It stores the new font index, reassigns the activity's
 * typefaceText and typefaceHeading fields, and then restyles every body and title view from those
 * fields.
 */
package app.content.ui;

import com.zalbefen.ui.ActivityContent;

import core.base.helpers.SpinnerItemListener;

/**
 * Saves the chosen font index and restyles the page with the pair ContentRefresher picks for it:
 * 1 italic, 2 the third family, any other the regular pair. Body views take the text typeface,
 * title views the heading typeface.
 */
public final class FontSelectListener implements SpinnerItemListener {
    public final ActivityContent activity;

    public FontSelectListener(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        // No index field is written on the activity here; only the stored preference records the
        // choice.
        activity.appUtils.saveFontIndex(activity.context, index);
        // The loops below read the two fields, so the pair has to be chosen before they run.
        if (index == 1) {
            activity.typefaceText = activity.typefaceItalic;
            activity.typefaceHeading = activity.typefaceBoldItalic;
        } else if (index == 2) {
            activity.typefaceText = activity.typefaceTitle;
            activity.typefaceHeading = activity.typefaceSubtitle;
        } else {
            activity.typefaceText = activity.typefaceRegular;
            activity.typefaceHeading = activity.typefaceBold;
        }
        // setTypeface takes effect on each existing view right away, without rebuilding the page.
        for (int i = 0; i < activity.textViews.size(); i++) {
            activity.textViews.get(i).setTypeface(activity.typefaceText);
        }
        for (int i = 0; i < activity.titleViews.size(); i++) {
            activity.titleViews.get(i).setTypeface(activity.typefaceHeading);
        }
    }
}

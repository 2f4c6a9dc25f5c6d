/*
 * Button listener for the search screen that calls performSearch(true), the same call
 * EditorActionListener makes when the keyboard's action key is pressed.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivitySearch;

public final class DoneClickListener implements View.OnClickListener {
    public final ActivitySearch activity;

    public DoneClickListener(ActivitySearch activity) {
        this.activity = activity;
    }

    /** The done button runs the search with the keyboard hidden and rejections explained. */
    @Override
    public final void onClick(View v) {
        activity.performSearch(true);
    }
}

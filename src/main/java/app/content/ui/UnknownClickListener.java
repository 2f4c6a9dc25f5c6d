/*
 * Fallback click handler for content-page buttons. It shows an error dialog through appUtils,
 * using the activity's context.
 */
package app.content.ui;

import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

/**
 * A button whose action this version does not know: tells the user with err_action_invalid.
 */
public final class UnknownClickListener implements View.OnClickListener {
    public final ActivityContent activity;
    public final String[] keys;

    public UnknownClickListener(ActivityContent activity, String[] keys) {
        this.activity = activity;
        this.keys = keys;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not read, so every button with this listener shows the same message.
        activity.appUtils.showErrorDialog(activity.context, R.string.err_action_invalid);
    }
}

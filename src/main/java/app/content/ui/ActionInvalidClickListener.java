/*
 * Click handler that first dismisses the held ActionHandler and then shows the err_action_invalid
 * error dialog through the activity's appUtils, in the activity's context.
 */
package app.content.ui;

import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

import app.ui.dialog.ActionHandler;

public final class ActionInvalidClickListener implements View.OnClickListener {
    public final ActivityContent activity;
    public final ActionHandler action;

    public ActionInvalidClickListener(ActivityContent activity, ActionHandler action) {
        this.activity = activity;
        this.action = action;
    }


    @Override
    public final void onClick(View v) {
        action.dismiss();
        activity.appUtils.showErrorDialog(activity.context, R.string.err_action_invalid);
    }
}

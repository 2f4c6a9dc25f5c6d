/*
 * Long-click handler for a title view that shows the err_action_invalid error dialog and consumes
 * the event. Its body matches ContentInvalidActionLongClick and ViewInvalidActionLongClick.
 */
package app.content.ui;

import android.view.View;
import android.widget.TextView;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

public final class TitleInvalidActionLongClick implements View.OnLongClickListener {
    public final ActivityContent activity;
    public final TextView label;

    public TitleInvalidActionLongClick(ActivityContent activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.appUtils.showErrorDialog(activity.context, R.string.err_action_invalid);
        // Returning true keeps the long press from also producing a click.
        return true;
    }
}

package app.data;

import android.app.Activity;
import android.content.DialogInterface;

// Finishes the given activity when the dialog is clicked.
public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public FinishOnClickListener(Activity activity) {this.activity = activity;}

    /**
     * Any button closes the activity, since which is ignored.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {activity.finish();}
}

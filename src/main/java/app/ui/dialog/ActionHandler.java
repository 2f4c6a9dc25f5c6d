/*
 * Concrete subclass that adds nothing, so the abstract base can be instantiated.
 */
package app.ui.dialog;

import android.content.Context;

/** The message dialog that the screens create. */
public class ActionHandler extends ActionCallback {
    public ActionHandler(Context context) {
        super(context);
    }
}

/*
 * Builds the dialog's view tree once in the constructor; the setters only change those views, so
 * they can be called in any order before show. Each button press runs its listener and then
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's message dialog: an icon, a title, a message, and up to two buttons, built in code.
 * The container holds the header (child 0) and any custom content added after it.
 */
public abstract class ActionCallback {
    /** What a dialog button does when pressed; the dialog closes after it. */
    public interface ClickListener {
        void onClick(View v);
    }

    public final Context context;
    public final Dialog dialog;
    public final LinearLayout container;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final LinearLayout buttons;

    protected ActionCallback(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        // 16 dp converted to pixels and truncated: at density 2.0 this is 32, and at 1.5 it is 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        title = new TextView(context);
        // setTextSize with a single argument is measured in sp.
        title.setTextSize(18);
        message = new TextView(context);
        buttons = new LinearLayout(context);
        header.addView(icon);
        header.addView(title);
        header.addView(message);
        // The button row sits inside the header, so the header stays child 0, and content a
        // subclass adds to container lands below the buttons.
        header.addView(buttons);
        container.addView(header);
        dialog.setContentView(container);
    }

    public void setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    public void setTitle(int textRes) {
        title.setText(textRes);
    }

    public void setMessage(int textRes) {
        message.setText(textRes);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(int textRes, ClickListener listener) {
        // Positive and negative add the same kind of button. The order of the calls alone decides
        // which comes first, and calling one twice adds two buttons.
        addButton(textRes, listener);
    }

    public void setNegativeButton(int textRes, ClickListener listener) {
        addButton(textRes, listener);
    }

    private void addButton(int textRes, ClickListener listener) {
        Button button = new Button(context);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            // A null listener is allowed and gives a button that only closes the dialog.
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        buttons.addView(button);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

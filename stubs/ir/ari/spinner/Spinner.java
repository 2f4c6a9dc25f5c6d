package ir.ari.spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import core.base.helpers.SpinnerItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ir.ari spinner view (library not served here): shows the selected item; a
 * click lists all items, and the chosen one becomes selected and its index goes to the listener.
 */
public class Spinner extends TextView implements View.OnClickListener {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex = -1;
    private SpinnerItemListener listener;

    public Spinner(Context context) {
        this(context, null);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        setSelectedIndex(items.isEmpty() ? -1 : 0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        setText(index >= 0 && index < items.size() ? items.get(index) : "");
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSpinnerItemSelectedListener(SpinnerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> select(which))
                .show();
    }

    /** Selects the item at index as the user's choice and reports it. */
    public void select(int index) {
        setSelectedIndex(index);
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }
}

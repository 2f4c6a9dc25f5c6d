/*
 * Listens for the search field's keyboard action and runs the fragment's search with true, as
 * DoneClickListener does.
 */
package app.core.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalbefen.fragment.FragmentSearch;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final FragmentSearch fragment;

    public EditorActionListener(FragmentSearch fragment) {
        this.fragment = fragment;
    }

    /** The keyboard's action key searches as the done button does. */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.runSearch(true);
        // Returning true for every actionId marks the action as handled, so the keyboard's default
        // behaviour for it is skipped.
        return true;
    }
}

/*
 * Clicking the done button runs the fragment's search with true, the same call
 * EditorActionListener makes, while the tab listeners pass false.
 */
package app.core.listener;

import android.view.View;

import com.zalbefen.fragment.FragmentSearch;

public final class DoneClickListener implements View.OnClickListener {
    public final FragmentSearch fragment;

    public DoneClickListener(FragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.runSearch(true);
    }
}

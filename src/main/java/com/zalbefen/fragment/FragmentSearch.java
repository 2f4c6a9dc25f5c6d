/*
 * Searches the item database from a text field and shows matching BookRow entries in a vertical
 * list. onViewCreated opens the database, marks the right tab as selected, hides the progress and
 * not-found views, and attaches listeners, each built with this fragment. runSearch first checks
 * the input. When isActionDone is false, a failed check does nothing visible; when it is true, it
 * also hides the keyboard and explains the failure in a Snackbar. Each accepted search builds a
 * new SearchAdapter over the shared results list. When isExactMatch is set, the search is posted
 * as a delayed SearchRunnable; otherwise searchByPhrase runs inline.
 */
package com.zalbefen.fragment;

import app.model.BookRow;
import app.core.adapter.SearchAdapter;
import app.data.AppUtils;
import app.data.ItemDatabase;
import app.core.listener.DoneClickListener;
import app.core.listener.EditorActionListener;
import app.core.listener.LeftClickListener;
import app.core.listener.SearchPageClickListener;
import app.core.listener.SearchResultListener;
import app.core.listener.SearchRunnable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import charoymagh.yadeyar.R;

import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends Fragment {

    public CoordinatorLayout rootLayout;
    public LinearLayout leftLayout, rightLayout, progressLayout;
    public TextView rightText, leftText, notFoundText;
    public EditText searchInput;
    public ImageView doneButton;
    public RecyclerView resultRecyclerView;
    public View progressView;
    /**
     * Reset to false in each onViewCreated; only runSearch reads it here, where it chooses between
     * the posted search and the inline phrase search.
     */
    public boolean isExactMatch;
    public AppUtils appUtils = new AppUtils();
    public ItemDatabase database;
    public SearchAdapter adapter;

    /**
     * Final, so every adapter that runSearch builds wraps this same object; results reach the
     * screen by clearing and refilling it, never by replacing it.
     */
    public final List<BookRow> results = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        database = new ItemDatabase(requireContext());
        isExactMatch = false;

        rootLayout = view.findViewById(R.id.search_page);
        doneButton = view.findViewById(R.id.done);

        resultRecyclerView = view.findViewById(R.id.recycler_view_linear);

        leftLayout = view.findViewById(R.id.left_l);
        leftText = view.findViewById(R.id.left_t);
        rightLayout = view.findViewById(R.id.right_l);
        rightText = view.findViewById(R.id.right_t);
        progressLayout = view.findViewById(R.id.progress);
        // The same 9 is passed to every later show and hide call on this progress view.
        progressView = appUtils.addProgressView(requireActivity(), progressLayout, 9);

        notFoundText = view.findViewById(R.id.not_found);
        searchInput = view.findViewById(R.id.inputSearch);

        // Starting state: the right tab uses its selected background and light text, and the left
        // tab uses the unselected background and middle text.
        leftLayout.setBackgroundResource(R.drawable.search_selector_left);
        rightLayout.setBackgroundResource(R.drawable.search_selector_right_selected);
        rightText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_light));
        leftText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_middle));

        leftLayout.setOnClickListener(new LeftClickListener(this));
        rightLayout.setOnClickListener(new SearchPageClickListener(this));

        notFoundText.setVisibility(View.GONE);

        appUtils.hideProgress(progressView, 9);

        searchInput.setOnEditorActionListener(new EditorActionListener(this));

        doneButton.setOnClickListener(new DoneClickListener(this));

    }

    public void runSearch(boolean isActionDone) {

        if (isActionDone) {
            //hide keyboard from screen
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // When nothing has focus, a new unattached View stands in, so the call gets a null
            // window token instead of dereferencing null; any exception from the hide is ignored.
            View focusedView = requireActivity().getCurrentFocus();
            if (focusedView == null) {
                focusedView = new View(requireContext());
            }
            try {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            } catch (Exception ignore) {
            }
        }
        // Trimming first means whitespace-only input, such as three spaces, counts as empty.
        if (searchInput.getText().toString().trim().matches("")) {
            if (isActionDone) {
                Snackbar snack = Snackbar.make(
                        rootLayout,
                        R.string.search_input_empty,
                        Snackbar.LENGTH_SHORT
                );
                snack.show();
            }
        } else if (searchInput.getText().toString().trim().length() < 3) {
            if (isActionDone) {
                String message = getString(R.string.search_min_length);

                String format = String.format(message, 3);

                Snackbar snack = Snackbar.make(
                        rootLayout,
                        format,
                        Snackbar.LENGTH_SHORT
                );
                snack.show();
            }
        } else {
            // The untrimmed text is used from here on, so "  a b" passes the length check as "a b"
            // but is split with its leading spaces.
            String query = searchInput.getText().toString();
            String[] list = query.split(" ");
            boolean isShortWord = true;
            // Every word must be at most one character for the query to be rejected: "a b c" stays
            // short, while "ab c" searches. split(" ") turns repeated spaces into empty words,
            // which also count as short.
            for (String word : list) {
                if (word.length() > 1) {
                    isShortWord = false;
                }
            }

            if (!isShortWord) {
                // Search Phrase
                if (isExactMatch) {
                    // In this branch the adapter gets false and the SearchResultListener gets
                    // true, the reverse of the phrase branch below.
                    adapter = new SearchAdapter(
                            requireContext(),
                            results,
                            query,
                            false
                    );

                    resultRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                    resultRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    resultRecyclerView.setAdapter(adapter);
                    adapter.clickListener = new SearchResultListener(
                            this,
                            true,
                            query
                    );

                    appUtils.showProgress(
                            progressView,
                            9
                    );
                    notFoundText.setVisibility(View.GONE);

                    // Cleared before posting, so the list shows nothing until the SearchRunnable,
                    // which receives this fragment and the query, fills it.
                    results.clear();
                    Handler exactHandler = new Handler(Looper.getMainLooper());
                    SearchRunnable exactSearch = new SearchRunnable(this, query);
                    // The 10 ms delay on the main looper lets this method return first, giving the
                    // progress view a chance to appear before the search runs on the same thread.
                    exactHandler.postDelayed(exactSearch, 10);

                } else {
                    adapter = new SearchAdapter(
                            requireContext(),
                            results,
                            query,
                            true
                    );
                    resultRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                    resultRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    resultRecyclerView.setAdapter(adapter);
                    adapter.clickListener = new SearchResultListener(
                            this,
                            false,
                            query
                    );

                    appUtils.showProgress(
                            progressView,
                            9
                    );
                    notFoundText.setVisibility(View.GONE);

                    results.clear();
                    // Runs inline on the calling thread, so the progress view shown above is
                    // hidden again before the screen can redraw.
                    List<BookRow> searchResultPhrase = database.searchByPhrase(query);

                    // Only null shows the not-found text; a non-null empty list leaves it hidden
                    // with an empty list.
                    if (searchResultPhrase == null) {
                        appUtils.hideProgress(progressView, 9);
                        notFoundText.setVisibility(View.VISIBLE);
                    } else {
                        results.addAll(searchResultPhrase);
                        adapter.notifyDataSetChanged();
                        appUtils.hideProgress(progressView, 9);
                    }

                }
            } else {
                // Reached when every word is at most one character long; silent unless the user
                // pressed done.
                if (isActionDone) {
                    Snackbar snack = Snackbar.make(
                            rootLayout,
                            R.string.search_not_mean,
                            Snackbar.LENGTH_SHORT
                    );
                    snack.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database that onViewCreated opens; onViewCreated creates a new one each time it runs.
        database.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // adapter stays null until runSearch builds one, so before the first accepted search
            // this call throws and the catch swallows it.
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }

}

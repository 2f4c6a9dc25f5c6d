/*
 * Runs text searches over ItemDatabase and lists the matches in resultList. performSearch checks
 * the input, then binds a new SearchAdapter to the long-lived results list and fills it. In
 * suggestion mode a SearchRunnable posted to the main looper does the filling; otherwise
 * searchByPhrase runs at once. The two tab layouts, the done button and the editor action get
 * listeners that each receive this activity. suggestionMode starts false and the right tab starts
 * selected.
 */
package com.zalbefen.ui;

import app.data.AppUtils;
import app.data.ItemDatabase;
import app.model.BookRow;
import app.core.adapter.SearchAdapter;
import app.content.ui.DoneClickListener;
import app.content.ui.EditorActionListener;
import app.content.ui.LeftClickListener;
import app.content.ui.SearchItemClickListener;
import app.content.ui.SearchRunnable;
import app.content.ui.SearchTabClickListener;
import base.app.ui.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import charoymagh.yadeyar.R;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearch extends BaseActivity {
    public Context context = this;
    public AppUtils appUtils = new AppUtils();
    /**
     * Chooses between the posted SearchRunnable path and the direct phrase search in
     * performSearch.
     */
    public boolean suggestionMode;
    /**
     * The same list is handed to every new adapter and is cleared and refilled, never replaced, so
     * notifyDataSetChanged on the current adapter shows its contents.
     */
    public final List<BookRow> results = new ArrayList<>();

    public SearchAdapter resultAdapter;
    public RecyclerView resultList;

    public ItemDatabase database;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public TextView leftText;
    public TextView rightText;
    public TextView notFoundText;

    public EditText searchInput;
    public ImageView doneButton;

    public LinearLayout searchPage;
    public LinearLayout progressLayout;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        database = new ItemDatabase(this);
        appUtils.applyNavigationBarStyle(context, getWindow());

        suggestionMode = false;
        searchPage = findViewById(R.id.search_page);
        doneButton = findViewById(R.id.done);
        resultList = findViewById(R.id.recycler_view_linear);
        leftLayout = findViewById(R.id.left_l);
        leftText = findViewById(R.id.left_t);
        rightLayout = findViewById(R.id.right_l);
        rightText = findViewById(R.id.right_t);
        progressLayout = findViewById(R.id.progress);
        progressView = appUtils.addProgressView(this, progressLayout, 9);
        notFoundText = findViewById(R.id.not_found);
        searchInput = findViewById(R.id.inputSearch);

        // The right tab starts with the selected drawable and light text; the left starts
        // unselected.
        leftLayout.setBackgroundResource(R.drawable.search_selector_left);
        rightLayout.setBackgroundResource(R.drawable.search_selector_right_selected);
        rightText.setTextColor(ContextCompat.getColor(context, R.color.text_light));
        leftText.setTextColor(ContextCompat.getColor(context, R.color.text_middle));
        leftLayout.setOnClickListener(new LeftClickListener(this));
        rightLayout.setOnClickListener(new SearchTabClickListener(this));

        notFoundText.setVisibility(View.GONE);
        appUtils.hideProgress(progressView, 9);
        searchInput.setOnEditorActionListener(new EditorActionListener(this));

        doneButton.setOnClickListener(new DoneClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        database.close();
    }

    /**
     * When showFeedback is true, the keyboard is hidden and each rejected query is explained in a
     * Snackbar; when false, rejected queries return silently. A query needs at least 3 characters
     * after trimming and at least one word longer than one character.
     */
    public void performSearch(boolean showFeedback) {
        if (showFeedback) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View currentFocus = getCurrentFocus();
            // With no focused view, a fresh unattached View stands in. Any exception from hiding
            // the keyboard is ignored so the search still runs.
            if (currentFocus == null) {
                currentFocus = new View(this);
            }
            try {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            } catch (Exception ignored) {
            }
        }
        // A match against the empty pattern is true only when the trimmed text is empty, so
        // whitespace-only input counts as empty.
        if (searchInput.getText().toString().trim().matches("")) {
            if (!showFeedback) {
                return;
            }
            Snackbar.make(searchPage, R.string.search_input_empty, Snackbar.LENGTH_SHORT).show();
        } else if (searchInput.getText().toString().trim().length() < 3) {
            if (!showFeedback) {
                return;
            }
            Snackbar.make(searchPage, String.format(getString(R.string.search_min_length), 3), Snackbar.LENGTH_SHORT).show();
        } else {
            String query = searchInput.getText().toString();
            // The query is meaningless when every word is a single character
            boolean meaningless = true;
            // The untrimmed query is split on single spaces. Example: "a b c" passes the length
            // check but every word has one character, so it is meaningless, while "a bc" is
            // accepted.
            for (String word : query.split(" ")) {
                if (word.length() > 1) {
                    meaningless = false;
                }
            }
            if (!meaningless) {
                // The suggestion path shows progress, clears results and posts the runnable with a
                // 10 ms delay, then returns with progress still showing for the runnable to
                // handle.
                if (suggestionMode) {
                    resultAdapter = new SearchAdapter(context, results, query, false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    resultList.setLayoutManager(linearLayoutManager);
                    resultList.setItemAnimator(new DefaultItemAnimator());
                    resultList.setAdapter(resultAdapter);
                    resultAdapter.clickListener = new SearchItemClickListener(this, true, query);
                    appUtils.showProgress(progressView, 9);
                    notFoundText.setVisibility(View.GONE);
                    results.clear();
                    new Handler(Looper.getMainLooper()).postDelayed(new SearchRunnable(this, query), 10);
                    return;
                }
                // The direct path passes true to the adapter and false to the click listener, the
                // reverse of the suggestion path.
                resultAdapter = new SearchAdapter(context, results, query, true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                resultList.setLayoutManager(linearLayoutManager);
                resultList.setItemAnimator(new DefaultItemAnimator());
                resultList.setAdapter(resultAdapter);
                resultAdapter.clickListener = new SearchItemClickListener(this, false, query);
                appUtils.showProgress(progressView, 9);
                notFoundText.setVisibility(View.GONE);
                results.clear();
                List<BookRow> matches = database.searchByPhrase(query);
                // A null result shows the not-found text. An empty non-null list instead shows an
                // empty list with the not-found text hidden.
                if (matches == null) {
                    appUtils.hideProgress(progressView, 9);
                    notFoundText.setVisibility(View.VISIBLE);
                    return;
                }
                results.addAll(matches);
                resultAdapter.notifyDataSetChanged();
                appUtils.hideProgress(progressView, 9);
            } else if (!showFeedback) {
            } else {
                Snackbar.make(searchPage, R.string.search_not_mean, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // resultAdapter is null until the first search, and the resulting exception is caught
            // so resuming before any search does nothing.
            resultAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}

/*
 * Shows BookRow titles with the query marked by background spans, which marked builds afresh at
 * each bind. The click listener is a public field set after construction, and it must be in place
 * before any row is tapped, as the row handler calls it directly.
 */
package app.core.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BookRow;

import charoymagh.yadeyar.R;

import java.util.List;

/**
 * Search results, each showing its title with the searched text marked. With wholePhrase the
 * query is marked as one piece; otherwise each of its words longer than one letter is marked, as
 * the word search drops one-letter words. A click calls clickListener with the row's position.
 */
public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultHolder> {
    public final Context context;
    public final List<BookRow> results;
    public final String query;
    public final boolean wholePhrase;
    public ItemClickListener clickListener;

    public SearchAdapter(Context context, List<BookRow> results, String query, boolean wholePhrase) {
        this.context = context;
        this.results = results;
        this.query = query;
        this.wholePhrase = wholePhrase;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ResultHolder(LayoutInflater.from(context).inflate(R.layout.row_book_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        holder.title.setText(marked(results.get(position).title));
        // getAdapterPosition is read at click time, so it gives the row's current place even if
        // items moved after the row was bound.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public SpannableString marked(String text) {
        SpannableString marked = new SpannableString(text);
        // The query is split on single spaces, so a double space yields an empty piece.
        String[] pieces = wholePhrase ? new String[]{query.trim()} : query.split(" ");
        int color = ContextCompat.getColor(context, R.color.search_highlight);
        for (String piece : pieces) {
            // Besides one-letter words, this check skips empty pieces: indexOf would keep matching
            // one at the same index forever, since the step below adds zero.
            if (piece.length() < 2) {
                continue;
            }
            // Each search resumes after the previous match, so matches never overlap and are case
            // sensitive. For example, piece "ab" in "abab ab" is marked at 0, 2 and 5.
            for (int at = text.indexOf(piece); at >= 0; at = text.indexOf(piece, at + piece.length())) {
                // A new span object is made for each match, because setting the same span object
                // again moves it instead of adding a second mark.
                marked.setSpan(new BackgroundColorSpan(color), at, at + piece.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return marked;
    }

    public static final class ResultHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ResultHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.row_title);
        }
    }
}

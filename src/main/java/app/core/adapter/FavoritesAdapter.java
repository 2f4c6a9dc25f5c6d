/*
 * Binds a list of BookRow into one of two row layouts, chosen once for the whole adapter, and
 * passes taps to a Kotlin function. The caller owns rows, so changes to it show only after the
 * caller notifies the adapter. RowHolder looks up the title view once, and onBindViewHolder fills
 * it on each bind.
 */
package app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BookRow;

import charoymagh.yadeyar.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Rows of BookRow, each showing its title. viewType 1 lays the rows out as grid cells, any other
 * value as list rows. A click hands the row to clickListener.
 */
public final class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.RowHolder> {
    public final Context context;
    public final List<BookRow> rows;
    public final int viewType;
    public final Function1<BookRow, Unit> clickListener;

    public FavoritesAdapter(Context context, List<BookRow> rows, int viewType, Function1<BookRow, Unit> clickListener) {
        this.context = context;
        this.rows = rows;
        this.viewType = viewType;
        this.clickListener = clickListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The per-position type argument is ignored and the field decides, so every row uses the
        // same layout even though BookRow carries its own viewType.
        int layout = viewType == 1 ? R.layout.row_book_grid : R.layout.row_book_list;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        BookRow row = rows.get(position);
        holder.title.setText(row.title);
        // The lambda captures the row bound now; a recycled holder gets a new listener on its next
        // bind.
        holder.itemView.setOnClickListener(v -> clickListener.invoke(row));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.row_title);
        }
    }
}

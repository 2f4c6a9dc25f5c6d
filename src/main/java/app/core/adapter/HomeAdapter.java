/*
 * Turns a list of HomeItem into inflated item_home rows. The click handler receives the HomeItem
 * itself, so the caller dispatches on its key rather than on a position. ViewHolder looks up its
 * two views once when it is created, and onBindViewHolder only sets them.
 */
package app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import charoymagh.yadeyar.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Rows of the home menu (icon and title); a click hands the row's item to the click handler.
 */
public final class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    public final Context context;
    public final List<HomeItem> items;
    public final Function1<HomeItem, Unit> clickHandler;

    public HomeAdapter(Context context, List<HomeItem> items, Function1<HomeItem, Unit> clickHandler) {
        this.context = context;
        this.items = items;
        this.clickHandler = clickHandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeItem item = items.get(position);
        // icon and title are resource ids, so both setters take their int overloads.
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.itemView.setOnClickListener(v -> clickHandler.invoke(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.home_item_icon);
            title = itemView.findViewById(R.id.home_item_title);
        }
    }
}

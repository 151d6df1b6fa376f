/*
 * Shows ErrorResponse items as title and description rows that ItemFilter can search.
 * originalItems is the full list as passed in. filteredItems starts as a copy of it and is
 * replaced on each filter pass; count, items and views all read only filteredItems. Static
 * accessors give ItemFilter its private state.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("all")
public class SearchListAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final LayoutInflater inflater;
    private final ResultsListener listener;
    private final List<ErrorResponse> originalItems;
    private List<ErrorResponse> filteredItems;

    public SearchListAdapter(Context context, List<ErrorResponse> items, ResultsListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.originalItems = items;
        // Copied, so every item shows before any filter runs.
        this.filteredItems = new ArrayList<>(items);
        this.listener = listener;
    }

    public static List getOriginalItems(SearchListAdapter adapter) {
        return adapter.originalItems;
    }

    public static List getFilteredItems(SearchListAdapter adapter) {
        return adapter.filteredItems;
    }

    public static ResultsListener getListener(SearchListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public ErrorResponse getItem(int i) {
        return filteredItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter.
        return new ItemFilter(this);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final ItemViewHolder mHolder;
        final ErrorResponse item = this.getItem(i);
        // A row is inflated once and its child lookups cached in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            mHolder = new ItemViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_item_in_dialog, parent, false);
            mHolder.description = convertView.findViewById(R.id.descript);
            mHolder.title = convertView.findViewById(R.id.title);
            mHolder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemViewHolder)convertView.getTag();
        }
        mHolder.description.setText(item.getBody());

        // Recycled rows may come in with the title hidden, so visibility is set in both branches.
        if (!item.isVisible()) {
            mHolder.title.setVisibility(View.GONE);
        } else {
            mHolder.title.setVisibility(View.VISIBLE);
            mHolder.title.setText(item.getDisplayTitle());
        }
        return convertView;
    }

    /**
     * Null becomes an empty string; anything else goes through normalizeText and is then
     * lower-cased in the default locale.
     */
    private String normalize(String t) {
        String msg;
        if (t == null) {
            msg = "";
        } else {
            String normalized = AppHelper.getInstance().normalizeText(t);
            Locale locale = Locale.getDefault();
            msg = normalized.toLowerCase(locale);
        }

        return msg;
    }

    public static String normalizeQuery(SearchListAdapter adapter, String t) {
        return adapter.normalize(t);
    }

    /**
     * Replaces the list and returns it without notifying; the caller must call
     * notifyDataSetChanged.
     */
    public static List setFilteredItems(SearchListAdapter adapter, List filteredItems) {
        adapter.filteredItems = filteredItems;
        return filteredItems;
    }

    public interface ResultsListener {
        void onResultsChanged(boolean hasResults);
    }

    public static class ItemViewHolder {
        TextView description;
        ImageView icon;
        TextView title;
    }
}

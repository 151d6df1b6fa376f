/*
 * Filters SearchListAdapter's items. performFiltering builds the matching subset from the
 * adapter's original list. publishResults stores that subset as the adapter's filtered list, tells
 * the listener whether anything matched, and refreshes the list.
 */
package com.brarador.qr;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
class ItemFilter extends Filter{

    final SearchListAdapter adapter;
    public ItemFilter(SearchListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // With a null or empty query the original list itself is published, not a copy, so the
        // filtered list then shares it.
        if (TextUtils.isEmpty(constraint)) {
            // No filter implemented we return all the list
            results.count = SearchListAdapter.getOriginalItems(adapter).size();
            results.values = SearchListAdapter.getOriginalItems(adapter);
        }
        else {
            List<ErrorResponse> resultData = new ArrayList<>();

            // The query is normalized the same way as each title and body, so case and
            // normalizeText differences do not block a match.
            String upperCaseFilterString = SearchListAdapter.normalizeQuery(adapter, constraint.toString());
            for (int i = 0; i < SearchListAdapter.getOriginalItems(adapter).size(); i++) {
                ErrorResponse entity = (ErrorResponse) SearchListAdapter.getOriginalItems(adapter).get(i);
                // An item matches when its title or body contains the query. For the query "Ca",
                // normalized to "ca", an item whose body is "Cash" matches. A null title or body
                // normalizes to an empty string.
                if (SearchListAdapter.normalizeQuery(adapter, entity.getDisplayTitle()).contains(upperCaseFilterString) ||
                        SearchListAdapter.normalizeQuery(adapter, entity.getBody()).contains(upperCaseFilterString)) {
                    resultData.add((ErrorResponse) SearchListAdapter.getOriginalItems(adapter).get(i));
                }
            }
            results.count = resultData.size();
            results.values = resultData;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        if (SearchListAdapter.getListener(adapter) != null) {
            // The listener gets false when no item matched.
            SearchListAdapter.getListener(adapter).onResultsChanged(results.count > 0);
        }
        SearchListAdapter.setFilteredItems(adapter, (List<ErrorResponse>) results.values);
        adapter.notifyDataSetChanged();
    }
}

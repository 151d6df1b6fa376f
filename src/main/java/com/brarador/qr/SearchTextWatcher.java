/*
 * Holds the dialog it filters and hands it, with the current text, to the static
 * SelectionDialog.filterResults on every change.
 */
package com.brarador.qr;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search field of the selection dialog: each change of the text filters the list again.
 */
class SearchTextWatcher implements TextWatcher {
    final SelectionDialog dialog;

    public SearchTextWatcher(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The filter runs once the text has changed.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed, not only the changed range.
        SelectionDialog.filterResults(dialog, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering already happened in onTextChanged.
    }
}

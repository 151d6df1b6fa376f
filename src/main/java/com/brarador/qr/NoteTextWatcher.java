/*
 * Note-field watcher for a product row. The base PatternTextWatcher receives the EditText, the
 * length limit and the type from the holder. After the base handling, every change copies the full
 * text into the row's payload through setSecondaryData.
 */
package com.brarador.qr;

import android.widget.EditText;

class NoteTextWatcher extends PatternTextWatcher {
    final ProductQRAdapter.ProductViewHolder holder;
    final ProductQRAdapter adapter;

    public NoteTextWatcher(ProductQRAdapter.ProductViewHolder holder, EditText editText, int maxLength, int type, ProductQRAdapter adapter) {
        super(editText, maxLength, type);
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The payload is looked up by the holder's adapter position at each keystroke.
        QRPayload product = holder.getProduct();
        product.setSecondaryData(s.toString());
    }
}

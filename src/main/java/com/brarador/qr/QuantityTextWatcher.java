/*
 * Keeps a row's product quantity in step with its quantity field. Each edit is read as a whole
 * number and stored through setVersion, and the row's listener hears of every edit except a
 * rejected leading zero.
 */
package com.brarador.qr;

import android.text.Editable;
import android.text.TextWatcher;

class QuantityTextWatcher implements TextWatcher {
    ProductQRAdapter.ProductViewHolder holder;
    CharSequence previousText;

    public QuantityTextWatcher(ProductQRAdapter.ProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The CharSequence is stored, not copied, so it may already reflect the edit when read
        // later.
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input resets the quantity to 1.
        if (s.length() <= 0) {
            holder.getProduct().setVersion(1);
        } else {
            try {
                String raw = s.toString();
                // The listener is detached while clearing, so setText does not re-enter this
                // watcher. Input with a leading zero is rejected and cleared, and the listener is
                // not notified.
                if (raw.startsWith("0")) {
                    holder.quantityEdit.removeTextChangedListener(this);
                    holder.quantityEdit.setText(null);
                    holder.quantityEdit.addTextChangedListener(this);
                    return;
                }
                // For example, "1a2" becomes "12" and is stored as 12, and "-5" becomes "5". The
                // leading-zero strip matters only when a non-digit comes first: "a05" becomes "05"
                // and then "5".
                String val = raw.replaceAll("\\D", "")
                        .replaceAll("^[0]{1,}", "");
                // Non-digits are stripped first. Input with no digits makes parseInt throw, and
                // the exception is logged only. Values over Integer.MAX_VALUE also throw.
                int version = Integer.parseInt(val);
                if (version == 0) {
                    holder.quantityEdit.setText(null);
                } else {
                    holder.getProduct().setVersion(version);
                }
            } catch (Exception ex) {
                // A failed parse leaves the stored quantity as it was, and the listener is still
                // notified below.
                ex.printStackTrace();
            }
        }


        holder.notifyListener();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

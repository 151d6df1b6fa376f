/*
 * Formats an EditText as a money amount while the user types. beforeTextChanged saves the old text
 * and cursor, then onTextChanged strips the new text to its digits. A leading zero or more than
 * maxDigits digits restores the old text; otherwise the text becomes the result of
 * AppHelper.formatAmount. setTextKeepingCursor writes the result with the watcher detached and
 * moves the cursor by the change in length.
 */
package com.brarador.qr;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class AmountTextWatcher implements TextWatcher {

    private int maxDigits;
    private String previousText;
    private int cursorPosition;
    private EditText editText;

    private String currencySuffix = "VND";

    public AmountTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxDigits = maxLength;
    }

    private void setTextKeepingCursor(String newText) {
        // Detaching first stops this setText from calling onTextChanged again in a loop.
        editText.removeTextChangedListener(this);
        editText.setText(newText);
        // Keep the cursor before the trailing currency part
        if(cursorPosition > newText.length() - 4)
            cursorPosition = newText.length() - 4;
        // For text shorter than four characters, such as an empty field, the limit above goes
        // negative, so the cursor is held at 0.
        if(cursorPosition < 0)
            cursorPosition = 0;
        editText.setSelection(cursorPosition);
        editText.addTextChangedListener(this);
    }

    public void setCurrencySuffix(String suffix) {
        currencySuffix = suffix;
        if (editText != null) {
            // Setting the same text runs onTextChanged again, so the field is checked against the
            // new suffix.
            editText.setText(editText.getText());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
        cursorPosition = editText.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0) {
            String newText = s.toString().trim();

            String _newText = newText.replaceAll("[^\\d]", "");
            String _previousText = previousText.replaceAll("[^\\d]", "");

            // Skips rewriting when only non-digit characters changed and the suffix is still in
            // place.
            if ((_newText.length() == _previousText.length())
                    && newText.endsWith(currencySuffix)
                    && _newText.length() > 0) {
                return;
            }

            String approveText = "";

            // With no digits left, approveText stays empty and the field is cleared.
            if (!TextUtils.isEmpty(_newText)) {
                if (_newText.startsWith("0")) {
                    approveText = previousText;
                }
                else if (_newText.length() > maxDigits) {
                    approveText = previousText;
                }
                else {
                    approveText = AppHelper.getInstance().formatAmount(_newText);
                    // Example: cursor 3, old length 9, new length 10 gives cursor 4.
                    cursorPosition = cursorPosition + approveText.length() - previousText.length();
                }
            }

            setTextKeepingCursor(approveText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

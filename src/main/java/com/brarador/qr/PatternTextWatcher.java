/*
 * Restricts an EditText to a maximum length and a character set chosen by a type code.
 * beforeTextChanged records the old text and cursor. onTextChanged lets deletions through and
 * handles a newline in single-line mode. When the text is too long or has disallowed characters,
 * it filters the text through AppHelper and truncates it, restoring the old text if the result
 * still fails the pattern. setTextKeepingCursor writes the result with the watcher detached.
 */
package com.brarador.qr;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fpt.fci.ekycfull.data.remote.CommonUtils;

import java.util.regex.Pattern;

/*
You may specify a character set among the values below
 */

class PatternTextWatcher implements TextWatcher {

    /**
     * A type code with no pattern branch, such as TYPE_NONE, leaves the pattern null, so every
     * text is allowed.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_ALPHANUMERIC_SPACE = 1;
    public static final int TYPE_DIGITS = 2;
    public static final int TYPE_ALPHANUMERIC = 3;
    public static final int TYPE_NUMERIC_SIGNS = 4;
    public static final int TYPE_ALPHANUMERIC_SYMBOLS = 5;
    public static final int TYPE_LETTERS = 6;
    public static final int TYPE_TEXT_WITH_SYMBOLS = 8;

    /**
     * Text before the current edit, saved in beforeTextChanged and read by onTextChanged.
     */
    String previousText;
    private int cursorPosition;
    private EditText editText;
    private Pattern allowedPattern;
    private InputMethodManager inputMethodManager;
    private boolean singleLine;
    private int maxLength;

    /*
    Creates a text watcher
    editText specifies an edit text to watch in case of changing inner state
    maxLength is maximum allowed text length, if during typing or insertion the length is exceeded, the text is corrected
    type could be one of TYPE_* values
     */
    public PatternTextWatcher(EditText editText, int maxLength, int type) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.singleLine = false;

        if(type == 1) { //TYPE_ALPHANUMERIC_SPACE
            allowedPattern = Pattern.compile("^[a-zA-Z0-9\\s]+$"); // Space allowed
        } else if(type == 2) { //TYPE_DIGITS
            allowedPattern = Pattern.compile("^[0-9]+$");
        } else if(type == 3) { //TYPE_ALPHANUMERIC
            allowedPattern = Pattern.compile("^[0-9a-zA-Z]+$");
        } else if(type == 4) { //TYPE_NUMERIC_SIGNS
            // Digits plus '/', '\', '.' and '-'; the hyphen is last so it is not read as a range.
            allowedPattern = Pattern.compile("^[0-9/\\\\.-]+$");
        } else if(type == 5) { //TYPE_ALPHANUMERIC_SYMBOLS
            // Word characters together with \W cover any character, so this pattern accepts any
            // non-empty text.
            allowedPattern = Pattern.compile("^[A-Za-z0-9\\W_]+$");
        } else if(type == 6) { //TYPE_LETTERS
            allowedPattern = Pattern.compile("^[A-Za-z]+$");
        } else if(type == 8) { //TYPE_TEXT_WITH_SYMBOLS
            allowedPattern = Pattern.compile("^[A-Za-z0-9\\s~@#$%^&*():\"|><?/.,;'\\]_{}]+$");
        }
    }

    private void setTextKeepingCursor(String newText) {
        editText.removeTextChangedListener(this);
        editText.setText(newText);
        // The cursor is clamped to 1..length; for an empty result, the second check brings it back
        // to 0.
        if(cursorPosition <= 0)
            cursorPosition = 1;
        if(cursorPosition > newText.length())
            cursorPosition = newText.length();
        editText.setSelection(cursorPosition);
        editText.addTextChangedListener(this);
    }

    public boolean isAllowed(String s) {
        try {
            // Null, empty or unpatterned input counts as allowed, and so does input whose matching
            // throws.
            if (s == null || s.isEmpty() || allowedPattern == null)
                return true;

            // All patterns are anchored with ^ and $, so find() here requires the whole string to
            // match.
            return allowedPattern.matcher(s).find();
        } catch (Exception ignored) {}

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
        cursorPosition = editText.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText;
        // Shorter text from a deletion is accepted without any check.
        if (s.length() < previousText.length())
            return;

        if(s.length() > 0) {
            String inputText = s.toString();

            // In single-line mode, a trailing newline closes the keyboard and puts back the old
            // text with the cursor at its end.
            if(singleLine && inputText.endsWith("\n")) {
                if(inputMethodManager == null)
                    inputMethodManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
                cursorPosition = previousText.length();
                setTextKeepingCursor(previousText);
                return;
            }

            if (inputText.length() > maxLength || !isAllowed(inputText)) {
                // More characters than before means typing or pasting; equal length means a
                // replacement, since shorter text returned earlier.
                if (s.length() - previousText.length() > 0) { //We entered more text with keyboard
                    newText = AppHelper.getInstance().filterInput(inputText);
                    cursorPosition = cursorPosition + newText.length() - previousText.length();
                } else {
                    newText = AppHelper.getInstance().filterReplacement(inputText);
                    // A filtered replacement that starts with a space is dropped in favour of the
                    // old text.
                    if (newText.startsWith(" ")) {
                        newText = previousText;
                    } else {
                        // The filtered text replaces the field, with the cursor moved by the
                        // change in length.
                        cursorPosition = cursorPosition + newText.length() - previousText.length();
                    }
                }

                // Example: with maxLength 5, filtered text abcdefg is cut to abcde; a negative
                // maxLength skips the cut.
                if (maxLength >= 0 && newText.length() > maxLength)
                    newText = newText.substring(0, maxLength);

                // If filtering still leaves disallowed characters, the edit is undone and the
                // cursor is put at the end.
                if (!isAllowed(newText)) {
                    newText = previousText;
                    cursorPosition = newText.length();
                }

                setTextKeepingCursor(newText);
            }
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PatternTextWatcher setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

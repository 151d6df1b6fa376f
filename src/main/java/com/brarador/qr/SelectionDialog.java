/*
 * Pop-up list picker. A caller passes a hint, a list of ErrorResponse items and a ResultListener
 * through one of the show methods. When the user taps a row, the item goes back through onResult
 * with the stored request code, and then the dialog closes. Views exist only after onCreate, which
 * Dialog runs on the first show. Calls made before that store their effect in items, hint,
 * pendingNotFound and pendingMessage, and onCreate applies it. A search toggle switches the input
 * between a plain hint and a live filter, and the adapter reports through onResultsChanged whether
 * anything matched.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SelectionDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener, SearchListAdapter.ResultsListener {

    private SearchListAdapter adapter;
    private List<ErrorResponse> items;
    private ListView resultList;
    private TextView notFoundView;
    private EditText searchInput;
    /**
     * Title shown while search is off; setSearchMode also derives the search prompt from it.
     */
    private String hint = "";
    private TextView confirmButton;
    private View searchButton;
    /**
     * pendingNotFound and pendingMessage hold a not-found request made before the views existed;
     * onCreate shows it once and resets both.
     */
    private boolean pendingNotFound;
    private ResultListener listener;
    /**
     * Handed back unchanged with each picked item, so one listener can tell several pickers apart.
     */
    private int requestCode;
    TextWatcher textWatcher;
    InputMethodManager inputMethodManager;
    private String pendingMessage;

    public SelectionDialog(Context context) {
        super(context);
        // The title bar is removed before any content is set, since requestWindowFeature must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static View getSearchButton(SelectionDialog dialog) {
        return dialog.searchButton;
    }

    public static SearchListAdapter getAdapter(SelectionDialog dialog) {
        return dialog.adapter;
    }

    /**
     * True forces search off. False toggles: an enabled input is switched off, and a disabled one
     * is switched on. Switching off detaches the watcher before clearing the text so the reset
     * does not reach it. It also clears the filter and stops the window resizing for the keyboard.
     */
    private void setSearchMode(boolean disable) {
        if (disable || searchInput.isEnabled()) {
            if (textWatcher != null) {
                searchInput.removeTextChangedListener(textWatcher);
            }
            searchInput.setHint(hint);
            searchInput.setEnabled(false);
            adapter.getFilter().filter("");
            searchInput.setText(null);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            searchInput.setHint(null);
            searchInput.setEnabled(true);
            // The prompt is built from hint: "Choose city" becomes "city..", which is shown after
            // the search string.
            String search = hint.replace("Chọn ", "");
            search = search.replace("Choose ", "");
            search = search + "..";
            searchInput.setHint(getContext().getString(R.string.search) + " " + search);
            searchInput.requestFocus();
            showKeyboard();
            // The watcher is created once and reused. It is added only on the switch-on path and
            // removed on each switch-off.
            if (textWatcher == null) {
                createTextWatcher();
            }
            searchInput.addTextChangedListener(textWatcher);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (searchButton != null) {
            searchButton.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup);
        searchInput = (EditText)findViewById(R.id.title_text);
        notFoundView = (TextView)findViewById(R.id.not_found_view);
        searchInput.setHint(hint);
        resultList = (ListView)findViewById(R.id.list_item);
        confirmButton = (TextView)findViewById(R.id.button_confirm);
        searchButton = findViewById(R.id.search_button);
        setCancelable(true);
        // If items is already set, a show method ran before the first show, so the search button
        // is made visible again.
        if (items == null) {
            items = new ArrayList<>();
        } else if (searchButton != null && searchButton.getVisibility() == View.GONE) {
            searchButton.setVisibility(View.VISIBLE);
        }
        // The dialog itself is the adapter's ResultsListener, which is what drives
        // onResultsChanged.
        adapter = new SearchListAdapter(getContext(), items, this);
        resultList.setAdapter(adapter);
        adapter.getFilter().filter(null);
        resultList.setOnItemClickListener(this);
        // Applies a not-found request made before the views existed, falling back to the not_found
        // string when no message was given. Both pending fields are then cleared so the message
        // appears only once.
        if (pendingNotFound) {
            setNotFound(true);
            if (TextUtils.isEmpty(pendingMessage)) {
                pendingMessage = getContext().getString(R.string.not_found);
            }
            notFoundView.setText(pendingMessage);
            pendingNotFound = false;
            pendingMessage = null;
            // The confirm button reads agree over a message and close over a list; either way
            // onClick only dismisses.
            confirmButton.setText(R.string.agree);
        } else {
            confirmButton.setText(R.string.close);
        }
        confirmButton.setOnClickListener(this);
        searchButton.setOnClickListener(new SelectToggleListener(this));
        setOnCancelListener(new CancelDialogListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // listener must have been set by a show method before a row can be tapped. The item is
        // looked up in the adapter at the tapped position.
        listener.onResult(adapter.getItem(position), requestCode);
        dismiss();
    }

    public static void applySearchMode(SelectionDialog dialog, boolean search) {
        dialog.setSearchMode(search);
    }

    /** The list keeps the items that match the typed text. */
    public static void filterResults(SelectionDialog dialog, CharSequence text) {
        dialog.adapter.getFilter().filter(text);
    }

    private void createTextWatcher() {
        textWatcher = new SearchTextWatcher(this);
    }

    private void showKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * When the views exist, true shows the default not_found text and hides the list and the
     * search button. Before onCreate, it only records the request. False hides the message or
     * cancels a pending one. Any exception is swallowed.
     */
    public void setNotFound(boolean notFound) {
        try {
            if (notFound) {
                if (notFoundView != null) {
                    notFoundView.setText(getContext().getString(R.string.not_found));
                    notFoundView.setVisibility(View.VISIBLE);
                    confirmButton.setText(R.string.agree);
                    if (resultList.getVisibility() == View.VISIBLE) {
                        resultList.setVisibility(View.GONE);
                    }
                    if (searchButton.getVisibility() == View.VISIBLE) {
                        searchButton.setVisibility(View.GONE);
                    }
                } else {
                    pendingNotFound = true;
                }
            } else {
                if (notFoundView == null) {
                    pendingNotFound = false;
                } else {
                    notFoundView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * A non-null message replaces the list with that text. Null only resets the text to not_found
     * and leaves visibility unchanged. Before onCreate, the message is stored for onCreate to
     * apply. The dialog is shown if it is not already showing.
     */
    public void showMessage(String msg) {
        try {
            if (notFoundView != null) {
                if (msg != null) {
                    notFoundView.setVisibility(View.VISIBLE);
                    if (resultList.getVisibility() == View.VISIBLE) {
                        resultList.setVisibility(View.GONE);
                    }
                    confirmButton.setText(R.string.agree);
                    if (searchButton.getVisibility() == View.VISIBLE) {
                        searchButton.setVisibility(View.GONE);
                    }
                    notFoundView.setText(msg);
                } else {
                    notFoundView.setText(getContext().getString(R.string.not_found));
                }
            } else {
                this.pendingMessage = msg;
                pendingNotFound = true;
            }
            if (!isShowing()) {
                show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Records the listener and, when views exist, forces search off and sets the hint. Then it
     * replaces items. A non-empty list restores the list and the search button and hides the
     * message. A null or empty list clears items and shows not-found, deferred if the views are
     * missing. It always calls show, and prints the trace instead of throwing on failure.
     */
    public void showItems(String hint, List<ErrorResponse> list, ResultListener result) {
        try {
            listener = result;
            if (searchInput != null) {
                setSearchMode(true);
                searchInput.setHint(hint);
                searchInput.setSelected(false);
            }
            this.hint = hint;
            if (list != null && !list.isEmpty()) {
                if (items == null) {
                    items = new ArrayList<>();
                    items.addAll(list);
                } else {
                    items.clear();
                    items.addAll(list);
                    // The adapter exists only after onCreate, so refiltering waits for it.
                    if (adapter != null) {
                        adapter.getFilter().filter(null);
                    }
                }
                if (notFoundView != null && notFoundView.getVisibility() == View.VISIBLE) {
                    notFoundView.setVisibility(View.GONE);
                    confirmButton.setText(R.string.close);
                }
                if (searchButton != null && searchButton.getVisibility() == View.GONE) {
                    searchButton.setVisibility(View.VISIBLE);
                }
                if (resultList != null && resultList.getVisibility() == View.GONE) {
                    resultList.setVisibility(View.VISIBLE);
                }
            } else {
                if (items == null) {
                    items = new ArrayList<>();
                } else {
                    items.clear();
                }
                if (notFoundView != null) {
                    notFoundView.setVisibility(View.VISIBLE);
                    confirmButton.setText(R.string.agree);
                } else {
                    pendingNotFound = true;
                }
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as showItems, but first stores the code that onItemClick will pass back.
     */
    public void showItemsForRequest(String hint, List<ErrorResponse> list, ResultListener result, int requestCode) {
        this.requestCode = requestCode;
        showItems(hint, list, result);
    }

    /**
     * Unlike showItems, this never calls show, so it only updates the content. An empty or null
     * list leaves items and the listener untouched and only hides the message.
     */
    public void showItemsWithHint(String hint, List<ErrorResponse> list, ResultListener result) {
        if (list == null || list.isEmpty()) {
            if (notFoundView != null) {
                notFoundView.setVisibility(View.GONE);
            }
            confirmButton.setText(R.string.close);
        } else {
            listener = result;
            if (searchInput != null) {
                searchInput.setHint(hint);
                setSearchMode(true);
            }
            this.hint = hint;
            if (notFoundView != null && notFoundView.getVisibility() == View.VISIBLE) {
                notFoundView.setVisibility(View.GONE);
                confirmButton.setText(R.string.close);
            }
            if (items == null) {
                items = new ArrayList<>();
                items.addAll(list);
            } else {
                items.clear();
                items.addAll(list);
                if (adapter != null) {
                    adapter.getFilter().filter(null);
                }
            }
            if (searchButton != null && searchButton.getVisibility() != View.VISIBLE) {
                searchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResultsChanged(boolean show) {
        notFoundView.setVisibility(show ? View.GONE : View.VISIBLE);
        resultList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches search off, sets a new hint, brings back the list and hides any message. It shows
     * the dialog if needed and swallows exceptions.
     */
    public void showSearchHint(String hint) {
        try {
            if (searchInput != null) {
                setSearchMode(true);
                searchInput.setHint(hint);
                searchInput.setSelected(false);
                if (resultList != null && resultList.getVisibility() == View.GONE) {
                    resultList.setVisibility(View.VISIBLE);
                }
            }
            this.hint = hint;
            if (notFoundView != null && notFoundView.getVisibility() == View.VISIBLE) {
                notFoundView.setVisibility(View.GONE);
                confirmButton.setText(R.string.close);
            }
            if (!isShowing()) {
                show();
            }
        } catch (Exception ignored) {
        }
    }
}

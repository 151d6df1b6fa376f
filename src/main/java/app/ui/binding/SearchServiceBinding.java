/*
 * Binds the service search screen, whose root is a ConstraintLayout, and marks every view @NonNull
 * because bind only returns once all of them are found. Unlike the other bindings here, it calls
 * root.findViewById directly and has a single inflate that never attaches the view to parent. bind
 * walks nested null checks in a fixed order. Any failure drops through to one shared throw that
 * names the last id tried.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

/**
 * The service search screen: back and clear buttons, the search field, the recent searches with
 * their title, the results and the text shown when nothing matches.
 */
public final class SearchServiceBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvBack;

  /**
   * Named firstView but holds the search edit text found under R.id.edtSearchService.
   */
  @NonNull
  public final AppCompatEditText firstView;

  @NonNull
  public final AppCompatImageView imvClear;

  @NonNull
  public final AppCompatTextView txtRecent;

  @NonNull
  public final RecyclerView rcvRecent;

  @NonNull
  public final RecyclerView rcvResult;

  @NonNull
  public final AppCompatTextView txtEmpty;

  public SearchServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvBack, @NonNull AppCompatEditText firstView,
      @NonNull AppCompatImageView imvClear, @NonNull AppCompatTextView txtRecent,
      @NonNull RecyclerView rcvRecent, @NonNull RecyclerView rcvResult,
      @NonNull AppCompatTextView txtEmpty) {
    this.rootView = rootView;
    this.imvBack = imvBack;
    this.firstView = firstView;
    this.imvClear = imvClear;
    this.txtRecent = txtRecent;
    this.rcvRecent = rcvRecent;
    this.rcvResult = rcvResult;
    this.txtEmpty = txtEmpty;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchServiceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.ui_search_service_home, parent, false));
  }

  /** Looks the views up in order; the first one missing is named in the exception. */
  @NonNull
  public static SearchServiceBinding bind(@NonNull View root) {
    // id is reassigned before each lookup. When any check fails, control reaches the throw below
    // with id still naming the view that was not found.
    int id = R.id.imvBack;
    // findViewById also matches the root itself, so a root carrying one of these ids would be
    // returned for that lookup.
    AppCompatImageView imvBack = root.findViewById(id);
    if (imvBack != null) {
      id = R.id.edtSearchService;
      AppCompatEditText firstView = root.findViewById(id);
      if (firstView != null) {
        id = R.id.imvClearSearch;
        AppCompatImageView imvClear = root.findViewById(id);
        if (imvClear != null) {
          id = R.id.txtRecentSearch;
          AppCompatTextView txtRecent = root.findViewById(id);
          if (txtRecent != null) {
            id = R.id.rcvRecentSearch;
            RecyclerView rcvRecent = root.findViewById(id);
            if (rcvRecent != null) {
              id = R.id.rcvSearchResult;
              RecyclerView rcvResult = root.findViewById(id);
              if (rcvResult != null) {
                id = R.id.txtSearchEmpty;
                AppCompatTextView txtEmpty = root.findViewById(id);
                if (txtEmpty != null) {
                  // The root cast happens only here, so a root that is not a ConstraintLayout
                  // fails with a ClassCastException after all lookups pass.
                  return new SearchServiceBinding((ConstraintLayout) root, imvBack, firstView,
                      imvClear, txtRecent, rcvRecent, rcvResult, txtEmpty);
                }
              }
            }
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds final references to an icon, a progress bar, a title and a WebView, each set once by the
 * constructor. Since the root layout is not kept, callers cannot get it back from this object.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebPageBinding {
  @NonNull
  public final AppCompatImageView imvIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final WebView webView;

  // rootView and dummy are accepted but not stored.
  public WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imvIcon,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView txtTitle,
      @NonNull WebView webView, int dummy) {
    this.imvIcon = imvIcon;
    this.progressBar = progressBar;
    this.txtTitle = txtTitle;
    this.webView = webView;
  }
}

/*
 * Binds the ui_choose_theme_fragment tree into five final references, one of them a WebView, so
 * screen code works with typed views. inflate creates the tree and calls bind, which resolves the
 * four child ids in order and fails on the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the lucky-money theme page (ui_choose_theme_fragment): the page itself, the
 * progress shown while it loads, and the action row with its button.
 */
public final class ChooseThemeBinding {
    public final LinearLayout rootView;

    public final ProgressBar prbLoading;

    public final LinearLayout layoutAction;

    public final AppCompatButton btnAction;

    /**
     * Looked up last in bind, so a layout lacking both the loading bar and this WebView reports
     * only the loading bar.
     */
    public final WebView webView;

    public ChooseThemeBinding(LinearLayout rootView, ProgressBar prbLoading, LinearLayout layoutAction, AppCompatButton btnAction, WebView webView) {
        this.rootView = rootView;
        this.prbLoading = prbLoading;
        this.layoutAction = layoutAction;
        this.btnAction = btnAction;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChooseThemeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and then adds the root itself; with attachToParent true, parent
     * must be non-null.
     */
    public static ChooseThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_choose_theme_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ChooseThemeBinding bind(View root) {
        // Holds the id under lookup so that a break leaves behind the one the failure message
        // names.
        int id;
        missingId: {
            id = R.id.prbLoading;
            ProgressBar prbLoading = ViewFinder.findChildViewById(root, id);
            if (prbLoading == null) {
                break missingId;
            }
            id = R.id.layoutAction;
            LinearLayout layoutAction = ViewFinder.findChildViewById(root, id);
            if (layoutAction == null) {
                break missingId;
            }
            id = R.id.btnAction;
            AppCompatButton btnAction = ViewFinder.findChildViewById(root, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = ViewFinder.findChildViewById(root, id);
            if (webView == null) {
                break missingId;
            }
            // Casting root to LinearLayout means the layout's outer element must be a
            // LinearLayout, or this throws ClassCastException.
            return new ChooseThemeBinding((LinearLayout) root, prbLoading, layoutAction, btnAction, webView);
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

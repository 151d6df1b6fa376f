/*
 * Holds typed references to the four views of the transaction details toolbar. It is built by
 * inflating ui_history_detail_toolbar or by binding an existing toolbar view. bind checks them
 * left to right as declared and throws, naming the first absent one, before any binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The toolbar of the transaction details (ui_history_detail_toolbar): back, the title, show or hide amounts, and a right action.
 */
public final class HistoryToolbarBinding {
    /**
     * Cast from the view given to bind, so the toolbar layout's root must be a LinearLayout.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView tvToolbarTitle;

    public final AppCompatImageView imvEye;

    public final AppCompatImageView imvToolbarRight;

    public HistoryToolbarBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView tvToolbarTitle, AppCompatImageView imvEye, AppCompatImageView imvToolbarRight) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.tvToolbarTitle = tvToolbarTitle;
        this.imvEye = imvEye;
        this.imvToolbarRight = imvToolbarRight;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HistoryToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since it receives the toolbar through
     * addView after inflation. Inflate itself is always told not to attach, so it returns the
     * toolbar root.
     */
    public static HistoryToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_history_detail_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static HistoryToolbarBinding bind(View root) {
        int id;
        // Breaking out of this block leaves id at the view that was not found. The code after the
        // block is reached only that way.
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(root, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }
            id = R.id.imvEye;
            AppCompatImageView imvEye = ViewFinder.findChildViewById(root, id);
            if (imvEye == null) {
                break missingId;
            }
            id = R.id.imvToolbarRight;
            AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(root, id);
            if (imvToolbarRight == null) {
                break missingId;
            }
            return new HistoryToolbarBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, imvEye, imvToolbarRight);
        }
        // If imvEye is missing, for example, the left icon and title were already found, id equals
        // R.id.imvEye, and the message ends with its package:id/imvEye name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

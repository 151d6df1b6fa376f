/*
 * Wraps a view tree inflated from layout_back_toolbar. bind finds the four children by id under
 * the given root and returns them together, or throws with the first missing id's name.
 * AddFriendBinding.bind calls this bind on its toolbar, so a failure here also surfaces from that
 * outer bind.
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
 * Holds the views of the toolbar with a back button (layout_back_toolbar): back, title, and the
 * delete and right buttons that some screens show.
 */
public final class BackToolbarBinding {
    /**
     * It is cast from bind's argument, so the toolbar's top element must be a LinearLayout, also
     * when it is reached from an outer binding.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView txtTitle;

    /**
     * This view is required like the others: bind throws if the layout lacks it, whether or not a
     * screen uses it.
     */
    public final AppCompatImageView imvToolbarDelete;

    public final AppCompatImageView imvToolbarRight;

    public BackToolbarBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView txtTitle, AppCompatImageView imvToolbarDelete, AppCompatImageView imvToolbarRight) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.txtTitle = txtTitle;
        this.imvToolbarDelete = imvToolbarDelete;
        this.imvToolbarRight = imvToolbarRight;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BackToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without attaching so that bind gets the toolbar root, then added to
     * parent by hand when asked; attachToParent true needs a non-null parent.
     */
    public static BackToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_back_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static BackToolbarBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewFinder.findChildViewById(root, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.imvToolbarDelete;
            AppCompatImageView imvToolbarDelete = ViewFinder.findChildViewById(root, id);
            if (imvToolbarDelete == null) {
                break missingId;
            }
            id = R.id.imvToolbarRight;
            AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(root, id);
            if (imvToolbarRight == null) {
                break missingId;
            }
            return new BackToolbarBinding((LinearLayout) root, imvToolbarLeft, txtTitle, imvToolbarDelete, imvToolbarRight);
        }
        // This turns the id held at the break into its resource name; e.g. an absent
        // imvToolbarRight gives a name ending in id/imvToolbarRight.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

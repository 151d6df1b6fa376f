/*
 * Gives typed access to the views of one picture cell, built either by inflating its layout or by
 * binding an existing root. Both sets of views the cell can show must exist in the layout, since
 * bind requires all four ids; this class sets no visibility on either. The binding keeps no state
 * besides these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One picture attached to a support request (item_image_support): the picture with its remove button, or the cell that adds a picture.
 */
public final class SupportImageBinding {
    /**
     * Root cell. bind casts the given root to FrameLayout, so binding a root of another type
     * throws ClassCastException.
     */
    public final FrameLayout rootView;

    public final RoundedImageView imvImage;

    public final AppCompatImageView imvDelete;

    public final FrameLayout layoutAdd;

    public final AppCompatImageView imvAdd;

    public SupportImageBinding(FrameLayout rootView, RoundedImageView imvImage, AppCompatImageView imvDelete, FrameLayout layoutAdd, AppCompatImageView imvAdd) {
        this.rootView = rootView;
        this.imvImage = imvImage;
        this.imvDelete = imvDelete;
        this.layoutAdd = layoutAdd;
        this.imvAdd = imvAdd;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SupportImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SupportImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params, while the returned view stays the cell's own root. Attaching, when asked for,
        // happens right after and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_image_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static SupportImageBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.imvImage;
            RoundedImageView imvImage = ViewFinder.findChildViewById(root, id);
            if (imvImage == null) {
                break missingId;
            }
            id = R.id.imvDelete;
            AppCompatImageView imvDelete = ViewFinder.findChildViewById(root, id);
            if (imvDelete == null) {
                break missingId;
            }
            id = R.id.layoutAdd;
            FrameLayout layoutAdd = ViewFinder.findChildViewById(root, id);
            if (layoutAdd == null) {
                break missingId;
            }
            id = R.id.imvAdd;
            AppCompatImageView imvAdd = ViewFinder.findChildViewById(root, id);
            if (imvAdd == null) {
                break missingId;
            }
            return new SupportImageBinding((FrameLayout) root, imvImage, imvDelete, layoutAdd, imvAdd);
        }
        // Control arrives here only by a break. For instance, when imvImage and imvDelete are
        // found but layoutAdd is not, id still equals R.id.layoutAdd and imvAdd is never searched.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

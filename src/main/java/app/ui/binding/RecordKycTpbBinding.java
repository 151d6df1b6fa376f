/*
 * Gives typed access to the views of layout_record_kyc_tpb. inflate creates the tree and passes it
 * to bind. bind looks up six ids in order under the root and builds the toolbar's own
 * ToolbarBinding from its view. The constructor is private, so inflate and bind are the only ways
 * to get an instance, and every instance has all its views present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of layout_record_kyc_tpb, the partner bank's "request received" screen: the toolbar, the
 * picture, title and note, and the button back home.
 */
public final class RecordKycTpbBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnConfirm;
    public final AppCompatImageView imvAvatar;
    public final LinearLayout linearLayout;
    public final ToolbarBinding toolbar;
    public final AppCompatTextView tvSkip;
    public final AppCompatTextView tvTitle;

    /**
     * Private, so callers must go through bind, which only passes views it has found.
     */
    private RecordKycTpbBinding(ConstraintLayout root, AppCompatButton btnConfirm, AppCompatImageView imvAvatar,
            LinearLayout linearLayout, ToolbarBinding toolbar, AppCompatTextView tvSkip, AppCompatTextView tvTitle) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.imvAvatar = imvAvatar;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
        this.tvSkip = tvSkip;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * There is no single-argument overload. The inflater always gets false, and attaching is done
     * by addView, which throws NullPointerException when attachToParent is true and parent is
     * null.
     */
    public static RecordKycTpbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_record_kyc_tpb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up in order; the exception names the first one missing. */
    public static RecordKycTpbBinding bind(View view) {
        int id = R.id.btnConfirm;
        AppCompatButton btnConfirm = ViewFinder.findChildViewById(view, id);
        if (btnConfirm != null) {
            id = R.id.imvAvatar;
            AppCompatImageView imvAvatar = ViewFinder.findChildViewById(view, id);
            if (imvAvatar != null) {
                id = R.id.linearLayout;
                LinearLayout linearLayout = ViewFinder.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.toolbar;
                    View toolbar = ViewFinder.findChildViewById(view, id);
                    if (toolbar != null) {
                        // The toolbar binding is made as soon as its view is found, before tvSkip
                        // and tvTitle are checked. If either of those is missing, the toolbar
                        // binding is discarded along with everything else.
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                        id = R.id.tvSkip;
                        AppCompatTextView tvSkip = ViewFinder.findChildViewById(view, id);
                        if (tvSkip != null) {
                            id = R.id.tvTitle;
                            AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, id);
                            if (tvTitle != null) {
                                // The root is cast to ConstraintLayout only after all six lookups
                                // succeed.
                                return new RecordKycTpbBinding((ConstraintLayout) view, btnConfirm, imvAvatar,
                                    linearLayout, toolbarBinding, tvSkip, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the missing one. Example: when btnConfirm
        // through toolbar were found but tvSkip was not, the message names tvSkip.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

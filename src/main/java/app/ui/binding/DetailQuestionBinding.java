/*
 * Wraps item_detail_question, a LinearLayout root with a single required text view; inflate
 * creates the tree, and bind returns the binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One frequent question (item_detail_question).
 */
public final class DetailQuestionBinding {
    public final LinearLayout rootView;

    public final AppCompatTextView txtPCIDSS;

    public DetailQuestionBinding(LinearLayout rootView, AppCompatTextView txtPCIDSS) {
        this.rootView = rootView;
        this.txtPCIDSS = txtPCIDSS;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailQuestionBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays detached and has no parent-derived params.
        return inflate(inflater, null, false);
    }

    public static DetailQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; when attachToParent is true the root is added with
        // addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_detail_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static DetailQuestionBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.txtPCIDSS;
            AppCompatTextView txtPCIDSS = ViewFinder.findChildViewById(root, id);
            if (txtPCIDSS == null) {
                break missingId;
            }
            // The cast requires the item layout's top element to be a LinearLayout.
            return new DetailQuestionBinding((LinearLayout) root, txtPCIDSS);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

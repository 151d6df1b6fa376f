/*
 * Holds the views of one row in plain Object fields, so reading label, input or contentView needs
 * a cast to the variant's class. bind is the one factory here: it looks up both required children
 * by id and throws NullPointerException naming the first one missing.
 */
package app.receivers;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The views of one small row layout, picked by variant:
 * <ul>
 *   <li>variant 0, one labelled field of the add-info form (layout_add_info_field, bound by
 *   {@link #bind}): label the field's name, input (also contentView) the text the user fills
 *   in.</li>
 *   <li>other variants, list rows that hand over their root and two views: label the first,
 *   input and contentView the second.</li>
 * </ul>
 */
public final class AddInfoBinding {
    public final int variant;
    public final View root;
    public final Object label;
    public final Object input;
    public final Object contentView;

    /**
     * input and contentView are always set to the same second view.
     */
    public AddInfoBinding(View root, Object first, Object second, int variant, int flags) {
        this.variant = variant;
        this.root = root;
        this.label = first;
        this.input = second;
        this.contentView = second;
    }

    public View getRoot() {
        return root;
    }

    /** Binds a labelled field of the add-info form. */
    public static AddInfoBinding bind(View view) {
        // id is reassigned before each lookup so the message names the missing view. A missing
        // label reports tvInfoLabel, and a label without an input reports edtInfoInput.
        int id = R.id.tvInfoLabel;
        AppCompatTextView label = ViewFinder.findChildViewById(view, id);
        if (label != null) {
            id = R.id.edtInfoInput;
            AppCompatEditText input = ViewFinder.findChildViewById(view, id);
            if (input != null) {
                return new AddInfoBinding(view, label, input, 0, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

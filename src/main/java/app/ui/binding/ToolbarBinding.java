/*
 * Binds a toolbar's three icons and its title into one object. bind checks five required children
 * in order, the four it keeps plus a crop label it only verifies, and throws a
 * NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

public final class ToolbarBinding {
    public final AppCompatImageView deleteIcon;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView titleText;

    /**
     * Stores the four widgets as given without checks; going through bind is what ensures none of
     * them is null.
     */
    public ToolbarBinding(AppCompatImageView deleteIcon, AppCompatImageView leftIcon,
                          AppCompatImageView rightIcon, AppCompatTextView titleText) {
        this.deleteIcon = deleteIcon;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    public static ToolbarBinding bind(View view) {
        // id is updated before each lookup, so on failure it still holds the id that came back
        // null.
        int id = R.id.imvToolbarDelete;
        AppCompatImageView deleteIcon = ViewFinder.findChildViewById(view, R.id.imvToolbarDelete);
        if (deleteIcon != null) {
            id = R.id.imvToolbarLeft;
            AppCompatImageView leftIcon = ViewFinder.findChildViewById(view, R.id.imvToolbarLeft);
            if (leftIcon != null) {
                id = R.id.imvToolbarRight;
                AppCompatImageView rightIcon = ViewFinder.findChildViewById(view, R.id.imvToolbarRight);
                if (rightIcon != null) {
                    id = R.id.vlTitleToolbar;
                    AppCompatTextView titleText = ViewFinder.findChildViewById(view, R.id.vlTitleToolbar);
                    if (titleText != null) {
                        id = R.id.vlToolbarCrop;
                        // The crop label must exist but is not kept in the binding
                        if (ViewFinder.findChildViewById(view, R.id.vlToolbarCrop) != null) {
                            LinearLayout linearLayout = (LinearLayout) view;
                            return new ToolbarBinding(deleteIcon, leftIcon, rightIcon, titleText);
                        }
                    }
                }
            }
        }
        // For example, a layout lacking only vlToolbarCrop passes the first four checks but ends
        // here, with that id's resource name in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

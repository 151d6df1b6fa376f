/*
 * Binds the new-device sign-in notice from ui_auth_login_new_device: its toolbar, title,
 * description and continue button. Both inflate paths end in bind, which wraps the toolbar in a
 * ToolbarBinding and checks the other three views in that order. It throws a NullPointerException
 * that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the notice that a sign-in from a new device must be verified (ui_auth_login_new_device).
 */
public final class LoginNewDeviceBinding {
    public final LinearLayout rootView;

    /**
     * A nested ToolbarBinding rather than a view.
     */
    public final ToolbarBinding toolbar;

    /**
     * vlTitle and vlDescription are plain text views; the holder sets no text, so they show
     * whatever the layout or a caller puts there.
     */
    public final AppCompatTextView vlTitle;

    public final AppCompatTextView vlDescription;

    public final AppCompatButton btnContinue;

    /**
     * Assigns the arguments as given, without null checks.
     */
    public LoginNewDeviceBinding(LinearLayout rootView, ToolbarBinding toolbar, AppCompatTextView vlTitle, AppCompatTextView vlDescription, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.vlTitle = vlTitle;
        this.vlDescription = vlDescription;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginNewDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginNewDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added afterwards, so bind receives the notice's root
        // rather than the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_auth_login_new_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static LoginNewDeviceBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.vlTitle;
            AppCompatTextView vlTitle = ViewFinder.findChildViewById(root, id);
            if (vlTitle == null) {
                break missingId;
            }
            id = R.id.vlDescription;
            AppCompatTextView vlDescription = ViewFinder.findChildViewById(root, id);
            if (vlDescription == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            // All four lookups succeeded; the root is cast to LinearLayout, throwing
            // ClassCastException if the layout's root is another type.
            return new LoginNewDeviceBinding((LinearLayout) root, toolbar, vlTitle, vlDescription, btnContinue);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

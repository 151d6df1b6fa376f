/*
 * Binds the biometric settings screen so its two switches and toolbar can be read and wired.
 * inflate creates the tree and passes the root to bind. bind checks the toolbar, then the payment
 * switch, then the sign-in switch, and reports the first id absent. The toolbar view is wrapped in
 * a ToolbarBinding before the switches are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the biometric settings (ui_auth_setting_biometric): the fingerprint switch for payments (contentView) and for sign-in (secondaryView).
 */
public final class SettingBiometricBinding {
    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    public final SwitchCompat contentView;

    public final SwitchCompat secondaryView;

    public SettingBiometricBinding(LinearLayout rootView, ToolbarBinding toolbar, SwitchCompat contentView, SwitchCompat secondaryView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingBiometricBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingBiometricBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind always gets the layout's own root; if asked, the view
        // is attached just below, and a null parent then throws a NullPointerException.
        View root = inflater.inflate(R.layout.ui_auth_setting_biometric, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static SettingBiometricBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Built before the switches are checked, so an exception from ToolbarBinding.bind
            // comes before any switch is reported missing.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.swFingerPrintPayment;
            SwitchCompat contentView = ViewFinder.findChildViewById(root, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.swFingerPrintLogin;
            SwitchCompat secondaryView = ViewFinder.findChildViewById(root, id);
            if (secondaryView == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new SettingBiometricBinding((LinearLayout) root, toolbar, contentView, secondaryView);
        }
        // A local may share the block label's name because Java keeps labels and variables apart.
        // id still holds the lookup that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

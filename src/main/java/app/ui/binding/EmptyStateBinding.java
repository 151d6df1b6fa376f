/*
 * Groups a ConstraintLayout root with one image view and one text view in final fields;
 * NotificationBinding.inflate builds one from children found under its toolbar id.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyStateBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final AppCompatTextView message;

    public EmptyStateBinding(ConstraintLayout root, AppCompatImageView icon, AppCompatTextView message) {
        this.root = root;
        this.icon = icon;
        this.message = message;
    }
}

/*
 * Holds typed references to one service tile and is built only from a view that is already
 * inflated, since no inflate method exists here. bind checks the four children in nesting order
 * and either returns the binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Binding of item_home_service, a service tile of the home grid and of the all-services list:
 * the clickable tile, its icon, its name and the badge ("new" or the server's badge text).
 */
public final class HomeServiceItemBinding {
    /**
     * The tile's root, cast from the view given to bind. layoutItem is looked up by id rather than
     * taken from this root.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout layoutItem;
    public final RoundedImageView imvItemService;
    public final AppCompatTextView tvItemName;
    public final AppCompatTextView tvBadge;

    public HomeServiceItemBinding(ConstraintLayout root, ConstraintLayout layoutItem, RoundedImageView imvItemService, AppCompatTextView tvItemName, AppCompatTextView tvBadge) {
        this.root = root;
        this.layoutItem = layoutItem;
        this.imvItemService = imvItemService;
        this.tvItemName = tvItemName;
        this.tvBadge = tvBadge;
    }

    /**
     * The root must be a ConstraintLayout; the exception names the first missing child.
     */
    public static HomeServiceItemBinding bind(View rootView) {
        // id is moved forward before each lookup. When a check fails and the nested ifs fall
        // through, id still holds the id that was not found.
        int id = R.id.layoutItem;
        ConstraintLayout layoutItem = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layoutItem);
        if (layoutItem != null) {
            id = R.id.imvItemService;
            RoundedImageView imvItemService = (RoundedImageView) ViewFinder.findChildViewById(rootView, R.id.imvItemService);
            if (imvItemService != null) {
                id = R.id.tvItemName;
                AppCompatTextView tvItemName = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.tvItemName);
                if (tvItemName != null) {
                    id = R.id.tvBadge;
                    AppCompatTextView tvBadge = (AppCompatTextView) ViewFinder.findChildViewById(rootView, R.id.tvBadge);
                    if (tvBadge != null) {
                        return new HomeServiceItemBinding((ConstraintLayout) rootView, layoutItem, imvItemService, tvItemName, tvBadge);
                    }
                }
            }
        }
        // Reached only by falling out of the nested ifs. For a missing tvBadge, id is R.id.tvBadge
        // and the message ends with its package:id/tvBadge name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

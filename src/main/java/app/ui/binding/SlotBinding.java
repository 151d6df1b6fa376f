/*
 * Stores a layout's root and up to six child views in untyped slots, tagged with a variant number.
 * Two static binders, a and b, fill the slots for two specific layouts. They look the children up
 * in nested checks and throw on the first id absent. Screens that build the holder themselves use
 * the seven-argument constructor, which leaves the variant at 0. Callers read the slots as plain
 * View and cast them to whatever the variant puts there.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the root and up to six views of one of several small layouts, in the slots c to h; the
 * variant says which layout it is, and so what each slot holds (callers cast accordingly).
 *
 * <ul>
 *   <li>variant 1, the toolbar ({@link #a}): c delete icon, d back (left) icon, e right icon,
 *   f crop label, g title.</li>
 *   <li>variant 2, a selected bank row ({@link #b}): c tick or arrow, d default marker, e bank
 *   logo, f the row, g bank name, h card number.</li>
 *   <li>other variants: the views a screen hands over, in its own order.</li>
 * </ul>
 */
public final class SlotBinding {
    /**
     * 1 comes from a, 2 from b, and 0 from the seven-argument constructor.
     */
    public final int variant;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;

    /**
     * Slots may be null; a passes null for h.
     */
    public SlotBinding(View root, View c, View d, View e, View f, View g, View h, int variant) {
        this.variant = variant;
        this.b = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    /** A layout's root and six views, kept in the order given. */
    public SlotBinding(View root, View c, View d, View e, View f, View g, View h) {
        this(root, c, d, e, f, g, h, 0);
    }

    /** The root view of the layout. */
    public View e() {
        // Returns the same root as c(); the two methods differ only in name.
        return b;
    }

    /** The root view of the layout (the name the toolbar's users call it by). */
    public View c() {
        return b;
    }

    /** Binds the toolbar layout included under a screen's toolbar id. */
    public static SlotBinding a(View view) {
        // id is set before each lookup, so when the nested checks fall through it names the last
        // view tried.
        int id = R.id.imvToolbarDelete;
        AppCompatImageView delete = ViewFinder.findChildViewById(view, id);
        if (delete != null) {
            id = R.id.imvToolbarLeft;
            AppCompatImageView left = ViewFinder.findChildViewById(view, id);
            if (left != null) {
                id = R.id.imvToolbarRight;
                AppCompatImageView right = ViewFinder.findChildViewById(view, id);
                if (right != null) {
                    id = R.id.vlToolbarCrop;
                    AppCompatTextView crop = ViewFinder.findChildViewById(view, id);
                    if (crop != null) {
                        id = R.id.vlTitleToolbar;
                        AppCompatTextView title = ViewFinder.findChildViewById(view, id);
                        if (title != null) {
                            // The toolbar layout has five children, so h is left null and reading
                            // it needs a null check.
                            return new SlotBinding(view, delete, left, right, crop, title, null, 1);
                        }
                    }
                }
            }
        }
        // Reached when any check above fails. For example, if the right icon is absent, id was
        // last set to imvToolbarRight and that name appears in the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Binds a row of the selected-bank list (item_bank_link_selected). */
    public static SlotBinding b(View view) {
        int id = R.id.imvBankSelected;
        AppCompatImageView tick = ViewFinder.findChildViewById(view, id);
        if (tick != null) {
            id = R.id.imvBankDefault;
            AppCompatImageView marker = ViewFinder.findChildViewById(view, id);
            if (marker != null) {
                id = R.id.imvBankLogo;
                // Read as a RoundedImageView, so callers casting slot e in variant 2 must use that
                // type rather than AppCompatImageView.
                RoundedImageView logo = ViewFinder.findChildViewById(view, id);
                if (logo != null) {
                    id = R.id.vlBankName;
                    AppCompatTextView name = ViewFinder.findChildViewById(view, id);
                    if (name != null) {
                        id = R.id.vlBankCardNumber;
                        AppCompatTextView number = ViewFinder.findChildViewById(view, id);
                        if (number != null) {
                            // The row view itself fills slot f as well as the root slot, so a
                            // listener set on f covers the whole row.
                            return new SlotBinding(view, tick, marker, logo, view, name, number, 2);
                        }
                    }
                }
            }
        }
        // As in a, id names the last lookup made. If the card number alone is absent, the message
        // names vlBankCardNumber.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

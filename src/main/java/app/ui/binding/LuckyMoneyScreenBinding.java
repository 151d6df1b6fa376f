/*
 * Binds the children of one inflated layout to final fields, so callers reach them without looking
 * them up again. A caller either hands an inflated root to bind, or calls inflate, which inflates
 * the layout and passes its root to bind. The constructor only stores what bind found. bind checks
 * the ids in a fixed order and stops at the first absent one, so a binding is never built with any
 * of its eight child views missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the lucky money screen (ui_lucky_money_fragment): the toolbar with its back
 * button and title, the logo, and the buttons for traditional lucky money, lucky money rain and
 * the lucky money history.
 */
public final class LuckyMoneyScreenBinding {
    /**
     * Not looked up: bind casts the root it was given to ConstraintLayout. A layout whose root is
     * another class fails there with ClassCastException, before the constructor runs.
     */
    public final ConstraintLayout rootView;

    public final AppCompatImageView imvLogo;

    public final AppCompatImageView imvLuckyMoneyHistory;

    public final AppCompatImageView imvLuckyMoneyRain;

    public final AppCompatImageView imvLuckyMoneyTraditional;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatImageView imvToolbarRight;

    public final LinearLayout toolbar;

    public final AppCompatTextView vlTitleToolbar;

    public LuckyMoneyScreenBinding(ConstraintLayout rootView, AppCompatImageView imvLogo, AppCompatImageView imvLuckyMoneyHistory, AppCompatImageView imvLuckyMoneyRain, AppCompatImageView imvLuckyMoneyTraditional, AppCompatImageView imvToolbarLeft, AppCompatImageView imvToolbarRight, LinearLayout toolbar, AppCompatTextView vlTitleToolbar) {
        this.rootView = rootView;
        this.imvLogo = imvLogo;
        this.imvLuckyMoneyHistory = imvLuckyMoneyHistory;
        this.imvLuckyMoneyRain = imvLuckyMoneyRain;
        this.imvLuckyMoneyTraditional = imvLuckyMoneyTraditional;
        this.imvToolbarLeft = imvToolbarLeft;
        this.imvToolbarRight = imvToolbarRight;
        this.toolbar = toolbar;
        this.vlTitleToolbar = vlTitleToolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a parent.
     */
    public static LuckyMoneyScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null or addView throws a
     * NullPointerException. The inflater is always told false, and the view is added here in a
     * separate step; the parent still supplies layout params during inflation.
     */
    public static LuckyMoneyScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_lucky_money_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static LuckyMoneyScreenBinding bind(View root) {
        // id is assigned before every lookup, so after a break it still holds the id of the view
        // that was missing.
        int id;
        // Every failed lookup breaks out of this labeled block to the exception below; only the
        // path where all lookups succeed reaches the return inside it.
        missingId: {
            id = R.id.imvLogo;
            AppCompatImageView imvLogo = ViewFinder.findChildViewById(root, id);
            if (imvLogo == null) {
                break missingId;
            }
            id = R.id.imvLuckyMoneyHistory;
            AppCompatImageView imvLuckyMoneyHistory = ViewFinder.findChildViewById(root, id);
            if (imvLuckyMoneyHistory == null) {
                break missingId;
            }
            id = R.id.imvLuckyMoneyRain;
            AppCompatImageView imvLuckyMoneyRain = ViewFinder.findChildViewById(root, id);
            if (imvLuckyMoneyRain == null) {
                break missingId;
            }
            id = R.id.imvLuckyMoneyTraditional;
            AppCompatImageView imvLuckyMoneyTraditional = ViewFinder.findChildViewById(root, id);
            if (imvLuckyMoneyTraditional == null) {
                break missingId;
            }
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.imvToolbarRight;
            AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(root, id);
            if (imvToolbarRight == null) {
                break missingId;
            }
            id = R.id.toolbar;
            LinearLayout toolbar = ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.vlTitleToolbar;
            AppCompatTextView vlTitleToolbar = ViewFinder.findChildViewById(root, id);
            if (vlTitleToolbar == null) {
                break missingId;
            }
            return new LuckyMoneyScreenBinding((ConstraintLayout) root, imvLogo, imvLuckyMoneyHistory, imvLuckyMoneyRain, imvLuckyMoneyTraditional, imvToolbarLeft, imvToolbarRight, toolbar, vlTitleToolbar);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message; for
        // an id with no resource name it throws Resources.NotFoundException instead.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

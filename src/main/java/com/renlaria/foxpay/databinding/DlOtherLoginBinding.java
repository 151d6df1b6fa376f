/*
 * Binds dl_other_login, whose root is a ConstraintLayout, unlike the LinearLayout-rooted dialog
 * bindings. Its children are two image and text pairs, a plain View and a ConstraintLayout Group.
 * inflate creates the tree and calls bind. bind finds the six children in order and either builds
 * the instance with all of them or throws on the first id it cannot find.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet that offers another way to sign in: single sign-on or another phone number.
 * Views of dl_other_login.xml, found by id.
 */
public final class DlOtherLoginBinding {
    /**
     * Typed ConstraintLayout because bind casts the root to that class, so this binding cannot
     * wrap a root of another type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imvSSO;

    @NonNull
    public final AppCompatTextView txtSSO;

    /**
     * Typed as plain View, so any view class under R.id.view1 satisfies the lookup.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final AppCompatImageView imvOtherPhone;

    @NonNull
    public final AppCompatTextView txtOtherPhone;

    /**
     * A ConstraintLayout Group draws nothing itself; it sets visibility and elevation on the views
     * the layout lists for it. It still needs its own id to be found here, and showing or hiding
     * it affects those listed views together.
     */
    @NonNull
    public final Group grSSO;

    private DlOtherLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imvSSO, @NonNull AppCompatTextView txtSSO, @NonNull View view1, @NonNull AppCompatImageView imvOtherPhone, @NonNull AppCompatTextView txtOtherPhone, @NonNull Group grSSO) {
        this.rootView = rootView;
        this.imvSSO = imvSSO;
        this.txtSSO = txtSSO;
        this.view1 = view1;
        this.imvOtherPhone = imvOtherPhone;
        this.txtOtherPhone = txtOtherPhone;
        this.grSSO = grSSO;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DlOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DlOtherLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while parent still shapes the layout params. The
        // addView below runs only when attaching is asked for and parent is non-null.
        View root = inflater.inflate(R.layout.dl_other_login, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DlOtherLoginBinding bind(@NonNull View rootView) {
        // Order is imvSSO, txtSSO, view1, imvOtherPhone, txtOtherPhone, grSSO. The first null
        // stops the chain with that id.
        int id;
        id = R.id.imvSSO;
        AppCompatImageView imvSSO = ViewFinder.findChildViewById(rootView, id);
        if (imvSSO == null) {
            return missing(rootView, id);
        }
        id = R.id.txtSSO;
        AppCompatTextView txtSSO = ViewFinder.findChildViewById(rootView, id);
        if (txtSSO == null) {
            return missing(rootView, id);
        }
        id = R.id.view1;
        View view1 = ViewFinder.findChildViewById(rootView, id);
        if (view1 == null) {
            return missing(rootView, id);
        }
        id = R.id.imvOtherPhone;
        AppCompatImageView imvOtherPhone = ViewFinder.findChildViewById(rootView, id);
        if (imvOtherPhone == null) {
            return missing(rootView, id);
        }
        id = R.id.txtOtherPhone;
        AppCompatTextView txtOtherPhone = ViewFinder.findChildViewById(rootView, id);
        if (txtOtherPhone == null) {
            return missing(rootView, id);
        }
        // Checked last, so a layout missing only the Group passes the five lookups above before
        // failing here.
        id = R.id.grSSO;
        Group grSSO = ViewFinder.findChildViewById(rootView, id);
        if (grSSO == null) {
            return missing(rootView, id);
        }
        // Requires a ConstraintLayout root; a LinearLayout root would throw ClassCastException
        // here.
        return new DlOtherLoginBinding((ConstraintLayout) rootView, imvSSO, txtSSO, view1, imvOtherPhone, txtOtherPhone, grSSO);
    }

    /**
     * Always throws, giving the id's resource name in the message.
     */
    private static DlOtherLoginBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

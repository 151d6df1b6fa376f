/*
 * Gathers the document step's views into one immutable holder, so screen code reads fields instead
 * of searching the view tree. bind looks every view up once, puts the title and back button into
 * Toolbar and the three step labels into Steps, then passes everything to the private constructor.
 * A single absent id stops binding with a NullPointerException that names it. The layout must
 * already be inflated, with a LinearLayout at its root, before bind is called.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

/**
 * Holds the views of ui_profile_authent_step2, the document step of verification: the photo slots
 * of the identity card (front and back) or of the passport, each with its capture icon, upload
 * progress and error text, the guide buttons, the step bar and the toolbar.
 */
public final class UiProfileAuthentStep2Binding {
    /**
     * The same view that was passed to bind, kept as its LinearLayout cast; getRoot returns it.
     */
    public final LinearLayout root;

    public final Toolbar toolbar;

    public final Steps llStep;

    /**
     * Holds the two card slots below it; llPassport is a separate container that holds the
     * passport slot.
     */
    public final LinearLayout llIdentity;

    public final LinearLayout llPassport;

    /**
     * First of the card front's five views: photo, capture icon, progress bar, error box and error
     * text. The back slot and the passport slot repeat the same five views in the same order.
     */
    public final AppCompatImageView imvIdentityFront;

    public final AppCompatImageView imvCaptureIdentityFront;

    public final ProgressBar prbLoadingFront;

    public final LinearLayout vlErrorIdentityFront;

    public final AppCompatTextView tvErrorIdentityFront;

    public final AppCompatImageView imvIdentityBack;

    public final AppCompatImageView imvCaptureIdentityBack;

    public final ProgressBar prbLoadingBack;

    public final LinearLayout vlErrorIdentityBack;

    public final AppCompatTextView tvErrorIdentityBack;

    public final AppCompatImageView imvPassport;

    public final AppCompatImageView imvCapturePassport;

    public final ProgressBar prbLoadingPassport;

    public final LinearLayout vlErrorPassport;

    public final AppCompatTextView tvErrorPassport;

    public final AppCompatButton btnGuideIdentify;

    public final AppCompatButton btnGuidePassport;

    public final AppCompatButton btnContinue;

    /**
     * Private, so bind is the only way to build an instance, and every field is non-null once it
     * is built.
     */
    private UiProfileAuthentStep2Binding(LinearLayout root, Toolbar toolbar, Steps llStep, LinearLayout llIdentity, LinearLayout llPassport, AppCompatImageView imvIdentityFront, AppCompatImageView imvCaptureIdentityFront, ProgressBar prbLoadingFront, LinearLayout vlErrorIdentityFront, AppCompatTextView tvErrorIdentityFront, AppCompatImageView imvIdentityBack, AppCompatImageView imvCaptureIdentityBack, ProgressBar prbLoadingBack, LinearLayout vlErrorIdentityBack, AppCompatTextView tvErrorIdentityBack, AppCompatImageView imvPassport, AppCompatImageView imvCapturePassport, ProgressBar prbLoadingPassport, LinearLayout vlErrorPassport, AppCompatTextView tvErrorPassport, AppCompatButton btnGuideIdentify, AppCompatButton btnGuidePassport, AppCompatButton btnContinue) {
        this.root = root;
        this.toolbar = toolbar;
        this.llStep = llStep;
        this.llIdentity = llIdentity;
        this.llPassport = llPassport;
        this.imvIdentityFront = imvIdentityFront;
        this.imvCaptureIdentityFront = imvCaptureIdentityFront;
        this.prbLoadingFront = prbLoadingFront;
        this.vlErrorIdentityFront = vlErrorIdentityFront;
        this.tvErrorIdentityFront = tvErrorIdentityFront;
        this.imvIdentityBack = imvIdentityBack;
        this.imvCaptureIdentityBack = imvCaptureIdentityBack;
        this.prbLoadingBack = prbLoadingBack;
        this.vlErrorIdentityBack = vlErrorIdentityBack;
        this.tvErrorIdentityBack = tvErrorIdentityBack;
        this.imvPassport = imvPassport;
        this.imvCapturePassport = imvCapturePassport;
        this.prbLoadingPassport = prbLoadingPassport;
        this.vlErrorPassport = vlErrorPassport;
        this.tvErrorPassport = tvErrorPassport;
        this.btnGuideIdentify = btnGuideIdentify;
        this.btnGuidePassport = btnGuidePassport;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * T is inferred from the constructor parameter that each call feeds, and the unchecked cast
     * happens at that call site. A view of another class under the id therefore throws
     * ClassCastException there, not inside this method. findViewById also matches root itself. A
     * null result becomes an exception carrying the id's resource name, in the package:id/entry
     * form.
     */
    static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static UiProfileAuthentStep2Binding bind(View root) {
        // Arguments are evaluated left to right. The root cast runs first, so a root that is not a
        // LinearLayout fails before any lookup. Then come tvTitle, ivBack and the step labels,
        // then the rest in field order. The first absent id in that order is the one reported.
        return new UiProfileAuthentStep2Binding((LinearLayout) root, new Toolbar(require(root, R.id.tvTitle), require(root, R.id.ivBack)),
            new Steps(require(root, R.id.tvStep1), require(root, R.id.tvStep2), require(root, R.id.tvStep3)),
            require(root, R.id.llIdentity), require(root, R.id.llPassport), require(root, R.id.imvIdentityFront), require(root, R.id.imvCaptureIdentityFront), require(root, R.id.prbLoadingFront), require(root, R.id.vlErrorIdentityFront), require(root, R.id.tvErrorIdentityFront), require(root, R.id.imvIdentityBack), require(root, R.id.imvCaptureIdentityBack), require(root, R.id.prbLoadingBack), require(root, R.id.vlErrorIdentityBack), require(root, R.id.tvErrorIdentityBack), require(root, R.id.imvPassport), require(root, R.id.imvCapturePassport), require(root, R.id.prbLoadingPassport), require(root, R.id.vlErrorPassport), require(root, R.id.tvErrorPassport), require(root, R.id.btnGuideIdentify), require(root, R.id.btnGuidePassport), require(root, R.id.btnContinue));
    }

    /** The toolbar: its title and back button. */
    public static final class Toolbar {
        public final AppCompatTextView tvTitle;

        public final AppCompatImageView ivBack;

        /**
         * Package-private, so only code in this package creates it; here that is bind.
         */
        Toolbar(AppCompatTextView tvTitle, AppCompatImageView ivBack) {
            this.tvTitle = tvTitle;
            this.ivBack = ivBack;
        }
    }

    /** The step bar: document, portrait, information. */
    public static final class Steps {
        public final AppCompatTextView tvStep1;

        public final AppCompatTextView tvStep2;

        public final AppCompatTextView tvStep3;

        /**
         * The labels are kept in step order, and all three must exist for bind to succeed.
         */
        Steps(AppCompatTextView tvStep1, AppCompatTextView tvStep2, AppCompatTextView tvStep3) {
            this.tvStep1 = tvStep1;
            this.tvStep2 = tvStep2;
            this.tvStep3 = tvStep3;
        }
    }
}

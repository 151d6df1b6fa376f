/*
 * Binds the views of one layout to typed final fields: inflate creates the view tree, looks up
 * every required id and hands the results to the private constructor. The toolbar and the step bar
 * are gathered into nested holder classes built inside the same call, so the outer binding exposes
 * each of them as one field. A missing id stops the whole binding with a NullPointerException
 * naming the resource, and no partly filled instance is ever returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

/**
 * Holds the views of kyc_verifi_fragment, the information step of verification: the details read
 * from the document for the user to check, the step bar, the countdown before sending, and the
 * send button.
 */
public final class KycVerifiFragmentBinding {
    /**
     * The inflated layout itself, also returned by getRoot; inflate casts it to LinearLayout, so
     * the layout's top element must be one.
     */
    public final LinearLayout root;

    /**
     * Built by inflate from tvTitle and imvBack, which are looked up in the same root as every
     * other view.
     */
    public final Toolbar toolbar;

    /**
     * Holds six views, each found by the id that has the same name as its field.
     */
    public final StepSwitch stepSwitch;

    public final AppCompatTextView ttIdentityNumber;

    public final AppCompatTextView ttPassportNumber;

    public final AppCompatEditText edtFullName;

    public final RadioButton rbMale;

    public final RadioButton rbFeMale;

    public final AppCompatEditText edtDateOfBirth;

    public final AppCompatEditText edtIdentityCard;

    public final AppCompatEditText edtPassportNumber;

    public final AppCompatEditText edtDateReleased;

    public final AppCompatEditText edtPlaceReleased;

    public final AppCompatEditText edtOutOfDate;

    public final AppCompatImageView imvClearOutOfDate;

    public final LinearLayout llIdentityPlace;

    public final AppCompatEditText edtDomicile;

    public final AppCompatEditText edtPlaceResidence;

    public final LinearLayout llPassportPlace;

    public final AppCompatEditText edtPlaceOfBirth;

    public final AppCompatEditText edtNational;

    public final AppCompatTextView vlErrorMessage;

    public final AppCompatImageView imgCircle;

    public final AppCompatTextView tvCountDown;

    public final AppCompatButton btnSendAuthent;

    /**
     * Private, so inflate is the only way to get an instance, and because require never returns
     * null, every field is non-null once built.
     */
    private KycVerifiFragmentBinding(LinearLayout root, Toolbar toolbar, StepSwitch stepSwitch, AppCompatTextView ttIdentityNumber, AppCompatTextView ttPassportNumber, AppCompatEditText edtFullName, RadioButton rbMale, RadioButton rbFeMale, AppCompatEditText edtDateOfBirth, AppCompatEditText edtIdentityCard, AppCompatEditText edtPassportNumber, AppCompatEditText edtDateReleased, AppCompatEditText edtPlaceReleased, AppCompatEditText edtOutOfDate, AppCompatImageView imvClearOutOfDate, LinearLayout llIdentityPlace, AppCompatEditText edtDomicile, AppCompatEditText edtPlaceResidence, LinearLayout llPassportPlace, AppCompatEditText edtPlaceOfBirth, AppCompatEditText edtNational, AppCompatTextView vlErrorMessage, AppCompatImageView imgCircle, AppCompatTextView tvCountDown, AppCompatButton btnSendAuthent) {
        this.root = root;
        this.toolbar = toolbar;
        this.stepSwitch = stepSwitch;
        this.ttIdentityNumber = ttIdentityNumber;
        this.ttPassportNumber = ttPassportNumber;
        this.edtFullName = edtFullName;
        this.rbMale = rbMale;
        this.rbFeMale = rbFeMale;
        this.edtDateOfBirth = edtDateOfBirth;
        this.edtIdentityCard = edtIdentityCard;
        this.edtPassportNumber = edtPassportNumber;
        this.edtDateReleased = edtDateReleased;
        this.edtPlaceReleased = edtPlaceReleased;
        this.edtOutOfDate = edtOutOfDate;
        this.imvClearOutOfDate = imvClearOutOfDate;
        this.llIdentityPlace = llIdentityPlace;
        this.edtDomicile = edtDomicile;
        this.edtPlaceResidence = edtPlaceResidence;
        this.llPassportPlace = llPassportPlace;
        this.edtPlaceOfBirth = edtPlaceOfBirth;
        this.edtNational = edtNational;
        this.vlErrorMessage = vlErrorMessage;
        this.imgCircle = imgCircle;
        this.tvCountDown = tvCountDown;
        this.btnSendAuthent = btnSendAuthent;
    }

    /**
     * Returns the same object as the root field, for callers that use a getter.
     */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Searches root and its descendants for the id. T is inferred from where the result goes, so
     * the cast is unchecked here: a view of another class throws ClassCastException at the call in
     * inflate, not in this method. On null, getResourceName turns the id into its full resource
     * name for the message.
     */
    static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Inflates with attachToRoot false and adds the view to parent only afterwards, so root is
     * always the layout's own top view, never the parent. A non-null parent still supplies layout
     * parameters, and attach true needs a non-null parent. The lookups run after the add, so a
     * missing id throws with the view already attached.
     */
    public static KycVerifiFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.kyc_verifi_fragment, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // Arguments are evaluated left to right, so the toolbar ids come first, then the step
        // bar's, then the fields in declaration order; the first id absent from the layout is the
        // one named in the exception.
        return new KycVerifiFragmentBinding((LinearLayout) root, new Toolbar(require(root, R.id.tvTitle), require(root, R.id.imvBack)),
            new StepSwitch(require(root, R.id.secondaryView), require(root, R.id.quinaryView), require(root, R.id.contentView), require(root, R.id.cachedSettingsRef), require(root, R.id.primaryView), require(root, R.id.quaternaryView)),
            require(root, R.id.ttIdentityNumber), require(root, R.id.ttPassportNumber), require(root, R.id.edtFullName), require(root, R.id.rbMale), require(root, R.id.rbFeMale), require(root, R.id.edtDateOfBirth), require(root, R.id.edtIdentityCard), require(root, R.id.edtPassportNumber), require(root, R.id.edtDateReleased), require(root, R.id.edtPlaceReleased), require(root, R.id.edtOutOfDate), require(root, R.id.imvClearOutOfDate), require(root, R.id.llIdentityPlace), require(root, R.id.edtDomicile), require(root, R.id.edtPlaceResidence), require(root, R.id.llPassportPlace), require(root, R.id.edtPlaceOfBirth), require(root, R.id.edtNational), require(root, R.id.vlErrorMessage), require(root, R.id.imgCircle), require(root, R.id.tvCountDown), require(root, R.id.btnSendAuthent));
    }

    /** The toolbar: its title and back button. */
    public static final class Toolbar {
        public final AppCompatTextView tvTitle;

        public final AppCompatImageView imvBack;

        /**
         * Package-private, so only inflate builds a Toolbar.
         */
        Toolbar(AppCompatTextView tvTitle, AppCompatImageView imvBack) {
            this.tvTitle = tvTitle;
            this.imvBack = imvBack;
        }
    }

    /** The step bar: the icons of the three steps, the lines between them and the last label. */
    public static final class StepSwitch {
        public final AppCompatImageView secondaryView;

        public final View quinaryView;

        public final AppCompatImageView contentView;

        public final View cachedSettingsRef;

        public final AppCompatImageView primaryView;

        public final AppCompatTextView quaternaryView;

        /**
         * Parameters follow the order of the ids in inflate, where each is found by the id of its
         * own name; three are images, two are plain views and one is text.
         */
        StepSwitch(AppCompatImageView secondaryView, View quinaryView, AppCompatImageView contentView, View cachedSettingsRef, AppCompatImageView primaryView, AppCompatTextView quaternaryView) {
            this.secondaryView = secondaryView;
            this.quinaryView = quinaryView;
            this.contentView = contentView;
            this.cachedSettingsRef = cachedSettingsRef;
            this.primaryView = primaryView;
            this.quaternaryView = quaternaryView;
        }
    }
}

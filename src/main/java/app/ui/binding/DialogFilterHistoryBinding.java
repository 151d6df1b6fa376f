/*
 * Collects the thirteen views of the dialog_filter_history layout into one immutable holder whose
 * root is a CardView. inflate builds the view tree and hands it to bind. bind resolves each id
 * from that tree in the same order as the fields and throws NullPointerException at the first id
 * it cannot find. Only when all twelve lookups succeed does it cast the root and call the
 * constructor. The result combines two RecyclerViews, a check box, a confirm button and several
 * text views. Callers set these up after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_filter_history, found by id.
 */
public final class DialogFilterHistoryBinding {
    /**
     * The view given to bind, cast to CardView; not found by id.
     */
    public final CardView root;
    /**
     * Required like every other field here, but typed only as View, so any view class under that
     * id is accepted.
     */
    public final View aa;
    /**
     * Also typed as plain View and checked for null like the rest.
     */
    public final View bb;
    public final AppCompatButton btnDialogConfirm;
    /**
     * Typed as AppCompatTextView, so the view under R.id.btnEndTime must be a text view, not an
     * AppCompatButton.
     */
    public final AppCompatTextView btnEndTime;
    public final AppCompatTextView btnSelectTime;
    public final AppCompatCheckBox cbFilterAllType;
    /**
     * The two RecyclerViews come with no adapter or layout manager from this class; whoever uses
     * the binding must attach them.
     */
    public final RecyclerView rcvFilterStatus;
    public final RecyclerView rcvFilterTypeTrans;
    public final AppCompatTextView ttAboutTime;
    public final AppCompatTextView ttAllStatus;
    public final AppCompatTextView ttAllTransaction;
    public final AppCompatTextView ttInTime;

    /**
     * Parameters are positional and many share a type. For example, swapping ttAllStatus and
     * ttAllTransaction would still compile but bind each field to the other view. The argument
     * order must stay in step with the call in bind.
     */
    public DialogFilterHistoryBinding(CardView root, View aa, View bb, AppCompatButton btnDialogConfirm, AppCompatTextView btnEndTime, AppCompatTextView btnSelectTime, AppCompatCheckBox cbFilterAllType, RecyclerView rcvFilterStatus, RecyclerView rcvFilterTypeTrans, AppCompatTextView ttAboutTime, AppCompatTextView ttAllStatus, AppCompatTextView ttAllTransaction, AppCompatTextView ttInTime) {
        this.root = root;
        this.aa = aa;
        this.bb = bb;
        this.btnDialogConfirm = btnDialogConfirm;
        this.btnEndTime = btnEndTime;
        this.btnSelectTime = btnSelectTime;
        this.cbFilterAllType = cbFilterAllType;
        this.rcvFilterStatus = rcvFilterStatus;
        this.rcvFilterTypeTrans = rcvFilterTypeTrans;
        this.ttAboutTime = ttAboutTime;
        this.ttAllStatus = ttAllStatus;
        this.ttAllTransaction = ttAllTransaction;
        this.ttInTime = ttInTime;
    }

    public CardView getRoot() {
        return root;
    }

    public static DialogFilterHistoryBinding inflate(LayoutInflater inflater) {
        // A null parent means no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    public static DialogFilterHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the CardView root. Attaching is done
        // separately below.
        View view = inflater.inflate(R.layout.dialog_filter_history, parent, false);
        // Calling with attachToParent true and a null parent fails with NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_filter_history; a missing view fails with its id's name. */
    public static DialogFilterHistoryBinding bind(View rootView) {
        // Each lookup is checked before the next one. If aa is missing, the remaining eleven ids
        // are never looked up.
        View aa = ViewFinder.findChildViewById(rootView, R.id.aa);
        if (aa == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.aa));
        }
        View bb = ViewFinder.findChildViewById(rootView, R.id.bb);
        if (bb == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bb));
        }
        // R.id.btnDialogConfirm is shared with DialogGuideFeeCashoutBinding and
        // DialogRequireKycBinding. Since the search starts from rootView, views from those other
        // layouts are not involved.
        AppCompatButton btnDialogConfirm = ViewFinder.findChildViewById(rootView, R.id.btnDialogConfirm);
        if (btnDialogConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDialogConfirm));
        }
        AppCompatTextView btnEndTime = ViewFinder.findChildViewById(rootView, R.id.btnEndTime);
        if (btnEndTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnEndTime));
        }
        AppCompatTextView btnSelectTime = ViewFinder.findChildViewById(rootView, R.id.btnSelectTime);
        if (btnSelectTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnSelectTime));
        }
        // Bound as AppCompatCheckBox; its checked state is not read or set by this class.
        AppCompatCheckBox cbFilterAllType = ViewFinder.findChildViewById(rootView, R.id.cbFilterAllType);
        if (cbFilterAllType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cbFilterAllType));
        }
        RecyclerView rcvFilterStatus = ViewFinder.findChildViewById(rootView, R.id.rcvFilterStatus);
        if (rcvFilterStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rcvFilterStatus));
        }
        RecyclerView rcvFilterTypeTrans = ViewFinder.findChildViewById(rootView, R.id.rcvFilterTypeTrans);
        if (rcvFilterTypeTrans == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rcvFilterTypeTrans));
        }
        AppCompatTextView ttAboutTime = ViewFinder.findChildViewById(rootView, R.id.ttAboutTime);
        if (ttAboutTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttAboutTime));
        }
        AppCompatTextView ttAllStatus = ViewFinder.findChildViewById(rootView, R.id.ttAllStatus);
        if (ttAllStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttAllStatus));
        }
        AppCompatTextView ttAllTransaction = ViewFinder.findChildViewById(rootView, R.id.ttAllTransaction);
        if (ttAllTransaction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttAllTransaction));
        }
        // Last lookup; past this point every field has a non-null view.
        AppCompatTextView ttInTime = ViewFinder.findChildViewById(rootView, R.id.ttInTime);
        if (ttInTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttInTime));
        }
        // Throws ClassCastException if the layout's top view is not a CardView; the argument order
        // matches the constructor's parameter list exactly.
        return new DialogFilterHistoryBinding((CardView) rootView, aa, bb, btnDialogConfirm, btnEndTime, btnSelectTime, cbFilterAllType, rcvFilterStatus, rcvFilterTypeTrans, ttAboutTime, ttAllStatus, ttAllTransaction, ttInTime);
    }
}

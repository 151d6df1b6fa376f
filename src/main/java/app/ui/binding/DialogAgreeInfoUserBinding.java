/*
 * Collects the views of layout dialog_agree_info_user. inflate creates the tree, and bind looks up
 * every required view, throwing a NullPointerException with the resource name of the first one it
 * cannot find. Six children are included blocks; each included view is found first and then passed
 * to AddInfoBinding.bind, so its inner views are bound from that view rather than from the dialog
 * root. The lookups run in the alphabetical order of their ids, which matches the constructor's
 * parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import app.receivers.AddInfoBinding;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_agree_info_user, found by id.
 */
public final class DialogAgreeInfoUserBinding {
    /**
     * bind casts the inflated view to ConstraintLayout, so the layout must start with one.
     */
    public final ConstraintLayout root;
    public final AppCompatButton btContinue;
    public final AppCompatCheckBox cbPolicy;
    /**
     * Six nested bindings of the same type, one per included block; they differ only in which
     * included view each was bound from.
     */
    public final AddInfoBinding icBirthday;
    public final AddInfoBinding icName;
    public final AddInfoBinding icNational;
    public final AddInfoBinding icPhone;
    public final AddInfoBinding icPosition;
    public final AddInfoBinding icProfession;
    public final NestedScrollView nestedScrollView;
    public final TextView tvAddInfo;
    public final AppCompatTextView tvPolicy;
    public final TextView txtAgree;

    public DialogAgreeInfoUserBinding(ConstraintLayout root, AppCompatButton btContinue, AppCompatCheckBox cbPolicy, AddInfoBinding icBirthday, AddInfoBinding icName, AddInfoBinding icNational, AddInfoBinding icPhone, AddInfoBinding icPosition, AddInfoBinding icProfession, NestedScrollView nestedScrollView, TextView tvAddInfo, AppCompatTextView tvPolicy, TextView txtAgree) {
        this.root = root;
        this.btContinue = btContinue;
        this.cbPolicy = cbPolicy;
        this.icBirthday = icBirthday;
        this.icName = icName;
        this.icNational = icNational;
        this.icPhone = icPhone;
        this.icPosition = icPosition;
        this.icProfession = icProfession;
        this.nestedScrollView = nestedScrollView;
        this.tvAddInfo = tvAddInfo;
        this.tvPolicy = tvPolicy;
        this.txtAgree = txtAgree;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the root stays detached and has no parent-derived params.
     */
    public static DialogAgreeInfoUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAgreeInfoUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only; attaching is done by addView when requested, and
        // that needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_agree_info_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_agree_info_user; a missing view fails with its id's name. */
    public static DialogAgreeInfoUserBinding bind(View view) {
        // Each lookup throws at once when its view is absent, so a returned binding never holds a
        // null looked-up view.
        AppCompatButton btContinue = ViewFinder.findChildViewById(view, R.id.btContinue);
        if (btContinue == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btContinue));
        }
        AppCompatCheckBox cbPolicy = ViewFinder.findChildViewById(view, R.id.cbPolicy);
        if (cbPolicy == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.cbPolicy));
        }
        // Included blocks are found as a plain View first, so the null check can name the
        // include's own id before AddInfoBinding.bind looks inside it.
        View icBirthdayView = ViewFinder.findChildViewById(view, R.id.icBirthday);
        if (icBirthdayView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.icBirthday));
        }
        // Called only after the null check; an exception from AddInfoBinding.bind reaches the
        // caller as is, ahead of the checks for later views.
        AddInfoBinding icBirthday = AddInfoBinding.bind(icBirthdayView);
        View icNameView = ViewFinder.findChildViewById(view, R.id.icName);
        if (icNameView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.icName));
        }
        AddInfoBinding icName = AddInfoBinding.bind(icNameView);
        View icNationalView = ViewFinder.findChildViewById(view, R.id.icNational);
        if (icNationalView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.icNational));
        }
        AddInfoBinding icNational = AddInfoBinding.bind(icNationalView);
        View icPhoneView = ViewFinder.findChildViewById(view, R.id.icPhone);
        if (icPhoneView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.icPhone));
        }
        AddInfoBinding icPhone = AddInfoBinding.bind(icPhoneView);
        View icPositionView = ViewFinder.findChildViewById(view, R.id.icPosition);
        if (icPositionView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.icPosition));
        }
        AddInfoBinding icPosition = AddInfoBinding.bind(icPositionView);
        View icProfessionView = ViewFinder.findChildViewById(view, R.id.icProfession);
        if (icProfessionView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.icProfession));
        }
        AddInfoBinding icProfession = AddInfoBinding.bind(icProfessionView);
        // Lookup order decides the report: with both nestedScrollView and txtAgree missing, the
        // message names nestedScrollView, since it is checked first.
        NestedScrollView nestedScrollView = ViewFinder.findChildViewById(view, R.id.nestedScrollView);
        if (nestedScrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.nestedScrollView));
        }
        TextView tvAddInfo = ViewFinder.findChildViewById(view, R.id.tvAddInfo);
        if (tvAddInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvAddInfo));
        }
        AppCompatTextView tvPolicy = ViewFinder.findChildViewById(view, R.id.tvPolicy);
        if (tvPolicy == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvPolicy));
        }
        TextView txtAgree = ViewFinder.findChildViewById(view, R.id.txtAgree);
        if (txtAgree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtAgree));
        }
        // All six AddInfoBinding arguments share a type, so their order must follow the
        // constructor exactly: birthday, name, national, phone, position, profession.
        return new DialogAgreeInfoUserBinding((ConstraintLayout) view, btContinue, cbPolicy, icBirthday, icName, icNational, icPhone, icPosition, icProfession, nestedScrollView, tvAddInfo, tvPolicy, txtAgree);
    }
}

/*
 * Wraps the layout dialog_tip_salary in a holder with typed fields for its root LinearLayout, a
 * button, a LinearLayoutCompat, a RecyclerView, a title text view and a plain View. Both inflate
 * methods end in bind, and bind also accepts a tree that was inflated elsewhere. bind finds each
 * child by id in field order and throws at the first one that is missing, so a returned binding
 * never holds null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_tip_salary, found by id.
 */
public final class DialogTipSalaryBinding {
    public final LinearLayout root;
    public final AppCompatButton btDialog;
    public final LinearLayoutCompat llServiceCharge;
    /**
     * The list view is only looked up here. No adapter or layout manager is set on it, so the
     * caller must supply both before any rows appear.
     */
    public final RecyclerView rvSalaryTip;
    public final AppCompatTextView tvTitle;
    /**
     * This field is typed as plain View, so the view with this id can be any view class, and only
     * View methods are available on it without a cast.
     */
    public final View vTop;

    public DialogTipSalaryBinding(LinearLayout root, AppCompatButton btDialog, LinearLayoutCompat llServiceCharge, RecyclerView rvSalaryTip, AppCompatTextView tvTitle, View vTop) {
        this.root = root;
        this.btDialog = btDialog;
        this.llServiceCharge = llServiceCharge;
        this.rvSalaryTip = rvSalaryTip;
        this.tvTitle = tvTitle;
        this.vTop = vTop;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogTipSalaryBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    public static DialogTipSalaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the returned view is the layout root. The add below
        // is the only attach.
        View view = inflater.inflate(R.layout.dialog_tip_salary, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_tip_salary; a missing view fails with its id's name. */
    public static DialogTipSalaryBinding bind(View view) {
        // Each lookup is checked before the next one, so the exception names the first id that is
        // missing, in field order.
        AppCompatButton btDialog = ViewFinder.findChildViewById(view, R.id.btDialog);
        if (btDialog == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btDialog));
        }
        LinearLayoutCompat llServiceCharge = ViewFinder.findChildViewById(view, R.id.llServiceCharge);
        if (llServiceCharge == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.llServiceCharge));
        }
        RecyclerView rvSalaryTip = ViewFinder.findChildViewById(view, R.id.rvSalaryTip);
        if (rvSalaryTip == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rvSalaryTip));
        }
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvTitle));
        }
        View vTop = ViewFinder.findChildViewById(view, R.id.vTop);
        if (vTop == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.vTop));
        }
        // The cast requires the layout's root element to be a LinearLayout and throws
        // ClassCastException otherwise.
        return new DialogTipSalaryBinding((LinearLayout) view, btDialog, llServiceCharge, rvSalaryTip, tvTitle, vTop);
    }
}

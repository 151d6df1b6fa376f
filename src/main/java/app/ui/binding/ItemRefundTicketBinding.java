/*
 * Holds the views of one item_refund_ticket row: a guideline, a divider and five text views.
 * inflate always inflates detached, then adds the view to parent if asked, and hands it to bind.
 * bind resolves the seven children in declaration order and casts the root to ConstraintLayout.
 * Any absent child stops bind with a NullPointerException naming its id, so a half-built holder is
 * never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One refund rule of a cancelled coach ticket: the time span it covers (start and end time and
 * date), the refund it gives, and the divider under it.
 */
public final class ItemRefundTicketBinding {
    public final ConstraintLayout root;
    /**
     * A Guideline draws nothing, but bind still requires it, so taking it out of the layout makes
     * binding fail.
     */
    public final Guideline guideline;
    /**
     * Typed as a plain View, so any widget with id line satisfies bind.
     */
    public final View line;
    public final AppCompatTextView txtEndDate;
    public final AppCompatTextView txtEndTime;
    public final AppCompatTextView txtStartDate;
    public final AppCompatTextView txtStartTime;
    public final AppCompatTextView txtStatus;

    public ItemRefundTicketBinding(ConstraintLayout root, Guideline guideline, View line, AppCompatTextView txtEndDate, AppCompatTextView txtEndTime, AppCompatTextView txtStartDate, AppCompatTextView txtStartTime, AppCompatTextView txtStatus) {
        this.root = root;
        this.guideline = guideline;
        this.line = line;
        this.txtEndDate = txtEndDate;
        this.txtEndTime = txtEndTime;
        this.txtStartDate = txtStartDate;
        this.txtStartTime = txtStartTime;
        this.txtStatus = txtStatus;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemRefundTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated row. With true, LayoutInflater would return
        // parent, and bind would cast and search the wrong view.
        View view = inflater.inflate(R.layout.item_refund_ticket, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemRefundTicketBinding bind(View view) {
        // Lookups run in field order, and only the first absent id in that order is named, even
        // when several are absent.
        Guideline guideline = ViewFinder.findChildViewById(view, R.id.guideline);
        if (guideline == null) {
            throw missing(view, R.id.guideline);
        }
        View line = ViewFinder.findChildViewById(view, R.id.line);
        if (line == null) {
            throw missing(view, R.id.line);
        }
        AppCompatTextView txtEndDate = ViewFinder.findChildViewById(view, R.id.txtEndDate);
        if (txtEndDate == null) {
            throw missing(view, R.id.txtEndDate);
        }
        AppCompatTextView txtEndTime = ViewFinder.findChildViewById(view, R.id.txtEndTime);
        if (txtEndTime == null) {
            throw missing(view, R.id.txtEndTime);
        }
        AppCompatTextView txtStartDate = ViewFinder.findChildViewById(view, R.id.txtStartDate);
        if (txtStartDate == null) {
            throw missing(view, R.id.txtStartDate);
        }
        AppCompatTextView txtStartTime = ViewFinder.findChildViewById(view, R.id.txtStartTime);
        if (txtStartTime == null) {
            throw missing(view, R.id.txtStartTime);
        }
        AppCompatTextView txtStatus = ViewFinder.findChildViewById(view, R.id.txtStatus);
        if (txtStatus == null) {
            throw missing(view, R.id.txtStatus);
        }
        // Arguments must follow the constructor order, where the end date and time come before the
        // start pair. The five text views share one type, so swapping two of them still compiles
        // but shows values in the wrong places.
        return new ItemRefundTicketBinding((ConstraintLayout) view, guideline, line, txtEndDate, txtEndTime, txtStartDate, txtStartTime, txtStatus);
    }

    /**
     * Builds the exception without throwing it; bind throws what it returns.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

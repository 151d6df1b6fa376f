/*
 * Binds one month block of a history list. inflate builds the layout and bind maps its ids to
 * fields, several of which are named differently from their ids, such as monthText for
 * R.id.vlMonth and transactionList for R.id.rcvTransactions. The nested RecyclerView is only
 * referenced; nothing here sets its adapter or layout manager. Every field is final and set once
 * by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * One month of the transaction history (item_transaction_history): the month, its money in and out, and the list of that month's transactions.
 */
public final class TransactionMonthBinding {
    public final LinearLayout rootView;

    /**
     * Bound from R.id.vlMonth. Field names in this class do not match their ids, so renaming an id
     * in the layout means editing the matching lookup in bind, not a field of the same name.
     */
    public final AppCompatTextView monthText;

    /**
     * Each side of the totals is bound twice: as a container and as the TextViewShowMoney inside
     * it, under separate ids. The container and the amount view can therefore be handled
     * separately, and bind requires both.
     */
    public final LinearLayout totalInLayout;

    public final LinearLayout totalOutLayout;

    public final TextViewShowMoney totalInText;

    public final TextViewShowMoney totalOutText;

    public final RecyclerView transactionList;

    public TransactionMonthBinding(LinearLayout rootView, AppCompatTextView monthText, LinearLayout totalInLayout, LinearLayout totalOutLayout, TextViewShowMoney totalInText, TextViewShowMoney totalOutText, RecyclerView transactionList) {
        this.rootView = rootView;
        this.monthText = monthText;
        this.totalInLayout = totalInLayout;
        this.totalOutLayout = totalOutLayout;
        this.totalInText = totalInText;
        this.totalOutText = totalOutText;
        this.transactionList = transactionList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransactionMonthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionMonthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false: the parent lends layout params and the return value is always
        // this block's root. Attaching afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.item_transaction_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static TransactionMonthBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.vlMonth;
            AppCompatTextView monthText = ViewFinder.findChildViewById(root, id);
            if (monthText == null) {
                break missingId;
            }
            id = R.id.layoutTotalIn;
            LinearLayout totalInLayout = ViewFinder.findChildViewById(root, id);
            if (totalInLayout == null) {
                break missingId;
            }
            id = R.id.layoutTotalOut;
            LinearLayout totalOutLayout = ViewFinder.findChildViewById(root, id);
            if (totalOutLayout == null) {
                break missingId;
            }
            id = R.id.vlTotalIn;
            TextViewShowMoney totalInText = ViewFinder.findChildViewById(root, id);
            if (totalInText == null) {
                break missingId;
            }
            id = R.id.vlTotalOut;
            TextViewShowMoney totalOutText = ViewFinder.findChildViewById(root, id);
            if (totalOutText == null) {
                break missingId;
            }
            id = R.id.rcvTransactions;
            RecyclerView transactionList = ViewFinder.findChildViewById(root, id);
            if (transactionList == null) {
                break missingId;
            }
            // Reached only when all six lookups returned views. A root that is not a LinearLayout
            // fails at this cast.
            return new TransactionMonthBinding((LinearLayout) root, monthText, totalInLayout, totalOutLayout, totalInText, totalOutText, transactionList);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

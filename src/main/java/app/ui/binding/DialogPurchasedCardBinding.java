/*
 * Binds the dialog_purchased_card layout, sixteen views under a LinearLayout root, to one
 * immutable holder. The inflate overloads create the view tree, and bind resolves every id in
 * field order and throws NullPointerException naming the first one absent. After all sixteen
 * lookups pass, bind casts the root and hands the views to the constructor in a fixed positional
 * order. The text views and LinearLayouts alternate in the later fields, and that order also
 * decides which missing id is reported first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_purchased_card, found by id.
 */
public final class DialogPurchasedCardBinding {
    /**
     * The view given to bind, cast to LinearLayout; it is not looked up by id.
     */
    public final LinearLayout root;
    public final AppCompatTextView textR;
    public final AppCompatTextView textN;
    public final AppCompatTextView textF;
    public final AppCompatTextView textO;
    public final AppCompatTextView textG;
    public final AppCompatTextView textQ;
    public final AppCompatTextView textP;
    /**
     * The first of five LinearLayout fields; each has its own id and is looked up like the text
     * views.
     */
    public final LinearLayout containerView;
    public final AppCompatTextView textH;
    public final LinearLayout panelK;
    public final AppCompatTextView textI;
    public final LinearLayout panelL;
    public final AppCompatTextView textJ;
    public final LinearLayout panelM;
    public final LinearLayout actionView;
    public final AppCompatTextView labelView;

    /**
     * Seventeen positional parameters, most of them AppCompatTextView or LinearLayout. Passing
     * textN where textF belongs still compiles but leaves both fields pointing at the wrong views.
     * The call in bind must keep this exact order.
     */
    public DialogPurchasedCardBinding(LinearLayout root, AppCompatTextView textR, AppCompatTextView textN, AppCompatTextView textF, AppCompatTextView textO, AppCompatTextView textG, AppCompatTextView textQ, AppCompatTextView textP, LinearLayout containerView, AppCompatTextView textH, LinearLayout panelK, AppCompatTextView textI, LinearLayout panelL, AppCompatTextView textJ, LinearLayout panelM, LinearLayout actionView, AppCompatTextView labelView) {
        // Only assignments follow; none of the arguments is checked for null here.
        this.root = root;
        this.textR = textR;
        this.textN = textN;
        this.textF = textF;
        this.textO = textO;
        this.textG = textG;
        this.textQ = textQ;
        this.textP = textP;
        this.containerView = containerView;
        this.textH = textH;
        this.panelK = panelK;
        this.textI = textI;
        this.panelL = panelL;
        this.textJ = textJ;
        this.panelM = panelM;
        this.actionView = actionView;
        this.labelView = labelView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogPurchasedCardBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the root is left detached.
        return inflate(inflater, null, false);
    }

    public static DialogPurchasedCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false means LayoutInflater returns the inflated LinearLayout root, which bind
        // then receives. With true it would return parent.
        View view = inflater.inflate(R.layout.dialog_purchased_card, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_purchased_card; a missing view fails with its id's name. */
    public static DialogPurchasedCardBinding bind(View view) {
        // The first of sixteen checks. If textR and labelView were both absent, only textR would
        // be named, because the method throws before the later lookups run.
        AppCompatTextView textR = ViewFinder.findChildViewById(view, R.id.textR);
        if (textR == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textR));
        }
        AppCompatTextView textN = ViewFinder.findChildViewById(view, R.id.textN);
        if (textN == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textN));
        }
        AppCompatTextView textF = ViewFinder.findChildViewById(view, R.id.textF);
        if (textF == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textF));
        }
        AppCompatTextView textO = ViewFinder.findChildViewById(view, R.id.textO);
        if (textO == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textO));
        }
        AppCompatTextView textG = ViewFinder.findChildViewById(view, R.id.textG);
        if (textG == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textG));
        }
        AppCompatTextView textQ = ViewFinder.findChildViewById(view, R.id.textQ);
        if (textQ == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textQ));
        }
        AppCompatTextView textP = ViewFinder.findChildViewById(view, R.id.textP);
        if (textP == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textP));
        }
        // LinearLayout lookups are checked the same way as the text views. The view under the id
        // must be a LinearLayout for this field.
        LinearLayout containerView = ViewFinder.findChildViewById(view, R.id.containerView);
        if (containerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.containerView));
        }
        AppCompatTextView textH = ViewFinder.findChildViewById(view, R.id.textH);
        if (textH == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textH));
        }
        LinearLayout panelK = ViewFinder.findChildViewById(view, R.id.panelK);
        if (panelK == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.panelK));
        }
        AppCompatTextView textI = ViewFinder.findChildViewById(view, R.id.textI);
        if (textI == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textI));
        }
        LinearLayout panelL = ViewFinder.findChildViewById(view, R.id.panelL);
        if (panelL == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.panelL));
        }
        AppCompatTextView textJ = ViewFinder.findChildViewById(view, R.id.textJ);
        if (textJ == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textJ));
        }
        LinearLayout panelM = ViewFinder.findChildViewById(view, R.id.panelM);
        if (panelM == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.panelM));
        }
        // R.id.actionView must resolve to a LinearLayout here.
        LinearLayout actionView = ViewFinder.findChildViewById(view, R.id.actionView);
        if (actionView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.actionView));
        }
        // The last check; reaching the return means every field holds a non-null view.
        AppCompatTextView labelView = ViewFinder.findChildViewById(view, R.id.labelView);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.labelView));
        }
        // The cast throws ClassCastException if the layout's top view is not a LinearLayout. The
        // arguments follow the constructor's positional order.
        return new DialogPurchasedCardBinding((LinearLayout) view, textR, textN, textF, textO, textG, textQ, textP, containerView, textH, panelK, textI, panelL, textJ, panelM, actionView, labelView);
    }
}

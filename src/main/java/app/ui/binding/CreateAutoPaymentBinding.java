/*
 * Gathers the views of ui_create_auto_payment_fragment into final fields, including two nested
 * bindings: ToolbarBinding for the included toolbar and the inner InputMoney for the amount block.
 * inflate creates the tree and calls bind, which looks up every id in declaration order and throws
 * through missing() on the first absent view, so a binding is either complete or never created.
 * The getters at the end return the same objects as the public fields under other names. The
 * monthly, threshold and voucher sections each pair a row layout and a label with a SwitchCompat.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import views.ViewFinder;

/**
 * Views of setting up an automatic payment: the service lines, the monthly day, the amount
 * threshold with its input and suggestions, the voucher switch, the register button and the
 * number keyboard. The handlers of the screen reach some of them under other names (getters).
 */
public final class CreateAutoPaymentBinding {
    /**
     * Returned by getRoot; bind casts the inflated view to ConstraintLayout, so the layout's root
     * element must be one.
     */
    public final ConstraintLayout root;
    public final LinearLayout clContainer;
    public final ToolbarBinding toolbar;
    public final NestedScrollView scrollView;
    public final RecyclerView rvServiceDetail;
    public final LinearLayout llDateRegister;
    public final AppCompatTextView tvDateRegisterLabel;
    public final AppCompatTextView tvDateRegister;
    public final LinearLayout llMonthly;
    public final AppCompatTextView tvMonthlyLabel;
    public final SwitchCompat swMonthly;
    public final AppCompatTextView tvChooseDatePayment;
    public final AppCompatTextView tvNextDatePayment;
    public final LinearLayout llBudget;
    public final AppCompatTextView tvBudgetLabel;
    public final SwitchCompat swBudgetPayment;
    /**
     * A nested binding rather than a view; its root is the view found under R.id.vInputMoney, and
     * getAmountLayout returns this same object.
     */
    public final InputMoney vInputMoney;
    public final RecyclerView rcvSuggestion;
    public final LinearLayout llVoucher;
    public final AppCompatTextView tvVoucherLabel;
    public final SwitchCompat swUseVoucher;
    public final Button btRegister;
    public final MyNumberKeyboard myNumberKeyboard;

    /**
     * Stores all 23 references with no checks; bind is the path in this class that ensures they
     * are non-null.
     */
    public CreateAutoPaymentBinding(ConstraintLayout root, LinearLayout clContainer, ToolbarBinding toolbar, NestedScrollView scrollView, RecyclerView rvServiceDetail, LinearLayout llDateRegister, AppCompatTextView tvDateRegisterLabel, AppCompatTextView tvDateRegister, LinearLayout llMonthly, AppCompatTextView tvMonthlyLabel, SwitchCompat swMonthly, AppCompatTextView tvChooseDatePayment, AppCompatTextView tvNextDatePayment, LinearLayout llBudget, AppCompatTextView tvBudgetLabel, SwitchCompat swBudgetPayment, InputMoney vInputMoney, RecyclerView rcvSuggestion, LinearLayout llVoucher, AppCompatTextView tvVoucherLabel, SwitchCompat swUseVoucher, Button btRegister, MyNumberKeyboard myNumberKeyboard) {
        this.root = root;
        this.clContainer = clContainer;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.rvServiceDetail = rvServiceDetail;
        this.llDateRegister = llDateRegister;
        this.tvDateRegisterLabel = tvDateRegisterLabel;
        this.tvDateRegister = tvDateRegister;
        this.llMonthly = llMonthly;
        this.tvMonthlyLabel = tvMonthlyLabel;
        this.swMonthly = swMonthly;
        this.tvChooseDatePayment = tvChooseDatePayment;
        this.tvNextDatePayment = tvNextDatePayment;
        this.llBudget = llBudget;
        this.tvBudgetLabel = tvBudgetLabel;
        this.swBudgetPayment = swBudgetPayment;
        this.vInputMoney = vInputMoney;
        this.rcvSuggestion = rcvSuggestion;
        this.llVoucher = llVoucher;
        this.tvVoucherLabel = tvVoucherLabel;
        this.swUseVoucher = swUseVoucher;
        this.btRegister = btRegister;
        this.myNumberKeyboard = myNumberKeyboard;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CreateAutoPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreateAutoPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the layout's own ConstraintLayout comes back for
        // bind; adding it afterwards needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.ui_create_auto_payment_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static CreateAutoPaymentBinding bind(View view) {
        // Each check throws at once rather than breaking out of a labelled block, so lookup order
        // decides which absent view is reported: the earliest one in this sequence.
        LinearLayout clContainer = ViewFinder.findChildViewById(view, R.id.clContainer);
        if (clContainer == null) {
            throw missing(view, R.id.clContainer);
        }
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // Runs before scrollView is looked up, so any exception from ToolbarBinding.bind is seen
        // ahead of later absent views.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        NestedScrollView scrollView = ViewFinder.findChildViewById(view, R.id.scrollView);
        if (scrollView == null) {
            throw missing(view, R.id.scrollView);
        }
        RecyclerView rvServiceDetail = ViewFinder.findChildViewById(view, R.id.rvServiceDetail);
        if (rvServiceDetail == null) {
            throw missing(view, R.id.rvServiceDetail);
        }
        LinearLayout llDateRegister = ViewFinder.findChildViewById(view, R.id.llDateRegister);
        if (llDateRegister == null) {
            throw missing(view, R.id.llDateRegister);
        }
        AppCompatTextView tvDateRegisterLabel = ViewFinder.findChildViewById(view, R.id.tvDateRegisterLabel);
        if (tvDateRegisterLabel == null) {
            throw missing(view, R.id.tvDateRegisterLabel);
        }
        AppCompatTextView tvDateRegister = ViewFinder.findChildViewById(view, R.id.tvDateRegister);
        if (tvDateRegister == null) {
            throw missing(view, R.id.tvDateRegister);
        }
        LinearLayout llMonthly = ViewFinder.findChildViewById(view, R.id.llMonthly);
        if (llMonthly == null) {
            throw missing(view, R.id.llMonthly);
        }
        AppCompatTextView tvMonthlyLabel = ViewFinder.findChildViewById(view, R.id.tvMonthlyLabel);
        if (tvMonthlyLabel == null) {
            throw missing(view, R.id.tvMonthlyLabel);
        }
        SwitchCompat swMonthly = ViewFinder.findChildViewById(view, R.id.swMonthly);
        if (swMonthly == null) {
            throw missing(view, R.id.swMonthly);
        }
        AppCompatTextView tvChooseDatePayment = ViewFinder.findChildViewById(view, R.id.tvChooseDatePayment);
        if (tvChooseDatePayment == null) {
            throw missing(view, R.id.tvChooseDatePayment);
        }
        AppCompatTextView tvNextDatePayment = ViewFinder.findChildViewById(view, R.id.tvNextDatePayment);
        if (tvNextDatePayment == null) {
            throw missing(view, R.id.tvNextDatePayment);
        }
        LinearLayout llBudget = ViewFinder.findChildViewById(view, R.id.llBudget);
        if (llBudget == null) {
            throw missing(view, R.id.llBudget);
        }
        AppCompatTextView tvBudgetLabel = ViewFinder.findChildViewById(view, R.id.tvBudgetLabel);
        if (tvBudgetLabel == null) {
            throw missing(view, R.id.tvBudgetLabel);
        }
        SwitchCompat swBudgetPayment = ViewFinder.findChildViewById(view, R.id.swBudgetPayment);
        if (swBudgetPayment == null) {
            throw missing(view, R.id.swBudgetPayment);
        }
        View vInputMoneyView = ViewFinder.findChildViewById(view, R.id.vInputMoney);
        if (vInputMoneyView == null) {
            throw missing(view, R.id.vInputMoney);
        }
        // InputMoney.bind searches only within vInputMoneyView, so llAutoPayAmount and
        // edtAutoPayAmount must sit inside that block, not elsewhere on the screen.
        InputMoney vInputMoney = InputMoney.bind(vInputMoneyView);
        // From here several field names differ from their ids: rcvSuggestion comes from
        // rcvSuggestionAutoPay, llVoucher from llUseVoucher, tvVoucherLabel from tvUseVoucherLabel
        // and myNumberKeyboard from myNumberKeyboardAutoPay; the error message uses the id name.
        RecyclerView rcvSuggestion = ViewFinder.findChildViewById(view, R.id.rcvSuggestionAutoPay);
        if (rcvSuggestion == null) {
            throw missing(view, R.id.rcvSuggestionAutoPay);
        }
        LinearLayout llVoucher = ViewFinder.findChildViewById(view, R.id.llUseVoucher);
        if (llVoucher == null) {
            throw missing(view, R.id.llUseVoucher);
        }
        AppCompatTextView tvVoucherLabel = ViewFinder.findChildViewById(view, R.id.tvUseVoucherLabel);
        if (tvVoucherLabel == null) {
            throw missing(view, R.id.tvUseVoucherLabel);
        }
        SwitchCompat swUseVoucher = ViewFinder.findChildViewById(view, R.id.swUseVoucher);
        if (swUseVoucher == null) {
            throw missing(view, R.id.swUseVoucher);
        }
        Button btRegister = ViewFinder.findChildViewById(view, R.id.btRegister);
        if (btRegister == null) {
            throw missing(view, R.id.btRegister);
        }
        MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(view, R.id.myNumberKeyboardAutoPay);
        if (myNumberKeyboard == null) {
            throw missing(view, R.id.myNumberKeyboardAutoPay);
        }
        return new CreateAutoPaymentBinding((ConstraintLayout) view, clContainer, toolbar, scrollView, rvServiceDetail, llDateRegister, tvDateRegisterLabel, tvDateRegister, llMonthly, tvMonthlyLabel, swMonthly, tvChooseDatePayment, tvNextDatePayment, llBudget, tvBudgetLabel, swBudgetPayment, vInputMoney, rcvSuggestion, llVoucher, tvVoucherLabel, swUseVoucher, btRegister, myNumberKeyboard);
    }

    /**
     * Returns the exception rather than throwing it, so each check ends in a throw statement and
     * control never continues with a null view; getResourceName gives the package:type/name form
     * of the id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Views of the vInputMoney block. */
    public static final class InputMoney {
        /**
         * The block's own view; bind casts the view it is given to LinearLayout.
         */
        public final LinearLayout root;
        /**
         * f and d are bound from R.id.llAutoPayAmount and R.id.edtAutoPayAmount respectively,
         * searched inside this block only.
         */
        public final LinearLayout f;
        public final EdittextMoneyView d;

        public InputMoney(LinearLayout root, LinearLayout f, EdittextMoneyView d) {
            this.root = root;
            this.f = f;
            this.d = d;
        }

        /**
         * Can be called on its own for any view holding the amount block; both children are looked
         * up before the cast, so a non-LinearLayout root fails only after they are found.
         */
        public static InputMoney bind(View view) {
            LinearLayout f = ViewFinder.findChildViewById(view, R.id.llAutoPayAmount);
            if (f == null) {
                throw missing(view, R.id.llAutoPayAmount);
            }
            EdittextMoneyView d = ViewFinder.findChildViewById(view, R.id.edtAutoPayAmount);
            if (d == null) {
                throw missing(view, R.id.edtAutoPayAmount);
            }
            return new InputMoney((LinearLayout) view, f, d);
        }
    }

    /**
     * Returns the vInputMoney reference itself, so changes through either name act on the same
     * views.
     */
    public InputMoney getAmountLayout() {
        return vInputMoney;
    }

    /**
     * Same SwitchCompat as swMonthly; likewise the four getters below return swBudgetPayment,
     * swUseVoucher, tvChooseDatePayment and tvNextDatePayment.
     */
    public SwitchCompat getSwitchAutoPayDay() {
        return swMonthly;
    }

    public SwitchCompat getSwitchAmountThreshold() {
        return swBudgetPayment;
    }

    public SwitchCompat getSwitchApplyVoucher() {
        return swUseVoucher;
    }

    public AppCompatTextView getTvPaymentDate() {
        return tvChooseDatePayment;
    }

    /**
     * Nothing ties a getter to its field but this return, so renaming a field means updating the
     * matching getter as well.
     */
    public AppCompatTextView getTvNextPaymentDate() {
        return tvNextDatePayment;
    }
}

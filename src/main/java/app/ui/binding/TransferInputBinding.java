/*
 * Binds the largest input screen in this set. inflate creates the layout, and bind finds
 * twenty-six child views and two includes before building the object. The toolbar include is
 * wrapped by BackToolbarBinding.bind and the amount include by MoneyInputBinding.bind, so the
 * views inside those includes live in their own bindings. Every view, whether or not a given
 * screen state shows it, must exist in the layout because each lookup is required. The binding
 * only stores references; it sets no text, listeners, adapters or visibility.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the transfer input (ui_input_transfer_fragment): toolbar, the receivers row
 * (avatar, name, count, verified mark), the amount with its suggestions, the bag count of a lucky
 * money rain, the lucky-money theme, the transfer kind, the message, the fee, cashback and total,
 * the money source, the error text, the continue button and the number pad.
 */
public final class TransferInputBinding {
    public final LinearLayout rootView;

    /**
     * Nested binding for this screen's toolbar include. The include under R.id.toolbar must hold
     * what BackToolbarBinding.bind looks for, not the views ToolbarBinding or SearchToolbarBinding
     * expect.
     */
    public final BackToolbarBinding toolbar;

    /**
     * Typed as NestedScrollView, so the layout element under R.id.rcvInputTransfer must be a
     * NestedScrollView to match this field.
     */
    public final NestedScrollView rcvInputTransfer;

    public final LinearLayout contentLayout;

    public final LinearLayout llInfoReceivers;

    public final RoundedImageView imvAvatarReceiver;

    public final AppCompatTextView txtReceiverName;

    public final AppCompatTextView txtReceiverInfo;

    public final AppCompatImageView imvVerified;

    /**
     * Nested binding over the money input include, built from the root found under
     * R.id.inputMoneyBinding. The amount's own views are reached through MoneyInputBinding, not
     * through fields here.
     */
    public final MoneyInputBinding inputMoneyBinding;

    public final AppCompatTextView ttHintEditText;

    /**
     * Only referenced here; nothing in this class gives the suggestion list an adapter or layout
     * manager.
     */
    public final RecyclerView rcvSuggestion;

    /**
     * cstBagCount and edtBagCount are required by bind like every other view, so the layout must
     * keep them even when a screen state hides them.
     */
    public final LinearLayout cstBagCount;

    public final AppCompatEditText edtBagCount;

    public final AppCompatImageView imvChooseThemeTransfer;

    public final AppCompatImageView imvRemoveSelected;

    public final LinearLayout layoutTypeTransfer;

    public final LinearLayout llTypeTransfer;

    /**
     * The spinner's adapter and selection listener are not set by this binding.
     */
    public final AppCompatSpinner spnTypeTransfer;

    public final AppCompatEditText edtContent;

    /**
     * txtFee, txtCashback and totalAmountView are TextViewShowMoney views, while txtFreeFee is a
     * plain text view. The fee area therefore has both a money view and a separate text view under
     * different ids, and bind requires both.
     */
    public final TextViewShowMoney txtFee;

    public final AppCompatTextView txtFreeFee;

    public final TextViewShowMoney txtCashback;

    public final TextViewShowMoney totalAmountView;

    /**
     * viewBankLinked and llBankInfo are each looked up from root by their own id. bind requires
     * both ids to exist but does not check how the two are nested.
     */
    public final FrameLayout viewBankLinked;

    public final LinearLayout llBankInfo;

    public final AppCompatTextView vlErrorMessage;

    public final AppCompatButton btnContinueTransfer;

    /**
     * bind only requires that the element under R.id.myNumberKeyboard matches this type. Wiring
     * the pad to any input is not done here.
     */
    public final MyNumberKeyboard myNumberKeyboard;

    /**
     * Twenty-nine parameters in declaration order. Several neighbours share a type (txtFee,
     * txtCashback and totalAmountView are all TextViewShowMoney), so a swapped argument compiles
     * and only shows on screen. bind passes them in this order.
     */
    public TransferInputBinding(LinearLayout rootView, BackToolbarBinding toolbar, NestedScrollView rcvInputTransfer, LinearLayout contentLayout, LinearLayout llInfoReceivers, RoundedImageView imvAvatarReceiver, AppCompatTextView txtReceiverName, AppCompatTextView txtReceiverInfo, AppCompatImageView imvVerified, MoneyInputBinding inputMoneyBinding, AppCompatTextView ttHintEditText, RecyclerView rcvSuggestion, LinearLayout cstBagCount, AppCompatEditText edtBagCount, AppCompatImageView imvChooseThemeTransfer, AppCompatImageView imvRemoveSelected, LinearLayout layoutTypeTransfer, LinearLayout llTypeTransfer, AppCompatSpinner spnTypeTransfer, AppCompatEditText edtContent, TextViewShowMoney txtFee, AppCompatTextView txtFreeFee, TextViewShowMoney txtCashback, TextViewShowMoney totalAmountView, FrameLayout viewBankLinked, LinearLayout llBankInfo, AppCompatTextView vlErrorMessage, AppCompatButton btnContinueTransfer, MyNumberKeyboard myNumberKeyboard) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rcvInputTransfer = rcvInputTransfer;
        this.contentLayout = contentLayout;
        this.llInfoReceivers = llInfoReceivers;
        this.imvAvatarReceiver = imvAvatarReceiver;
        this.txtReceiverName = txtReceiverName;
        this.txtReceiverInfo = txtReceiverInfo;
        this.imvVerified = imvVerified;
        this.inputMoneyBinding = inputMoneyBinding;
        this.ttHintEditText = ttHintEditText;
        this.rcvSuggestion = rcvSuggestion;
        this.cstBagCount = cstBagCount;
        this.edtBagCount = edtBagCount;
        this.imvChooseThemeTransfer = imvChooseThemeTransfer;
        this.imvRemoveSelected = imvRemoveSelected;
        this.layoutTypeTransfer = layoutTypeTransfer;
        this.llTypeTransfer = llTypeTransfer;
        this.spnTypeTransfer = spnTypeTransfer;
        this.edtContent = edtContent;
        this.txtFee = txtFee;
        this.txtFreeFee = txtFreeFee;
        this.txtCashback = txtCashback;
        this.totalAmountView = totalAmountView;
        this.viewBankLinked = viewBankLinked;
        this.llBankInfo = llBankInfo;
        this.vlErrorMessage = vlErrorMessage;
        this.btnContinueTransfer = btnContinueTransfer;
        this.myNumberKeyboard = myNumberKeyboard;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransferInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransferInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's root and the parent only
        // supplies layout params. With attachToParent true, the parent must be non-null.
        View root = inflater.inflate(R.layout.ui_input_transfer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static TransferInputBinding bind(View root) {
        // Written before each of the twenty-eight lookups. After a break it still holds the failed
        // lookup's id, which the code after the labeled block converts into the message.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The include's own children are bound by BackToolbarBinding.bind. An exception thrown
            // there passes straight through and is not turned into this method's missing-view
            // message.
            BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
            id = R.id.rcvInputTransfer;
            NestedScrollView rcvInputTransfer = ViewFinder.findChildViewById(root, id);
            if (rcvInputTransfer == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewFinder.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.llInfoReceivers;
            LinearLayout llInfoReceivers = ViewFinder.findChildViewById(root, id);
            if (llInfoReceivers == null) {
                break missingId;
            }
            id = R.id.imvAvatarReceiver;
            RoundedImageView imvAvatarReceiver = ViewFinder.findChildViewById(root, id);
            if (imvAvatarReceiver == null) {
                break missingId;
            }
            id = R.id.txtReceiverName;
            AppCompatTextView txtReceiverName = ViewFinder.findChildViewById(root, id);
            if (txtReceiverName == null) {
                break missingId;
            }
            id = R.id.txtReceiverInfo;
            AppCompatTextView txtReceiverInfo = ViewFinder.findChildViewById(root, id);
            if (txtReceiverInfo == null) {
                break missingId;
            }
            id = R.id.imvVerified;
            AppCompatImageView imvVerified = ViewFinder.findChildViewById(root, id);
            if (imvVerified == null) {
                break missingId;
            }
            id = R.id.inputMoneyBinding;
            View inputMoneyBindingView = ViewFinder.findChildViewById(root, id);
            if (inputMoneyBindingView == null) {
                break missingId;
            }
            // Same pattern as the toolbar: only the include's root is checked here, and
            // MoneyInputBinding.bind builds the nested binding from it.
            MoneyInputBinding inputMoneyBinding = MoneyInputBinding.bind(inputMoneyBindingView);
            id = R.id.ttHintEditText;
            AppCompatTextView ttHintEditText = ViewFinder.findChildViewById(root, id);
            if (ttHintEditText == null) {
                break missingId;
            }
            id = R.id.rcvSuggestion;
            RecyclerView rcvSuggestion = ViewFinder.findChildViewById(root, id);
            if (rcvSuggestion == null) {
                break missingId;
            }
            id = R.id.cstBagCount;
            LinearLayout cstBagCount = ViewFinder.findChildViewById(root, id);
            if (cstBagCount == null) {
                break missingId;
            }
            id = R.id.edtBagCount;
            AppCompatEditText edtBagCount = ViewFinder.findChildViewById(root, id);
            if (edtBagCount == null) {
                break missingId;
            }
            id = R.id.imvChooseThemeTransfer;
            AppCompatImageView imvChooseThemeTransfer = ViewFinder.findChildViewById(root, id);
            if (imvChooseThemeTransfer == null) {
                break missingId;
            }
            id = R.id.imvRemoveSelected;
            AppCompatImageView imvRemoveSelected = ViewFinder.findChildViewById(root, id);
            if (imvRemoveSelected == null) {
                break missingId;
            }
            id = R.id.layoutTypeTransfer;
            LinearLayout layoutTypeTransfer = ViewFinder.findChildViewById(root, id);
            if (layoutTypeTransfer == null) {
                break missingId;
            }
            id = R.id.llTypeTransfer;
            LinearLayout llTypeTransfer = ViewFinder.findChildViewById(root, id);
            if (llTypeTransfer == null) {
                break missingId;
            }
            id = R.id.spnTypeTransfer;
            AppCompatSpinner spnTypeTransfer = ViewFinder.findChildViewById(root, id);
            if (spnTypeTransfer == null) {
                break missingId;
            }
            id = R.id.edtContent;
            AppCompatEditText edtContent = ViewFinder.findChildViewById(root, id);
            if (edtContent == null) {
                break missingId;
            }
            id = R.id.txtFee;
            TextViewShowMoney txtFee = ViewFinder.findChildViewById(root, id);
            if (txtFee == null) {
                break missingId;
            }
            id = R.id.txtFreeFee;
            AppCompatTextView txtFreeFee = ViewFinder.findChildViewById(root, id);
            if (txtFreeFee == null) {
                break missingId;
            }
            id = R.id.txtCashback;
            TextViewShowMoney txtCashback = ViewFinder.findChildViewById(root, id);
            if (txtCashback == null) {
                break missingId;
            }
            id = R.id.totalAmountView;
            TextViewShowMoney totalAmountView = ViewFinder.findChildViewById(root, id);
            if (totalAmountView == null) {
                break missingId;
            }
            id = R.id.viewBankLinked;
            FrameLayout viewBankLinked = ViewFinder.findChildViewById(root, id);
            if (viewBankLinked == null) {
                break missingId;
            }
            id = R.id.llBankInfo;
            LinearLayout llBankInfo = ViewFinder.findChildViewById(root, id);
            if (llBankInfo == null) {
                break missingId;
            }
            id = R.id.vlErrorMessage;
            AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(root, id);
            if (vlErrorMessage == null) {
                break missingId;
            }
            id = R.id.btnContinueTransfer;
            AppCompatButton btnContinueTransfer = ViewFinder.findChildViewById(root, id);
            if (btnContinueTransfer == null) {
                break missingId;
            }
            id = R.id.myNumberKeyboard;
            MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(root, id);
            if (myNumberKeyboard == null) {
                break missingId;
            }
            // Reached only after all twenty-eight lookups succeed; the root cast then requires the
            // layout's top element to be a LinearLayout. For example, if spnTypeTransfer were
            // missing, control would break out at its check with id equal to R.id.spnTypeTransfer,
            // and edtContent and every later lookup would never run.
            return new TransferInputBinding((LinearLayout) root, toolbar, rcvInputTransfer, contentLayout, llInfoReceivers, imvAvatarReceiver, txtReceiverName, txtReceiverInfo, imvVerified, inputMoneyBinding, ttHintEditText, rcvSuggestion, cstBagCount, edtBagCount, imvChooseThemeTransfer, imvRemoveSelected, layoutTypeTransfer, llTypeTransfer, spnTypeTransfer, edtContent, txtFee, txtFreeFee, txtCashback, totalAmountView, viewBankLinked, llBankInfo, vlErrorMessage, btnContinueTransfer, myNumberKeyboard);
        }
        // getResourceName gives the package-qualified entry name of that id, so the message names
        // the layout entry rather than a bare number.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

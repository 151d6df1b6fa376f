/*
 * Inflates the cash-in fragment layout and keeps references to its child views in final fields,
 * which are set once and never changed. The static inflate method looks up each required child by
 * ID in a fixed order. It turns the toolbar and vInputMoney views into ToolbarBinding and
 * ButtonSpec objects, then hands everything to the first constructor. If any lookup returns null,
 * it throws a NullPointerException naming the ID it was looking for. The other constructors store
 * different sets of widget and binding types into the same fields, which is why most fields are
 * declared as View or Object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ButtonSpec;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.ToolbarBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.renlaria.foxpay.common.view.UnderlineNumberPassword;
import com.renlaria.foxpay.common.view.pinview.PinView;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import audio.MerchantItemBinding;
import views.ViewFinder;

/**
 * View holder shared by several layouts; the fields are named after the views of the cash-in screen.
 */
public final class CashInBinding {
    /**
     * Top-level ConstraintLayout of the inflated layout and the value getRoot returns. It can be
     * typed concretely because every constructor receives a ConstraintLayout as its first
     * argument.
     */
    public final ConstraintLayout rootView;

    /**
     * inflate stores the LinearLayout found under R.id.bankLinked here. It is declared as View
     * because other constructors pass image views or a ConstraintLayout, so a caller needing
     * LinearLayout methods must cast according to how the instance was built.
     */
    public final View bankLinked;

    /**
     * An AppCompatButton when built by inflate; other constructors put a CardView, Group, Button
     * or image view here, so only View methods are usable without a cast.
     */
    public final View btnCashInContinue;

    /**
     * A LinearLayout from inflate; other constructors may store a RecyclerView, RoundedImageView
     * or UnderlineNumberPassword in the same field.
     */
    public final View cardView;

    /**
     * A LinearLayout from inflate; other constructors store a TextViewShowMoney, ConstraintLayout,
     * RecyclerView or plain View.
     */
    public final View cashInView;

    /**
     * A RoundedImageView in the inflated layout; other constructors store a CardView,
     * ConstraintLayout, AppCompatButton or AppCompatEditText.
     */
    public final View imvLogoBanks;

    /**
     * A LinearLayout from inflate; other constructors store a Group, Guideline, CardView, image
     * view or AppCompatEditText.
     */
    public final View llPCIDSS;

    /**
     * The custom MyNumberKeyboard from inflate; other constructors store a ProgressBar,
     * RecyclerView, TextView, image view or LinearLayoutCompat.
     */
    public final View myNumberKeyboard;

    /**
     * Declared as Object rather than View because one constructor stores an EmbeddedLayoutBinding
     * here. inflate stores a ProgressBar, and other constructors a Guideline, checkbox, image view
     * or UnderlineNumberPassword, so any use needs an instanceof check or a cast first.
     */
    public final Object prbLoading;

    /**
     * A RecyclerView from inflate; other constructors store a PinView, NestedScrollView,
     * TextInputLayout or text view.
     */
    public final View rcvSuggestion;

    /**
     * A NestedScrollView from inflate; other constructors store a PinView, ProgressBar,
     * TextViewShowMoney, ConstraintLayout or text view.
     */
    public final View srvCashIn;

    /**
     * Object so it can hold a ToolbarBinding, as inflate and most constructors supply, or a plain
     * View, LinearLayout, SwipeRefreshLayout or AppCompatTextView, as a few others pass.
     */
    public final Object toolbar;

    /**
     * Object because one constructor stores a ButtonSpec here; inflate stores a TextViewShowMoney.
     */
    public final Object tvLimitMoney;

    /**
     * One of only two fields with a concrete widget type. Every constructor receives an
     * AppCompatTextView for it, so it can be used without a cast.
     */
    public final AppCompatTextView txtPCIDSS;

    /**
     * Holds the ButtonSpec that inflate builds from the R.id.vInputMoney view, not the view
     * itself. Other constructors store an AppCompatTextView or TextView, hence the Object type.
     */
    public final Object vInputMoney;

    /**
     * A FrameLayout from inflate; other constructors store a SwipeRefreshLayout or text view.
     */
    public final View viewBankLinked;

    /**
     * When built by inflate, this is the same ConstraintLayout object as rootView. Other
     * constructors take it as a separate argument, and two of them pass a LinearLayout or an
     * AppCompatButton, so it need not equal rootView.
     */
    public final View root;

    /**
     * Object because constructors store an IncludedLayoutBinding or MerchantItemBinding here
     * besides widgets; inflate stores a TextViewShowMoney.
     */
    public final Object vlBankMoney;

    /**
     * Like txtPCIDSS, it receives an AppCompatTextView in every constructor.
     */
    public final AppCompatTextView vlBankNo;

    /**
     * The constructor inflate calls. Its parameter types match the cash-in layout's widgets one
     * for one, and root is expected to be the same object as rootView.
     */
    public CashInBinding(ConstraintLayout rootView, LinearLayout bankLinked,
        AppCompatButton btnCashInContinue, LinearLayout cardView, LinearLayout cashInView,
        RoundedImageView imvLogoBanks, LinearLayout llPCIDSS, MyNumberKeyboard myNumberKeyboard,
        ProgressBar prbLoading, RecyclerView rcvSuggestion, NestedScrollView srvCashIn,
        ToolbarBinding toolbar, TextViewShowMoney tvLimitMoney, AppCompatTextView txtPCIDSS,
        ButtonSpec vInputMoney, FrameLayout viewBankLinked, ConstraintLayout root,
        TextViewShowMoney vlBankMoney, AppCompatTextView vlBankNo) {
        // These assignments only store references and check nothing for null, so the non-null
        // guarantee comes solely from inflate's lookups. Java requires each final field to be
        // assigned exactly once per constructor, which is why every overload sets all nineteen
        // fields; the order of assignment has no effect.
        this.rootView = rootView;
        this.bankLinked = bankLinked;
        this.btnCashInContinue = btnCashInContinue;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.myNumberKeyboard = myNumberKeyboard;
        this.prbLoading = prbLoading;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.toolbar = toolbar;
        this.tvLimitMoney = tvLimitMoney;
        this.txtPCIDSS = txtPCIDSS;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.root = root;
        this.vlBankMoney = vlBankMoney;
        this.vlBankNo = vlBankNo;
    }

    /**
     * Overload that fills the fields mostly with image views, ConstraintLayouts and text views.
     * Its parameter order differs from the field order, and several parameters share the
     * AppCompatTextView type, so the compiler cannot catch two of them being swapped at a call
     * site.
     */
    public CashInBinding(ConstraintLayout rootView, AppCompatImageView btnCashInContinue,
        RoundedImageView imvLogoBanks, AppCompatImageView llPCIDSS, AppCompatImageView prbLoading,
        AppCompatImageView bankLinked, AppCompatImageView cardView, ConstraintLayout root,
        ConstraintLayout cashInView, LinearLayoutCompat myNumberKeyboard, ConstraintLayout rcvSuggestion,
        ConstraintLayout srvCashIn, ConstraintLayout tvLimitMoney, ToolbarBinding toolbar,
        AppCompatTextView txtPCIDSS, AppCompatTextView vlBankNo, AppCompatTextView vInputMoney,
        AppCompatTextView viewBankLinked, AppCompatTextView vlBankMoney) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.root = root;
        this.cashInView = cashInView;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
        this.toolbar = toolbar;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
    }

    /**
     * Overload taking CardViews for btnCashInContinue, imvLogoBanks and llPCIDSS and a
     * NestedScrollView for rcvSuggestion. Like the others, it stores each argument unchanged.
     */
    public CashInBinding(ConstraintLayout rootView, CardView btnCashInContinue, CardView imvLogoBanks,
        CardView llPCIDSS, AppCompatTextView txtPCIDSS, AppCompatTextView vlBankNo,
        AppCompatTextView vInputMoney, ConstraintLayout root, ConstraintLayout prbLoading,
        ConstraintLayout bankLinked, AppCompatImageView cardView, AppCompatImageView cashInView,
        AppCompatImageView myNumberKeyboard, NestedScrollView rcvSuggestion,
        AppCompatTextView viewBankLinked, AppCompatTextView vlBankMoney, ToolbarBinding toolbar,
        AppCompatTextView srvCashIn, ConstraintLayout tvLimitMoney) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
        this.root = root;
        this.prbLoading = prbLoading;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
        this.toolbar = toolbar;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
    }

    /**
     * Overload whose arguments include two Group instances and a Guideline, which are
     * ConstraintLayout helpers. srvCashIn, tvLimitMoney and toolbar arrive as plain View, so
     * toolbar holds no ToolbarBinding here.
     */
    public CashInBinding(ConstraintLayout rootView, AppCompatTextView txtPCIDSS, AppCompatTextView vlBankNo,
        ConstraintLayout root, Group btnCashInContinue, Group llPCIDSS, Guideline prbLoading,
        ImageView imvLogoBanks, AppCompatImageView bankLinked, RoundedImageView cardView,
        TextViewShowMoney cashInView, AppCompatTextView vInputMoney, AppCompatTextView viewBankLinked,
        AppCompatTextView vlBankMoney, AppCompatTextView myNumberKeyboard, AppCompatTextView rcvSuggestion,
        View srvCashIn, View tvLimitMoney, View toolbar) {
        this.rootView = rootView;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.root = root;
        this.btnCashInContinue = btnCashInContinue;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.imvLogoBanks = imvLogoBanks;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
        this.toolbar = toolbar;
    }

    /**
     * Overload with three PinViews and a MyNumberKeyboard. It differs from the next overload in
     * myNumberKeyboard's type and in where root and vlBankMoney sit, which keeps the two
     * signatures distinct for overload resolution.
     */
    public CashInBinding(ConstraintLayout rootView, Group btnCashInContinue, ImageView imvLogoBanks,
        ImageView llPCIDSS, ImageView prbLoading, LinearLayout bankLinked, LinearLayout cardView,
        LinearLayout cashInView, MyNumberKeyboard myNumberKeyboard, PinView rcvSuggestion, PinView srvCashIn,
        PinView tvLimitMoney, ToolbarBinding toolbar, AppCompatTextView txtPCIDSS,
        AppCompatTextView vlBankNo, AppCompatTextView vInputMoney, AppCompatTextView viewBankLinked,
        AppCompatTextView vlBankMoney, ConstraintLayout root) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
        this.toolbar = toolbar;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
        this.root = root;
    }

    /**
     * Same shape as the previous overload, except that myNumberKeyboard is a TextView and root is
     * passed before vlBankMoney.
     */
    public CashInBinding(ConstraintLayout rootView, Group btnCashInContinue, ImageView imvLogoBanks,
        ImageView llPCIDSS, ImageView prbLoading, LinearLayout bankLinked, LinearLayout cardView,
        LinearLayout cashInView, PinView rcvSuggestion, PinView srvCashIn, PinView tvLimitMoney,
        ToolbarBinding toolbar, AppCompatTextView txtPCIDSS, AppCompatTextView vlBankNo,
        TextView myNumberKeyboard, AppCompatTextView vInputMoney, AppCompatTextView viewBankLinked,
        ConstraintLayout root, AppCompatTextView vlBankMoney) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
        this.toolbar = toolbar;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.myNumberKeyboard = myNumberKeyboard;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.root = root;
        this.vlBankMoney = vlBankMoney;
    }

    /**
     * The overload that stores an EmbeddedLayoutBinding in prbLoading and a ButtonSpec in
     * tvLimitMoney, which is why both fields are typed Object.
     */
    public CashInBinding(ConstraintLayout rootView, Button btnCashInContinue, ConstraintLayout root,
        ConstraintLayout imvLogoBanks, AppCompatEditText llPCIDSS, LinearLayout bankLinked,
        EmbeddedLayoutBinding prbLoading, LinearLayout cardView, MyNumberKeyboard myNumberKeyboard,
        LinearLayoutCompat cashInView, ToolbarBinding toolbar, AppCompatTextView txtPCIDSS,
        TextView rcvSuggestion, TextView srvCashIn, AppCompatTextView vlBankNo, AppCompatTextView vInputMoney,
        ButtonSpec tvLimitMoney, ConstraintLayout vlBankMoney, AppCompatTextView viewBankLinked) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.root = root;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.bankLinked = bankLinked;
        this.prbLoading = prbLoading;
        this.cardView = cardView;
        this.myNumberKeyboard = myNumberKeyboard;
        this.cashInView = cashInView;
        this.toolbar = toolbar;
        this.txtPCIDSS = txtPCIDSS;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
        this.tvLimitMoney = tvLimitMoney;
        this.vlBankMoney = vlBankMoney;
        this.viewBankLinked = viewBankLinked;
    }

    /**
     * Overload in which root is a LinearLayout, so for objects built this way root and rootView
     * are different objects of different types. vlBankMoney receives a RecyclerView.
     */
    public CashInBinding(ConstraintLayout rootView, LinearLayout bankLinked, LinearLayout cardView,
        LinearLayout cashInView, LinearLayout root, CardView imvLogoBanks, Group btnCashInContinue,
        AppCompatImageView llPCIDSS, AppCompatImageView prbLoading, AppCompatImageView myNumberKeyboard,
        RoundedImageView rcvSuggestion, RoundedImageView srvCashIn, View tvLimitMoney, LinearLayout toolbar,
        RecyclerView vlBankMoney, AppCompatTextView txtPCIDSS, AppCompatTextView vlBankNo,
        AppCompatTextView vInputMoney, AppCompatTextView viewBankLinked) {
        this.rootView = rootView;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.root = root;
        this.imvLogoBanks = imvLogoBanks;
        this.btnCashInContinue = btnCashInContinue;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
        this.toolbar = toolbar;
        this.vlBankMoney = vlBankMoney;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
    }

    /**
     * Overload storing SwipeRefreshLayouts in toolbar and viewBankLinked and an
     * IncludedLayoutBinding in vlBankMoney; myNumberKeyboard holds a ProgressBar here.
     */
    public CashInBinding(ConstraintLayout rootView, AppCompatButton btnCashInContinue,
        AppCompatButton imvLogoBanks, ConstraintLayout root, LinearLayout bankLinked,
        AppCompatImageView llPCIDSS, AppCompatImageView prbLoading, LinearLayout cardView,
        LinearLayout cashInView, ProgressBar myNumberKeyboard, RecyclerView rcvSuggestion,
        RecyclerView srvCashIn, RecyclerView tvLimitMoney, SwipeRefreshLayout toolbar,
        SwipeRefreshLayout viewBankLinked, IncludedLayoutBinding vlBankMoney, AppCompatTextView txtPCIDSS,
        AppCompatTextView vlBankNo, AppCompatTextView vInputMoney) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.imvLogoBanks = imvLogoBanks;
        this.root = root;
        this.bankLinked = bankLinked;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
        this.toolbar = toolbar;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
    }

    /**
     * Overload storing UnderlineNumberPassword widgets in prbLoading and cardView, alongside a
     * MyNumberKeyboard and a ToolbarBinding.
     */
    public CashInBinding(ConstraintLayout rootView, AppCompatButton btnCashInContinue, CardView imvLogoBanks,
        CardView llPCIDSS, UnderlineNumberPassword prbLoading, UnderlineNumberPassword cardView,
        View cashInView, LinearLayout bankLinked, MyNumberKeyboard myNumberKeyboard,
        NestedScrollView rcvSuggestion, ToolbarBinding toolbar, AppCompatTextView txtPCIDSS,
        ConstraintLayout root, ConstraintLayout srvCashIn, ConstraintLayout tvLimitMoney,
        AppCompatTextView vlBankNo, AppCompatTextView vInputMoney, AppCompatTextView viewBankLinked,
        AppCompatTextView vlBankMoney) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.bankLinked = bankLinked;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.toolbar = toolbar;
        this.txtPCIDSS = txtPCIDSS;
        this.root = root;
        this.srvCashIn = srvCashIn;
        this.tvLimitMoney = tvLimitMoney;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
    }

    /**
     * Overload with two Guidelines, a TextInputLayout and a ProgressBar among its arguments.
     * toolbar receives an AppCompatTextView rather than a binding.
     */
    public CashInBinding(ConstraintLayout rootView, AppCompatButton btnCashInContinue,
        AppCompatTextView txtPCIDSS, AppCompatEditText imvLogoBanks, Guideline llPCIDSS, Guideline prbLoading,
        RoundedImageView bankLinked, AppCompatImageView cardView, AppCompatImageView cashInView,
        AppCompatImageView myNumberKeyboard, TextInputLayout rcvSuggestion, ProgressBar srvCashIn,
        AppCompatTextView vlBankNo, AppCompatTextView vInputMoney, AppCompatTextView viewBankLinked,
        AppCompatTextView vlBankMoney, AppCompatTextView tvLimitMoney, ConstraintLayout root,
        AppCompatTextView toolbar) {
        this.rootView = rootView;
        this.btnCashInContinue = btnCashInContinue;
        this.txtPCIDSS = txtPCIDSS;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.vlBankNo = vlBankNo;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
        this.tvLimitMoney = tvLimitMoney;
        this.root = root;
        this.toolbar = toolbar;
    }

    /**
     * Overload in which root is an AppCompatButton and vlBankMoney a MerchantItemBinding, with a
     * checkbox in prbLoading and RecyclerViews in three fields.
     */
    public CashInBinding(ConstraintLayout rootView, AppCompatButton root, CardView btnCashInContinue,
        CardView imvLogoBanks, CardView llPCIDSS, AppCompatCheckBox prbLoading, LinearLayout bankLinked,
        RecyclerView cardView, RecyclerView cashInView, RecyclerView myNumberKeyboard,
        NestedScrollView rcvSuggestion, TextViewShowMoney srvCashIn, ToolbarBinding toolbar,
        AppCompatTextView txtPCIDSS, AppCompatTextView vlBankNo, TextView tvLimitMoney, TextView vInputMoney,
        TextView viewBankLinked, MerchantItemBinding vlBankMoney) {
        this.rootView = rootView;
        this.root = root;
        this.btnCashInContinue = btnCashInContinue;
        this.imvLogoBanks = imvLogoBanks;
        this.llPCIDSS = llPCIDSS;
        this.prbLoading = prbLoading;
        this.bankLinked = bankLinked;
        this.cardView = cardView;
        this.cashInView = cashInView;
        this.myNumberKeyboard = myNumberKeyboard;
        this.rcvSuggestion = rcvSuggestion;
        this.srvCashIn = srvCashIn;
        this.toolbar = toolbar;
        this.txtPCIDSS = txtPCIDSS;
        this.vlBankNo = vlBankNo;
        this.tvLimitMoney = tvLimitMoney;
        this.vInputMoney = vInputMoney;
        this.viewBankLinked = viewBankLinked;
        this.vlBankMoney = vlBankMoney;
    }

    /**
     * Returns rootView, not root. For an instance built by inflate both fields refer to the same
     * ConstraintLayout, but other overloads can make them differ.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves each required child in turn, with one nested null check per view. It either returns
     * a fully populated binding or throws; it never returns null.
     */
    public static CashInBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the returned
        // view is the layout's own top element, left for the caller to attach.
        View root = inflater.inflate(R.layout.ui_cash_in_fragment, parent, false);
        // id is set before each lookup to the ID being searched for. When a lookup fails, control
        // falls out of the nested ifs with id naming that view. For example, if bankLinked and
        // btnCashInContinue are found but cardView is not, id is R.id.cardView at the throw.
        int id = R.id.bankLinked;
        // The cast runs before the null check. A null result casts without error, but a view of
        // another class under this ID raises ClassCastException instead of the missing-view
        // exception below.
        LinearLayout bankLinked = (LinearLayout) ViewFinder.findChildViewById(root, R.id.bankLinked);
        if (bankLinked != null) {
            id = R.id.btnCashInContinue;
            AppCompatButton btnCashInContinue = (AppCompatButton) ViewFinder.findChildViewById(root, R.id.btnCashInContinue);
            if (btnCashInContinue != null) {
                id = R.id.cardView;
                LinearLayout cardView = (LinearLayout) ViewFinder.findChildViewById(root, R.id.cardView);
                if (cardView != null) {
                    id = R.id.cashInView;
                    LinearLayout cashInView = (LinearLayout) ViewFinder.findChildViewById(root, R.id.cashInView);
                    if (cashInView != null) {
                        id = R.id.imvLogoBanks;
                        RoundedImageView imvLogoBanks = (RoundedImageView) ViewFinder.findChildViewById(root, R.id.imvLogoBanks);
                        if (imvLogoBanks != null) {
                            id = R.id.llPCIDSS;
                            LinearLayout llPCIDSS = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llPCIDSS);
                            if (llPCIDSS != null) {
                                id = R.id.myNumberKeyboard;
                                MyNumberKeyboard myNumberKeyboard = (MyNumberKeyboard) ViewFinder.findChildViewById(root, R.id.myNumberKeyboard);
                                if (myNumberKeyboard != null) {
                                    id = R.id.prbLoading;
                                    ProgressBar prbLoading = (ProgressBar) ViewFinder.findChildViewById(root, R.id.prbLoading);
                                    if (prbLoading != null) {
                                        id = R.id.rcvSuggestion;
                                        RecyclerView rcvSuggestion = (RecyclerView) ViewFinder.findChildViewById(root, R.id.rcvSuggestion);
                                        if (rcvSuggestion != null) {
                                            id = R.id.srvCashIn;
                                            NestedScrollView srvCashIn = (NestedScrollView) ViewFinder.findChildViewById(root, R.id.srvCashIn);
                                            if (srvCashIn != null) {
                                                id = R.id.toolbar;
                                                // Looked up as a plain View because only the binding
                                                // built from it is kept.
                                                View toolbar = ViewFinder.findChildViewById(root, R.id.toolbar);
                                                if (toolbar != null) {
                                                    // The constructor receives this binding, not the
                                                    // found view, as toolbar.
                                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                                                    id = R.id.tvLimitMoney;
                                                    TextViewShowMoney tvLimitMoney = (TextViewShowMoney) ViewFinder.findChildViewById(root, R.id.tvLimitMoney);
                                                    if (tvLimitMoney != null) {
                                                        id = R.id.txtPCIDSS;
                                                        AppCompatTextView txtPCIDSS = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.txtPCIDSS);
                                                        if (txtPCIDSS != null) {
                                                            id = R.id.vInputMoney;
                                                            View vInputMoney = ViewFinder.findChildViewById(root, R.id.vInputMoney);
                                                            if (vInputMoney != null) {
                                                                // Same pattern as the toolbar: the ButtonSpec built
                                                                // from the found view is what reaches the
                                                                // vInputMoney field.
                                                                ButtonSpec buttonSpec = ButtonSpec.bind(vInputMoney);
                                                                id = R.id.viewBankLinked;
                                                                FrameLayout viewBankLinked = (FrameLayout) ViewFinder.findChildViewById(root, R.id.viewBankLinked);
                                                                if (viewBankLinked != null) {
                                                                    // The top-level view is cast to ConstraintLayout and
                                                                    // passed as both rootView and root, so the two
                                                                    // fields share one object. A layout whose top
                                                                    // element is not a ConstraintLayout fails with
                                                                    // ClassCastException.
                                                                    ConstraintLayout root_ = (ConstraintLayout) root;
                                                                    id = R.id.vlBankMoney;
                                                                    TextViewShowMoney vlBankMoney = (TextViewShowMoney) ViewFinder.findChildViewById(root, R.id.vlBankMoney);
                                                                    if (vlBankMoney != null) {
                                                                        id = R.id.vlBankNo;
                                                                        AppCompatTextView vlBankNo = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.vlBankNo);
                                                                        if (vlBankNo != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The arguments follow the first
                                                                            // constructor's parameter order, with toolbarBinding
                                                                            // and buttonSpec in place of the raw views.
                                                                            return new CashInBinding((ConstraintLayout) root,
                                                                                    bankLinked,
                                                                                    btnCashInContinue, cardView, cashInView,
                                                                                    imvLogoBanks,
                                                                                    llPCIDSS, myNumberKeyboard, prbLoading,
                                                                                    rcvSuggestion, srvCashIn, toolbarBinding,
                                                                                    tvLimitMoney,
                                                                                    txtPCIDSS, buttonSpec, viewBankLinked,
                                                                                    root_, vlBankMoney, vlBankNo);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returned null. getResourceName turns the numeric ID into its
        // package:type/entry form, so the message names the view instead of a bare number.
        String missingId = root.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name. The inflated view was never
        // attached to parent, so nothing keeps it after the throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates one transfer-input layout and exposes its views as public final fields, so callers do
 * not repeat view lookups. The static inflate method resolves each required id in turn through
 * ViewFinder, stops at the first id it cannot find, and either throws an error naming that id or
 * passes every found view positionally to the first constructor. The second constructor fills the
 * same fields from a different set of views, so the runtime class of a field depends on which
 * constructor built the object. Every field is final, so an instance is a fixed set of view
 * references that is never partly filled or reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.SlotBinding;
import androidx.appcompat.widget.v_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

import views.ViewFinder;

/**
 * Holds the views of the ui_input_transfer_fragment layout. Most fields are declared with a wider
 * type than the matching constructor parameter, so the second constructor can fill the same fields
 * with views of other kinds.
 */
public final class InputTransferFragmentBinding {
  /**
   * From inflate this is the inflated layout root and the same object as contentLayout. From the
   * second constructor it is whatever root is passed, and nothing ties it to contentLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinueTransfer;

  @NonNull
  public final ConstraintLayout cstBagCount;

  @NonNull
  public final AppCompatEditText edtBagCount;

  /**
   * Declared as TextView because inflate supplies an AppCompatEditText and the second constructor
   * supplies an AppCompatButton. Both are TextView subclasses, but only the first is an EditText.
   */
  @NonNull
  public final TextView edtContent;

  @NonNull
  public final RoundedImageView imvAvatarReceiver;

  /**
   * Typed as View. Inflate supplies a RoundedImageView and the second constructor supplies an
   * AppCompatButton, so image-specific calls need a cast that only inflate-built bindings satisfy.
   */
  @NonNull
  public final View imvChooseThemeTransfer;

  /**
   * A RoundedImageView from inflate and a CardView from the second constructor, so View is the
   * common declared type.
   */
  @NonNull
  public final View imvFoxpay;

  @NonNull
  public final AppCompatImageView imvRemoveSelected;

  /**
   * A plain View from inflate and a ConstraintLayout from the second constructor.
   */
  @NonNull
  public final View lineDotted;

  @NonNull
  public final ConstraintLayout llInfoReceivers;

  @NonNull
  public final LinearLayout llTypeTransfer;

  /**
   * Typed as View, so any keyboard-specific method needs a cast back to MyNumberKeyboard first.
   */
  @NonNull
  public final View myNumberKeyboard;

  @NonNull
  public final ProgressBar prbLoading;

  @NonNull
  public final NestedScrollView rcvInputTransfer;

  @NonNull
  public final RecyclerView rcvSuggestion;

  /**
   * Declared as ViewGroup because inflate supplies an AppCompatSpinner and the second constructor
   * supplies a ConstraintLayout. Spinner methods such as setting an adapter require a cast first.
   */
  @NonNull
  public final ViewGroup spnTypeTransfer;

  /**
   * Holds the value SlotBinding.a returned for the toolbar view, not the toolbar view itself. The
   * second constructor takes an already-built SlotBinding and stores it unchanged.
   */
  @NonNull
  public final SlotBinding toolbarBinding;

  @NonNull
  public final AppCompatTextView ttBagCount;

  @NonNull
  public final AppCompatTextView ttHintEditText;

  @NonNull
  public final AppCompatTextView ttTransFee;

  @NonNull
  public final AppCompatTextView txtPCIDSS;

  /**
   * Declared as Object, so every use needs a cast. Inflate stores the v_2 produced from the
   * vInputMoney view here.
   */
  @NonNull
  public final Object inputMoneyBinding;

  /**
   * A plain View from inflate and a ConstraintLayout Group from the second constructor.
   */
  @NonNull
  public final View viewCover;

  @NonNull
  public final FrameLayout viewBankLinked;

  /**
   * The constructor comment says rootView and contentLayout are the same object, but that identity
   * holds only for inflate. The second constructor fills this field from its own parameter.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView vlContentDefault;

  @NonNull
  public final AppCompatTextView vlErrorMessage;

  @NonNull
  public final AppCompatTextView vlFeeFreeTransfer;

  /**
   * Declared as ViewGroup. Inflate supplies a TextViewShowMoney and the second constructor
   * supplies a ShimmerFrameLayout, so money-display calls need a cast.
   */
  @NonNull
  public final ViewGroup vlMoneyTotalTransfer;

  /**
   * Typed as View. Inflate supplies an AppCompatTextView and the second constructor supplies a
   * RecyclerView, so setting text requires a cast that only inflate-built objects satisfy.
   */
  @NonNull
  public final View vlReceiverName;

  /**
   * Inflate supplies an AppCompatTextView and the second constructor supplies a
   * SwipeRefreshLayout.
   */
  @NonNull
  public final View vlReceiverNameDetail;

  /**
   * A TextViewShowMoney from inflate and a plain TextView from the second constructor.
   */
  @NonNull
  public final View vlTransFeeTransfer;

  /**
   * Stores each view exactly as passed. When built by inflate, rootView and contentLayout are the
   * same object.
   */
  public InputTransferFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinueTransfer, @NonNull ConstraintLayout cstBagCount,
      @NonNull AppCompatEditText edtBagCount, @NonNull AppCompatEditText edtContent,
      @NonNull RoundedImageView imvAvatarReceiver, @NonNull RoundedImageView imvChooseThemeTransfer,
      @NonNull RoundedImageView imvFoxpay, @NonNull AppCompatImageView imvRemoveSelected,
      @NonNull View lineDotted, @NonNull ConstraintLayout llInfoReceivers,
      @NonNull LinearLayout llTypeTransfer, @NonNull MyNumberKeyboard myNumberKeyboard,
      @NonNull ProgressBar prbLoading, @NonNull NestedScrollView rcvInputTransfer,
      @NonNull RecyclerView rcvSuggestion, @NonNull AppCompatSpinner spnTypeTransfer,
      @NonNull SlotBinding toolbarBinding, @NonNull AppCompatTextView ttBagCount,
      @NonNull AppCompatTextView ttHintEditText, @NonNull AppCompatTextView ttTransFee,
      @NonNull AppCompatTextView txtPCIDSS, @NonNull v_2 inputMoneyBinding,
      @NonNull View viewCover, @NonNull FrameLayout viewBankLinked,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView vlContentDefault,
      @NonNull AppCompatTextView vlErrorMessage, @NonNull AppCompatTextView vlFeeFreeTransfer,
      @NonNull TextViewShowMoney vlMoneyTotalTransfer, @NonNull AppCompatTextView vlReceiverName,
      @NonNull AppCompatTextView vlReceiverNameDetail,
      @NonNull TextViewShowMoney vlTransFeeTransfer) {
    // Java requires each final field to be assigned exactly once in every constructor. Adding a
    // field therefore means adding an assignment here and in the second constructor, or the class
    // will not compile. No argument is checked for null here, so it is inflate's own lookups that
    // make sure each view exists.
    this.rootView = rootView;
    this.btnContinueTransfer = btnContinueTransfer;
    this.cstBagCount = cstBagCount;
    this.edtBagCount = edtBagCount;
    this.edtContent = edtContent;
    this.imvAvatarReceiver = imvAvatarReceiver;
    this.imvChooseThemeTransfer = imvChooseThemeTransfer;
    this.imvFoxpay = imvFoxpay;
    this.imvRemoveSelected = imvRemoveSelected;
    this.lineDotted = lineDotted;
    this.llInfoReceivers = llInfoReceivers;
    this.llTypeTransfer = llTypeTransfer;
    this.myNumberKeyboard = myNumberKeyboard;
    this.prbLoading = prbLoading;
    this.rcvInputTransfer = rcvInputTransfer;
    this.rcvSuggestion = rcvSuggestion;
    this.spnTypeTransfer = spnTypeTransfer;
    this.toolbarBinding = toolbarBinding;
    this.ttBagCount = ttBagCount;
    this.ttHintEditText = ttHintEditText;
    this.ttTransFee = ttTransFee;
    this.txtPCIDSS = txtPCIDSS;
    // The v_2 argument is widened to Object on storage, so its own type must be restored by a cast
    // when the field is read.
    this.inputMoneyBinding = inputMoneyBinding;
    this.viewCover = viewCover;
    this.viewBankLinked = viewBankLinked;
    // Inflate passes the cast root as both rootView and contentLayout, which makes these two
    // fields refer to one view.
    this.contentLayout = contentLayout;
    this.vlContentDefault = vlContentDefault;
    this.vlErrorMessage = vlErrorMessage;
    this.vlFeeFreeTransfer = vlFeeFreeTransfer;
    this.vlMoneyTotalTransfer = vlMoneyTotalTransfer;
    this.vlReceiverName = vlReceiverName;
    this.vlReceiverNameDetail = vlReceiverNameDetail;
    this.vlTransFeeTransfer = vlTransFeeTransfer;
  }

  /**
   * Returns a binding only when every required id has been found. Otherwise it throws before the
   * constructor runs, so a caller never receives a partly filled binding. The returned root is not
   * yet attached to any parent.
   */
  @NonNull
  public static InputTransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the caller must add the returned root to a parent itself. The
    // parent only supplies layout parameters and may be null.
    View rootView = inflater.inflate(R.layout.ui_input_transfer_fragment, parent, false);
    // Declared outside the labeled block because the code after the block reads its last value to
    // build the error message.
    int id;
    // Each lookup writes its id into id before searching. A failed lookup breaks out of this block
    // with id still set, so the error below names the first view that was not found.
    missingId: {
      // The lookup order decides which id is reported when several are absent. For example, if
      // both edtContent and imvArrow were missing, the message would name edtContent, because it
      // is checked first and the break skips every later lookup.
      id = R.id.btnContinueTransfer;
      AppCompatButton btnContinueTransfer = ViewFinder.findChildViewById(rootView, id);
      if (btnContinueTransfer == null) {
        break missingId;
      }

      id = R.id.cstBagCount;
      ConstraintLayout cstBagCount = ViewFinder.findChildViewById(rootView, id);
      if (cstBagCount == null) {
        break missingId;
      }

      id = R.id.edtBagCount;
      AppCompatEditText edtBagCount = ViewFinder.findChildViewById(rootView, id);
      if (edtBagCount == null) {
        break missingId;
      }

      id = R.id.edtContent;
      AppCompatEditText edtContent = ViewFinder.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      // The layout must contain imvArrow, llPCIDSS, ttContent, ttMoneyTotal and ttTypeTransfer. A
      // missing one fails inflation like any other view, even though the binding does not keep
      // these views.
      id = R.id.imvArrow;
      AppCompatImageView imvArrow = ViewFinder.findChildViewById(rootView, id);
      if (imvArrow == null) {
        break missingId;
      }

      id = R.id.imvAvatarReceiver;
      RoundedImageView imvAvatarReceiver = ViewFinder.findChildViewById(rootView, id);
      if (imvAvatarReceiver == null) {
        break missingId;
      }

      id = R.id.imvChooseThemeTransfer;
      RoundedImageView imvChooseThemeTransfer = ViewFinder.findChildViewById(rootView, id);
      if (imvChooseThemeTransfer == null) {
        break missingId;
      }

      id = R.id.imvFoxpay;
      RoundedImageView imvFoxpay = ViewFinder.findChildViewById(rootView, id);
      if (imvFoxpay == null) {
        break missingId;
      }

      id = R.id.imvRemoveSelected;
      AppCompatImageView imvRemoveSelected = ViewFinder.findChildViewById(rootView, id);
      if (imvRemoveSelected == null) {
        break missingId;
      }

      id = R.id.lineDotted;
      View lineDotted = ViewFinder.findChildViewById(rootView, id);
      if (lineDotted == null) {
        break missingId;
      }

      id = R.id.llInfoReceivers;
      ConstraintLayout llInfoReceivers = ViewFinder.findChildViewById(rootView, id);
      if (llInfoReceivers == null) {
        break missingId;
      }

      id = R.id.llPCIDSS;
      LinearLayout llPCIDSS = ViewFinder.findChildViewById(rootView, id);
      if (llPCIDSS == null) {
        break missingId;
      }

      id = R.id.llTypeTransfer;
      LinearLayout llTypeTransfer = ViewFinder.findChildViewById(rootView, id);
      if (llTypeTransfer == null) {
        break missingId;
      }

      id = R.id.myNumberKeyboard;
      MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(rootView, id);
      if (myNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.prbLoading;
      ProgressBar prbLoading = ViewFinder.findChildViewById(rootView, id);
      if (prbLoading == null) {
        break missingId;
      }

      id = R.id.rcvInputTransfer;
      NestedScrollView rcvInputTransfer = ViewFinder.findChildViewById(rootView, id);
      if (rcvInputTransfer == null) {
        break missingId;
      }

      id = R.id.rcvSuggestion;
      RecyclerView rcvSuggestion = ViewFinder.findChildViewById(rootView, id);
      if (rcvSuggestion == null) {
        break missingId;
      }

      id = R.id.spnTypeTransfer;
      AppCompatSpinner spnTypeTransfer = ViewFinder.findChildViewById(rootView, id);
      if (spnTypeTransfer == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and checked for null before SlotBinding.a wraps it. The
      // wrapper, not the view, is what gets stored.
      id = R.id.toolbar;
      // Looked up as a plain View rather than a specific class, because only the wrapped result is
      // kept.
      View toolbar = ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlotBinding toolbarBinding = SlotBinding.a(toolbar);

      id = R.id.ttBagCount;
      AppCompatTextView ttBagCount = ViewFinder.findChildViewById(rootView, id);
      if (ttBagCount == null) {
        break missingId;
      }

      id = R.id.ttContent;
      AppCompatTextView ttContent = ViewFinder.findChildViewById(rootView, id);
      if (ttContent == null) {
        break missingId;
      }

      id = R.id.ttHintEditText;
      AppCompatTextView ttHintEditText = ViewFinder.findChildViewById(rootView, id);
      if (ttHintEditText == null) {
        break missingId;
      }

      id = R.id.ttMoneyTotal;
      AppCompatTextView ttMoneyTotal = ViewFinder.findChildViewById(rootView, id);
      if (ttMoneyTotal == null) {
        break missingId;
      }

      id = R.id.ttTransFee;
      AppCompatTextView ttTransFee = ViewFinder.findChildViewById(rootView, id);
      if (ttTransFee == null) {
        break missingId;
      }

      id = R.id.ttTypeTransfer;
      AppCompatTextView ttTypeTransfer = ViewFinder.findChildViewById(rootView, id);
      if (ttTypeTransfer == null) {
        break missingId;
      }

      id = R.id.txtPCIDSS;
      AppCompatTextView txtPCIDSS = ViewFinder.findChildViewById(rootView, id);
      if (txtPCIDSS == null) {
        break missingId;
      }

      // As with the toolbar, the null check comes before v_2.c, so a missing vInputMoney is
      // reported by id. The wrapper is stored in inputMoneyBinding.
      id = R.id.vInputMoney;
      View vInputMoney = ViewFinder.findChildViewById(rootView, id);
      if (vInputMoney == null) {
        break missingId;
      }
      v_2 inputMoneyBinding = v_2.c(vInputMoney);

      // The view with id "view" is the one passed on as viewCover.
      id = R.id.view;
      View view = ViewFinder.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewBankLinked;
      FrameLayout viewBankLinked = ViewFinder.findChildViewById(rootView, id);
      if (viewBankLinked == null) {
        break missingId;
      }

      // No lookup is done here: contentLayout is the inflated root itself. If the layout's root is
      // not a ConstraintLayout, this cast throws ClassCastException, not the missing-id error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The contentLayout cast above runs before this lookup. For example, if the root were not a
      // ConstraintLayout and vlErrorMessage were also missing, the ClassCastException would be
      // thrown first and the missing-id message would never be built.
      id = R.id.vlContentDefault;
      AppCompatTextView vlContentDefault = ViewFinder.findChildViewById(rootView, id);
      if (vlContentDefault == null) {
        break missingId;
      }

      id = R.id.vlErrorMessage;
      AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(rootView, id);
      if (vlErrorMessage == null) {
        break missingId;
      }

      id = R.id.vlFeeFreeTransfer;
      AppCompatTextView vlFeeFreeTransfer = ViewFinder.findChildViewById(rootView, id);
      if (vlFeeFreeTransfer == null) {
        break missingId;
      }

      id = R.id.vlMoneyTotalTransfer;
      TextViewShowMoney vlMoneyTotalTransfer = ViewFinder.findChildViewById(rootView, id);
      if (vlMoneyTotalTransfer == null) {
        break missingId;
      }

      id = R.id.vlReceiverName;
      AppCompatTextView vlReceiverName = ViewFinder.findChildViewById(rootView, id);
      if (vlReceiverName == null) {
        break missingId;
      }

      id = R.id.vlReceiverNameDetail;
      AppCompatTextView vlReceiverNameDetail = ViewFinder.findChildViewById(rootView, id);
      if (vlReceiverNameDetail == null) {
        break missingId;
      }

      id = R.id.vlTransFeeTransfer;
      // This is the last lookup. Passing it means every required id, including those the binding
      // does not keep, was found in the inflated tree.
      TextViewShowMoney vlTransFeeTransfer = ViewFinder.findChildViewById(rootView, id);
      if (vlTransFeeTransfer == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order exactly.
      // Swapping two views of the same type still compiles, but it binds the wrong fields.
      return new InputTransferFragmentBinding((ConstraintLayout) rootView, btnContinueTransfer,
          cstBagCount, edtBagCount, edtContent, imvAvatarReceiver, imvChooseThemeTransfer,
          imvFoxpay, imvRemoveSelected, lineDotted, llInfoReceivers, llTypeTransfer,
          myNumberKeyboard, prbLoading, rcvInputTransfer, rcvSuggestion, spnTypeTransfer,
          toolbarBinding, ttBagCount, ttHintEditText, ttTransFee, txtPCIDSS, inputMoneyBinding,
          view, viewBankLinked, contentLayout, vlContentDefault, vlErrorMessage, vlFeeFreeTransfer,
          vlMoneyTotalTransfer, vlReceiverName, vlReceiverNameDetail, vlTransFeeTransfer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The String local missingId shares its name with the block label, and Java allows this
    // because labels and variables are separate namespaces. The message is the fixed prefix
    // followed by the resource name, in package:id/name form. Because the exception type is
    // NullPointerException, callers that want to handle an incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Fills the same fields from the views of another layout.
  public InputTransferFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout3, @NonNull AppCompatButton button,
      @NonNull ConstraintLayout layout4, @NonNull AppCompatButton button1,
      @NonNull AppCompatButton button2, @NonNull ConstraintLayout layout5,
      @NonNull CardView card, @NonNull ConstraintLayout layout6,
      @NonNull AppCompatEditText editText, @NonNull AppCompatTextView textView,
      @NonNull FrameLayout frame, @NonNull Group group, @NonNull AppCompatImageView imageView,
      @NonNull RoundedImageView roundedImage, @NonNull AppCompatImageView view,
      @NonNull LinearLayout linearLayout, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView view1,
      @NonNull SwipeRefreshLayout layout1, @NonNull NestedScrollView view2,
      @NonNull ShimmerFrameLayout layout2, @NonNull SlotBinding toolbarBinding,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView5, @NonNull TextView view3,
      @NonNull AppCompatTextView textView6) {
    // Parameters are matched to fields by position, not by name. For example, the field
    // myNumberKeyboard receives an AppCompatImageView, viewCover receives a Group, and
    // inputMoneyBinding receives a NestedScrollView. Code that casts these fields back to the
    // types used by inflate fails on objects built here.
    this.rootView = rootView;
    // Assignment order here differs from the parameter order and the field declaration order. This
    // does not matter, since each final field is written exactly once.
    this.cstBagCount = layout3;
    this.btnContinueTransfer = button;
    this.llInfoReceivers = layout4;
    // edtContent receives an AppCompatButton here, so it is not an EditText on objects from this
    // constructor.
    this.edtContent = button1;
    this.imvChooseThemeTransfer = button2;
    // contentLayout takes layout5, which is a separate parameter from rootView.
    this.contentLayout = layout5;
    this.imvFoxpay = card;
    this.lineDotted = layout6;
    this.edtBagCount = editText;
    this.ttBagCount = textView;
    this.viewBankLinked = frame;
    this.viewCover = group;
    this.imvRemoveSelected = imageView;
    this.imvAvatarReceiver = roundedImage;
    // myNumberKeyboard receives an AppCompatImageView here, so a cast to MyNumberKeyboard fails on
    // objects built by this constructor.
    this.myNumberKeyboard = view;
    this.llTypeTransfer = linearLayout;
    this.rcvInputTransfer = scrollView;
    // spnTypeTransfer receives a ConstraintLayout, so code that treats it as a spinner works only
    // on inflate-built bindings.
    this.spnTypeTransfer = layout;
    this.prbLoading = progressBar;
    this.rcvSuggestion = recyclerView;
    // vlReceiverName and vlReceiverNameDetail receive a RecyclerView and a SwipeRefreshLayout,
    // which are not text views.
    this.vlReceiverName = view1;
    this.vlReceiverNameDetail = layout1;
    // inputMoneyBinding holds a NestedScrollView here rather than a v_2, so a cast to v_2 fails on
    // these objects.
    this.inputMoneyBinding = view2;
    this.vlMoneyTotalTransfer = layout2;
    // toolbarBinding is the one field both constructors fill from a parameter of the same type,
    // SlotBinding.
    this.toolbarBinding = toolbarBinding;
    this.ttHintEditText = textView1;
    this.ttTransFee = textView2;
    this.txtPCIDSS = textView3;
    this.vlContentDefault = textView4;
    this.vlErrorMessage = textView5;
    // view3 is the only parameter here declared as a plain TextView, and it becomes
    // vlTransFeeTransfer.
    this.vlTransFeeTransfer = view3;
    this.vlFeeFreeTransfer = textView6;
  }
}

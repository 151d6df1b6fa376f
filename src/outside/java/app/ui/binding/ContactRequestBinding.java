/*
 * Gives typed access to the children of a view tree rooted in a ConstraintLayout, through sixteen
 * public final fields. bind takes a view that is already inflated, finds fifteen children by id
 * and passes them to the first constructor. inflate builds the custom keyboard layout, adds it to
 * the parent, finds fourteen keypad views and stores them through the second constructor, so field
 * names do not describe what inflate puts in them. The ten constructors each fill every field, but
 * with different widget types, which is why fields are typed View, TextView or Object. Callers
 * must know which path built an instance before casting a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

// Shared holder for several layouts; each constructor fills the fields for one of them.
public final class ContactRequestBinding {
  /**
   * Every constructor takes a ConstraintLayout for this field, and getRoot returns it.
   */
  public final ConstraintLayout rootView;

  /**
   * Typed View because constructors store image views, a checkbox or a text view here; bind stores
   * the btnAccept image view, and inflate stores the keyFingerPrint key.
   */
  public final View btnAccept;

  /**
   * Holds a button in every constructor but the third, which passes a LinearLayout; inflate stores
   * keyNumberEight here.
   */
  public final View btnSend;

  /**
   * Holds a CardView in six constructors and an image view, button, LinearLayout or RadioGroup in
   * the rest; inflate stores keyNumberFive.
   */
  public final View btnSendInvitation;

  /**
   * Constructors pass buttons, image views, a LinearLayout, ProgressBar, CardView, SwitchCompat or
   * EdittextMoneyView here; inflate stores keyNumberFour.
   */
  public final View btnSendReply;

  /**
   * Object because one constructor stores an SlotBinding here; the others store image views,
   * buttons, text views, a ConstraintLayout, a ProgressBar or a Group. Cast only after checking
   * which constructor built the instance; inflate stores keyNumberSix.
   */
  public final Object btnrefuse;

  /**
   * Object because constructors store a CheckBox, a TextView, a MyNumberKeyboard or an SlotBinding here,
   * depending on the layout.
   */
  public final Object cbSelectedFriend;

  /**
   * Holds widely different views across constructors, from image views to a NestedScrollView or
   * ConstraintLayout; inflate stores keyNumberNine.
   */
  public final View imvFoxpay;

  /**
   * Object because one constructor stores an SlotBinding here, alongside image, layout and progress
   * views.
   */
  public final Object imvItemAvatar;

  /**
   * Five constructors store a RecyclerView here, and the others store an image view, button, text
   * view or plain View; inflate stores keyNumberTwo.
   */
  public final View imvMore;

  /**
   * inflate passes the top layout itself here, so this field and rootView then reference the same
   * object; bind stores the imvRequest image view.
   */
  public final View imvRequest;

  /**
   * Object because an SlotBinding is stored here by one constructor.
   */
  public final Object llContent;

  /**
   * This is the only field besides rootView that is narrower than View or Object. Every
   * constructor passes some TextView, including the AppCompatButton keyNumberZero from inflate,
   * which fits because Button extends TextView.
   */
  public final TextView tRemind;

  /**
   * A text view in every constructor except the keypad one, where inflate stores the keyRemove
   * image button.
   */
  public final View tvuser;

  /**
   * A text view except in the keypad constructor, where inflate stores the plain lineNumber1 view.
   */
  public final View vlNameContact;

  /**
   * Same pattern as vlNameContact; inflate stores lineNumber2 here.
   */
  public final View vlPhoneNumber;

  /**
   * Each parameter type matches the cast bind uses for the view with the same id, and bind is this
   * constructor's caller here.
   */
  public ContactRequestBinding(ConstraintLayout rootView,
      AppCompatImageView btnAccept, AppCompatButton btnSend,
      AppCompatImageView btnSendInvitation, AppCompatButton btnSendReply,
      AppCompatImageView btnrefuse, AppCompatCheckBox cbSelectedFriend,
      RoundedImageView imvFoxpay, RoundedImageView imvItemAvatar,
      AppCompatImageView imvMore, RoundedImageView imvRequest,
      LinearLayout llContent, AppCompatTextView tRemind,
      AppCompatTextView tvuser, AppCompatTextView vlNameContact,
      AppCompatTextView vlPhoneNumber) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnSend = btnSend;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSendReply = btnSendReply;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.imvMore = imvMore;
    this.imvRequest = imvRequest;
    this.llContent = llContent;
    this.tRemind = tRemind;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
  }

  /**
   * The keypad constructor. inflate's arguments land as keyFingerPrint in btnAccept, keys Eight,
   * Five, Four and Nine in btnSend through imvFoxpay, One in imvItemAvatar, Seven in llContent,
   * Six in btnrefuse, Three in cbSelectedFriend, Two in imvMore, Zero in tRemind, keyRemove in
   * tvuser, the two lines in vlNameContact and vlPhoneNumber, and the root in imvRequest.
   */
  public ContactRequestBinding(ConstraintLayout rootView, AppCompatImageView btnAccept,
      AppCompatButton btnSend, AppCompatButton btnSendInvitation, AppCompatButton btnSendReply,
      AppCompatButton imvFoxpay, AppCompatButton imvItemAvatar, AppCompatButton llContent,
      AppCompatButton btnrefuse, AppCompatButton cbSelectedFriend, AppCompatButton imvMore,
      AppCompatButton tRemind, AppCompatImageButton tvuser, View vlNameContact,
      View vlPhoneNumber, ConstraintLayout imvRequest) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnSend = btnSend;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSendReply = btnSendReply;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.llContent = llContent;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
    this.imvMore = imvMore;
    this.tRemind = tRemind;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
    this.imvRequest = imvRequest;
  }

  /**
   * The only overload whose second parameter is an AppCompatTextView; all ten take sixteen
   * arguments, so Java tells them apart solely by the order of parameter types.
   */
  public ContactRequestBinding(ConstraintLayout rootView, AppCompatTextView tRemind,
      LinearLayout llContent, LinearLayout btnSendInvitation, LinearLayout btnSend,
      LinearLayout btnSendReply, RecyclerView imvMore, TextViewShowMoney imvRequest,
      AppCompatTextView tvuser, AppCompatTextView vlNameContact, AppCompatTextView vlPhoneNumber,
      AppCompatTextView btnAccept, AppCompatTextView imvFoxpay, AppCompatTextView imvItemAvatar,
      AppCompatTextView btnrefuse, AppCompatTextView cbSelectedFriend) {
    this.rootView = rootView;
    this.tRemind = tRemind;
    this.llContent = llContent;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSend = btnSend;
    this.btnSendReply = btnSendReply;
    this.imvMore = imvMore;
    this.imvRequest = imvRequest;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
    this.btnAccept = btnAccept;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
  }

  /**
   * The only overload that stores a WebView (in imvRequest) and a NestedScrollView (in imvFoxpay);
   * its SlotBinding goes into imvItemAvatar.
   */
  public ContactRequestBinding(ConstraintLayout rootView, AppCompatButton btnSend,
      CardView btnSendInvitation, ImageView btnSendReply, ImageView btnAccept,
      AppCompatTextView tRemind, RecyclerView imvMore, NestedScrollView imvFoxpay,
      SlotBinding imvItemAvatar, AppCompatTextView tvuser, AppCompatTextView vlNameContact,
      AppCompatTextView vlPhoneNumber, AppCompatTextView llContent, AppCompatTextView btnrefuse,
      AppCompatTextView cbSelectedFriend, WebView imvRequest) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSendReply = btnSendReply;
    this.btnAccept = btnAccept;
    this.tRemind = tRemind;
    this.imvMore = imvMore;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
    this.llContent = llContent;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
    this.imvRequest = imvRequest;
  }

  /**
   * imvItemAvatar is a ConstraintLayout here, and btnrefuse is an SlotBinding.
   */
  public ContactRequestBinding(ConstraintLayout rootView, AppCompatButton btnSend,
      CardView btnSendInvitation, ImageView btnSendReply, AppCompatImageView btnAccept,
      RoundedImageView imvFoxpay, ConstraintLayout imvItemAvatar, AppCompatImageView llContent,
      SlotBinding btnrefuse, TextView cbSelectedFriend, View imvMore, AppCompatTextView tRemind,
      AppCompatTextView tvuser, AppCompatTextView vlNameContact, AppCompatTextView vlPhoneNumber,
      AppCompatTextView imvRequest) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSendReply = btnSendReply;
    this.btnAccept = btnAccept;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.llContent = llContent;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
    this.imvMore = imvMore;
    this.tRemind = tRemind;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
    this.imvRequest = imvRequest;
  }

  /**
   * Stores its SlotBinding in llContent and a ProgressBar in imvItemAvatar, so both of those
   * fields need casts that fit this layout.
   */
  public ContactRequestBinding(ConstraintLayout rootView, Button btnSend,
      CardView btnSendInvitation, AppCompatImageView btnAccept, ImageView btnSendReply,
      ImageView imvFoxpay, ProgressBar imvItemAvatar, SlotBinding llContent, AppCompatTextView tRemind,
      AppCompatTextView tvuser, AppCompatTextView vlNameContact, AppCompatTextView vlPhoneNumber,
      TextView btnrefuse, AppCompatTextView cbSelectedFriend, AppCompatTextView imvMore,
      AppCompatTextView imvRequest) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnSendInvitation = btnSendInvitation;
    this.btnAccept = btnAccept;
    this.btnSendReply = btnSendReply;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.llContent = llContent;
    this.tRemind = tRemind;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
    this.imvMore = imvMore;
    this.imvRequest = imvRequest;
  }

  /**
   * Uses radio widgets, storing a RadioGroup in btnSendInvitation and radio buttons in imvFoxpay
   * and imvItemAvatar; cbSelectedFriend receives an SlotBinding.
   */
  public ContactRequestBinding(ConstraintLayout rootView, AppCompatImageView btnAccept,
      AppCompatButton btnSend, LinearLayout llContent, RadioGroup btnSendInvitation,
      ProgressBar btnSendReply, AppCompatRadioButton imvFoxpay, AppCompatRadioButton imvItemAvatar,
      ConstraintLayout btnrefuse, SlotBinding cbSelectedFriend, AppCompatTextView tRemind,
      AppCompatTextView tvuser, AppCompatTextView vlNameContact, TextView imvMore,
      AppCompatTextView vlPhoneNumber, ConstraintLayout imvRequest) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnSend = btnSend;
    this.llContent = llContent;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSendReply = btnSendReply;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
    this.tRemind = tRemind;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.imvMore = imvMore;
    this.vlPhoneNumber = vlPhoneNumber;
    this.imvRequest = imvRequest;
  }

  /**
   * Takes vlPhoneNumber before vlNameContact, the reverse of the other overloads, so call sites
   * must keep that order; btnAccept holds a checkbox here.
   */
  public ContactRequestBinding(ConstraintLayout rootView, Button btnSend,
      CardView btnSendInvitation, CardView btnSendReply, AppCompatCheckBox btnAccept,
      LinearLayout llContent, ProgressBar imvFoxpay, RecyclerView imvMore,
      TextViewShowMoney imvRequest, SlotBinding imvItemAvatar, TextView btnrefuse,
      AppCompatTextView tRemind, TextView cbSelectedFriend, AppCompatTextView tvuser,
      TextView vlPhoneNumber, AppCompatTextView vlNameContact) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSendReply = btnSendReply;
    this.btnAccept = btnAccept;
    this.llContent = llContent;
    this.imvFoxpay = imvFoxpay;
    this.imvMore = imvMore;
    this.imvRequest = imvRequest;
    this.imvItemAvatar = imvItemAvatar;
    this.btnrefuse = btnrefuse;
    this.tRemind = tRemind;
    this.cbSelectedFriend = cbSelectedFriend;
    this.tvuser = tvuser;
    this.vlPhoneNumber = vlPhoneNumber;
    this.vlNameContact = vlNameContact;
  }

  /**
   * Stores a SwitchCompat in btnSendReply, a FrameLayout in imvRequest and an SlotBinding in
   * cbSelectedFriend.
   */
  public ContactRequestBinding(ConstraintLayout rootView, Button btnSend,
      CardView btnSendInvitation, SwitchCompat btnSendReply, ImageView btnAccept,
      LinearLayout llContent, ConstraintLayout imvFoxpay, LinearLayout imvItemAvatar,
      ProgressBar btnrefuse, RecyclerView imvMore, SlotBinding cbSelectedFriend, TextView tvuser,
      TextView vlNameContact, TextView vlPhoneNumber, AppCompatTextView tRemind,
      FrameLayout imvRequest) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnSendInvitation = btnSendInvitation;
    this.btnSendReply = btnSendReply;
    this.btnAccept = btnAccept;
    this.llContent = llContent;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.btnrefuse = btnrefuse;
    this.imvMore = imvMore;
    this.cbSelectedFriend = cbSelectedFriend;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
    this.tRemind = tRemind;
    this.imvRequest = imvRequest;
  }

  /**
   * The only overload whose first parameter is not the root: rootView comes third, after a
   * CardView and an AppCompatButton. It is also the one that stores a MyNumberKeyboard, an
   * EdittextMoneyView and a Group.
   */
  public ContactRequestBinding(CardView btnSendInvitation, AppCompatButton btnSend,
      ConstraintLayout rootView, EdittextMoneyView btnSendReply, AppCompatImageView btnAccept,
      RoundedImageView imvFoxpay, RoundedImageView imvItemAvatar, LinearLayout llContent,
      Group btnrefuse, MyNumberKeyboard cbSelectedFriend, RecyclerView imvMore,
      AppCompatTextView tRemind, AppCompatTextView tvuser, AppCompatTextView vlNameContact,
      TextViewShowMoney imvRequest, AppCompatTextView vlPhoneNumber) {
    this.btnSendInvitation = btnSendInvitation;
    this.btnSend = btnSend;
    this.rootView = rootView;
    this.btnSendReply = btnSendReply;
    this.btnAccept = btnAccept;
    this.imvFoxpay = imvFoxpay;
    this.imvItemAvatar = imvItemAvatar;
    this.llContent = llContent;
    this.btnrefuse = btnrefuse;
    this.cbSelectedFriend = cbSelectedFriend;
    this.imvMore = imvMore;
    this.tRemind = tRemind;
    this.tvuser = tvuser;
    this.vlNameContact = vlNameContact;
    this.imvRequest = imvRequest;
    this.vlPhoneNumber = vlPhoneNumber;
  }

  public final ConstraintLayout getRoot() {
    return rootView;
  }

  // Inflates the custom keyboard layout and always attaches it to the parent.
  public static ContactRequestBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // addView below dereferences parent, so a null parent throws NullPointerException. With
    // attachToRoot false, the parent still supplies layout params during inflation, and addView is
    // the only step that attaches the view.
    View root = inflater.inflate(R.layout.ui_custom_keyboard, parent, false);
    // Runs before any lookup, so the view stays in parent even when a missing child makes this
    // method throw; each call adds one more copy.
    parent.addView(root);
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view. For example, if
    // keyNumberEight is found but keyNumberFive is not, the message names keyNumberFive and no
    // later lookup runs.
    missingId: {
      id = R.id.keyFingerPrint;
      AppCompatImageView keyFingerPrint = (AppCompatImageView) ViewFinder.findChildView(root, id);
      if (keyFingerPrint == null) {
        break missingId;
      }

      id = R.id.keyNumberEight;
      AppCompatButton keyNumberEight = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberEight == null) {
        break missingId;
      }

      id = R.id.keyNumberFive;
      AppCompatButton keyNumberFive = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberFive == null) {
        break missingId;
      }

      id = R.id.keyNumberFour;
      AppCompatButton keyNumberFour = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberFour == null) {
        break missingId;
      }

      id = R.id.keyNumberNine;
      AppCompatButton keyNumberNine = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberNine == null) {
        break missingId;
      }

      id = R.id.keyNumberOne;
      AppCompatButton keyNumberOne = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberOne == null) {
        break missingId;
      }

      id = R.id.keyNumberSeven;
      AppCompatButton keyNumberSeven = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberSeven == null) {
        break missingId;
      }

      id = R.id.keyNumberSix;
      AppCompatButton keyNumberSix = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberSix == null) {
        break missingId;
      }

      id = R.id.keyNumberThree;
      AppCompatButton keyNumberThree = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberThree == null) {
        break missingId;
      }

      id = R.id.keyNumberTwo;
      AppCompatButton keyNumberTwo = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberTwo == null) {
        break missingId;
      }

      id = R.id.keyNumberZero;
      AppCompatButton keyNumberZero = (AppCompatButton) ViewFinder.findChildView(root, id);
      if (keyNumberZero == null) {
        break missingId;
      }

      id = R.id.keyRemove;
      AppCompatImageButton keyRemove = (AppCompatImageButton) ViewFinder.findChildView(root, id);
      if (keyRemove == null) {
        break missingId;
      }

      id = R.id.lineNumber1;
      View lineNumber1 = ViewFinder.findChildView(root, id);
      if (lineNumber1 == null) {
        break missingId;
      }

      id = R.id.lineNumber2;
      View lineNumber2 = ViewFinder.findChildView(root, id);
      if (lineNumber2 == null) {
        break missingId;
      }

      // This is the same object as root; it becomes imvRequest, while the cast below becomes
      // rootView.
      ConstraintLayout rootView1 = (ConstraintLayout) root;

      // The top element of the keyboard layout must be a ConstraintLayout, or the cast throws
      // ClassCastException; the argument order selects the keypad overload.
      return new ContactRequestBinding((ConstraintLayout) root, keyFingerPrint, keyNumberEight,
          keyNumberFive, keyNumberFour, keyNumberNine, keyNumberOne, keyNumberSeven, keyNumberSix,
          keyNumberThree, keyNumberTwo, keyNumberZero, keyRemove, lineNumber1, lineNumber2,
          rootView1);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/name form for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Neither inflates nor attaches anything: the caller passes a view already built from a matching
   * layout, and each child is searched for under it.
   */
  public static ContactRequestBinding bind(View rootView) {
    int id;
    // Lookups run in the order the fields are declared and stop at the first null, leaving id on
    // that view; each cast assumes the layout declares that widget type, and a mismatch throws
    // ClassCastException.
    missingId: {
      id = R.id.btnAccept;
      AppCompatImageView btnAccept = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = (AppCompatButton) ViewFinder.findChildView(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendInvitation;
      AppCompatImageView btnSendInvitation =
          (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (btnSendInvitation == null) {
        break missingId;
      }

      id = R.id.btnSendReply;
      AppCompatButton btnSendReply = (AppCompatButton) ViewFinder.findChildView(rootView, id);
      if (btnSendReply == null) {
        break missingId;
      }

      id = R.id.btnrefuse;
      AppCompatImageView btnrefuse = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (btnrefuse == null) {
        break missingId;
      }

      id = R.id.cbSelectedFriend;
      AppCompatCheckBox cbSelectedFriend =
          (AppCompatCheckBox) ViewFinder.findChildView(rootView, id);
      if (cbSelectedFriend == null) {
        break missingId;
      }

      id = R.id.imvFoxpay;
      RoundedImageView imvFoxpay = (RoundedImageView) ViewFinder.findChildView(rootView, id);
      if (imvFoxpay == null) {
        break missingId;
      }

      id = R.id.imvItemAvatar;
      RoundedImageView imvItemAvatar = (RoundedImageView) ViewFinder.findChildView(rootView, id);
      if (imvItemAvatar == null) {
        break missingId;
      }

      id = R.id.imvMore;
      AppCompatImageView imvMore = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (imvMore == null) {
        break missingId;
      }

      id = R.id.imvRequest;
      RoundedImageView imvRequest = (RoundedImageView) ViewFinder.findChildView(rootView, id);
      if (imvRequest == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tRemind;
      AppCompatTextView tRemind = (AppCompatTextView) ViewFinder.findChildView(rootView, id);
      if (tRemind == null) {
        break missingId;
      }

      id = R.id.tvuser;
      AppCompatTextView tvuser = (AppCompatTextView) ViewFinder.findChildView(rootView, id);
      if (tvuser == null) {
        break missingId;
      }

      id = R.id.vlNameContact;
      AppCompatTextView vlNameContact = (AppCompatTextView) ViewFinder.findChildView(rootView, id);
      if (vlNameContact == null) {
        break missingId;
      }

      id = R.id.vlPhoneNumber;
      AppCompatTextView vlPhoneNumber = (AppCompatTextView) ViewFinder.findChildView(rootView, id);
      if (vlPhoneNumber == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; unlike inflate, this path stores the
      // imvRequest image view in imvRequest, not the root.
      return new ContactRequestBinding((ConstraintLayout) rootView, btnAccept, btnSend,
          btnSendInvitation, btnSendReply, btnrefuse, cbSelectedFriend, imvFoxpay, imvItemAvatar,
          imvMore, imvRequest, llContent, tRemind, tvuser, vlNameContact, vlPhoneNumber);
    }
    // Missing views surface as NullPointerException rather than as a resource error, so callers
    // that catch the failure must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the child views of a contact-request row to one holder with final fields, through four
 * constructors that each accept a different set of widget types. bind looks up fourteen children
 * by id in a fixed order, stops at the first one missing, and builds the holder with the last
 * constructor, the only one it uses. Because the constructors put different widgets into the same
 * slots, several fields are typed View or Object, and a field's name often doesn't match the view
 * it holds. A caller must know which constructor built the instance before casting a field.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ContactRequestBinding2 {
  /**
   * A LinearLayout in three constructors, but the LinearLayoutCompat passed to the second
   * constructor.
   */
  public final ViewGroup contentContainer;

  /**
   * Typed View because the third constructor stores an AppCompatButton here instead of the layout
   * root.
   */
  public final View rootView;

  public final View acceptButton;

  public final View sendInvitationButton;

  public final View actionLayout;

  public final TextView nameText;

  public final TextView phoneNumberText;

  /**
   * Typed Object because one constructor stores a SlotBinding here while the others store views.
   */
  public final Object extraView;

  public final View avatarView;

  public final View requestImage;

  /**
   * Typed Object: it can hold a plain View, a ConstraintLayout, a RoundedImageView or a
   * ToolbarBinding, depending on the constructor.
   */
  public final Object bannerView;

  public final AppCompatTextView remindText;

  public final AppCompatTextView userText;

  public final View requestLayout;

  public final AppCompatTextView phoneText;

  /**
   * Puts TextViewShowMoney widgets into avatarView and requestImage and an arbitrary View into
   * bannerView; none of the shown code calls it.
   */
  public ContactRequestBinding2(ConstraintLayout rootView,
      AppCompatImageView acceptButton, AppCompatImageView sendInvitationButton,
      LinearLayout contentContainer, LinearLayout requestLayout,
      LinearLayout actionLayout, AppCompatTextView remindText,
      TextViewShowMoney avatarView, View bannerView,
      AppCompatTextView userText, TextViewShowMoney requestImage,
      AppCompatTextView phoneText, AppCompatTextView nameText,
      AppCompatTextView phoneNumberText, AppCompatTextView extraView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.sendInvitationButton = sendInvitationButton;
    this.contentContainer = contentContainer;
    this.requestLayout = requestLayout;
    this.actionLayout = actionLayout;
    this.remindText = remindText;
    this.avatarView = avatarView;
    this.bannerView = bannerView;
    this.userText = userText;
    this.requestImage = requestImage;
    this.phoneText = phoneText;
    this.nameText = nameText;
    this.phoneNumberText = phoneNumberText;
    this.extraView = extraView;
  }

  /**
   * Fails with NullPointerException naming the first required id with no matching child.
   */
  public static ContactRequestBinding2 bind(View rootView) {
    int id;
    // id is set before each lookup, so after any break it still holds the id that failed, and the
    // code after this block can report it.
    missingId: {
      id = R.id.btnAccept;
      AppCompatImageView btnAccept = (AppCompatImageView) ViewFinder.find(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnSendInvitation;
      AppCompatImageView btnSendInvitation = (AppCompatImageView) ViewFinder.find(rootView, id);
      if (btnSendInvitation == null) {
        break missingId;
      }

      // Looked up as a button, but the constructor stores it in requestLayout; likewise btnrefuse
      // goes to actionLayout and cbSelectedFriend to phoneNumberText.
      id = R.id.btnSendReply;
      AppCompatButton btnSendReply = (AppCompatButton) ViewFinder.find(rootView, id);
      if (btnSendReply == null) {
        break missingId;
      }

      id = R.id.btnrefuse;
      AppCompatImageView btnrefuse = (AppCompatImageView) ViewFinder.find(rootView, id);
      if (btnrefuse == null) {
        break missingId;
      }

      id = R.id.cbSelectedFriend;
      AppCompatCheckBox cbSelectedFriend = (AppCompatCheckBox) ViewFinder.find(rootView, id);
      if (cbSelectedFriend == null) {
        break missingId;
      }

      // Of the RoundedImageViews, imvFoxpay ends up in extraView, imvItemAvatar in avatarView and
      // imvRequest in bannerView.
      id = R.id.imvFoxpay;
      RoundedImageView imvFoxpay = (RoundedImageView) ViewFinder.find(rootView, id);
      if (imvFoxpay == null) {
        break missingId;
      }

      id = R.id.imvItemAvatar;
      RoundedImageView imvItemAvatar = (RoundedImageView) ViewFinder.find(rootView, id);
      if (imvItemAvatar == null) {
        break missingId;
      }

      id = R.id.imvMore;
      AppCompatImageView imvMore = (AppCompatImageView) ViewFinder.find(rootView, id);
      if (imvMore == null) {
        break missingId;
      }

      id = R.id.imvRequest;
      RoundedImageView imvRequest = (RoundedImageView) ViewFinder.find(rootView, id);
      if (imvRequest == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.find(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tRemind;
      AppCompatTextView tRemind = (AppCompatTextView) ViewFinder.find(rootView, id);
      if (tRemind == null) {
        break missingId;
      }

      id = R.id.tvuser;
      AppCompatTextView tvuser = (AppCompatTextView) ViewFinder.find(rootView, id);
      if (tvuser == null) {
        break missingId;
      }

      id = R.id.vlNameContact;
      AppCompatTextView vlNameContact = (AppCompatTextView) ViewFinder.find(rootView, id);
      if (vlNameContact == null) {
        break missingId;
      }

      id = R.id.vlPhoneNumber;
      AppCompatTextView vlPhoneNumber = (AppCompatTextView) ViewFinder.find(rootView, id);
      if (vlPhoneNumber == null) {
        break missingId;
      }

      // The argument types match the fourth constructor; through it, vlNameContact lands in
      // phoneText, vlPhoneNumber in nameText, and tvuser in userText. A root that is not a
      // ConstraintLayout throws ClassCastException here, after all lookups have passed.
      return new ContactRequestBinding2((ConstraintLayout) rootView, btnAccept, btnSendInvitation,
          btnSendReply, btnrefuse, cbSelectedFriend, imvFoxpay, imvItemAvatar, imvMore, imvRequest,
          llContent, tRemind, tvuser, vlNameContact, vlPhoneNumber);
    }
    // Reached only through a break; for example, if imvMore is absent, the label exits with id
    // equal to R.id.imvMore and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  /**
   * Stores a SlotBinding in extraView and a ConstraintLayout in bannerView, which is why those two
   * fields are typed Object.
   */
  public ContactRequestBinding2(ConstraintLayout rootView,
      AppCompatButton acceptButton, AppCompatCheckBox sendInvitationButton,
      LinearLayoutCompat contentContainer, TextViewShowMoney avatarView,
      TextViewShowMoney requestImage, TextViewShowMoney requestLayout,
      TextViewShowMoney actionLayout, SlotBinding extraView,
      AppCompatTextView remindText, AppCompatTextView userText,
      AppCompatTextView phoneText, AppCompatTextView nameText,
      AppCompatTextView phoneNumberText, ConstraintLayout bannerView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.sendInvitationButton = sendInvitationButton;
    this.contentContainer = contentContainer;
    this.avatarView = avatarView;
    this.requestImage = requestImage;
    this.requestLayout = requestLayout;
    this.actionLayout = actionLayout;
    this.extraView = extraView;
    this.remindText = remindText;
    this.userText = userText;
    this.phoneText = phoneText;
    this.nameText = nameText;
    this.phoneNumberText = phoneNumberText;
    this.bannerView = bannerView;
  }

  /**
   * Parameter names don't match the fields they fill: the LinearLayout passed first becomes
   * contentContainer, the AppCompatButton becomes rootView, and each later argument moves to a
   * differently named field, such as the ToolbarBinding going into bannerView.
   */
  public ContactRequestBinding2(LinearLayout rootView,
      AppCompatButton contentContainer, CardView acceptButton,
      CardView sendInvitationButton, AppCompatEditText avatarView,
      AppCompatEditText requestImage, AppCompatEditText requestLayout,
      RoundedImageView actionLayout, RoundedImageView toolbarBinding,
      RecyclerView remindText, ToolbarBinding userText,
      AppCompatTextView phoneText, AppCompatTextView nameText,
      LinearLayout phoneNumberText, AppCompatTextView extraView) {
    this.contentContainer = rootView;
    this.rootView = contentContainer;
    this.acceptButton = acceptButton;
    this.sendInvitationButton = sendInvitationButton;
    this.actionLayout = avatarView;
    this.nameText = requestImage;
    this.phoneNumberText = requestLayout;
    this.extraView = actionLayout;
    this.avatarView = toolbarBinding;
    this.requestImage = remindText;
    this.bannerView = userText;
    this.remindText = phoneText;
    this.userText = nameText;
    this.requestLayout = phoneNumberText;
    this.phoneText = extraView;
  }

  /**
   * Each argument goes to the field of the same name; since bind calls only this constructor, this
   * is the order its lookups are passed in.
   */
  public ContactRequestBinding2(ConstraintLayout rootView,
      AppCompatImageView acceptButton, AppCompatImageView sendInvitationButton,
      AppCompatButton requestLayout, AppCompatImageView actionLayout,
      AppCompatCheckBox phoneNumberText, RoundedImageView extraView,
      RoundedImageView avatarView, AppCompatImageView requestImage,
      RoundedImageView bannerView, LinearLayout contentContainer, AppCompatTextView remindText,
      AppCompatTextView userText, AppCompatTextView phoneText,
      AppCompatTextView nameText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.sendInvitationButton = sendInvitationButton;
    this.requestLayout = requestLayout;
    this.actionLayout = actionLayout;
    this.phoneNumberText = phoneNumberText;
    this.extraView = extraView;
    this.avatarView = avatarView;
    this.requestImage = requestImage;
    this.bannerView = bannerView;
    this.contentContainer = contentContainer;
    this.remindText = remindText;
    this.userText = userText;
    this.phoneText = phoneText;
    this.nameText = nameText;
  }
}

/*
 * Holds final references to the views of one transfer row. Unlike the other bindings here, it has
 * no inflate or bind, so the caller must find every view itself and pass them to the constructor.
 * Nothing is checked: a null argument is stored as null and only shows up when the field is used.
 * The binding sets no text, images or visibility.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

/**
 * Views of one transfer of a multi-receiver transaction (item_list_dialog_detail_transaction):
 * the wallet badge, the receiver's avatar, the status icon, the row itself, the status block, the
 * amount, the status text, the name and the phone number. The row's root fills both root slots;
 * the view holder looks the views up.
 */
public final class TransactionItemBinding {
    public final ConstraintLayout rootView;

    public final RoundedImageView imvFoxpay;

    public final RoundedImageView imvItemAvatar;

    public final ImageView imvStatus;

    public final ConstraintLayout layoutItem;

    public final LinearLayout llItemStatus;

    public final TextViewShowMoney vlItemShowMoney;

    public final AppCompatTextView vlItemStatus;

    public final AppCompatTextView vlNameContact;

    public final AppCompatTextView vlPhoneNumber;

    /**
     * Arguments are stored in the order given. imvFoxpay and imvItemAvatar share a type, as do the
     * three AppCompatTextView parameters, so swapping two of them compiles without error and only
     * shows up on screen.
     */
    public TransactionItemBinding(ConstraintLayout rootView, RoundedImageView imvFoxpay,
        RoundedImageView imvItemAvatar, ImageView imvStatus, ConstraintLayout layoutItem,
        LinearLayout llItemStatus, TextViewShowMoney vlItemShowMoney,
        AppCompatTextView vlItemStatus, AppCompatTextView vlNameContact,
        AppCompatTextView vlPhoneNumber) {
        this.rootView = rootView;
        this.imvFoxpay = imvFoxpay;
        this.imvItemAvatar = imvItemAvatar;
        this.imvStatus = imvStatus;
        this.layoutItem = layoutItem;
        this.llItemStatus = llItemStatus;
        this.vlItemShowMoney = vlItemShowMoney;
        this.vlItemStatus = vlItemStatus;
        this.vlNameContact = vlNameContact;
        this.vlPhoneNumber = vlPhoneNumber;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Groups the views of one receiver row as public final fields, set once by the constructor. There
 * is no inflate or bind here, so whoever builds it must pass views already found. Nothing in this
 * class checks them for null.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.renlaria.foxpay.common.view.tooltip.TooltipView;

/**
 * Views of one receiver's row on the receivers' list of a transfer
 * (item_list_input_money_transfer): the wallet badge, the avatar, the lock shown when the receiver
 * can't take transfers, the remove icon, the line under the amount, the change-amount tooltip, the
 * amount, the name and the phone number. The row's root fills both root slots; the view holder
 * looks the views up.
 */
public final class ReceiverMemberItemBinding {
    public final ConstraintLayout rootView;

    public final RoundedImageView imvFoxpay;

    public final RoundedImageView imvItemAvatar;

    public final AppCompatImageView imvLockReceiver;

    public final AppCompatImageView imvRemoveSelected;

    public final View lineMoney;

    public final TooltipView toolTipChangeMoney;

    public final ConstraintLayout layoutItem;

    public final TextViewShowMoney vlItemShowMoney;

    public final AppCompatTextView vlNameContact;

    public final AppCompatTextView vlPhoneNumber;

    /**
     * Arguments map one-to-one, in order, onto the fields of the same name. Neighbours of the same
     * type, such as imvFoxpay and imvItemAvatar, can be swapped without a compile error and would
     * bind the wrong views.
     */
    public ReceiverMemberItemBinding(ConstraintLayout rootView, RoundedImageView imvFoxpay,
        RoundedImageView imvItemAvatar, AppCompatImageView imvLockReceiver,
        AppCompatImageView imvRemoveSelected, View lineMoney, TooltipView toolTipChangeMoney,
        ConstraintLayout layoutItem, TextViewShowMoney vlItemShowMoney,
        AppCompatTextView vlNameContact, AppCompatTextView vlPhoneNumber) {
        this.rootView = rootView;
        this.imvFoxpay = imvFoxpay;
        this.imvItemAvatar = imvItemAvatar;
        this.imvLockReceiver = imvLockReceiver;
        this.imvRemoveSelected = imvRemoveSelected;
        this.lineMoney = lineMoney;
        this.toolTipChangeMoney = toolTipChangeMoney;
        this.layoutItem = layoutItem;
        this.vlItemShowMoney = vlItemShowMoney;
        this.vlNameContact = vlNameContact;
        this.vlPhoneNumber = vlPhoneNumber;
    }

    /**
     * Returns rootView exactly as given. layoutItem stays a separate field even when it holds the
     * same view.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

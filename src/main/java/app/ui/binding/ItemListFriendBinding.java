/*
 * Holds the fourteen views of one list row in final fields, so the row's avatar, texts, badges and
 * buttons are reached without repeated lookups. inflate builds item_list_friend, attaches it when
 * asked, and passes the root to bind. bind looks each view up by id, in constructor order, inside
 * a labeled block. A null result breaks out with the current id kept, and the code after the block
 * throws, naming it. Every binding that bind returns therefore has all its fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of one row of a friend, member or group list (item_list_friend): avatar, names
 * and phone, the badges, and the buttons a row can offer (more, action, view, chat, send).
 */
public final class ItemListFriendBinding {
    /**
     * Root of the inflated layout: the view that was given to bind.
     */
    public final LinearLayout rootView;

    public final RoundedImageView imvItemAvatar;

    public final AppCompatTextView vlNameContact;

    public final AppCompatTextView tRemind;

    public final AppCompatTextView lineNumber2;

    public final AppCompatTextView vlPhoneNumber;

    public final RoundedImageView btnRefuse;

    public final AppCompatImageView imvFoxpay;

    public final AppCompatImageView cardView;

    public final AppCompatImageView imvMore;

    public final AppCompatImageView imvAction;

    public final AppCompatTextView btnView;

    public final AppCompatImageView btnChat;

    public final AppCompatButton btnSend;

    /**
     * Stores its arguments as given, without checks; only bind guarantees that none is null.
     */
    public ItemListFriendBinding(LinearLayout rootView, RoundedImageView imvItemAvatar, AppCompatTextView vlNameContact, AppCompatTextView tRemind, AppCompatTextView lineNumber2, AppCompatTextView vlPhoneNumber, RoundedImageView btnRefuse, AppCompatImageView imvFoxpay, AppCompatImageView cardView, AppCompatImageView imvMore, AppCompatImageView imvAction, AppCompatTextView btnView, AppCompatImageView btnChat, AppCompatButton btnSend) {
        this.rootView = rootView;
        this.imvItemAvatar = imvItemAvatar;
        this.vlNameContact = vlNameContact;
        this.tRemind = tRemind;
        this.lineNumber2 = lineNumber2;
        this.vlPhoneNumber = vlPhoneNumber;
        this.btnRefuse = btnRefuse;
        this.imvFoxpay = imvFoxpay;
        this.cardView = cardView;
        this.imvMore = imvMore;
        this.imvAction = imvAction;
        this.btnView = btnView;
        this.btnChat = btnChat;
        this.btnSend = btnSend;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemListFriendBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach: the row is returned detached, without parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ItemListFriendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done below with addView, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_list_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ItemListFriendBinding bind(View root) {
        // Updated just before each lookup so that, after a break, it names the view that was not
        // found.
        int id;
        // A break skips the return at the end of this block and falls through to the throw.
        missingId: {
            id = R.id.imvItemAvatar;
            RoundedImageView imvItemAvatar = ViewFinder.findChildViewById(root, id);
            if (imvItemAvatar == null) {
                break missingId;
            }
            id = R.id.vlNameContact;
            AppCompatTextView vlNameContact = ViewFinder.findChildViewById(root, id);
            if (vlNameContact == null) {
                break missingId;
            }
            id = R.id.tRemind;
            AppCompatTextView tRemind = ViewFinder.findChildViewById(root, id);
            if (tRemind == null) {
                break missingId;
            }
            id = R.id.lineNumber2;
            AppCompatTextView lineNumber2 = ViewFinder.findChildViewById(root, id);
            if (lineNumber2 == null) {
                break missingId;
            }
            id = R.id.vlPhoneNumber;
            AppCompatTextView vlPhoneNumber = ViewFinder.findChildViewById(root, id);
            if (vlPhoneNumber == null) {
                break missingId;
            }
            // Lookups continue in declaration order, so the first absent view is the one reported
            // and the views after it are never looked up.
            id = R.id.btnRefuse;
            RoundedImageView btnRefuse = ViewFinder.findChildViewById(root, id);
            if (btnRefuse == null) {
                break missingId;
            }
            id = R.id.imvFoxpay;
            AppCompatImageView imvFoxpay = ViewFinder.findChildViewById(root, id);
            if (imvFoxpay == null) {
                break missingId;
            }
            id = R.id.cardView;
            AppCompatImageView cardView = ViewFinder.findChildViewById(root, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.imvMore;
            AppCompatImageView imvMore = ViewFinder.findChildViewById(root, id);
            if (imvMore == null) {
                break missingId;
            }
            id = R.id.imvAction;
            AppCompatImageView imvAction = ViewFinder.findChildViewById(root, id);
            if (imvAction == null) {
                break missingId;
            }
            id = R.id.btnView;
            AppCompatTextView btnView = ViewFinder.findChildViewById(root, id);
            if (btnView == null) {
                break missingId;
            }
            id = R.id.btnChat;
            AppCompatImageView btnChat = ViewFinder.findChildViewById(root, id);
            if (btnChat == null) {
                break missingId;
            }
            id = R.id.btnSend;
            // btnSend is the last lookup; control reaches the constructor only when it is found.
            AppCompatButton btnSend = ViewFinder.findChildViewById(root, id);
            if (btnSend == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root type fails here after all
            // fourteen lookups succeed.
            return new ItemListFriendBinding((LinearLayout) root, imvItemAvatar, vlNameContact, tRemind, lineNumber2, vlPhoneNumber, btnRefuse, imvFoxpay, cardView, imvMore, imvAction, btnView, btnChat, btnSend);
        }
        // Example: if only imvMore is missing, eight lookups succeed and the ninth breaks with id
        // equal to R.id.imvMore, so the message is the prefix plus that id's resource name.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

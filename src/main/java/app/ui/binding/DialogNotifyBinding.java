/*
 * Binds the widgets of a notification dialog layout into one object whose twelve public final
 * fields callers read directly. The static inflate method builds the view tree from
 * R.layout.dialog_notify, looks up each required child by id in a fixed order and passes them
 * positionally to one of the constructors; the first missing child ends the search with a
 * NullPointerException naming its id. The other constructors store differently typed widgets, or
 * nested SlotBinding and ToolbarBinding objects, in the same fields, which is why most fields are
 * declared as View or Object. getRoot hands back the stored ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import com.makeramen.roundedimageview.RoundedImageView;

import views.ViewFinder;

/**
 * Every constructor assigns each argument to the field of the same name, so what a field actually
 * holds depends on which constructor built the instance and on the argument order at its call
 * site.
 */
public final class DialogNotifyBinding
{
    public final View avatarImage;
    public final View confirmButton;
    /**
     * Typed Object because constructors store a text view, a LinearLayoutCompat, a RecyclerView or
     * a SlotBinding here; callers must check the type before casting.
     */
    public final Object extraText;
    /**
     * Holds a view in most constructors but a SlotBinding in one, so its type is Object.
     */
    public final Object extraView;
    /**
     * Every constructor passes a TextView subclass here, either AppCompatTextView or
     * AppCompatEditText, so this field can be typed narrower than the others.
     */
    public final TextView ignoreText;
    public final View listLayout;
    public final View requestCard;
    /**
     * Every constructor requires a ConstraintLayout for root, which lets getRoot return it without
     * a cast.
     */
    public final ConstraintLayout root;
    /**
     * Typed Object because one constructor stores a SlotBinding here instead of a view.
     */
    public final Object secondaryView;
    public final View buttonGroup;
    /**
     * Receives a SlotBinding from one constructor and a ToolbarBinding from another, besides plain
     * views, so readers must test its type first.
     */
    public final Object footerView;
    /**
     * Typed View rather than TextView because one constructor stores a LinearLayout here.
     */
    public final View titleText;

    /**
     * Takes the card first and root sixth; three of the slots take RoundedImageViews.
     */
    public DialogNotifyBinding(CardView requestCard, AppCompatButton confirmButton, RoundedImageView avatarImage, RoundedImageView secondaryView, RoundedImageView listLayout, ConstraintLayout root, View extraView, View buttonGroup, AppCompatTextView ignoreText, AppCompatTextView titleText, AppCompatTextView extraText, AppCompatTextView footerView)
    {
        super();
        this.requestCard = requestCard;
        this.confirmButton = confirmButton;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.listLayout = listLayout;
        this.root = root;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        this.extraText = extraText;
        this.footerView = footerView;
        return;
    }

    /**
     * Resolves eleven required children of the inflated tree and fails on the first one absent, so
     * a returned binding never holds a null field.
     */
    public static DialogNotifyBinding inflate(LayoutInflater layoutInflater)
    {
        // Passing a null parent with attachToRoot false returns the layout's own root view
        // unattached, so the caller must place it; that root must be a ConstraintLayout because
        // the return statement casts it.
        final View inflate = layoutInflater.inflate(R.layout.dialog_notify, null, false);
        // i is set to each id just before its lookup, so when a lookup returns null the error path
        // can name exactly that id.
        int i = R.id.btnDialogConfirm;
        // Each lookup is checked for null before the next runs; the first miss skips the rest and
        // falls through to the throw with i still holding its id.
        final AppCompatButton confirmView = ViewFinder.findChildViewById(inflate, R.id.btnDialogConfirm);
        if (confirmView != null)
        {
            i = R.id.btnDialogConfirmRequest;
            final AppCompatTextView confirmRequestView = ViewFinder.findChildViewById(inflate, R.id.btnDialogConfirmRequest);
            if (confirmRequestView != null)
            {
                i = R.id.btnDialogIgnoreRequest;
                final AppCompatTextView ignoreRequestView = ViewFinder.findChildViewById(inflate, R.id.btnDialogIgnoreRequest);
                if (ignoreRequestView != null)
                {
                    i = R.id.btnDialogTwoConfirm;
                    final AppCompatButton twoConfirmView = ViewFinder.findChildViewById(inflate, R.id.btnDialogTwoConfirm);
                    if (twoConfirmView != null)
                    {
                        i = R.id.btnDialogTwoIgnore;
                        final AppCompatTextView twoIgnoreView = ViewFinder.findChildViewById(inflate, R.id.btnDialogTwoIgnore);
                        if (twoIgnoreView != null)
                        {
                            i = R.id.dlContent;
                            final AppCompatTextView contentView = ViewFinder.findChildViewById(inflate, R.id.dlContent);
                            if (contentView != null)
                            {
                                i = R.id.imvTransStatus;
                                final AppCompatImageView statusImageView = ViewFinder.findChildViewById(inflate, R.id.imvTransStatus);
                                if (statusImageView != null)
                                {
                                    i = R.id.llDialogRequest;
                                    final LinearLayout requestLayout = ViewFinder.findChildViewById(inflate, R.id.llDialogRequest);
                                    if (requestLayout != null)
                                    {
                                        i = R.id.llDialogTwoButton;
                                        final LinearLayout twoButtonLayout = ViewFinder.findChildViewById(inflate, R.id.llDialogTwoButton);
                                        if (twoButtonLayout != null)
                                        {
                                            i = R.id.rcvReceiverClaim;
                                            final RecyclerView receiverList = ViewFinder.findChildViewById(inflate, R.id.rcvReceiverClaim);
                                            if (receiverList != null)
                                            {
                                                i = R.id.tvTitle;
                                                final AppCompatTextView titleView = ViewFinder.findChildViewById(inflate, R.id.tvTitle);
                                                // This call matches the constructor typed
                                                // ConstraintLayout, AppCompatButton, two
                                                // AppCompatTextViews, AppCompatButton and so on, and
                                                // fills fields by position: btnDialogConfirm becomes
                                                // confirmButton, btnDialogConfirmRequest ignoreText,
                                                // btnDialogIgnoreRequest titleText,
                                                // btnDialogTwoConfirm requestCard,
                                                // btnDialogTwoIgnore extraText, dlContent
                                                // footerView, imvTransStatus avatarImage,
                                                // llDialogRequest secondaryView, llDialogTwoButton
                                                // listLayout, rcvReceiverClaim extraView and tvTitle
                                                // buttonGroup.
                                                if (titleView != null)
                                                    return new DialogNotifyBinding((ConstraintLayout) inflate, confirmView, confirmRequestView, ignoreRequestView, twoConfirmView, twoIgnoreView, contentView, statusImageView, requestLayout, twoButtonLayout, receiverList, titleView);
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
        // Reached only after a failed lookup; for example, if dlContent is absent, i was set to
        // R.id.dlContent just before, so the message ends with that id's full resource name.
        final NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        throw nullPointerException;
    }

    /**
     * Returns the stored ConstraintLayout as is, since every constructor demands one for root.
     */
    public final ConstraintLayout getRoot()
    {
        return this.root;
    }

    /**
     * requestCard takes a FrameLayout, confirmButton a ConstraintLayout and extraText a
     * LinearLayoutCompat, while extraView, buttonGroup and footerView accept any View.
     */
    public DialogNotifyBinding(ConstraintLayout root, FrameLayout requestCard, ConstraintLayout confirmButton, AppCompatImageView avatarImage, AppCompatImageView secondaryView, LinearLayoutCompat listLayout, LinearLayoutCompat extraText, View extraView, View buttonGroup, View footerView, AppCompatTextView ignoreText, AppCompatTextView titleText)
    {
        super();
        this.root = root;
        this.requestCard = requestCard;
        this.confirmButton = confirmButton;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.listLayout = listLayout;
        this.extraText = extraText;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        this.footerView = footerView;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        return;
    }

    /**
     * Seven fields, ignoreText among them, receive AppCompatEditText views here, and titleText
     * receives a LinearLayout.
     */
    public DialogNotifyBinding(ConstraintLayout root, AppCompatButton confirmButton, AppCompatEditText requestCard, AppCompatEditText avatarImage, AppCompatEditText secondaryView, AppCompatEditText listLayout, AppCompatEditText extraView, AppCompatEditText buttonGroup, AppCompatEditText ignoreText, LinearLayout titleText, TextView extraText, TextView footerView)
    {
        super();
        this.root = root;
        this.confirmButton = confirmButton;
        this.requestCard = requestCard;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.listLayout = listLayout;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        this.extraText = extraText;
        this.footerView = footerView;
        return;
    }

    /**
     * secondaryView receives a nested SlotBinding rather than a view and requestCard a Guideline,
     * so code reading those fields must cast them accordingly.
     */
    public DialogNotifyBinding(ConstraintLayout root, AppCompatButton confirmButton, Guideline requestCard, AppCompatImageView avatarImage, SlotBinding secondaryView, AppCompatTextView ignoreText, AppCompatTextView titleText, AppCompatTextView extraText, AppCompatTextView footerView, AppCompatTextView listLayout, AppCompatTextView extraView, AppCompatTextView buttonGroup)
    {
        super();
        this.root = root;
        this.confirmButton = confirmButton;
        this.requestCard = requestCard;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        this.extraText = extraText;
        this.footerView = footerView;
        this.listLayout = listLayout;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        return;
    }

    /**
     * footerView holds a SlotBinding, buttonGroup and extraText both hold RecyclerViews, and
     * listLayout holds a second ConstraintLayout besides root.
     */
    public DialogNotifyBinding(ConstraintLayout root, AppCompatButton confirmButton, AppCompatButton requestCard, AppCompatButton secondaryView, ConstraintLayout listLayout, RoundedImageView avatarImage, LinearLayout extraView, RecyclerView buttonGroup, RecyclerView extraText, SlotBinding footerView, AppCompatTextView ignoreText, AppCompatTextView titleText)
    {
        super();
        this.root = root;
        this.confirmButton = confirmButton;
        this.requestCard = requestCard;
        this.secondaryView = secondaryView;
        this.listLayout = listLayout;
        this.avatarImage = avatarImage;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        this.extraText = extraText;
        this.footerView = footerView;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        return;
    }

    /**
     * The constructor inflate calls; its call shows which dialog view lands in which field.
     */
    public DialogNotifyBinding(ConstraintLayout root, AppCompatButton confirmButton, AppCompatTextView ignoreText, AppCompatTextView titleText, AppCompatButton requestCard, AppCompatTextView extraText, AppCompatTextView footerView, AppCompatImageView avatarImage, LinearLayout secondaryView, LinearLayout listLayout, RecyclerView extraView, AppCompatTextView buttonGroup)
    {
        super();
        this.root = root;
        this.confirmButton = confirmButton;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        this.requestCard = requestCard;
        this.extraText = extraText;
        this.footerView = footerView;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.listLayout = listLayout;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        return;
    }

    /**
     * extraText holds a SlotBinding and avatarImage an EdittextMoneyView, while footerView is
     * another ConstraintLayout besides root.
     */
    public DialogNotifyBinding(ConstraintLayout root, AppCompatButton confirmButton, CardView requestCard, EdittextMoneyView avatarImage, AppCompatImageView secondaryView, LinearLayout listLayout, ConstraintLayout extraView, RecyclerView buttonGroup, SlotBinding extraText, AppCompatTextView ignoreText, AppCompatTextView titleText, ConstraintLayout footerView)
    {
        super();
        this.root = root;
        this.confirmButton = confirmButton;
        this.requestCard = requestCard;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.listLayout = listLayout;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        this.extraText = extraText;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        this.footerView = footerView;
        return;
    }

    /**
     * ignoreText comes second, ahead of confirmButton; extraView holds a SlotBinding and
     * listLayout a NestedScrollView.
     */
    public DialogNotifyBinding(ConstraintLayout root, AppCompatTextView ignoreText, AppCompatButton confirmButton, CardView requestCard, RoundedImageView avatarImage, LinearLayout secondaryView, NestedScrollView listLayout, SlotBinding extraView, TextView buttonGroup, TextView titleText, TextView extraText, TextView footerView)
    {
        super();
        this.root = root;
        this.ignoreText = ignoreText;
        this.confirmButton = confirmButton;
        this.requestCard = requestCard;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.listLayout = listLayout;
        this.extraView = extraView;
        this.buttonGroup = buttonGroup;
        this.titleText = titleText;
        this.extraText = extraText;
        this.footerView = footerView;
        return;
    }

    /**
     * footerView holds a ToolbarBinding from the same package, so callers must check footerView's
     * type before treating it as a view or a SlotBinding.
     */
    public DialogNotifyBinding(ConstraintLayout root, AppCompatButton confirmButton, CardView requestCard, AppCompatEditText listLayout, AppCompatImageView extraView, RoundedImageView avatarImage, RoundedImageView secondaryView, LinearLayout buttonGroup, RecyclerView extraText, ToolbarBinding footerView, AppCompatTextView ignoreText, AppCompatTextView titleText)
    {
        super();
        this.root = root;
        this.confirmButton = confirmButton;
        this.requestCard = requestCard;
        this.listLayout = listLayout;
        this.extraView = extraView;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.buttonGroup = buttonGroup;
        this.extraText = extraText;
        this.footerView = footerView;
        this.ignoreText = ignoreText;
        this.titleText = titleText;
        return;
    }
}

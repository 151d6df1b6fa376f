/*
 * Binds the widgets of several unrelated layouts into one shape of ten slots plus a variant number
 * that records which constructor produced it. The two static binders, bindTicket and
 * bindStepHeader, take an already inflated view, look up their required children by id in a fixed
 * order and hand them positionally to a constructor that fixes the variant; the first missing
 * child raises a NullPointerException naming its id. getRoot later reads the variant to pick which
 * stored view to return as the root. Slots that some constructor fills with a nested SlotBinding
 * or ToolbarBinding are typed Object, the others View.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.renlaria.foxpay.common.view.UnderlineNumberPassword;
import com.renlaria.foxpay.common.view.UnderlineNumberView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vipulasri.ticketview.TicketView;

import views.ViewFinder;

/**
 * Each constructor assigns every slot the argument of the same name, so the widget a slot holds
 * depends entirely on which constructor built the instance, not on the slot's name.
 */
public final class TicketItemBinding
{
    // Layout this binding was built for; decides which view getRoot returns
    public final int variant;
    /**
     * Typed Object because one constructor stores a nested SlotBinding here.
     */
    public final Object avatarImage;
    public final View chairText;
    /**
     * For variant 8 this holds the ConstraintLayout that getRoot returns instead of root.
     */
    public final View container;
    public final View detailText;
    public final View nameText;
    /**
     * Constructors store a CardView, FrameLayout, EditText, LinearLayout or ConstraintLayout here,
     * and getRoot casts whatever it finds.
     */
    public final View root;
    /**
     * Typed Object because one constructor stores a SlotBinding here.
     */
    public final Object statusText;
    public final View ticketView;
    public final View timeText;
    /**
     * Typed Object because one constructor stores a ToolbarBinding here; others put a
     * LottieAnimationView or ProgressBar in it.
     */
    public final Object titleText;

    /**
     * The one constructor that takes variant from its caller instead of fixing it; root may be any
     * ViewGroup.
     */
    public TicketItemBinding(ViewGroup root, AppCompatButton container, View avatarImage, View ticketView, View chairText, View detailText, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView timeText, AppCompatTextView titleText, int variant)
    {
        super();
        this.variant = variant;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.ticketView = ticketView;
        this.chairText = chairText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        return;
    }

    /**
     * Binds a ticket row from an already inflated view, requiring eight children by id; a returned
     * binding therefore has no null slot.
     */
    public static TicketItemBinding bindTicket(View view)
    {
        // The cast runs before any lookup, unlike in bindStepHeader, so a root of another type
        // fails with ClassCastException rather than a missing-id error.
        final ConstraintLayout layout = (ConstraintLayout) view;
        // i is updated before each lookup so the throw below can name the first id that was not
        // found.
        int i = R.id.imvAvatarPromotion;
        final AppCompatImageView avatarView = ViewFinder.findChildViewById(view, R.id.imvAvatarPromotion);
        if (avatarView != null)
        {
            i = R.id.ticketView;
            final TicketView ticket = ViewFinder.findChildViewById(view, R.id.ticketView);
            if (ticket != null)
            {
                i = R.id.txtChair;
                final AppCompatTextView chairView = ViewFinder.findChildViewById(view, R.id.txtChair);
                if (chairView != null)
                {
                    i = R.id.txtDetail;
                    final AppCompatTextView detailView = ViewFinder.findChildViewById(view, R.id.txtDetail);
                    if (detailView != null)
                    {
                        i = R.id.txtName;
                        final AppCompatTextView nameView = ViewFinder.findChildViewById(view, R.id.txtName);
                        if (nameView != null)
                        {
                            i = R.id.txtStatus;
                            final AppCompatTextView statusView = ViewFinder.findChildViewById(view, R.id.txtStatus);
                            if (statusView != null)
                            {
                                i = R.id.txtTime;
                                final AppCompatTextView timeView = ViewFinder.findChildViewById(view, R.id.txtTime);
                                if (timeView != null)
                                {
                                    i = R.id.txtTittle;
                                    final AppCompatTextView titleView = ViewFinder.findChildViewById(view, R.id.txtTittle);
                                    // Matches the constructor with a TicketView fourth, which
                                    // fixes variant 6 and receives layout as both root and
                                    // container. Slots fill by position, not by name: txtChair
                                    // goes to nameText, txtDetail to statusText, txtName to
                                    // timeText, txtStatus to titleText, txtTime to chairText and
                                    // txtTittle to detailText.
                                    if (titleView != null)
                                        return new TicketItemBinding(layout, layout, avatarView, ticket, chairView, detailView, nameView, statusView, timeView, titleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // With i still set to the failed id, for example R.id.txtStatus when only that view is
        // absent, the message ends with its full resource name.
        final NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        throw nullPointerException;
    }

    /**
     * Binds a three-step header that needs nine TextViews, imgStep1 through tvSubHeader3; view is
     * cast to ConstraintLayout only after all of them are found, so a missing child is reported
     * before a wrong root type.
     */
    public static TicketItemBinding bindStepHeader(View view)
    {
        int i = R.id.imgStep1;
        final TextView step1View = ViewFinder.findChildViewById(view, R.id.imgStep1);
        if (step1View != null)
        {
            i = R.id.imgStep2;
            final TextView step2View = ViewFinder.findChildViewById(view, R.id.imgStep2);
            if (step2View != null)
            {
                i = R.id.imgStep3;
                final TextView step3View = ViewFinder.findChildViewById(view, R.id.imgStep3);
                if (step3View != null)
                {
                    i = R.id.tvHeader1;
                    final TextView header1View = ViewFinder.findChildViewById(view, R.id.tvHeader1);
                    if (header1View != null)
                    {
                        i = R.id.tvHeader2;
                        final TextView header2View = ViewFinder.findChildViewById(view, R.id.tvHeader2);
                        if (header2View != null)
                        {
                            i = R.id.tvHeader3;
                            final TextView header3View = ViewFinder.findChildViewById(view, R.id.tvHeader3);
                            if (header3View != null)
                            {
                                i = R.id.tvSubHeader1;
                                final TextView subHeader1View = ViewFinder.findChildViewById(view, R.id.tvSubHeader1);
                                if (subHeader1View != null)
                                {
                                    i = R.id.tvSubHeader2;
                                    final TextView subHeader2View = ViewFinder.findChildViewById(view, R.id.tvSubHeader2);
                                    if (subHeader2View != null)
                                    {
                                        i = R.id.tvSubHeader3;
                                        final TextView subHeader3View = ViewFinder.findChildViewById(view, R.id.tvSubHeader3);
                                        // Goes to the all-TextView constructor, variant 7:
                                        // avatarImage, container and ticketView get imgStep1 to
                                        // imgStep3, chairText, detailText and nameText get
                                        // tvHeader1 to tvHeader3, and statusText, timeText and
                                        // titleText get tvSubHeader1 to tvSubHeader3.
                                        if (subHeader3View != null)
                                            return new TicketItemBinding((ConstraintLayout) view, step1View, step2View, step3View, header1View, header2View, header3View, subHeader1View, subHeader2View, subHeader3View);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same failure path as bindTicket: i names the first step or header view that was not
        // found.
        final NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        throw nullPointerException;
    }

    /**
     * Picks the root by variant: the constructor fixing variant 8 stores a CardView in root and a
     * ConstraintLayout in container, so case 8 returns container, and every other variant returns
     * root. The result is always cast, so the chosen view must be a ConstraintLayout; bindTicket
     * (variant 6) and bindStepHeader (variant 7) both store one in root, which the default branch
     * returns.
     */
    public final ConstraintLayout getRoot()
    {
        final int i = this.variant;
        View rootView = this.root;
        switch (i)
        {
            case 8:
                return (ConstraintLayout) this.container;
            case 11:
                return (ConstraintLayout) rootView;
            case 13:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    /**
     * Fixes variant 7, the shape bindStepHeader builds; every slot after root takes a TextView.
     */
    public TicketItemBinding(ConstraintLayout root, TextView avatarImage, TextView container, TextView ticketView, TextView chairText, TextView detailText, TextView nameText, TextView statusText, TextView timeText, TextView titleText)
    {
        super();
        this.variant = 7;
        this.root = root;
        this.avatarImage = avatarImage;
        this.container = container;
        this.ticketView = ticketView;
        this.chairText = chairText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        return;
    }

    /**
     * Fixes variant 12; avatarImage holds a nested SlotBinding, and root, container and detailText
     * are LinearLayoutCompat views.
     */
    public TicketItemBinding(LinearLayoutCompat root, LinearLayoutCompat container, SlotBinding avatarImage, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView timeText, AppCompatTextView titleText, AppCompatTextView ticketView, AppCompatTextView chairText, LinearLayoutCompat detailText)
    {
        super();
        this.variant = 12;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.ticketView = ticketView;
        this.chairText = chairText;
        this.detailText = detailText;
        return;
    }

    /**
     * Fixes variant 2; the first argument goes to ticketView and the fifth to root, both
     * LinearLayouts, while avatarImage and timeText take image views.
     */
    public TicketItemBinding(LinearLayout ticketView, AppCompatButton container, LinearLayout chairText, LinearLayout detailText, LinearLayout root, AppCompatImageView avatarImage, AppCompatImageView timeText, LinearLayout titleText, AppCompatTextView nameText, AppCompatTextView statusText)
    {
        super();
        this.variant = 2;
        this.ticketView = ticketView;
        this.container = container;
        this.chairText = chairText;
        this.detailText = detailText;
        this.root = root;
        this.avatarImage = avatarImage;
        this.timeText = timeText;
        this.titleText = titleText;
        this.nameText = nameText;
        this.statusText = statusText;
        return;
    }

    /**
     * Fixes variant 14 with a FrameLayout root; titleText holds a LottieAnimationView and timeText
     * a second FrameLayout.
     */
    public TicketItemBinding(FrameLayout root, AppCompatButton container, AppCompatButton avatarImage, AppCompatTextView nameText, AppCompatButton detailText, AppCompatButton statusText, FrameLayout timeText, LottieAnimationView titleText, LinearLayout ticketView, LinearLayout chairText)
    {
        super();
        this.variant = 14;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.ticketView = ticketView;
        this.chairText = chairText;
        return;
    }

    /**
     * Fixes variant 11, which getRoot handles like the default by returning root; titleText here
     * is a ConstraintLayout, not text.
     */
    public TicketItemBinding(ConstraintLayout root, AppCompatButton container, AppCompatButton avatarImage, AppCompatImageView ticketView, AppCompatImageView chairText, NestedScrollView detailText, AppCompatTextView nameText, AppCompatTextView statusText, ConstraintLayout titleText, AppCompatTextView timeText)
    {
        super();
        this.variant = 11;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.ticketView = ticketView;
        this.chairText = chairText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.titleText = titleText;
        this.timeText = timeText;
        return;
    }

    /**
     * Fixes variant 10; nameText holds a TicketView and ticketView an image view, so slot names do
     * not describe contents in this shape.
     */
    public TicketItemBinding(ConstraintLayout root, ConstraintLayout container, AppCompatImageView ticketView, TextView avatarImage, ImageView chairText, ConstraintLayout detailText, TicketView nameText, TextView statusText, TextView timeText, TextView titleText)
    {
        super();
        this.variant = 10;
        this.root = root;
        this.container = container;
        this.ticketView = ticketView;
        this.avatarImage = avatarImage;
        this.chairText = chairText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        return;
    }

    /**
     * Fixes variant 6; bindTicket passes one layout as both root and container.
     */
    public TicketItemBinding(ConstraintLayout root, ConstraintLayout container, AppCompatImageView avatarImage, TicketView ticketView, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView timeText, AppCompatTextView titleText, AppCompatTextView chairText, AppCompatTextView detailText)
    {
        super();
        this.variant = 6;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.ticketView = ticketView;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.chairText = chairText;
        this.detailText = detailText;
        return;
    }

    /**
     * Fixes variant 9; the first argument becomes ticketView and the second, an EditText, becomes
     * root, while six slots take AppCompatImageViews.
     */
    public TicketItemBinding(LinearLayout ticketView, EditText root, AppCompatImageView container, AppCompatImageView avatarImage, AppCompatImageView chairText, AppCompatImageView detailText, AppCompatImageView statusText, AppCompatImageView timeText, ConstraintLayout titleText, AppCompatTextView nameText)
    {
        super();
        this.variant = 9;
        this.ticketView = ticketView;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.chairText = chairText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.nameText = nameText;
        return;
    }

    /**
     * Fixes variant 4; the first argument, a ConstraintLayout, goes to container and the CardView
     * to root.
     */
    public TicketItemBinding(ConstraintLayout container, CardView root, AppCompatImageView avatarImage, ImageView chairText, LinearLayout ticketView, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView timeText, AppCompatTextView titleText, AppCompatTextView detailText)
    {
        super();
        this.variant = 4;
        this.container = container;
        this.root = root;
        this.avatarImage = avatarImage;
        this.chairText = chairText;
        this.ticketView = ticketView;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.detailText = detailText;
        return;
    }

    /**
     * Fixes variant 8, the case getRoot serves from container; statusText holds a SlotBinding and
     * nameText a RecyclerView.
     */
    public TicketItemBinding(ConstraintLayout container, Button chairText, CardView root, ImageView detailText, LinearLayout ticketView, RecyclerView nameText, SlotBinding statusText, TextView avatarImage, TextView timeText, TextView titleText)
    {
        super();
        this.variant = 8;
        this.container = container;
        this.chairText = chairText;
        this.root = root;
        this.detailText = detailText;
        this.ticketView = ticketView;
        this.nameText = nameText;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
        this.timeText = timeText;
        this.titleText = titleText;
        return;
    }

    /**
     * Fixes variant 5; titleText holds a TextViewShowMoney, and container and avatarImage are both
     * RoundedImageViews.
     */
    public TicketItemBinding(ConstraintLayout root, RoundedImageView container, RoundedImageView avatarImage, ImageView chairText, ConstraintLayout detailText, LinearLayout ticketView, TextViewShowMoney titleText, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView timeText)
    {
        super();
        this.variant = 5;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.chairText = chairText;
        this.detailText = detailText;
        this.ticketView = ticketView;
        this.titleText = titleText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        return;
    }

    /**
     * Fixes variant 1; ticketView comes first and root third, and chairText holds an
     * AppCompatEditText.
     */
    public TicketItemBinding(LinearLayout ticketView, AppCompatButton container, ConstraintLayout root, AppCompatEditText chairText, AppCompatImageView detailText, AppCompatImageView titleText, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView timeText, TextView avatarImage)
    {
        super();
        this.variant = 1;
        this.ticketView = ticketView;
        this.container = container;
        this.root = root;
        this.chairText = chairText;
        this.detailText = detailText;
        this.titleText = titleText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.avatarImage = avatarImage;
        return;
    }

    /**
     * Fixes variant 3 with a CardView root; avatarImage, chairText and detailText hold an
     * UnderlineNumberView, an UnderlineNumberPassword and a MyNumberKeyboard, and titleText holds
     * a ProgressBar.
     */
    public TicketItemBinding(CardView root, CardView container, UnderlineNumberView avatarImage, UnderlineNumberPassword chairText, LinearLayout ticketView, MyNumberKeyboard detailText, ProgressBar titleText, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView timeText)
    {
        super();
        this.variant = 3;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.chairText = chairText;
        this.ticketView = ticketView;
        this.detailText = detailText;
        this.titleText = titleText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
        return;
    }

    /**
     * Fixes variant 15; titleText holds a ToolbarBinding, detailText a SwipeRefreshLayout and
     * timeText a ShimmerFrameLayout.
     */
    public TicketItemBinding(ConstraintLayout root, AppCompatButton container, ConstraintLayout avatarImage, LinearLayout ticketView, RecyclerView chairText, SwipeRefreshLayout detailText, NestedScrollView statusText, ShimmerFrameLayout timeText, ToolbarBinding titleText, AppCompatTextView nameText)
    {
        super();
        this.variant = 15;
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.ticketView = ticketView;
        this.chairText = chairText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.nameText = nameText;
        return;
    }
}

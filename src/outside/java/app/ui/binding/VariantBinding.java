/*
 * Holds the widgets of one of four layouts and records in variant which constructor built it, from
 * 0 to 3. Each constructor copies already-found views into public final fields of the same name
 * and fixes variant; getContentLayout then switches on that number to choose which stored object
 * to return. Because the layouts put different widgets, and for variant 3 a nested
 * account.AccountInfoBinding, behind the same name, body and note are Object and most other fields
 * are View; icon, recyclerView and toolbar keep one type in every constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

public final class VariantBinding {
    // Tells which of the four layouts this binding was created for
    public final int variant;
    public final View header;
    /**
     * ConstraintLayout for variants 0, 1 and 2 but an account.AccountInfoBinding for variant 3;
     * reading it through getContentLayout avoids casting it by hand.
     */
    public final Object body;
    public final View footer;
    public final AppCompatImageView icon;
    /**
     * Variants 0 and 1 pass a Button and variant 2 an AppCompatButton, while variant 3 passes an
     * AppCompatImageView, hence View.
     */
    public final View button;
    public final View card;
    public final View secondaryCard;
    public final View panel;
    /**
     * ImageView is wide enough for the AppCompatImageView, plain ImageView and RoundedImageView
     * the four constructors pass.
     */
    public final ImageView image;
    public final View extraView;
    public final View label;
    public final View content;
    public final View caption;
    public final View detail;
    /**
     * Object as well, since every constructor stores an SlotBinding or a TextView here and the two share
     * no narrower declared type in this file.
     */
    public final Object note;
    public final View summary;
    public final RecyclerView recyclerView;
    public final View subtitle;
    public final View amount;
    public final SlotBinding toolbar;
    /**
     * A text view in variants 0, 2 and 3 but a ConstraintLayout in variant 1.
     */
    public final View title;

    /**
     * Builds variant 3, in which body is a nested binding and note is a second SlotBinding beside
     * toolbar; most other slots are image views, linear layouts or recycler views.
     */
    public VariantBinding(
        LinearLayout header,
        account.AccountInfoBinding body,
        LinearLayout footer,
        AppCompatImageView icon,
        AppCompatImageView button,
        AppCompatImageView card,
        AppCompatImageView secondaryCard,
        AppCompatImageView panel,
        AppCompatImageView image,
        AppCompatImageView extraView,
        AppCompatImageView label,
        LinearLayout content,
        LinearLayout caption,
        LinearLayout detail,
        SlotBinding note,
        LinearLayout summary,
        RecyclerView recyclerView,
        RecyclerView subtitle,
        RecyclerView amount,
        SlotBinding toolbar,
        AppCompatTextView title
    ) {
        // getContentLayout returns header only for this value; with any other number it would cast
        // body, an account.AccountInfoBinding, to ConstraintLayout.
        this.variant = 3;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.icon = icon;
        this.button = button;
        this.card = card;
        this.secondaryCard = secondaryCard;
        this.panel = panel;
        this.image = image;
        this.extraView = extraView;
        this.label = label;
        this.content = content;
        this.caption = caption;
        this.detail = detail;
        this.note = note;
        this.summary = summary;
        this.recyclerView = recyclerView;
        this.subtitle = subtitle;
        this.amount = amount;
        this.toolbar = toolbar;
        this.title = title;
    }

    /**
     * Returns body cast to ConstraintLayout; for variant 3, whose body holds an AccountInfoBinding,
     * it returns the LinearLayout root it took first, header.
     */
    public final View getContentLayout() {
        int v = this.variant;
        Object object = this.body;
        // Variant 2 has no case of its own and falls to default, which returns body the same way
        // as cases 0 and 1; for example, an instance from the variant 2 constructor returns the
        // ConstraintLayout passed as its first argument.
        switch(v) {
            case 0 : {
                return (ConstraintLayout)object;
            }
            case 1 : {
                return (ConstraintLayout)object;
            }
            case 3 : {
                return header;
            }
            default : {
                return (ConstraintLayout)object;
            }
        }
    }

    /**
     * Builds variant 0, where header and footer are LinearLayouts, extraView is a SwitchCompat and
     * amount is a TextViewShowMoney.
     */
    public VariantBinding(
        ConstraintLayout body,
        Button button,
        CardView card,
        CardView secondaryCard,
        CardView panel,
        AppCompatImageView icon,
        ImageView image,
        LinearLayout header,
        LinearLayout footer,
        RecyclerView recyclerView,
        SwitchCompat extraView,
        SlotBinding toolbar,
        TextView label,
        AppCompatTextView title,
        TextViewShowMoney amount,
        TextView content,
        AppCompatTextView subtitle,
        TextView caption,
        TextView detail,
        TextView note,
        TextView summary
    ) {
        this.variant = 0;
        this.body = body;
        this.button = button;
        this.card = card;
        this.secondaryCard = secondaryCard;
        this.panel = panel;
        this.icon = icon;
        this.image = image;
        this.header = header;
        this.footer = footer;
        this.recyclerView = recyclerView;
        this.extraView = extraView;
        this.toolbar = toolbar;
        this.label = label;
        this.title = title;
        this.amount = amount;
        this.content = content;
        this.subtitle = subtitle;
        this.caption = caption;
        this.detail = detail;
        this.note = note;
        this.summary = summary;
    }

    /**
     * Builds variant 1, where header and footer are Group objects, title is a ConstraintLayout,
     * and panel and subtitle are edit texts.
     */
    public VariantBinding(
        ConstraintLayout body,
        Button button,
        CardView card,
        CardView secondaryCard,
        AppCompatEditText panel,
        Group header,
        Group footer,
        ImageView image,
        RoundedImageView extraView,
        AppCompatImageView icon,
        ConstraintLayout title,
        TextView label,
        RecyclerView recyclerView,
        TextView content,
        SlotBinding toolbar,
        TextView caption,
        TextView detail,
        TextView note,
        TextView summary,
        AppCompatEditText subtitle,
        TextView amount
    ) {
        this.variant = 1;
        this.body = body;
        this.button = button;
        this.card = card;
        this.secondaryCard = secondaryCard;
        this.panel = panel;
        this.header = header;
        this.footer = footer;
        this.image = image;
        this.extraView = extraView;
        this.icon = icon;
        this.title = title;
        this.label = label;
        this.recyclerView = recyclerView;
        this.content = content;
        this.toolbar = toolbar;
        this.caption = caption;
        this.detail = detail;
        this.note = note;
        this.summary = summary;
        this.subtitle = subtitle;
        this.amount = amount;
    }

    /**
     * Builds variant 2; it takes the AppCompatButton second and title third, and footer may be any
     * View.
     */
    public VariantBinding(
        ConstraintLayout body,
        AppCompatButton button,
        AppCompatTextView title,
        ConstraintLayout secondaryCard,
        CardView card,
        ConstraintLayout panel,
        AppCompatImageView icon,
        RoundedImageView image,
        View footer,
        LinearLayout header,
        ConstraintLayout extraView,
        RecyclerView recyclerView,
        AppCompatTextView subtitle,
        AppCompatTextView label,
        AppCompatTextView content,
        SlotBinding toolbar,
        AppCompatTextView caption,
        AppCompatTextView detail,
        AppCompatTextView note,
        AppCompatTextView summary,
        AppCompatTextView amount
    ) {
        // Sends this instance to the default branch of getContentLayout, which relies on body
        // being the ConstraintLayout passed first.
        this.variant = 2;
        this.body = body;
        this.button = button;
        this.title = title;
        this.secondaryCard = secondaryCard;
        this.card = card;
        this.panel = panel;
        this.icon = icon;
        this.image = image;
        this.footer = footer;
        this.header = header;
        this.extraView = extraView;
        this.recyclerView = recyclerView;
        this.subtitle = subtitle;
        this.label = label;
        this.content = content;
        this.toolbar = toolbar;
        this.caption = caption;
        this.detail = detail;
        this.note = note;
        this.summary = summary;
        this.amount = amount;
    }
}

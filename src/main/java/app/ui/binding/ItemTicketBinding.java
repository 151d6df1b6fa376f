/*
 * Holds the views of an item_my_coach_ticket row for a ticket list. Both inflate overloads end in
 * bind, which resolves eight children by id, throws NullPointerException for the first one absent,
 * and casts the root to LinearLayout. Which view a field holds is decided by the id bind looks up,
 * not by the field's name. Check the id noted beside each field before writing to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One bought ticket (movie or coach): image, title, details, seats, time, the status badge and
 * the link to its details.
 */
public final class ItemTicketBinding {
    public final LinearLayout root;
    /**
     * Bound from id llTicketContainer, a LinearLayout inside root.
     */
    public final LinearLayout container;
    public final AppCompatImageView imvAvatarPromotion;
    /**
     * Holds the view with id tvTicketTitle.
     */
    public final AppCompatTextView timeText;
    /**
     * Holds the view with id tvTicketDetail.
     */
    public final AppCompatTextView detailText;
    /**
     * Holds the view with id tvTicketSeats.
     */
    public final AppCompatTextView nameText;
    /**
     * Holds the view with id tvTicketTime.
     */
    public final AppCompatTextView chairText;
    /**
     * Holds the view with id tvTicketStatus.
     */
    public final AppCompatTextView titleText;
    /**
     * Holds the view with id tvTicketDetailLink.
     */
    public final AppCompatTextView statusText;

    public ItemTicketBinding(LinearLayout root, LinearLayout container, AppCompatImageView imvAvatarPromotion, AppCompatTextView timeText, AppCompatTextView detailText, AppCompatTextView nameText, AppCompatTextView chairText, AppCompatTextView titleText, AppCompatTextView statusText) {
        this.root = root;
        this.container = container;
        this.imvAvatarPromotion = imvAvatarPromotion;
        this.timeText = timeText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.chairText = chairText;
        this.titleText = titleText;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemTicketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This one layout is inflated for every ticket this holder binds. Passing false keeps the
        // returned view as the row root for the cast in bind.
        View view = inflater.inflate(R.layout.item_my_coach_ticket, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemTicketBinding bind(View view) {
        // The container is checked first, so a layout without llTicketContainer reports that id
        // even if other ids are also absent.
        LinearLayout container = ViewFinder.findChildViewById(view, R.id.llTicketContainer);
        if (container == null) {
            throw missing(view, R.id.llTicketContainer);
        }
        AppCompatImageView imvAvatarPromotion = ViewFinder.findChildViewById(view, R.id.imvAvatarPromotion);
        if (imvAvatarPromotion == null) {
            throw missing(view, R.id.imvAvatarPromotion);
        }
        AppCompatTextView timeText = ViewFinder.findChildViewById(view, R.id.tvTicketTitle);
        if (timeText == null) {
            throw missing(view, R.id.tvTicketTitle);
        }
        AppCompatTextView detailText = ViewFinder.findChildViewById(view, R.id.tvTicketDetail);
        if (detailText == null) {
            throw missing(view, R.id.tvTicketDetail);
        }
        AppCompatTextView nameText = ViewFinder.findChildViewById(view, R.id.tvTicketSeats);
        if (nameText == null) {
            throw missing(view, R.id.tvTicketSeats);
        }
        AppCompatTextView chairText = ViewFinder.findChildViewById(view, R.id.tvTicketTime);
        if (chairText == null) {
            throw missing(view, R.id.tvTicketTime);
        }
        AppCompatTextView titleText = ViewFinder.findChildViewById(view, R.id.tvTicketStatus);
        if (titleText == null) {
            throw missing(view, R.id.tvTicketStatus);
        }
        AppCompatTextView statusText = ViewFinder.findChildViewById(view, R.id.tvTicketDetailLink);
        if (statusText == null) {
            throw missing(view, R.id.tvTicketDetailLink);
        }
        // Arguments follow the constructor order. All six text fields share one type, so swapping
        // two of them here would still compile.
        return new ItemTicketBinding((LinearLayout) view, container, imvAvatarPromotion, timeText, detailText, nameText, chairText, titleText, statusText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

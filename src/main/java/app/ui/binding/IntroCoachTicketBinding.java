/*
 * Wraps the inflated fragment_intro_coach_ticket layout in one object whose final fields point at
 * its toolbar and two buttons. inflate builds the view tree and hands it to bind. bind looks each
 * view up by id and either returns a complete binding or throws. Because the constructor is
 * private, these two methods are the only ways to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/** Views of fragment_intro_coach_ticket: the toolbar and the buy and my-tickets buttons. */
public final class IntroCoachTicketBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final AppCompatButton btnBuyTicket;
    public final AppCompatButton btnMyTicket;

    /**
     * Private: every instance comes from bind, so each field is non-null.
     */
    private IntroCoachTicketBinding(LinearLayout root, ToolbarBinding toolbar, AppCompatButton btnBuyTicket,
            AppCompatButton btnMyTicket) {
        this.root = root;
        this.toolbar = toolbar;
        this.btnBuyTicket = btnBuyTicket;
        this.btnMyTicket = btnMyTicket;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static IntroCoachTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use it for layout params
        // without adding the view. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_intro_coach_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up in order; the exception names the first one missing. */
    public static IntroCoachTicketBinding bind(View view) {
        int id = R.id.toolbar;
        View toolbar = ViewFinder.findChildViewById(view, id);
        if (toolbar != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
            id = R.id.btnBuyTicket;
            AppCompatButton btnBuyTicket = ViewFinder.findChildViewById(view, id);
            if (btnBuyTicket != null) {
                id = R.id.btnMyTicket;
                AppCompatButton btnMyTicket = ViewFinder.findChildViewById(view, id);
                if (btnMyTicket != null) {
                    return new IntroCoachTicketBinding((LinearLayout) view, toolbarBinding, btnBuyTicket, btnMyTicket);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

/*
 * Binds ui_list_selected_receiver_transfer. inflate builds the view tree, and bind resolves six
 * ids against its root, in a fixed order, into final fields. The toolbar is kept as a nested
 * ToolbarBinding made from the toolbar's own view, so its inner views are reached through that
 * object. bind returns a fully populated binding or nothing, because the first missing id ends the
 * method with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import views.ViewFinder;

/**
 * Views of the list of a transfer's receivers (ui_list_selected_receiver_transfer): the confirm
 * button, the add-member icon, the total row with its amount, the receivers' list and the toolbar.
 */
public final class ReceiverTransferBinding {
    public final ConstraintLayout rootView;

    public final AppCompatButton btnConfirmMoney;

    public final ImageView imvAddMember;

    public final LinearLayout llTotalTransferMoney;

    public final RecyclerView rcvInputTransfer;

    public final ToolbarBinding toolbar;

    public final TextViewShowMoney vlMoneyTotalTransfer;

    /**
     * Takes the views as given, with no null checks; only bind ensures each one was found.
     */
    public ReceiverTransferBinding(ConstraintLayout rootView, AppCompatButton btnConfirmMoney,
        ImageView imvAddMember, LinearLayout llTotalTransferMoney, RecyclerView rcvInputTransfer,
        ToolbarBinding toolbar, TextViewShowMoney vlMoneyTotalTransfer) {
        this.rootView = rootView;
        this.btnConfirmMoney = btnConfirmMoney;
        this.imvAddMember = imvAddMember;
        this.llTotalTransferMoney = llTotalTransferMoney;
        this.rcvInputTransfer = rcvInputTransfer;
        this.toolbar = toolbar;
        this.vlMoneyTotalTransfer = vlMoneyTotalTransfer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here. The inflater gets false so it never attaches by
     * itself, while a non-null parent still lends layout params. Attaching happens below, which
     * needs a non-null parent when attachToParent is true.
     */
    public static ReceiverTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_list_selected_receiver_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static ReceiverTransferBinding bind(View root) {
        // Each lookup sits inside the previous one's success branch. A failure skips all later
        // lookups and falls through to the throw with id still set to the view that failed.
        int id = R.id.btnConfirmMoney;
        AppCompatButton btnConfirmMoney = ViewFinder.findChildViewById(root, id);
        if (btnConfirmMoney != null) {
            id = R.id.imvAddMember;
            ImageView imvAddMember = ViewFinder.findChildViewById(root, id);
            if (imvAddMember != null) {
                id = R.id.llTotalTransferMoney;
                LinearLayout llTotalTransferMoney = ViewFinder.findChildViewById(root, id);
                if (llTotalTransferMoney != null) {
                    id = R.id.rcvInputTransfer;
                    RecyclerView rcvInputTransfer = ViewFinder.findChildViewById(root, id);
                    if (rcvInputTransfer != null) {
                        id = R.id.toolbar;
                        View toolbarView = ViewFinder.findChildViewById(root, id);
                        if (toolbarView != null) {
                            // The nested binding is built only after the toolbar view is found,
                            // and before vlMoneyTotalTransfer is looked up.
                            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                            id = R.id.vlMoneyTotalTransfer;
                            TextViewShowMoney vlMoneyTotalTransfer = ViewFinder.findChildViewById(root, id);
                            if (vlMoneyTotalTransfer != null) {
                                // The cast to ConstraintLayout happens only here, after every
                                // lookup has passed.
                                return new ReceiverTransferBinding((ConstraintLayout) root,
                                    btnConfirmMoney, imvAddMember, llTotalTransferMoney,
                                    rcvInputTransfer, toolbar, vlMoneyTotalTransfer);
                            }
                        }
                    }
                }
            }
        }
        // Example: if imvAddMember and rcvInputTransfer are both absent, id stops at imvAddMember,
        // and getResourceName puts its full name in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

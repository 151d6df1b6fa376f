/*
 * RecyclerView adapter for saved shipping addresses that keeps one entry selected. The constructor
 * chooses the first selection. Each holder attaches its tap, edit and delete listeners once, and
 * those listeners change the shared list and selected flags, then notify the adapter. Deletion,
 * whether confirmed by dialog or done by a swipe set up in attachToRecyclerView, rewrites the
 * "address_qr" JSON. The context must be an AddressQRPayActivity, because the holder and removal
 * code cast it to that type.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;

public class AddressQRAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the row listeners, which change it directly by adapter position.
     */
    List<AddressQRShippingEntity> addresses;
    Context context;
    /**
     * View outside the list. A row tap clears its selected state, and it gets its own
     * SelectClickListener.
     */
    private final View anchorView;

    public AddressQRAdapter(Context context, List<AddressQRShippingEntity> addresses, View view, String addressIdSelected) {
        this.context = context;
        this.addresses = addresses;
        this.anchorView = view;
        // Becomes true once an entry matches; for example, an id of 7 gives "#7", which must equal
        // addressIdSelected.
        boolean flag = false;
        if (!TextUtils.isEmpty(addressIdSelected)) {
            // Entries before the match are set unselected. The loop stops at the match, so later
            // entries keep whatever flag they already had.
            for (AddressQRShippingEntity address : addresses) {
                boolean shouldBeSelected = addressIdSelected.equals("#" + address.getId());
                address.setSelected(shouldBeSelected);
                if (address.isSelected()) {
                    flag = true;
                    break;
                }
            }
        }
        // With no id given, or no match, the first entry is selected; an empty list stays without
        // a selection.
        if (addresses.size() > 0 && !flag) {
            addresses.get(0).setSelected(true);
        }
        view.setOnClickListener(new SelectClickListener(this, view));
    }

    public static View getAnchorView(AddressQRAdapter adapter) {
        return adapter.anchorView;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_item_address, parent, false);
        return new AddressViewHolder(view);
    }

    private void clearSelection() {
        for (AddressQRShippingEntity item : addresses) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    private AddressQRShippingEntity getItem(int position) {
        return addresses.get(position);
    }

    /**
     * Builds the address as HTML so the district starts a new line: address "12 Main St", district
     * "D1" and city "C1" give "12 Main St,<br> D1, C1". An empty district or city is skipped
     * together with its separator.
     */
    public void bindItem(final AddressViewHolder holder, int position) {
        AddressQRShippingEntity address = getItem(position);
        holder.checkIcon.setSelected(address.isSelected());
        holder.nameView.setText(address.getPersonName());
        String addressString = address.getAddress();
        String district = address.getDistrictName();
        if (!TextUtils.isEmpty(district)) {
            addressString = addressString + ",<br> " + district;
        }
        String city = address.getCityName();
        if (!TextUtils.isEmpty(city)) {
            addressString = addressString + ", " + city;
        }
        holder.addressView.setText(Html.fromHtml(addressString));
        holder.phoneView.setText(context.getString(R.string.phone_text, address.getPhone()));
    }

    /**
     * Swipe-delete path. It does the same list removal and "address_qr" save as the confirm
     * dialog, but with no dialog, and the cast fails unless the context is an
     * AddressQRPayActivity.
     */
    private void removeItem(int position) {
        addresses.remove(position);
        AppHelper.getInstance().getPrefs(context).putEncryptedString("address_qr", AppHelper.getInstance().getGson().toJson(addresses));
        notifyItemRemoved(position);
        AddressQRPayActivity activity = (AddressQRPayActivity) context;
        activity.showAddButton();
    }

    /**
     * Enables left and right swipes with no drag, and turns off change animations so that full
     * rebinds after a selection redraw rows in place. The cast needs a SimpleItemAnimator, which
     * the default animator is.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        AddressSwipeCallback swipeCallback = new AddressSwipeCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);// disable item change animations
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder realHolder = (AddressViewHolder) holder;
        bindItem(realHolder, position);
    }

    public static void clearAllSelection(AddressQRAdapter adapter) {
        adapter.clearSelection();
    }

    public static AddressQRShippingEntity getAddress(AddressQRAdapter adapter, int position) {
        return adapter.getItem(position);
    }

    public static void removeAddress(AddressQRAdapter adapter, int position) {
        adapter.removeItem(position);
    }

    /**
     * Non-static inner class, so each holder reaches the adapter's context and list directly. Its
     * listeners are attached once here rather than on each bind, and they read the position at
     * click time.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView nameView;
        TextView addressView;
        TextView phoneView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.icon_check);
            nameView = (TextView) itemView.findViewById(R.id.person_name);
            addressView = (TextView) itemView.findViewById(R.id.address);
            phoneView = (TextView) itemView.findViewById(R.id.phone);
            itemView.setOnClickListener(new AddressItemClickListener(this, AddressQRAdapter.this));
            itemView.findViewById(R.id.delete).setOnClickListener(new AddressDeleteClickListener(this, AddressQRAdapter.this));
            itemView.findViewById(R.id.edit).setOnClickListener(new AddressEditClickListener(this, AddressQRAdapter.this));
        }

        AddressQRAdapter getOwnerAdapter() {
            return AddressQRAdapter.this;
        }

        /**
         * Stores the current adapter position in the confirm listener and sets the activity
         * dialog's message and buttons; removal waits for the confirm button.
         */
        public void confirmDelete() {
            final int position = getAdapterPosition();
            AddressQRPayActivity activity = (AddressQRPayActivity) context;
            activity.getDialog().setMessage(context.getString(R.string.decide_remove_address))
                    .setRightButton(context.getString(R.string.sure), new AddressDeleteConfirmListener(this, position, activity))
                    .setLeftButton(context.getString(R.string.cancel));
        }

        /**
         * Serializes the entry at the current position to JSON as the "data" extra and starts
         * UpdateAddressQRActivity for a result with request code 1002, which the hosting activity
         * receives.
         */
        public void openEditor() {
            final int position = getAdapterPosition();
            Intent intent = new Intent(context, UpdateAddressQRActivity.class);
            intent.putExtra("data", AppHelper.getInstance().getGson().toJson(getAddress(AddressQRAdapter.this, position)));
            ((Activity) context).startActivityForResult(intent, 1002);
        }
    }
}

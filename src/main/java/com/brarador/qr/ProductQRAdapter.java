/*
 * RecyclerView adapter for QRPayload products, with quantity, note, collapse and delete controls
 * on each row. It uses a single-item layout when the list holds one product and the regular layout
 * otherwise. Each ProductViewHolder attaches its listeners once, finds its payload by current
 * adapter position, writes quantity and note changes straight into that payload, and reports
 * quantity changes to the ProductActionListener. Removal goes through a confirmation dialog or a
 * swipe set up by attachToRecyclerView.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;

class ProductQRAdapter extends RecyclerView.Adapter {
    /**
     * Changed in place by removeProduct and, through QRPayload setters, by the row holders; the
     * caller holds the same list object.
     */
    List<QRPayload> products;
    final Context context;
    /**
     * View type returned when the list holds exactly one product; typeTwo is returned for any
     * other count.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private ProductActionListener listener;

    public ProductQRAdapter(Context context, List<QRPayload> products, ProductActionListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    public static ProductActionListener getListener(ProductQRAdapter adapter) {
        return adapter.listener;
    }

    private QRPayload getProduct(int position) {
        return products.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the item count, not on the position: one product gives typeOne,
        // while zero, two or more give typeTwo.
        if ((getItemCount() == 1)) {
            return typeOne;
        } else {
            return typeTwo;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeOne) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_item_qr_payment_single, parent, false);
            return new ProductViewHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_item_qr_payment, parent, false);
            return new ProductViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            QRPayload product = getProduct(position);
            String name = product.getTag6208Alt();
            name = AppHelper.getInstance().formatText(name);
            productHolder.nameView.setText((position + 1) + ". " + name);
            productHolder.codeView.setText(context.getString(R.string.product_code, product.getReference()));
            String price = AppHelper.getInstance().formatAmount(product.getTag54());
            productHolder.priceView.setText(price + " " + product.getCurrency());
            // Views are recycled, so the note area is made visible again on every bind before the
            // collapse state may hide it.
            productHolder.noteWrap.setVisibility(View.VISIBLE);
            // This setText also fires NoteTextWatcher, which writes the text into the payload
            // found at the holder's adapter position.
            productHolder.noteEdit.setText(product.getSecondaryData());
            // Unlike in the plus and minus handlers, quantityWatcher stays attached here, so it
            // also sees the bound value.
            productHolder.quantityEdit.setText(String.valueOf(product.getVersion()));
            ImageView collapse = productHolder.collapseIcon;
            // collapseIcon is null when the inflated layout has no R.id.collapse view, and the
            // note then stays visible.
            if (collapse != null) {
                // When isValid2 is true, the note is hidden and down_qr is shown; when false,
                // up_qr is shown and the note stays visible.
                if (product.isValid2()) {
                    productHolder.noteWrap.setVisibility(View.GONE);
                    collapse.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.down_qr));
                } else {
                    collapse.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.up_qr));
                }
            }
        }
    }

    /**
     * No dialog and no storage step happen here. ProductSwipeCallback calls this method, and the
     * listener hears onItemRemoved after the row is notified as removed.
     */
    public void removeProduct(int position) {
        products.remove(position);
        notifyItemRemoved(position);
        listener.onItemRemoved();
    }

    public interface ProductActionListener {
        void onQuantityChanged();
        void onItemRemoved();
    }

    /**
     * Inner class, so holders reach the adapter's products, context and listener. Every action
     * finds its payload by the adapter position at the moment it runs.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        /** The list this row belongs to, for the listeners built outside the adapter. */
        final ProductQRAdapter adapter = ProductQRAdapter.this;
        ImageView addButton;
        ImageView subButton;
        EditText quantityEdit;
        EditText noteEdit;
        TextView nameView;
        TextView codeView;
        TextView priceView;
        ImageView collapseIcon;
        View noteWrap;
        /**
         * Kept in a field so the plus and minus handlers can detach it while they write the
         * quantity text.
         */
        QuantityTextWatcher quantityWatcher;
        private final int maxQuantity = 999;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.product_name);
            codeView = (TextView) itemView.findViewById(R.id.product_code);
            priceView = (TextView) itemView.findViewById(R.id.product_price);
            subButton = (ImageView) itemView.findViewById(R.id.sub);
            addButton = (ImageView) itemView.findViewById(R.id.add);
            quantityEdit = (EditText) itemView.findViewById(R.id.quantity);
            noteEdit = (EditText) itemView.findViewById(R.id.note);
            collapseIcon = (ImageView) itemView.findViewById(R.id.collapse);
            noteWrap = itemView.findViewById(R.id.wrap_note);
            quantityWatcher = new QuantityTextWatcher(this);
            quantityEdit.addTextChangedListener(quantityWatcher);
            // The base watcher gets a maximum length of 100 and type 8. setSingleLine(true)
            // returns a TextWatcher, so the call chains straight into addTextChangedListener.
            noteEdit.addTextChangedListener(new NoteTextWatcher(this, noteEdit, 100, 8, ProductQRAdapter.this).setSingleLine(true));
            View delete = itemView.findViewById(R.id.delete);
            // A layout with no delete view gets no delete listener; the collapse view is handled
            // the same way below.
            if (delete != null) {
                delete.setOnClickListener(new ProductDeleteClickListener(this, ProductQRAdapter.this));
            }
            addButton.setOnClickListener(new ProductAddClickListener(this, ProductQRAdapter.this));
            subButton.setOnClickListener(new ProductSubClickListener(this, ProductQRAdapter.this));
            View collapse = itemView.findViewById(R.id.collapse);
            if (collapse != null) {
                collapse.setOnClickListener(new ProductCollapseClickListener(this, ProductQRAdapter.this));
            }
        }

        /**
         * Adds one and clamps at maxQuantity. For example, 5 becomes 6 and turns minus back on if
         * it was off; 998 becomes 999 and disables plus; 999 stays 999.
         */
        public void increaseQuantity() {
            int position = getAdapterPosition();
            QRPayload product = getProduct();
            int quantity = product.getVersion();
            quantity = quantity + 1;
            if (quantity >= maxQuantity) {
                addButton.setEnabled(false);
                quantity = maxQuantity;
            }
            if (quantity > 1 && !subButton.isEnabled()) {
                subButton.setEnabled(true);
            }
            product.setVersion(quantity);
            // Detaching quantityWatcher while the text is set keeps this programmatic change from
            // passing through it; the watcher is reattached right after.
            quantityEdit.removeTextChangedListener(quantityWatcher);
            quantityEdit.setText(formatQuantity(quantity));
            quantityEdit.addTextChangedListener(quantityWatcher);
            notifyListener();
        }

        /**
         * Flips the payload flag read by isValid2 and rebinds every row, so onBindViewHolder
         * applies the new note visibility and arrow icon.
         */
        public void toggleCollapse() {
            int position = getAdapterPosition();
            QRPayload product = getProduct();
            boolean valid = !product.isValid2();
            product.setValid(valid);
            notifyDataSetChanged();
        }

        /**
         * The context must be a PaymentQRProductActivity. The current position is stored in a
         * RemoveItemClickListener on the dialog's confirm button; confirmDelete itself removes
         * nothing.
         */
        public void confirmDelete() {
            int position = getAdapterPosition();
            PaymentQRProductActivity activity = (PaymentQRProductActivity) context;
            activity.getDialog()
                    .setMessage(R.string.decide_remove_qr_item)
                    .setLeftButton(activity.getString(R.string.cancel))
                    .setRightButton(activity.getString(R.string.delete_template), new RemoveItemClickListener(this, position, activity));
        }

        /**
         * Subtracts one and clamps at 1: 2 becomes 1 and disables minus, and 1 stays 1. Any result
         * below 999 turns plus back on.
         */
        public void decreaseQuantity() {
            QRPayload product = getProduct();
            int quantity = product.getVersion();
            quantity = quantity - 1;
            if (quantity <= 1) {
                subButton.setEnabled(false);
                quantity = 1;
            }
            if (quantity < maxQuantity) {
                addButton.setEnabled(true);
            }
            product.setVersion(quantity);
            quantityEdit.removeTextChangedListener(quantityWatcher);
            quantityEdit.setText(formatQuantity(quantity));
            quantityEdit.addTextChangedListener(quantityWatcher);
            notifyListener();
        }

        /**
         * Reads the position at call time, so it follows the row after earlier removals. A
         * position of -1 (NO_POSITION) makes products.get throw.
         */
        public QRPayload getProduct() {
            final int position = getAdapterPosition();
            return products.get(position);
        }

        public void notifyListener() {
            ProductQRAdapter.getListener(ProductQRAdapter.this).onQuantityChanged();
        }

        public String formatQuantity(int quantity) {
            return "" + quantity;
        }
    }

    /**
     * Same swipe setup as the address list: both horizontal directions and no drag. Change
     * animations are off so the rebinds from toggleCollapse redraw rows in place.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        ProductSwipeCallback swipeCallback = new ProductSwipeCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);// disable item change animations
    }
}

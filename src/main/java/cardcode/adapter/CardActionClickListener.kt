/*
 * Handles taps on rows of two lists, picking the action from a type code. Types 0 and 1 act on a
 * purchased card through the fragment behind PurchasedCardAdapter.listener. Type 2 toggles a
 * single selection in a DateChooserAdapter. Each instance keeps the adapter, row data and bound
 * position it was made with, and onClick casts them back by type, so each constructor must pair a
 * type with the matching adapter and data.
 */
package cardcode.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ChooseDateModel
import app.dialog.DateChooserAdapter
import app.dialog.DialogActionListener
import app.dialog.PromotionDialog
import com.renlaria.foxpay.R
import app.card.PurchasedCardModel
import com.renlaria.foxpay.feature.cardcode.ui.PurchasedCardCodeFragment

class CardActionClickListener private constructor(
    private val type: Int,
    private val adapter: RecyclerView.Adapter<*>,
    private val data: Any,
    private val position: Int
) :
    View.OnClickListener {

    /**
     * PurchasedCardAdapter uses this with type 0 for the scratch tap and 1 for the delete icon.
     */
    constructor(
        adapter: PurchasedCardAdapter,
        purchasedCard: PurchasedCardModel,
        position: Int,
        type: Int
    ) : this(
        type = type,
        adapter = adapter,
        data = purchasedCard,
        position = position
    )

    /**
     * Fixes type 2, which onClick reaches through its else branch.
     */
    constructor(adapter: DateChooserAdapter, position: Int, date: ChooseDateModel) : this(
        type = 2,
        adapter = adapter,
        data = date,
        position = position
    )

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Stores the card and its position on the fragment before the request, so the
                // fragment can tell which row changed; nothing happens when no listener is set.
                val purchasedAdapter = adapter as PurchasedCardAdapter
                val item = data as PurchasedCardModel
                val listener = purchasedAdapter.listener
                if (listener != null) {
                    val fragment = listener as PurchasedCardCodeFragment
                    fragment.selectedCard = item
                    fragment.selectedPosition = position
                    val requestViewModel = fragment.requestViewModel()
                    // mark the card as used
                    requestViewModel.markUsed(item.id)
                }
            }

            1 -> {
                val purchasedAdapter = adapter as PurchasedCardAdapter
                val item = data as PurchasedCardModel
                val listener = purchasedAdapter.listener
                if (listener != null) {
                    val fragment = listener as PurchasedCardCodeFragment
                    fragment.selectedPosition = position
                    fragment.selectedCard = item
                    val activity = fragment.onContext()
                    // This only opens a dialog; the fragment and card are handed to
                    // DialogActionListener for the dialog's action.
                    PromotionDialog(
                        activity,
                        fragment.getString(R.string.title_delete_card_code),
                        fragment.getString(R.string.msg_delete_card_code),
                        fragment.getString(R.string.btn_agree),
                        DialogActionListener(
                            4,
                            fragment,
                            item
                        )
                    ).show()
                }
            }

            else -> {
                val dateAdapter = adapter as DateChooserAdapter
                val item = data as ChooseDateModel
                // selectedPosition holds the one selected row, or -1 for none. Example: with row 3
                // selected, tapping row 3 clears it and sets -1; tapping row 5 instead marks 5,
                // clears 3, redraws both and stores 5.
                dateAdapter.selectedPosition.let { selectedDay ->
                    if (selectedDay == position) {
                        // disable current position
                        item.isSelected = false
                        dateAdapter.selectedPosition = -1
                        dateAdapter.notifyItemChanged(position)
                    } else {
                        // select new position
                        item.isSelected = true

                        // unselected item
                        if (selectedDay >= 0) {
                            val chooseDateModel =
                                dateAdapter.items[selectedDay] as ChooseDateModel
                            chooseDateModel.isSelected = false

                            // This runs before selectedPosition is overwritten, so it still
                            // redraws the old row; moving the assignment above it would redraw the
                            // new row twice and leave the old row drawn as selected.
                            dateAdapter.notifyItemChanged(dateAdapter.selectedPosition)
                        }

                        // notify new selected item
                        dateAdapter.notifyItemChanged(position)

                        // set new selected position
                        dateAdapter.selectedPosition = position

                        // check if date over 28 days
                        if (position > 27) {
                            // Reached for index 28 onward, that is the 29th row or later; the row
                            // stays selected and only a message is shown.
                            val msg = dateAdapter.mContext.getString(R.string.out_date_month)

                            val activity = dateAdapter.mActivity
                            activity.showMessage(msg)
                        }
                    }
                }
            }
        }
    }
}

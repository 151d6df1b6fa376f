/*
 * Shows purchased card codes grouped under header rows in one flat list. Each entry is either a
 * PurchasedCardResponse, drawn as a header with a turning arrow, or a PurchasedCardModel, drawn as
 * a card whose code stays hidden until it is marked used. Header clicks go to
 * DispatchClickListener, and card clicks go to CardActionClickListener or
 * PurchasedCardActionListener, which reach the screen through the listener field. A card's styling
 * depends on the row after it, so each header must come directly before its cards.
 */
package cardcode.adapter

import android.content.Context
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DispatchClickListener
import app.util.hide
import app.util.inflate
import app.util.show
import app.image.ImageLoader
import com.renlaria.foxpay.R
import app.card.PurchasedCardModel
import app.card.PurchasedCardResponse
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list is kept as given, not copied, so changes made through items or by the caller show up
 * here once the matching notify call runs.
 */
class PurchasedCardAdapter(
    private val mListData: MutableList<Any?>,
    val listener: ExpandListener? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView runs before any bind, so
     * onBindViewHolder can use it for strings.
     */
    private lateinit var mContext: Context

    /** The rows shown: headers and the cards of the expanded headers. */
    val items: MutableList<Any?>
        get() = mListData

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_DATA = 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (mListData[position]) {
            is PurchasedCardResponse -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_DATA
        }
    }

    override fun getItemCount(): Int = mListData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return when (viewType) {
            // The header type number matches CardCodeHeaderViewHolder.viewType; both are 0.
            VIEW_TYPE_HEADER ->
                CardCodeHeaderViewHolder(this, parent.inflate(R.layout.item_purchase_card_code_header))
            else ->
                CardCodeViewHolder(this, parent.inflate(R.layout.item_purchase_card_code))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardCodeHeaderViewHolder -> {
                val item = mListData[position] as PurchasedCardResponse
                with(holder) {
                    binding.tvGroupPurchaseCardCode.text = item.time
                    // Expanded headers show the arrow turned 180 degrees, collapsed ones 0. The
                    // matching animation is only built here and left on the holder for code that
                    // starts it; the pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 turns the
                    // arrow about its centre.
                    when {
                        item.expand -> {
                            animation =
                                RotateAnimation(180f, 0f, 1, 0.5f, 1, 0.5f)
                            binding.ivDropDown.rotation = 180f
                        }
                        else -> {
                            animation =
                                RotateAnimation(-180f, 0f, 1, 0.5f, 1, 0.5f)
                            binding.ivDropDown.rotation = 0f
                        }
                    }

                    animation.duration = 200
                    // fillAfter keeps the final frame after the 200 ms run. The click listener
                    // gets this holder so it can reach the binding and the animation, plus the
                    // position bound now.
                    animation.fillAfter = true

                    // handle event click
                    itemView.setOnClickListener(
                        DispatchClickListener(
                            item,
                            holder,
                            adapter,
                            position,
                            1
                        )
                    )
                }
            }

            is CardCodeViewHolder -> {
                val item = mListData[position] as PurchasedCardModel
                with(holder.binding) {
                    tvNameNetwork.text = item.provider
                    // The amount is shown with dots between thousands: dots in its text are
                    // removed, the number is grouped with DecimalFormat, and commas become dots.
                    // Example: 1500000 becomes "1,500,000" where the default grouping sign is a
                    // comma, then "1.500.000".
                    var textView = item.amount.toString()
                    val formatter = DecimalFormat("#,###")
                    textView = when {
                        textView.isNotEmpty() -> formatter.format(
                            textView.replace("\\.".toRegex(), "").toDouble()
                        ).replace(",", ".")
                        else -> textView
                    }
                    smDenomination.setMoneyText(textView)
                    val icon: String? = item.icon
                    ImageLoader.loadImage(icon, ivNetwork, true)
                    tvSerialCard.text = mContext.getString(
                        R.string.txt_serial_card, item.serial
                    )
                    // The expiry text, expected as yyyy/MM/dd HH:mm:ss, is shown as dd/MM/yyyy
                    // without the time; a null, empty or unparsable value leaves the date part of
                    // the label blank.
                    val expiryDateStr = item.expiryDate
                    val expiryDateFmt = when {
                        !expiryDateStr.isNullOrEmpty() -> {
                            try {
                                // expiry date text
                                val sourceFormat =
                                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                                val date = sourceFormat.parse(expiryDateStr)
                                val outputFormat =
                                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                outputFormat.format(date)
                            } catch (e: Exception) {
                                ""
                            }
                        }
                        else -> ""
                    }
                    tvExpiryDate.text = mContext.getString(
                        R.string.txt_card_expiry_date, expiryDateFmt
                    )
                    tvCardCode.text = item.pinCode
                    val isUsed: Boolean = item.isUsed
                    // The code and its recharge and share buttons appear only for used cards;
                    // unused cards show the scratch prompt, whose tap marks the card used through
                    // CardActionClickListener.
                    when {
                        isUsed -> {
                            grButtonCard.show()
                            grCardCode.show()
                            tvTapToScratch.hide()
                        }
                        else -> {
                            grButtonCard.hide()
                            grCardCode.hide()
                            tvTapToScratch.show()
                        }
                    }

                    // handle relative view with item in case next item is header view
                    val isLastPosition = position == itemCount - 1
                    // A card that ends the list or is followed by a header closes its group, so it
                    // gets the rounded background and no dotted divider. Checking isLastPosition
                    // first keeps position + 1 inside the list.
                    when {
                        isLastPosition -> {
                            viDotLine.hide()
                            root.setBackgroundResource(R.drawable.bg_item_purchase_card_round)
                        }
                        else -> {
                            when {
                                mListData[position + 1] is PurchasedCardResponse -> {
                                    viDotLine.hide()
                                    root.setBackgroundResource(R.drawable.bg_item_purchase_card_round)
                                }
                                else -> {
                                    viDotLine.show()
                                    root.setBackgroundResource(R.drawable.bg_item_purchase_card)
                                }
                            }
                        }
                    }

                    // New listeners are made on every bind, so each one holds the card of the row
                    // shown at that moment.
                    btRechargeNow.setOnClickListener(
                        PurchasedCardActionListener(
                            adapter = this@PurchasedCardAdapter,
                            purchasedCard = item,
                            type = 0
                        )
                    )
                    btShareCard.setOnClickListener(
                        PurchasedCardActionListener(
                            adapter = this@PurchasedCardAdapter,
                            purchasedCard = item,
                            type = 1
                        )
                    )
                    tvTapToScratch.setOnClickListener(
                        CardActionClickListener(this@PurchasedCardAdapter, item, position, 0)
                    )
                    // Both CardActionClickListener instances keep the position from this bind,
                    // which is later used to tell the fragment which row was acted on.
                    ivDeleteCard.setOnClickListener(
                        CardActionClickListener(this@PurchasedCardAdapter, item, position, 1)
                    )
                    ivCopyCardCode.setOnClickListener(
                        PurchasedCardActionListener(
                            adapter = this@PurchasedCardAdapter,
                            purchasedCard = item,
                            type = 2
                        )
                    )
                }
            }
        }
    }

}

/*
 * Handles button clicks on a purchased-card dialog, with one listener per button and the integer
 * action choosing what the click does. Share actions read text from the dialog's bound views and
 * pass it to the dialog's share method. Copy actions put text on the clipboard and confirm with a
 * snackbar. Two actions open a confirmation dialog that carries a RechargeReference back to the
 * same owner, and any unlisted action reports to the owner's callback and then closes the dialog.
 */
package app.dialog

import app.util2.AppUtils2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R

class ActionClickListener(
    val owner: PurchasedCardDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Builds a five-line text: a fixed heading, then label-value pairs for network,
                // card code, serial and expiry, each label taken from string resources and each
                // value from the current view text.
                val cardCodeInfo = "Thông tin thẻ: \n" +
                        "${owner.activity.getString(R.string.txt_network_name)}: ${owner.binding.textN.text} \n" +
                        "${owner.activity.getString(R.string.txt_card_code)}: ${owner.binding.textF.text} \n" +
                        "${owner.activity.getString(R.string.txt_serial)}: ${owner.binding.textO.text} \n" +
                        "${owner.activity.getString(R.string.txt_expiry_date_non_format)}: ${owner.binding.textG.text}"
                owner.shareCardCode(cardCodeInfo)
            }

            1 -> {
                owner.shareCardCode(owner.binding.textQ.text.toString())
            }

            2 -> {
                owner.shareCardCode(owner.binding.textP.text.toString())
            }

            // Actions 3 and 4 read the same views as actions 1 and 2, and they differ only in the
            // index 0 or 1 passed to RechargeReference along with the owner.
            3 -> {
                owner.showConfirmUsedDialog(
                    owner.binding.textQ.text.toString(),
                    RechargeReference(0, owner)
                )
            }

            4 -> {
                owner.showConfirmUsedDialog(
                    owner.binding.textP.text.toString(),
                    RechargeReference(1, owner)
                )
            }

            5 -> {
                val cardCodeInfo = "${
                    owner.activity.getString(R.string.txt_card_code)
                }: ${owner.binding.textF.text} \n" +
                        "${owner.activity.getString(R.string.txt_serial)}: ${owner.binding.textO.text}"
                // Only the card code and serial are copied, without the network and expiry that
                // action 0 shares.
                AppUtils2.copyToClipboard(owner.activity, cardCodeInfo)
                owner.activity.showSuccessSnackBar(
                    owner.activity.getString(R.string.msg_copied)
                )
            }

            6 -> {
                AppUtils2.copyToClipboard(
                    owner.activity,
                    owner.binding.textQ.text.toString()
                )
                owner.activity.showSuccessSnackBar(
                    owner.activity.getString(R.string.msg_copied)
                )
            }

            7 -> {
                AppUtils2.copyToClipboard(
                    owner.activity,
                    owner.binding.textP.text.toString()
                )
                owner.activity.showSuccessSnackBar(
                    owner.activity.getString(R.string.msg_copied)
                )
            }

            else -> {
                // The callback is optional and is skipped when null, and it runs before dismiss,
                // so it receives the dialog while it is still showing.
                owner.callback?.onDialogClick(owner)
                owner.dismiss()
            }
        }
    }
}

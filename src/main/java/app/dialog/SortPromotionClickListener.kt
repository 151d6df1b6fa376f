/*
 * Keeps the latest and oldest checkboxes of the promotion sort sheet exclusive, and on confirm
 * saves the choice and closes the sheet. The mode given at construction picks which of the three
 * behaviours a click runs.
 */
package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.renlaria.foxpay.common.dialog.BottomSheetSortPromotion

/**
 * Promotion sorting bottom-sheet options:
 * `0` handles a click on the latest option, `1` a click on the oldest option,
 * any other value saves the chosen order and closes the sheet.
 */
class SortPromotionClickListener(
    val promotion: BottomSheetSortPromotion,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val latest = promotion.binding.cbLatest
                val oldest = promotion.binding.cbOldest
                // The checked state is read after the click. If latest is on, oldest is cleared;
                // if latest was just turned off, oldest is turned on, so one box always stays
                // selected.
                if (latest.isChecked) {
                    latest.isChecked = true
                    oldest.isChecked = false
                } else {
                    latest.isChecked = false
                    oldest.isChecked = true
                }
            }

            // Mirror of mode 0, with the two boxes' roles swapped.
            1 -> {
                val oldest = promotion.binding.cbOldest
                val latest = promotion.binding.cbLatest
                if (oldest.isChecked) {
                    oldest.isChecked = true
                    latest.isChecked = false
                } else {
                    oldest.isChecked = false
                    latest.isChecked = true
                }
            }

            else -> {
                // KEY_SORT_VOUCHER is true only when oldest is checked, and it is saved before the
                // dialog listener is called.
                if ((promotion.binding.cbOldest).isChecked) {
                    promotion.preferences.saveBoolean("KEY_SORT_VOUCHER", true)
                } else {
                    promotion.preferences.saveBoolean("KEY_SORT_VOUCHER", false)
                }
                promotion.mOnclickDialogListener.onDialogClick(promotion.dialog)
                promotion.dismiss()
            }
        }
    }
}

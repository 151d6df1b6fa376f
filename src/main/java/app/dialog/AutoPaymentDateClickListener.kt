/*
 * Handles the two buttons of the auto-payment date sheet: kind 0 only closes it, and any other
 * kind copies the picked day into the auto-payment form before closing. The chosen day is read
 * from the sheet's adapter and written as label text and as the form's day field. The form then
 * re-evaluates its submit button, so the sheet's callback must be that form.
 */
package app.dialog

import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetChooseDateAuto
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import app.util.ViewUtils

internal class AutoPaymentDateClickListener(
    private val sheet: BottomSheetChooseDateAuto,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                sheet.dismissSheet()
            }

            else -> {
                val listener = sheet.callback
                if (listener != null) {
                    val adapter = sheet.adapter!!
                    // A selectedPosition below 0 means nothing is picked, which gives null.
                    val selectedDate =
                        adapter.selectedPosition.takeIf { it >= 0 }?.let { index ->
                            (adapter.items[index] as ChooseDateModel).date
                        }
                    val screen = listener as CreateAutoPaymentFragment
                    if (selectedDate != null) {
                        // Pads single digits to two characters: 5 becomes "05", while 12 stays
                        // "12".
                        val dateString =
                            if (selectedDate < 10) "0$selectedDate" else selectedDate.toString()
                        screen.binding.tvPaymentDate.text =
                            screen.getString(R.string.monthly_payment, dateString)
                        screen.binding.tvNextPaymentDate.text = screen.getString(
                            R.string.next_date_payment,
                            CreateAutoPaymentFragment.formatPaymentDate(selectedDate)
                        )
                        ViewUtils.show(screen.binding.tvNextPaymentDate)
                    } else {
                        ViewUtils.hide(screen.binding.tvNextPaymentDate)
                        screen.binding.tvPaymentDate.text =
                            screen.getString(R.string.choose_date_payment_daily_month)
                    }
                    // 0 stands for no day chosen; the field is set before updateSubmitButton runs.
                    screen.day = selectedDate ?: 0
                    screen.updateSubmitButton()
                }
                sheet.dismissSheet()
            }
        }
    }
}

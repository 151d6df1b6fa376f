/*
 * Handles a pick in the MoTo product radio list: it stores the chosen product on the fragment,
 * shows its gross amount in the amount view, and copies gross amount, capacity, name and id into
 * the fragment's own fields.
 */
package app.pvi.ui

import android.widget.RadioButton
import app.adapter.ItemClickListener
import app.model.MotoProductsResponse
import com.renlaria.foxpay.feature.pvi.ui.PviMoToFragment
import java.text.DecimalFormat

class PviMoToRadioListener(val fragment: PviMoToFragment) : ItemClickListener {
    override fun onRadioItemSelected(radioButton: RadioButton, data: MotoProductsResponse) {
        fragment.vehicleInfo = data
        val b = fragment.binding
        val totalFee = data.grossAmount
        val amountText = totalFee?.toString() ?: ""
        val moneyFormat = DecimalFormat("#,###")

        // Shows the amount with dots as thousands separators
        val formattedAmount = if (amountText.isNotEmpty()) {
            val dotRegex = "\\.".toRegex()
            val moneyText = amountText.replace(dotRegex, "")
            val result = moneyFormat.format(moneyText.toDouble())
            // In a locale that groups with commas, "1500000" or "1.500.000" formats to "1,500,000"
            // and this swap shows "1.500.000"; a null amount arrives as empty text and is shown
            // unchanged.
            result.replace(",", ".")
        } else {
            amountText
        }
        b.amountView.setMoneyText(formattedAmount)
        fragment.endTimeMillis = data.grossAmount
        fragment.selectedProductId = data.additionalInfo?.capacity
        fragment.customerId = data.name
        fragment.agentId = data.id
    }
}

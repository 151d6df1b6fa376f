/*
 * Type 0 closes the search fragment, passing false for both flags. Any other type empties the
 * search field.
 */
package app.billing

import android.view.View
import com.renlaria.foxpay.feature.payment.ui.SearchBillServiceFragment

class SearchBillServiceClickListener(private val fragment: SearchBillServiceFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.close(false, false)
            // Clears the search input
            else -> fragment.binding.edtSearch.setText("")
        }
    }
}

package app.billing

import android.view.View
import android.widget.EditText
import app.ui.binding.SlotBinding as e4_2
import com.renlaria.foxpay.feature.payment.ui.SearchBillServiceFragment

class SearchBillServiceClickListener(private val fragment: SearchBillServiceFragment, private val type: Int) : View.OnClickListener {

    /**
     * Type 0 closes the search with both flags false. Any other type clears the input.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.close(false, false)
            // Clears the search input
            else -> ((fragment.binding.e as e4_2).c as EditText).setText("")
        }
    }
}

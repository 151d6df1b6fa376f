/*
 * Handles clicks on the search screen: action 0 finishes the hosting activity when there is one,
 * and any other action empties the firstView text field.
 */
package app.home

import android.view.View
import com.renlaria.foxpay.feature.home.ui.SearchServiceFragment

class SearchServiceClickListener(val fragment: SearchServiceFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionId) {
            0 -> {
                fragment.baseActivity?.finish()
            }
            else -> {
                fragment.binding.firstView.setText("")
            }
        }
    }
}

/*
 * Handles clicks on the autopayment screen, with the action code given at construction choosing
 * the step. Action 0 closes the fragment's host activity. Every other code asks that activity to
 * navigate with code 6 and then raises the shared AppState.needRefresh flag. Nothing happens to
 * the activity when baseActivity is null.
 */
package app.billing

import android.view.View
import app.util2.AppState
import com.renlaria.foxpay.feature.payment.ui.AutopaymentFragment

/**
 * Every action first disables the clicked view, and postDelayed makes it clickable again after 1000 ms,
 * against double taps.
 */
class AutopaymentClickListener(private val fragment: AutopaymentFragment, private val action: Int) : View.OnClickListener {
   override fun onClick(v: View?) {
      when (action) {
         0 -> {
            v?.let {
               // The guard keeps a view that is already disabled from being scheduled again, so
               // only one re-enable is pending at a time.
               if (it.isClickable) {
                  it.isClickable = false
                  it.postDelayed({ it.isClickable = true }, 1000L)
               }
            }
            fragment.baseActivity?.finish()
         }
         1 -> {
            v?.let {
               if (it.isClickable) {
                  it.isClickable = false
                  it.postDelayed({ it.isClickable = true }, 1000L)
               }
            }
            fragment.baseActivity?.navigateByCode(6, null, false)
            AppState.needRefresh = true
         }
         else -> {
            v?.let {
               if (it.isClickable) {
                  it.isClickable = false
                  it.postDelayed({ it.isClickable = true }, 1000L)
               }
            }
            fragment.baseActivity?.navigateByCode(6, null, false)
            AppState.needRefresh = true
         }
      }
   }
}

/*
 * Reacts to LiveData values for the autopayment screen, with the action code deciding how each
 * value is read. Action 0 reads a ResponseCommon. A code other than 200 shows the response
 * message, or a fallback string, in a snack bar. An empty list shows the three-step guide, and a
 * non-empty list fills the fragment's adapter. Any other action code reads a SuccessResponse, and
 * then either reloads through fragment.loadData or shows the message. A null value does nothing in
 * both branches.
 */
package app.billing

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.payment.ui.AutopaymentFragment
import app.bank.StepsItem
import app.base.ResponseCommon
import app.payment.model.AutoPaymentResponse
import app.model3.SuccessResponse
import linkadapter.RemoveLinkedGuideAdapter
import app.util.ViewUtils

class AutopaymentObserver(private val fragment: AutopaymentFragment, private val action: Int) : Observer<Any?> {
   override fun onChanged(it: Any?) {
      when (action) {
         0 -> {
            // A value of any other type makes this cast throw ClassCastException, while null
            // passes and is ignored below.
            var res = it as ResponseCommon?
            if (res != null) {
               if ((res.code != 200)) {
                  val baseA = fragment.baseActivity
                  if (baseA != null) {
                     var msg = res.message
                     if (msg == null) {
                        msg = fragment.getString(R.string.msg_request_failed)
                     }
                     baseA.showSnackBar(msg!!, null)
                  }
               } else {
                  // When data is not an ArrayList, the safe cast yields null, and that case is
                  // shown like an empty list.
                  var list = res.data as? ArrayList<*>
                  if (list.isNullOrEmpty()) {
                     ViewUtils.hide(fragment.binding.buttonGroup)
                     ViewUtils.show(fragment.binding.listLayout)
                     ViewUtils.show(fragment.binding.avatarImage)
                     ViewUtils.show(fragment.binding.extraView)
                     // The guide lists steps 1 to 3 in order, each paired with its number.
                     val guides: ArrayList<StepsItem> = ArrayList()
                     guides.add(StepsItem(fragment.getString(R.string.step_1_auto_payment), 1))
                     guides.add(StepsItem(fragment.getString(R.string.step_2_auto_payment), 2))
                     guides.add(StepsItem(fragment.getString(R.string.step_3_auto_payment), 3))
                     val guideAdapter = RemoveLinkedGuideAdapter(guides, RemoveLinkedGuideAdapter.TYPE_LAST)
                     // LinearLayoutManager lays the guide out vertically by default, and it is
                     // built on the fragment's base activity.
                     fragment.binding.extraText.layoutManager = LinearLayoutManager(fragment.requireBaseActivity())
                     fragment.binding.extraText.adapter = guideAdapter
                     ViewUtils.show(fragment.binding.secondaryView)
                  } else {
                     ViewUtils.show(fragment.binding.buttonGroup)
                     ViewUtils.hide(fragment.binding.listLayout)
                     ViewUtils.show(fragment.binding.requestCard)
                     ViewUtils.hide(fragment.binding.secondaryView)
                     ViewUtils.hide(fragment.binding.avatarImage)
                     ViewUtils.hide(fragment.binding.extraView)
                     // Elements that are not AutoPaymentResponse are dropped, and a new list is
                     // handed to the adapter. notifyDataSetChanged then redraws every row.
                     fragment.mAdapter.items = ArrayList(list.filterIsInstance<AutoPaymentResponse>())
                     fragment.mAdapter.notifyDataSetChanged()
                  }
               }
            }
         }
         else -> {
            var res = it as SuccessResponse?
            if (res != null) {
               // A missing or empty url means the change went through and the list is loaded
               // again. Otherwise only the message is shown.
               if (((res.url == null) || res.url!!.isEmpty())) {
                  fragment.loadData()
               } else {
                  val baseA = fragment.baseActivity
                  if (baseA != null) {
                     baseA.showSnackBar(res.message, null)
                  }
               }
            }
         }
      }
   }
}

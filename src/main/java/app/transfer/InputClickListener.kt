package app.transfer

import android.os.Bundle
import android.view.View
import app.util.ViewUtils
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.torvodor.ui.MyTicketFragment
import com.renlaria.foxpay.feature.torvodor.ui.TorvoDorActivity

/**
 * The fragment is cast by type: 0 requires an InputTransferFragment, anything else a
 * MyTicketFragment, or the cast throws.
 */
class InputClickListener(private val fragment: BaseFragment, private val type: Int): View.OnClickListener {

    override fun onClick(v: View?) {


        if (type == 0) {
            (fragment as InputTransferFragment).apply {
                // The keyboard is swapped here: focus moves to the content field, the system
                // keyboard and the number pad are hidden, then the system keyboard is shown again
                // for the focused content field.
                binding.edtContent.requestFocus()
                getBaseActivity()?.let {
                    ViewUtils.hideKeyboard(it)
                }
                hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
                ViewUtils.showKeyboard(getBaseActivity())
            }
        } else {
            (fragment as MyTicketFragment).apply {
                val bundle = Bundle()
                // The deep-link string is passed to TorvoDorActivity under this key, and the false
                // flag goes to openActivity.
                bundle.putString("KEY_BUNDLE_DATA_ID", "com.renlaria.foxpay.app://torvodor")
                this.getBaseActivity()?.openActivity(TorvoDorActivity::class.java, bundle, false)
            }

        }
    }
}

/*
 * Handles touches on several screens from one listener class, chosen by kind. Each kind casts
 * fragment to one specific screen type, so the pair passed in must match or the cast throws
 * ClassCastException. Kinds 0, 2 and 4 manage the custom number keyboard, kinds 1 and 3 hide the
 * system soft keyboard, and every other kind drives the bank default switch. onTouch always
 * returns false, so the touched view still gets the event.
 */
package app.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.common.dialog.BaseBottomSheetFragment
import com.renlaria.foxpay.common.dialog.DlInputMoney
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import app.util.ViewUtils

class FragmentTouchListener(
    val fragment: Fragment,
    val kind: Int,
) : View.OnTouchListener {

    /**
     * Called when a fragment-backed touch listener handles touch input.
     * @param view The view that dispatched the event.
     * @param event The motion event being processed.
     * @return `false` to let the platform continue handling the event.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when(this.kind) {
            0 -> {
                // Kind 0 expects a DlInputMoney; touching shows the number keyboard bound to the
                // money field and hides the suggestion list.
                val fragment = this.fragment as DlInputMoney
                // Kind 0 passes the money field together with the keyboard, so that field is the
                // one the keyboard is bound to.
                val edtMoney = fragment.binding.edtMoney
                BaseBottomSheetFragment.showNumberKeyboard(fragment.binding.myNumberKeyboard, edtMoney)
                ViewUtils.hideView(fragment.binding.rcvSuggestion)
            }
            1 -> {
                val fragment = this.fragment as BaseFragment
                val activity = fragment.requireBaseActivity()
                if (activity != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the focused view's window token, or that of a new View when nothing has
                    // focus.
                    imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                }
            }
            2 -> {
                val fragment = this.fragment as CashInFragment
                // The hide call is made only while the number keyboard is visible, so touches on
                // an already hidden keyboard do nothing.
                if(fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.srvCashIn as RecyclerView)
                }
            }
            3 -> {
                // Cast to AddFriendFragment and used as a BaseFragment; this is the same keyboard
                // hiding as kind 1, but the concrete type is enforced.
                val fragment: BaseFragment = this.fragment as AddFriendFragment
                val activity = fragment.requireBaseActivity()
                if (activity != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                }
            }
            4 -> {
                val fragment = this.fragment as PaymentViaQrFragment
                if(fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    // listPanel is cast to RecyclerView, so its layout type must be a
                    // RecyclerView.
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.listPanel as RecyclerView)
                }
            }
            else -> {
                // Every kind above 4, or any negative kind, ends here and expects a
                // BankDetailFragment.
                val fragment = this.fragment as BankDetailFragment
                // With banks available, the switch stops taking clicks and the choose dialog opens
                // in its place.
                if(fragment.bankList.size > 0) {
                    fragment.binding.switchDefault.isClickable = false
                    fragment.chooseDialog?.show()
                } else {
                    // With no banks, the switch is reset to the linked bank's default flag, or to
                    // unchecked when there is no linked bank.
                    fragment.binding.switchDefault.isChecked = fragment.linkedBankData?.isDefault ?: false
                    fragment.binding.switchDefault.isClickable = false
                }
            }
        }
        // Not consuming the event lets the view's normal touch handling run as well.
        return false
    }
}

package app.dialog

import android.view.View
import app.home.ActionListener
import app.viewmodel.tpbank.TpBankViewModel
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import ekyc.model2.BankLinkRequest

/**
 * One listener class serves two buttons of KycActionDialog, and kind picks which one. Kind 0
 * submits the entered email, and any other kind confirms without an email.
 */
internal class EmailSubmitClickListener(
    private val owner: KycActionDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dialog = owner
                // When the extra-info field is shown, the typed email is sent as a bank-link
                // request. The confirm listener is not called on this path.
                if (dialog.showExtraInfo) {
                    val callback = dialog.onClickListener
                    if (callback != null) {
                        // A null text becomes an empty string, so the request always carries a
                        // non-null email.
                        val email = (dialog.binding.chairText as android.widget.EditText).text?.toString().orEmpty()
                        // The click callback must be an ActionListener. Its kind tells which host
                        // screen owns the view model, and any other type throws
                        // ClassCastException.
                        val action = callback as ActionListener
                        when (action.kind) {
                            0 -> {
                                val fragment = action.fragment as HomeFragment
                                (fragment.tpBankViewModel.value as TpBankViewModel).linkBank(
                                    BankLinkRequest(
                                        bankCode = "tpbank",
                                        accountId = fragment.kycInfo?.accountId(),
                                        email = email
                                    )
                                )
                            }

                            1 -> {
                                val screen = action.fragment as HomeNew
                                (screen.tpBankViewModel.value as TpBankViewModel).linkBank(
                                    BankLinkRequest(
                                        bankCode = "tpbank",
                                        accountId = screen.kycInfo?.accountId(),
                                        email = email
                                    )
                                )
                            }

                            else -> {
                                // Every action kind other than 0 and 1 is treated as
                                // MyWalletFragment, so a new host needs its own branch.
                                val fragment = action.fragment as MyWalletFragment
                                (fragment.tpBankViewModel.value as TpBankViewModel).linkBank(
                                    BankLinkRequest(
                                        bankCode = "tpbank",
                                        accountId = fragment.kycInfo?.accountId(),
                                        email = email
                                    )
                                )
                            }
                        }
                    }
                } else if (dialog.useCardImage) {
                    dialog.listener?.onDialogClick(dialog)
                }
                // The dialog is dismissed on every path, even when no callback was set.
                owner.dismiss()
            }
            else -> {
                val dialog = owner
                // The confirm flag is inverted here compared with kind 0: this button confirms
                // only when useCardImage is false.
                if (!dialog.useCardImage) {
                    dialog.listener?.onDialogClick(dialog)
                }
                owner.dismiss()
            }
        }
    }
}

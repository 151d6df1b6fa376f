/*
 * Lets one Observer class drive the phone recharge flow of ZenvaVanPhoneRechargeFragment.
 * onChanged runs inside with(fragment), so every name below that is not a local reads or writes
 * the fragment's own state. Branch 6 picks selectedProvider and fills providerList, which branch 0
 * then uses to preselect an amount, and the else branch fills the recent list. During a purchase,
 * branch 2 stores selectedWallet, which branches 3 and 4 read for fees and saved info. Branch 4
 * sets invoiceId, which branch 5 passes on with the final result.
 */
package app.zenvavan

import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.ResponseCommon
import app.model2.TransactionInfo
import app.recharge.adapter.RecentRechargeAdapter
import app.topup.model.ProviderRecentRecharge
import app.topup.model.ProviderResponse
import app.topup.model.TopupResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.util.ViewUtils
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanPhoneRechargeFragment
import order.model.GetProductResponse

/**
 * One observer class serves every LiveData the recharge screen watches; index picks the branch, so
 * it must match the stream the instance was registered on, or the casts below throw.
 */
class PhoneRechargeObserver(
    private val fragment: ZenvaVanPhoneRechargeFragment,
    private val index: Int
) : Observer<Any?> {
    /**
     * Branches 0 and 6 use a non-null cast, so they need a non-null value, while the other
     * branches skip null. Any index with no branch of its own, such as 7, falls to else and is
     * read as a ResponseCommon?.
     */
    override fun onChanged(value: Any?) {
        with(fragment) {
            when (index) {
                0 -> {
                    // A hard cast: a null value here throws, unlike the nullable casts in the
                    // other branches.
                    val result = value as ResponseCommon
                    // A code other than 200 only shows the message, so the amount list keeps its
                    // previous items.
                    if (result.code != 200) {
                        baseActivity?.showSnackBar(result.message, null)
                    } else {
                        // The element type is not checked at runtime; a list of another type only
                        // fails later, when an item is read as TopupResponse.
                        val data = result.data as? ArrayList<TopupResponse>
                        // If data is null, is not an ArrayList or is empty, the adapter and
                        // contact are left as they were.
                        if (!data.isNullOrEmpty()) {
                            moneyAdapter.setItems(data)
                            // Preset amount first, then the first bundled product id, then the
                            // amount of the selected provider's recent entry, and finally the
                            // first item.
                            val amount = requestData?.amount ?: 0L
                            // For example, a requestData amount of 50000 selects the item whose
                            // amount is 50000. If no item matches, contact becomes null here and
                            // falls back to data[0] below. An amount of 0 or a null requestData
                            // goes on to the bundle check.
                            if (amount > 0) {
                                contact = data.firstOrNull { it.amount == requestData?.amount }
                            } else {
                                // This is the number of bundled products, or 0 when bundleAction
                                // or its list is null. Only the first product id is matched.
                                val productId = bundleAction?.productIdList?.size ?: 0
                                if (productId > 0)
                                    contact = data.firstOrNull { it.id == bundleAction?.productIdList?.get(0)?.productId }
                                else if (data.isNotEmpty()) {
                                    // Throws if selectedProvider is still null, so the provider
                                    // list is expected to have loaded first.
                                    val selected = providerList?.firstOrNull { it.id == selectedProvider!!.id }
                                    // A provider found in providerList picks the item whose amount
                                    // equals its value, which may match nothing. A provider
                                    // missing from providerList takes the first item.
                                    contact = if (selected != null) {
                                        data.firstOrNull { it.amount == selected.value }
                                    } else {
                                        data[0]
                                    }
                                }
                            }
                            // Any lookup that found nothing falls back to the first item, so
                            // select and updateSelectedMoney always get an item that is in data.
                            if (contact == null) contact = data[0]
                            // indexOf depends on contact being one of the items in data. The
                            // highlighted index and the money shown are both set from that same
                            // item.
                            moneyAdapter.select(data.indexOf(contact!!))
                            updateSelectedMoney(contact!!)
                            // The button state is refreshed only once the phone number has at
                            // least ten characters.
                            if ((phoneNumber?.length ?: 0) > 9) {
                                // For example, a number such as 0901234567 has length 10, which is
                                // greater than 9, so the button is refreshed. With 9 or fewer
                                // characters the button is left as it was.
                                BaseFragment.setButtonEnabled(validateInput(), viewBinding.secondaryView)
                            }
                        }
                    }
                }
                1 -> {
                    // A null value is ignored here without any message.
                    val result = value as GetProductResponse?
                    if (result != null) {
                        // For these responses an empty or null code means success; any other code
                        // is an error key shown with the message.
                        if (result.errorCode.isNullOrEmpty()) {
                            // The product response is stored first, so it is already set when
                            // submitRecharge runs.
                            cachedTopup = result
                            submitRecharge()
                        } else {
                            requireBaseActivity().showSnackBar(result.message, null)
                        }
                    }

                }
                2 -> {
                    val result = value as CheckInfoResponse?
                    if (result != null) {
                        if (result.errorCode.isNullOrEmpty()) {
                            // selectedWallet is stored before the sheet update and createInvoice,
                            // since branches 3 and 4 later read its fees, total amount and
                            // snapshot.
                            selectedWallet = result
                            // Throws if the sheet is showing, since selectedWallet was just set
                            // and cannot be null here.
                            confirmTransactionSheet?.updateAmounts(selectedWallet!!)
                            isRequesting = false
                            // The validated top-up goes on to its invoice once paid for (payOnCheck).
                            createInvoice(result)
                        } else {
                            // requesting stays true only for not_enough_money, so that flow can
                            // continue while other errors clear it.
                            isRequesting = result.errorCode == "not_enough_money"
                            // The error code goes along with the message, unlike the
                            // ResponseCommon branches, which pass null.
                            baseActivity?.showSnackBar(result.message, result.errorCode)
                        }
                    }

                }
                3 -> {
                    val result = value as TransactionRequest?
                    if (result != null) {
                        if (result.errorCode.isNullOrEmpty()) {
                            // The created order replaces the product list, and the fees come from
                            // the last wallet check, before the request is sent again.
                            rechargeRequest?.orderId = result.orderId
                            rechargeRequest?.products = null
                            // If selectedWallet is null, both fees are set to null, and the
                            // request is still sent.
                            rechargeRequest?.cashinFeeAmount = selectedWallet?.cashinFeeAmount
                            rechargeRequest?.paymentFeeAmount = selectedWallet?.paymentFeeAmount
                            // When rechargeRequest is null nothing is sent, and the field
                            // assignments above are skipped as well.
                            rechargeRequest?.let { transactionViewModel.getProductDetail(it) }
                        } else {
                            // Limit errors are handled first; only when handleLimitError returns
                            // false is the code matched below.
                            if (!handleLimitError(result)) {
                                // These codes are handled the same way as in branch 4, which has
                                // no handleLimitError step before them.
                                when(result.errorCode) {
                                    "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                                        // The confirm sheet is closed before the OTP dialog opens,
                                        // so the two never show together.
                                        confirmTransactionSheet?.dismiss()
                                        showRetryLanteTixDialog()
                                    }
                                    "pin_required" -> {
                                        confirmTransactionSheet?.dismiss()
                                        showActiveLanteTixDialog()
                                    }
                                    "not_enough_money" -> submitTransaction()
                                    else -> baseActivity?.showSnackBar(result.message, result.errorCode)
                                }
                            }
                        }
                    }
                }
                4 -> {
                    val result = value as TransactionRequest?
                    if (result != null) {
                        if (result.errorCode.isNullOrEmpty()) {
                            // invoiceId is set before anything else in this branch, since branch 5
                            // passes it on with the final result.
                            invoiceId = result.invoiceId
                            // 13 is passed as-is to openTransactionScreen. The same wallet
                            // snapshot is stored under both preference keys.
                            openTransactionScreen(result, 13, null)
                            // When selectedWallet is null, the amount and wallet are saved as null
                            // in both records.
                            sharedPreferences.saveTransferInfo(
                                TransactionInfo(amount = selectedWallet?.totalAmount, foxFeeOld = selectedWallet, mobile = getPhoneNumber())
                            )
                            sharedPreferences.saveTransactionInfo(
                                TransactionInfo(amount = selectedWallet?.totalAmount, foxFeeOld = selectedWallet, mobile = getPhoneNumber())
                            )
                        } else {
                            when(result.errorCode) {
                                "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                                    confirmTransactionSheet?.dismiss()
                                    showRetryLanteTixDialog()
                                }
                                "pin_required" -> {
                                    confirmTransactionSheet?.dismiss()
                                    showActiveLanteTixDialog()
                                }
                                "not_enough_money" -> submitTransaction()
                                else -> baseActivity?.showSnackBar(result.message, result.errorCode)
                            }
                        }
                    }
                }
                5 -> {
                    val result = value as TransResultResponse?
                    if (result != null) {
                        // This runs before the sheet is dismissed and before providers are saved.
                        // The 5 is passed as given, together with the invoiceId stored by branch
                        // 4.
                        handleTransactionResult(result, 5, viewBinding.secondaryView, invoiceId)
                        confirmTransactionSheet?.dismiss()
                        // Providers are saved at most once, after the first transaction result.
                        if (!isProviderSaved) saveProviders()
                    }
                }
                6 -> {
                    val result = value as ResponseCommon
                    if (result.code != 200) {
                        baseActivity?.showSnackBar(result.message, null)
                    } else {
                        val data = result.data as? ArrayList<ProviderResponse>
                        // If data is null, is not an ArrayList or is empty, selectedProvider,
                        // providerList and the adapter stay unchanged.
                        if (!data.isNullOrEmpty()) {
                            // A preset request takes priority over a bundle action when picking
                            // the provider. If neither one matches, the first provider is marked
                            // active and used.
                            if (requestData != null) {
                                // Ids are compared as text here: id 12 matches providerId "12" but
                                // not "012". The bundle case compares groupProductId directly.
                                selectedProvider = data.firstOrNull { it.id.toString() == requestData?.providerId }
                            } else if (bundleAction != null) {
                                selectedProvider = data.firstOrNull { it.id == bundleAction?.groupProductId }
                            }
                            // Only this fallback marks a provider active; a matched provider keeps
                            // the active flag it came with.
                            if (selectedProvider == null) {
                                data[0].setActive(true)
                                selectedProvider = data[0]
                            }
                            // The adapter gets the full list before the selection index is applied
                            // below.
                            recentAdapter.setItems(data)
                            // Only providers not yet in providerList are added, with 0 as the
                            // second value, so recent entries already there keep their values.
                            if (providerList == null) providerList = arrayListOf()
                            // For example, if providerList holds id 3 and data has ids 3 and 5,
                            // only id 5 is added, as ProviderRecentRecharge(5, 0). A null id is
                            // stored as 0.
                            for (item in data) {
                                if (!providerList!!.any { it.id == item.id }) {
                                    providerList!!.add(ProviderRecentRecharge(item.id ?: 0, 0))
                                }
                            }
                            // selectedProvider always comes from data at this point, so indexOf is
                            // not -1.
                            selectProvider(data.indexOf(selectedProvider!!))
                        }
                    }
                }
                else -> {
                    val result = value as ResponseCommon?
                    if (result != null) {
                        if (result.code != 200) {
                            baseActivity?.showSnackBar(result.message, null)
                        } else {
                            val data = result.data as? ArrayList<ProviderResponse>
                            // A null or non-list data leaves selectedItems and the section as they
                            // were, while an empty list empties selectedItems and hides the
                            // section.
                            if (data != null) {
                                selectedItems.apply {
                                    // The recent list is replaced rather than merged, so a shorter
                                    // reply drops the earlier entries.
                                    clear()
                                    addAll(data)
                                    // An empty list hides the recent section; otherwise it shows.
                                    if (isEmpty()) {
                                        ViewUtils.hide(viewBinding.llUserRecent)
                                    } else {
                                        ViewUtils.show(viewBinding.llUserRecent)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

/*
 * Reacts to observed values for a history detail screen, choosing one of four handlers by the mode
 * fixed at construction. Mode 0 and the default branch bind a TransactionResultResponse into the
 * fragment's badge, title, status rows and item lists. Mode 1 copies contract and URL fields onto
 * the fragment and hands binding to bindTransactionDetail. Mode 2 routes a TransactionInfo bill
 * lookup to a bill result fragment. Each handler first reveals the scroll view and action button,
 * then either fills the screen or shows the response's errorMessage in a snackbar; all results are
 * written straight into the HistoryDetailFragment.
 */
package app.transaction.router

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.history.ContentItem
import app.history.HistoryElement
import app.history.ui.SimpleItemDetailAdapter
import app.image.ImageLoader
import app.model2.ThemeRequest
import app.model2.TransactionInfo
import app.model4.UserInfo
import app.transaction.BankResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionResultResponse
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import java.util.Locale

/**
 * mode decides which type onChanged casts the value to: a null value does nothing in every branch,
 * while a non-null value of the other type makes the nullable cast throw ClassCastException.
 */
class HistoryDetailObserver(val fragment: HistoryDetailFragment, val mode: Int) :
    Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (mode) {
            0 -> {
                val r: TransactionResultResponse? =
                    data as TransactionResultResponse?
                if (r != null) {
                    // These views are shown before the error check, so they stay visible when the
                    // snackbar path runs.
                    ViewUtils.show(fragment.binding.themeView as NestedScrollView?)
                    ViewUtils.show(fragment.binding.actionButton)
                    // A response is treated as a usable detail only when errorCode is null or
                    // empty; any other response falls through to the snackbar with errorMessage.
                    if (r.errorCode.isNullOrEmpty()) {
                        fragment.transactionResponse = r
                        // Types other than 4 get the generic summary from bindTransactionSummary
                        // and stop here; only type 4 builds the share data, receiver rows and
                        // theme preview below.
                        if (r.type != 4) {
                            fragment.bindTransactionSummary(r)
                            return
                        }
                        val transferType: Int? = r.type
                        val transferTypeName: String? = r.typeName
                        val orderCode: String? = r.orderCode
                        val transactionCode: String? = r.transactionCode
                        // The share data carries only these four identifying fields, not amounts
                        // or receivers.
                        val historyElement = HistoryElement(
                            typeName = transferTypeName,
                            transactionCode = transactionCode,
                            type = transferType,
                            orderCode = orderCode
                        )
                        fragment.shareData = historyElement
                        // totalAmount is preferred and amount is the fallback, e.g. totalAmount
                        // null and amount 50000 shows 50000.
                        fragment.binding.detailBadge.setSimpleMoneyText(r.totalAmount ?: r.amount)
                        fragment.binding.titleText.text = r.amountAction
                        val items = ArrayList<ContentItem>()
                        val statusCode: Int? = r.status
                        // A status is written onto the response itself when it arrives without one
                        // and transferType is "lucky_money": 200 if an orderCode exists, otherwise
                        // -1. Other transfers keep a null status, which the next line stores as 0.
                        if (statusCode == null && r.transferType == "lucky_money") {
                            r.status = if (r.orderCode != null) 200 else -1
                        }
                        fragment.statusCode = r.status ?: 0
                        // addStatusRows receives the status after that adjustment, so a written-in
                        // 200 or -1 drives the status rows too.
                        fragment.addStatusRows(r.status, items, r.reasonError, null)
                        if (r.type == 4) {
                            fragment.addTransactionRows(r, items, false)
                            ViewUtils.show(fragment.binding.itemsContainer as ConstraintLayout?)
                            val detailItems = ArrayList<ContentItem>()
                            // An empty or null groupName falls back to the bill_list string, so a
                            // receiver row is added on this path.
                            val groupName: String? =
                                if (r.groupName.isNullOrEmpty()) fragment.getString(R.string.bill_list) else r.groupName
                            if (groupName != null) {
                                // The whole name is underlined (span from 0 to length, flags 0)
                                // and passed as the styled value, with a null plain value and
                                // true, unlike the content row below, which passes plain text.
                                val name = SpannableString(groupName)
                                name.setSpan(UnderlineSpan(), 0, name.length, 0)
                                detailItems.add(
                                    ContentItem(
                                        fragment.getString(R.string.txt_receiver),
                                        null, true, name
                                    )
                                )
                            }
                            // The content row is added only for a non-empty description, so the
                            // list holds one or two rows.
                            if (!r.description.isNullOrEmpty()) {
                                detailItems.add(
                                    ContentItem(
                                        fragment.getString(R.string.txt_content),
                                        r.description
                                    )
                                )
                            }
                            // The type-4 list gets DetailClickListener mode 2, while the default
                            // branch below passes 0.
                            val simpleItemDetailAdapter = SimpleItemDetailAdapter(
                                detailItems, (DetailClickListener(
                                    fragment, r, 2
                                ))
                            )
                            fragment.binding.bottomItemsContainer.adapter =
                                simpleItemDetailAdapter
                            // fragment.transactionInfo is changed in place: amount, content,
                            // friends and isReloadFee are always set, while bankLinkOld is set
                            // only when orderRef exists.
                            fragment.transactionInfo.amount = r.amount
                            fragment.transactionInfo.content = r.description
                            val friendSelects = ArrayList<UserInfo>()
                            // Each receiver entry becomes a UserInfo whose moneyDivider is that
                            // receiver's own amount; a null data list leaves friends as an empty
                            // list, not null.
                            val data: List<TransResultResponse>? = r.data
                            if (data != null) {
                                for (friend in data) {
                                    friendSelects.add(
                                        UserInfo(
                                            friend.idCustomerReceive,
                                            friend.mobile,
                                            friend.userFullName,
                                            friend.avatar,
                                            moneyDivider = friend.amount
                                        )
                                    )
                                }
                            }
                            // Only idPiType, name, cardNumber and bankLinkId are copied into a new
                            // BankResponse; without orderRef the previous bankLinkOld stays as it
                            // was.
                            val oldBank: BankResponse? = r.orderRef
                            if (oldBank != null) {
                                val idBank: Int? = oldBank.idPiType
                                fragment.transactionInfo.bankLinkOld = BankResponse(
                                    idPiType = idBank,
                                    name = oldBank.name,
                                    cardNumber = oldBank.cardNumber,
                                    bankLinkId = oldBank.bankLinkId
                                )
                            }
                            fragment.transactionInfo.friends = friendSelects
                            fragment.transactionInfo.isReloadFee = true
                            // The theme preview appears only for a non-empty idTheme, and the !!
                            // below relies on this check.
                            if (!r.idTheme.isNullOrEmpty()) {
                                ViewUtils.show(fragment.binding.bottomLayout as Group?)
                                // getUserInfo() is read twice and may give null, which passes a
                                // null avatar or a null full name into the request.
                                val themeRequest = ThemeRequest(
                                    AppUtils.getAvatarUrlOrDefault(
                                        fragment.requireBaseActivity(),
                                        fragment.sharedPreferences.getUserInfo()?.userAvatar
                                    ),
                                    fragment.sharedPreferences.getUserInfo()?.userFullname,
                                    r.amount,
                                    r.description
                                )
                                ImageLoader.load(
                                    fragment.requireBaseActivity(),
                                    fragment.binding.imvViewTheme,
                                    AppUtils.getLuckyMoneyThumbUrl(
                                        fragment.requireBaseActivity(),
                                        r.idTheme!!
                                    )
                                )
                                (fragment.binding.imvViewTheme).setOnClickListener(
                                    ThemeRequestClickListener(
                                        themeRequest, r, fragment, 0
                                    )
                                )
                                return
                            }
                            return
                        }
                        return
                    }
                    // Reached only when errorCode is non-empty; nothing is shown if baseActivity
                    // is null.
                    fragment.baseActivity?.showSnackBar(r.errorMessage, null)
                }
            }

            // Mode 1 decides success on errorMessage, not errorCode. link prefers urlOrderHistory
            // and falls back to contract.urlDetail, and a null contract leaves serviceType and
            // pendingMessage null.
            1 -> {
                val r: TransactionResultResponse? =
                    data as TransactionResultResponse?
                if (r != null) {
                    ViewUtils.show(fragment.binding.themeView as NestedScrollView?)
                    ViewUtils.show(fragment.binding.actionButton)
                    if (r.errorMessage.isNullOrEmpty()) {
                        fragment.serviceType = r.contract?.serviceCode
                        fragment.pendingMessage = r.contract?.customerCode
                        fragment.link = r.urlOrderHistory ?: r.contract?.urlDetail
                        fragment.paymentData = r.urlPolicy
                        fragment.isPaid = r.qrTransaction
                        fragment.orderStatus = r.partnerType

                        fragment.ticketData = r.invoiceId
                        // bindTransactionDetail runs before mTransactionResultResponse is
                        // assigned, so during binding that field still holds the previous
                        // response.
                        fragment.bindTransactionDetail(r)
                        fragment.mTransactionResultResponse = r
                        return
                    }
                    // errorMessage is non-empty here, so the snackbar always has text.
                    fragment.baseActivity?.showSnackBar(r.errorMessage, null)
                }
            }

            // On success, providerId and a bill title are copied from the fragment's own
            // transactionInfo into r, and one bill result fragment is chosen by groupId and paid
            // state.
            2 -> {
                val r: TransactionInfo? =
                    data as TransactionInfo?
                if (r != null) {
                    ViewUtils.show(fragment.binding.themeView as NestedScrollView?)
                    ViewUtils.show(fragment.binding.actionButton)
                    if (r.errorCode.isNullOrEmpty()) {
                        val bundle = Bundle()
                        r.providerId = fragment.transactionInfo.providerId
                        r.billTitle = fragment.getString(
                            R.string.tt_bill_info,
                            fragment.transactionInfo.fullName
                        )
                        // The same bundle reaches every destination: BillResultFragment takes it
                        // as the addFragment argument, and the other two take it through
                        // newInstance with a null second argument.
                        bundle.putParcelable("KEY_BUNDLE_DATA", r)

                        // The keyboard is hidden only when the fragment currently has a view.
                        fragment.view?.let { BaseFragment.hideKeyboard(it) }
                        // For groups other than TYPE_CODE_FOUR and TYPE_CODE_SEVEN, paid true
                        // opens BillResultFragment and paid false opens BillResultNotPaidFragment.
                        // A null paid opens nothing.
                        if (fragment.transactionInfo.groupId != BillServiceFragment.TYPE_CODE_FOUR &&
                            fragment.transactionInfo.groupId != BillServiceFragment.TYPE_CODE_SEVEN
                        ) {
                            if (r.paid == true) {
                                fragment.addFragment(
                                    BillResultFragment(),
                                    bundle
                                )
                                return
                            }
                            if (r.paid == false) {
                                fragment.addFragment(
                                    BillResultNotPaidFragment.newInstance(bundle),
                                    null
                                )
                            }
                            return
                        }
                        // For those two groups, BillResultFragment is used only when paid is true
                        // and there are no additional bills. Paid false, paid null or a non-empty
                        // listAdditionalBill all lead to BillResultNotPaidAdditionalFragment.
                        if (r.paid == true && r.listAdditionalBill.isNullOrEmpty()) {
                            fragment.addFragment(
                                BillResultFragment(),
                                bundle
                            )
                            return
                        }
                        fragment.addFragment(BillResultNotPaidAdditionalFragment.newInstance(bundle), null)
                        return
                    }
                    // The code is lowercased before matching, so "LIMIT_PAYER_AMNT_01" opens the
                    // limit dialog below. A null code or any code without either marker gets the
                    // snackbar.
                    if (r.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") != true &&
                        r.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") != true
                    ) {
                        fragment.baseActivity?.showSnackBar(r.errorMessage, null)
                        return
                    }
                    fragment.showLimitTransactionDialog(r.errorMessage)
                }
            }

            else -> {
                // This binds like the type-4 path of mode 0, but with no type check, no status
                // adjustment, no share data and no theme preview.
                val r: TransactionResultResponse? =
                    data as TransactionResultResponse?
                if (r != null) {
                    ViewUtils.show(fragment.binding.themeView as NestedScrollView?)
                    ViewUtils.show(fragment.binding.actionButton)
                    if (r.errorCode.isNullOrEmpty()) {
                        fragment.transactionResponse = r
                        fragment.binding.detailBadge.setSimpleMoneyText(r.totalAmount ?: r.amount)
                        fragment.binding.titleText.text = r.amountAction
                        val items = ArrayList<ContentItem>()
                        fragment.statusCode = r.status ?: 0
                        fragment.addStatusRows(r.status, items, r.reasonError, null)
                        fragment.addTransactionRows(r, items, false)
                        ViewUtils.show(fragment.binding.itemsContainer as ConstraintLayout?)
                        val detailItems = ArrayList<ContentItem>()
                        val receivers = r.data
                        // Exactly one receiver shows that receiver's full name as plain text.
                        // Zero, several or a null list fall back to the underlined group name; for
                        // example, three receivers show groupName, or the bill_list string when
                        // groupName is empty.
                        if (receivers != null && receivers.size == 1) {
                            detailItems.add(
                                ContentItem(
                                    fragment.getString(R.string.txt_receiver),
                                    r.data!![0].userFullName
                                )
                            )
                        } else {
                            val groupName: String? =
                                if (r.groupName.isNullOrEmpty()) fragment.getString(R.string.bill_list) else r.groupName
                            if (groupName != null) {
                                val name = SpannableString(groupName)
                                name.setSpan(UnderlineSpan(), 0, name.length, 0)
                                detailItems.add(
                                    ContentItem(
                                        fragment.getString(R.string.txt_receiver),
                                        null, true, name
                                    )
                                )
                            }
                        }
                        if (!r.description.isNullOrEmpty()) {
                            detailItems.add(
                                ContentItem(
                                    fragment.getString(R.string.txt_content),
                                    r.description
                                )
                            )
                        }
                        // This list's click listener is built with mode 0.
                        val simpleItemDetailAdapter = SimpleItemDetailAdapter(
                            detailItems, (DetailClickListener(
                                fragment, r, 0
                            ))
                        )
                        fragment.binding.bottomItemsContainer.adapter =
                            simpleItemDetailAdapter
                        return
                    }
                    fragment.baseActivity?.showSnackBar(r.errorMessage, null)
                }
            }
        }
    }

}

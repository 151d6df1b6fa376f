/*
 * Turns each value delivered to this observer into UI on a HistoryDetailRefundFragment, with the
 * constructor's kind fixing how the value is read: kinds 0, 1 and any other number cast it to
 * TransactionResultResponse, while kind 2 casts it to TransactionInfo. The
 * TransactionResultResponse branches fill the amount badge, the description text, the status and a
 * list of label and value rows, and they record values on the fragment's status, pendingItem,
 * screenType and transactionInfo. Kind 2 bundles the received TransactionInfo and adds a bill
 * result fragment, reading providerId, fullName and groupId that only the kind 1 branch writes,
 * for types 6 and 9. Those three values are filled only if such a result was observed earlier on
 * the same fragment. A failed result ends in a snackbar, or for kind 2 possibly a limit dialog.
 */
package app.transaction.router

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.history.ContentItem
import app.history.HistoryElement
import app.history.ui.SimpleItemDetailAdapter
import app.model2.ThemeRequest
import app.model2.TransactionInfo
import app.model4.UserInfo
import app.transaction.BankResponse
import app.transaction.TransactionResultResponse
import app.util2.AppUtils
import app.history.ui.MenuItemSpec
import com.renlaria.foxpay.common.dialog.BottomSheetDetailTransaction
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailRefundFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import java.util.Locale
import app.image.ImageLoader
import app.util.ViewUtils

/**
 * Observer for the refund history detail screen; [kind] selects which result it renders.
 */
class RefundObserver(
    private val fragment: HistoryDetailRefundFragment,
    private val kind: Int
) : Observer<Any?> {

    /**
     * Runs once for each new value. Since kind never changes, one instance always reads values the
     * same way. A non-null value of the wrong class for the branch makes the cast throw
     * ClassCastException, while null passes the nullable cast and the branch then does nothing.
     */
    override fun onChanged(received: Any?) {
        // Despite its name this is the fragment itself, not a view binding; all view access below
        // goes through fragment.binding and all state is written on the fragment.
        val safeBinding = fragment
        // Kinds 0 and 1 and the else branch share the same opening steps but differ in the success
        // check, in which types they render and in how the row list reaches the screen.
        when (kind) {
            0 -> {
                // The nullable cast lets a null value through without throwing; a non-null value
                // of another class throws here.
                val result = received as TransactionResultResponse?
                if (result != null) {
                    val data = result
                    // These two views are shown before the error check, so they stay visible even
                    // when the result only produces an error snackbar.
                    ViewUtils.show(safeBinding.binding.themeView)
                    ViewUtils.show(safeBinding.binding.actionButton)
                    // The success path requires errorCode to be null or empty; any other errorCode
                    // skips all rendering and goes to the snackbar at the end of this branch.
                    if (data.errorCode.isNullOrEmpty()) {
                        // For every type except 4 the whole rendering is handed to setupData, and
                        // nothing else in this branch runs. Type 4 is rendered inline below.
                        if (data.type != 4) {
                            safeBinding.setupData(data)
                        } else {
                            // Only typeName, id, type and orderCode are taken from the result, by
                            // position; every other argument is null.
                            safeBinding.pendingItem = HistoryElement(
                                null,
                                data.typeName,
                                data.id,
                                null,
                                data.type,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                data.orderCode
                            )
                            // The badge prefers totalAmount and falls back to amount only when
                            // totalAmount is null. For example, totalAmount null and amount 50000
                            // shows 50000, while totalAmount 51000 and amount 50000 shows 51000.
                            safeBinding.binding.detailBadge.setSimpleMoneyText(
                                data.totalAmount ?: data.amount
                            )
                            safeBinding.binding.descriptionText.text = data.amountAction
                            // The same list is passed to setupStateType and then to
                            // setupOrderCode, so both calls work on one shared list in that order.
                            val content = ArrayList<ContentItem>()
                            // Lucky money transfers may arrive without a status
                            if (data.status == null && data.transferType == "lucky_money") {
                                // The status is written back into the result object itself, so
                                // later readers of data, including the detail bottom sheet, see
                                // the value set here. Example: a null status with orderCode "A1"
                                // becomes 200, and with a null orderCode it becomes -1.
                                data.status = if (data.orderCode != null) 200 else -1
                            }
                            // The fragment stores 0 for a null status, but setupStateType on the
                            // next line still receives the possibly null data.status.
                            safeBinding.status = data.status ?: 0
                            safeBinding.setupStateType(
                                data.status,
                                content,
                                data.reasonError,
                                null
                            )
                            // This code sits inside the branch where type equals 4, so the check
                            // is always true here and the block always runs.
                            if (data.type == 4) {
                                safeBinding.setupOrderCode(data, content, false)
                                ViewUtils.show(safeBinding.binding.itemsContainer)
                                val items = ArrayList<ContentItem>()
                                // The title is groupName when that is non-empty, otherwise the
                                // localized bill list label. In both cases it is a non-null
                                // string, so the null check below only narrows the type.
                                val title = if (data.groupName.isNullOrEmpty()) {
                                    safeBinding.getString(R.string.bill_list)
                                } else {
                                    data.groupName
                                }
                                if (title != null) {
                                    val displayTitle = title
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_receiver),
                                            spannable = SpannableString(displayTitle).apply {
                                                // The underline covers the whole title, from 0 to
                                                // its length with flags 0. A five-character title
                                                // such as "Bills" gets the span 0 to 5.
                                                setSpan(
                                                    UnderlineSpan(), 0, displayTitle.length, 0
                                                )

                                            },
                                            clickable = true
                                        )
                                    )
                                }
                                // A content row is added only for a non-empty description, so an
                                // empty string produces no row, unlike the null-only checks used
                                // elsewhere.
                                if (!data.description.isNullOrEmpty()) {
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_content),
                                            data.description
                                        )
                                    )
                                }
                                (safeBinding.binding.bottomItemsContainer as RecyclerView).adapter =
                                    SimpleItemDetailAdapter(
                                        items,
                                        object : MenuItemSpec {
                                            // A clickable row opens this transaction's detail sheet.
                                            override fun onClick() {
                                                // The sheet receives the full result object,
                                                // including any status written above, and is shown
                                                // on the fragment's child fragment manager under a
                                                // fixed tag.
                                                BottomSheetDetailTransaction(safeBinding.requireBaseActivity(), data)
                                                    .show(safeBinding.childFragmentManager, "TRANSACTION_DETAIL")
                                            }
                                        }
                                    )
                                // These transactionInfo fields are overwritten on every type 4
                                // result, even with null, so values from an earlier result do not
                                // survive.
                                safeBinding.transactionInfo.amount = data.amount
                                safeBinding.transactionInfo.content = data.description
                                // Builds one UserInfo per entry of data.data, mapping
                                // idCustomerReceive to userId, mobile to userName and the entry's
                                // amount to moneyDivider. When data.data is null the list stays
                                // empty.
                                val friends = ArrayList<UserInfo>()
                                data.data?.forEach {
                                    friends.add(
                                        UserInfo(
                                            userId = it.idCustomerReceive,
                                            userName = it.mobile,
                                            userFullname = it.userFullName,
                                            userAvatar = it.avatar,
                                            moneyDivider = it.amount
                                        )
                                    )
                                }
                                // bankLinkOld is the order's money source when there is one; otherwise
                                // any earlier value stays.
                                data.orderRef?.let {
                                    safeBinding.transactionInfo.bankLinkOld = BankResponse(
                                        bankLinkId = it.bankLinkId,
                                        idPiType = it.idPiType,
                                        name = it.name,
                                        cardNumber = it.cardNumber
                                    )
                                }
                                // friends is replaced even when the list is empty, which clears
                                // any receivers from a previous result.
                                safeBinding.transactionInfo.friends = friends
                                // isReloadFee is set to true on every type 4 result.
                                safeBinding.transactionInfo.isReloadFee = true
                                // The theme section appears only when idTheme is present and
                                // non-empty; otherwise bottomLayout and the theme image are left
                                // untouched.
                                data.idTheme?.let { idTheme ->
                                    if (idTheme.isNotEmpty()) {
                                        // bottomLayout must be a ConstraintLayout Group for this
                                        // cast to succeed; any other view class throws
                                        // ClassCastException.
                                        ViewUtils.show(safeBinding.binding.bottomLayout as Group)
                                        val amount = data.amount
                                        // The name and the avatar come from the signed-in user's
                                        // stored info, read once for each value, and either may be
                                        // null when no user info is stored.
                                        val userName =
                                            safeBinding.sharedPreferences.getUserInfo()?.userFullname
                                        // When the stored avatar is missing, AppUtils supplies its
                                        // default avatar URL.
                                        val avatar = AppUtils.getAvatarUrlOrDefault(
                                            safeBinding.requireBaseActivity(),
                                            safeBinding.sharedPreferences.getUserInfo()?.userAvatar
                                        )
                                        // The request is built by position as avatar, user name,
                                        // the transaction amount and the description, and it is
                                        // handed to the click listener below.
                                        val themeRequest = ThemeRequest(
                                            avatar,
                                            userName,
                                            amount,
                                            data.description
                                        )
                                        // The thumbnail URL is built from the theme id alone; the
                                        // same URL is then loaded into imvViewTheme.
                                        val themeUrl = AppUtils.getLuckyMoneyThumbUrl(
                                            safeBinding.requireBaseActivity(),
                                            idTheme
                                        )

                                        ImageLoader.loadImage(
                                            safeBinding.requireBaseActivity(),
                                            safeBinding.binding.imvViewTheme,
                                            themeUrl
                                        )
                                        // Each type 4 result with a theme replaces the image's
                                        // click listener, so only the latest request and result
                                        // are used when it is tapped.
                                        safeBinding.binding.imvViewTheme.setOnClickListener(
                                            ReceiverThemeClickListener(
                                                themeRequest,
                                                data,
                                                safeBinding,
                                                1
                                            )
                                        )
                                    }
                                }

                            }

                        }
                    } else {
                        // This is reached when errorCode is non-empty. Only errorMessage is shown,
                        // and it may itself be null or empty.
                        safeBinding.baseActivity?.showSnackBar(
                            data.errorMessage,
                            null
                        )
                    }
                }
            }

            // Kind 1 renders any type through a pendingItem and state setup, then adds
            // type-specific rows for types 5, 51, 52, 13, 6 and 9 only.
            1 -> {
                val result = received as TransactionResultResponse?
                if (result != null) {
                    val data = result

                    ViewUtils.show(safeBinding.binding.themeView)
                    ViewUtils.show(safeBinding.binding.actionButton)
                    // Unlike kinds 0 and the default, this branch treats a result as successful
                    // when errorMessage, not errorCode, is null or empty. A result with an
                    // errorCode but no message still renders.
                    if (data.errorMessage.isNullOrEmpty()) {
                        // Built the same way as in kind 0, from typeName, id, type and orderCode
                        // only, but here it is set for every type.
                        safeBinding.pendingItem = HistoryElement(
                            null,
                            data.typeName,
                            data.id,
                            null,
                            data.type,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            data.orderCode
                        )
                        // Same fallback as kind 0: totalAmount when present, otherwise amount.
                        safeBinding.binding.detailBadge.setSimpleMoneyText(
                            data.totalAmount ?: data.amount
                        )
                        safeBinding.binding.descriptionText.text = data.amountAction
                        val content = ArrayList<ContentItem>()

                        // Only this branch passes statusDetail as the fourth argument; the other
                        // branches pass null.
                        safeBinding.status = data.status ?: 0
                        safeBinding.setupStateType(
                            data.status,
                            content,
                            data.reasonError,
                            data.statusDetail
                        )
                        // screenType takes the raw type, or 0 when type is null, before the type
                        // switch below.
                        safeBinding.screenType = data.type ?: 0
                        // Types not listed here get only the pendingItem, badge, description and
                        // state setup, with no rows and no transactionInfo changes.
                        when (data.type) {
                            5, 51, 52 -> {
                                safeBinding.setupOrderCode(data, content, false)
                                // With no receiver the items container is hidden, and every
                                // receiver row below is skipped because of the safe calls.
                                if (data.receiver == null) {
                                    ViewUtils.hide(safeBinding.binding.itemsContainer)
                                } else {
                                    ViewUtils.show(safeBinding.binding.itemsContainer)
                                }
                                // Rows are added in a fixed order: receiver name, phone, quantity,
                                // network name, amount, capacity, cycle, then the discount. Each
                                // appears only when its field is non-null.
                                val items = ArrayList<ContentItem>()
                                data.receiver?.name?.let { content ->
                                    items.add(
                                        ContentItem(
                                            title = safeBinding.getString(R.string.txt_receiver),
                                            content = content
                                        )
                                    )
                                }
                                data.receiver?.mobile?.let { content ->
                                    items.add(
                                        ContentItem(
                                            title = safeBinding.getString(R.string.txt_phone_number),
                                            content = content
                                        )
                                    )
                                }
                                // The quantity is shown through toInt(). also behaves like let
                                // here, since the returned value is unused.
                                data.receiver?.serviceQuantity?.also { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.amount_card),
                                            content.toInt().toString()
                                        )
                                    )
                                }
                                data.receiver?.serviceName?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_network_name),
                                            content
                                        )
                                    )
                                }
                                // The service amount is cut to a whole number with toLong() before
                                // formatting. For example, 20000.0 becomes "20000", which is then
                                // passed to formatMoney.
                                data.receiver?.serviceAmount?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.rechar_title),
                                            AppUtils.formatMoney(
                                                safeBinding.requireContext(),
                                                content.toLong().toString()
                                            )
                                        )
                                    )
                                }
                                data.receiver?.servicePackValue?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_capacity),
                                            content
                                        )
                                    )
                                }
                                data.receiver?.servicePackCycle?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_used_time),
                                            content
                                        )
                                    )
                                }
                                // The discount row uses the result's own discount, not a receiver
                                // field, so it can appear even when receiver is null.
                                data.discount?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_coupon),
                                            AppUtils.formatMoney(
                                                safeBinding.requireContext(),
                                                content
                                            )
                                        )
                                    )
                                }
                                // This branch appends to the fragment's existing itemAdapterBottom
                                // rather than assigning a new adapter as kind 0 and the default
                                // do. Rows from earlier results therefore remain.
                                safeBinding.itemAdapterBottom.appendItems(items)
                                // The mobile is written even when receiver is null, which clears
                                // any earlier value.
                                safeBinding.transactionInfo.mobile =
                                    data.receiver?.mobile
                                safeBinding.transactionInfo.amount = data.amount
                                // As in kind 0, bankLinkOld changes only when orderRef is present;
                                // otherwise any earlier value stays.
                                data.orderRef?.let {
                                    safeBinding.transactionInfo.bankLinkOld = BankResponse(
                                        bankLinkId = it.bankLinkId,
                                        idPiType = it.idPiType,
                                        name = it.name,
                                        cardNumber = it.cardNumber
                                    )
                                }
                            }

                            // Type 13 lists ecomDetail fields in a fixed order, each only when
                            // non-null, followed by the discount. This type writes nothing to
                            // transactionInfo.
                            13 -> {
                                safeBinding.setupOrderCode(data, content, false)
                                ViewUtils.show(safeBinding.binding.itemsContainer)
                                val items = ArrayList<ContentItem>()
                                // With a null ecomDetail every row below is skipped and only a
                                // discount row, if any, is appended.
                                data.ecomDetail?.provider?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.bill_provider), content
                                        )
                                    )
                                }
                                data.ecomDetail?.serviceType?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_service_type), content
                                        )
                                    )
                                }

                                data.ecomDetail?.servicePackType?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_service_pack_type), content
                                        )
                                    )
                                }
                                data.ecomDetail?.activeTypeName?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_active_type_name), content
                                        )
                                    )
                                }
                                data.ecomDetail?.phone?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_phone), content
                                        )
                                    )
                                }
                                data.ecomDetail?.servicePackCycle?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_service_pack_cycle), content
                                        )
                                    )
                                }
                                data.ecomDetail?.packCode?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_code), content
                                        )
                                    )
                                }

                                // The discount is formatted the same way as in the other types.
                                data.discount?.let { content ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_coupon), AppUtils.formatMoney(
                                                safeBinding.requireContext(),
                                                content
                                            )
                                        )
                                    )
                                }
                                // These rows are appended to the same shared adapter as in the
                                // types 5, 51 and 52 case.
                                safeBinding.itemAdapterBottom.appendItems(items)


                            }

                            // Types 6 and 9 list contract fields, using one of two layouts chosen
                            // by whether merchantName is empty, and record the contract values
                            // that kind 2 later reads.
                            6, 9 -> {
                                safeBinding.setupOrderCode(data, content, false)
                                ViewUtils.show(safeBinding.binding.itemsContainer)
                                val items = ArrayList<ContentItem>()
                                // With no contract only the discount row below can appear, but the
                                // transactionInfo writes after it still run, mostly setting null
                                // values.
                                data.contract?.let { contract ->
                                    if (contract.merchantName.isNullOrEmpty()) {
                                        contract.group?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_service_type),
                                                    content
                                                )
                                            )
                                        }
                                        contract.service?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_supplier),
                                                    content
                                                )
                                            )
                                        }
                                        contract.name?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_customer_code),
                                                    content
                                                )
                                            )
                                        }
                                        contract.customerCode?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_customer_code),
                                                    content
                                                )
                                            )
                                        }
                                        contract.orderId?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_order_id_payment),
                                                    content
                                                )
                                            )
                                        }
                                        contract.description?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_description),
                                                    content
                                                )
                                            )
                                        }
                                        // The cycle row is added only for a non-empty cycle. The
                                        // other fields in this layout need only be non-null, so an
                                        // empty string there still produces a row.
                                        if (!contract.cycle.isNullOrEmpty()) {
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_payment_period),
                                                    data.contract!!.cycle
                                                )
                                            )
                                        }
                                    } else {
                                        // This layout is used when merchantName is non-empty, and
                                        // its rows appear in the order of the calls below.
                                        contract.provider?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_supplier),
                                                    content
                                                )
                                            )
                                        }
                                        contract.merchantName?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_payment_acceptance_unit_short),
                                                    content
                                                )
                                            )
                                        }
                                        contract.terminalName?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_sale_point),
                                                    content
                                                )
                                            )
                                        }
                                        contract.terminalCode?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_sale_point_code),
                                                    content
                                                )
                                            )
                                        }
                                        contract.service?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_service),
                                                    content
                                                )
                                            )
                                        }
                                        contract.orderCode?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_bill_code),
                                                    content
                                                )
                                            )
                                        }
                                        // Here the cycle needs only to be non-null, so an empty
                                        // cycle still adds a row, unlike the check in the first
                                        // layout.
                                        contract.cycle?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_payment_period),
                                                    content
                                                )
                                            )
                                        }
                                        contract.customerCode?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_customer_code),
                                                    content
                                                )
                                            )
                                        }
                                        contract.fullName?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_your_name),
                                                    content
                                                )
                                            )
                                        }
                                        contract.phone?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_phone_number),
                                                    content
                                                )
                                            )
                                        }
                                        contract.email?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.email),
                                                    content
                                                )
                                            )
                                        }
                                        contract.address?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_receive_address),
                                                    content
                                                )
                                            )
                                        }

                                        contract.description?.let { content ->
                                            items.add(
                                                ContentItem(
                                                    safeBinding.getString(R.string.txt_content),
                                                    content
                                                )
                                            )
                                        }

                                    }
                                }
                                // The discount row always comes after the contract rows, whichever
                                // layout was used.
                                data.discount?.let { discount ->
                                    items.add(
                                        ContentItem(
                                            safeBinding.getString(R.string.txt_coupon),
                                            AppUtils.formatMoney(
                                                safeBinding.requireContext(),
                                                discount
                                            )
                                        )
                                    )
                                }
                                safeBinding.itemAdapterBottom.appendItems(items)
                                // The next writes feed kind 2: providerId is copied into the bill
                                // data, fullName becomes the bill title argument and groupId
                                // selects the result screen. Each is overwritten with null when
                                // the contract or its field is missing.
                                safeBinding.transactionInfo.providerId =
                                    data.contract?.serviceId
                                safeBinding.transactionInfo.contract = data.contract?.name
                                safeBinding.transactionInfo.fullName = data.contract?.group
                                // amount is recorded for types 6 and 9, as it is for types 5, 51
                                // and 52.
                                safeBinding.transactionInfo.amount = data.amount
                                safeBinding.transactionInfo.groupId = data.contract?.groupId
                            }

                            else -> {}
                        }
                    } else {
                        safeBinding.baseActivity?.showSnackBar(
                            data.errorMessage,
                            null
                        )
                    }
                }
            }

            // Kind 2 receives a TransactionInfo and navigates to a bill result screen instead of
            // filling rows on this screen.
            2 -> {
                // The nullable cast lets null through; a non-null value of another class throws
                // ClassCastException.
                val result = received as TransactionInfo?
                if (result != null) {
                    val data = result
                    ViewUtils.show(safeBinding.binding.themeView)
                    ViewUtils.show(safeBinding.binding.actionButton)
                    // The success path requires errorCode to be null or empty; any other errorCode
                    // goes to the limit check or the snackbar below.
                    if (data.errorCode.isNullOrEmpty()) {
                        // The bundle carries the result under KEY_BUNDLE_DATA, after two fields
                        // have been filled in from the fragment's transactionInfo.
                        val bundle = Bundle()
                        // This mutates the received object before it is bundled, copying the
                        // providerId that kind 1 recorded, or null if kind 1 never ran for types 6
                        // or 9.
                        data.providerId = safeBinding.transactionInfo.providerId
                        // fullName is passed as the format argument; when it is null the standard
                        // string formatting inserts the text "null" into the title.
                        data.billTitle = safeBinding.getString(R.string.tt_bill_info, safeBinding.transactionInfo.fullName)
                        bundle.putParcelable("KEY_BUNDLE_DATA", data)
                        // The keyboard is hidden only while the fragment has a view.
                        safeBinding.view?.let { BaseFragment.hideKeyboard(it) }
                        // Groups with additional bills route paid results with extra bills to their own screen
                        if (safeBinding.transactionInfo.groupId == safeBinding.altActionCode || safeBinding.transactionInfo.groupId == safeBinding.mainActionCode) {
                            // For the two action groups, only a paid result with no additional
                            // bills opens BillResultFragment. Any other case, including paid equal
                            // to null or a non-empty list of additional bills, opens the
                            // additional not-paid screen with the bundle passed through
                            // newInstance.
                            if (data.paid == true && data.listAdditionalBill.isNullOrEmpty()) {
                                safeBinding.addFragment(
                                    BillResultFragment(),
                                    bundle
                                )
                            } else {
                                safeBinding.addFragment(
                                    BillResultNotPaidAdditionalFragment.newInstance(bundle),
                                    null
                                )
                            }
                        } else {
                            // For other groups, paid true opens BillResultFragment and paid false
                            // opens the not-paid screen. A null paid value opens nothing.
                            if (data.paid == true) {
                                safeBinding.addFragment(
                                    BillResultFragment(),
                                    bundle
                                )
                            } else if (data.paid == false) {
                                safeBinding.addFragment(
                                    BillResultNotPaidFragment.newInstance(bundle),
                                    null
                                )
                            }
                        }

                    } else {
                        // The error code is lowercased and matched by substring, so any code
                        // containing either limit marker, in any case, shows the limit dialog. For
                        // example, "LIMIT_PAYER_AMNT_DAY" becomes "limit_payer_amnt_day" and
                        // matches.
                        if (data.errorCode?.lowercase(Locale.getDefault())
                                ?.contains("limit_payee_amnt") == true || data.errorCode?.lowercase(
                                Locale.getDefault()
                            )
                                ?.contains("limit_payer_amnt") == true
                        ) {
                            // The dialog receives the server's errorMessage, which may be null.
                            safeBinding.showLimitTransactionDialog(data.errorMessage)
                        } else {
                            // Any other error code falls back to a snackbar with the message.
                            safeBinding.baseActivity?.showSnackBar(
                                data.errorMessage,
                                null
                            )
                        }
                    }
                }
            }

            else -> {
                // Any kind other than 0, 1 and 2 renders a TransactionResultResponse inline for
                // every type, without calling setupData or building a pendingItem.
                val result = received as TransactionResultResponse?
                if (result != null) {
                    val data = result
                    ViewUtils.show(safeBinding.binding.themeView)
                    ViewUtils.show(safeBinding.binding.actionButton)
                    // As in kind 0, success requires errorCode to be null or empty.
                    if (data.errorCode.isNullOrEmpty()) {
                        // The badge shows totalAmount, or amount when totalAmount is null.
                        safeBinding.binding.detailBadge.setSimpleMoneyText(
                            data.totalAmount ?: data.amount
                        )
                        safeBinding.binding.descriptionText.text = data.amountAction
                        val content = ArrayList<ContentItem>()
                        // The status is stored as 0 when null, while setupStateType receives the
                        // raw value and null for the detail.
                        safeBinding.status = data.status ?: 0
                        safeBinding.setupStateType(data.status, content, data.reasonError, null)
                        // setupOrderCode runs here for every type, whereas kind 0 calls it only
                        // for type 4.
                        safeBinding.setupOrderCode(data, content, false)
                        ViewUtils.show(safeBinding.binding.itemsContainer)
                        val items = ArrayList<ContentItem>()
                        // A single receiver is listed directly, otherwise a clickable bill list title
                        if (data.data?.size == 1) {
                            items.add(
                                ContentItem(
                                    safeBinding.getString(R.string.txt_receiver),
                                    data.data!![0].mobile
                                )
                            )
                        } else {
                            // The same title rule as kind 0: groupName when non-empty, otherwise
                            // the bill list label.
                            val title = if (data.groupName.isNullOrEmpty()) {
                                safeBinding.getString(R.string.bill_list)
                            } else {
                                data.groupName
                            }
                            if (title != null) {
                                val displayTitle = title
                                items.add(
                                    ContentItem(
                                        safeBinding.getString(R.string.txt_receiver),
                                        spannable = SpannableString(displayTitle).apply {
                                            // The underline spans the full title length, as in
                                            // kind 0.
                                            setSpan(
                                                UnderlineSpan(), 0, displayTitle.length, 0
                                            )

                                        },
                                        clickable = true
                                    )
                                )
                            }
                        }
                        // A content row is added only for a non-empty description.
                        if (!data.description.isNullOrEmpty()) {
                            items.add(
                                ContentItem(
                                    safeBinding.getString(R.string.txt_content),
                                    data.description
                                )
                            )
                        }
                        (safeBinding.binding.bottomItemsContainer as RecyclerView).adapter =
                            SimpleItemDetailAdapter(
                                items,
                                object : MenuItemSpec {
                                            // A clickable row opens this transaction's detail sheet.
                                            override fun onClick() {
                                                // As in kind 0, the sheet gets the whole result and
                                                // uses the same tag. In this branch the receiver row
                                                // is marked clickable only when the list does not
                                                // hold exactly one entry.
                                                BottomSheetDetailTransaction(safeBinding.requireBaseActivity(), data)
                                                    .show(safeBinding.childFragmentManager, "TRANSACTION_DETAIL")
                                            }
                                        }
                            )
                    } else {
                        // Reached when errorCode is non-empty; only errorMessage is shown.
                        safeBinding.baseActivity?.showSnackBar(
                            data.errorMessage,
                            null
                        )
                    }
                }
            }
        }
    }
}

/*
 * Handles taps for several list rows: the history status filters, notification items, and
 * selectable additional bills. The constructor's kind value picks the branch, and each branch
 * casts the four untyped slots to the types it needs. The filter branch syncs checkbox state into
 * filter items and redraws rows. The notification branch marks the item read, opens its link or
 * asks the user to sign in again, and then updates the row's read state. The bill branches keep
 * check state in step with the checkbox and report the change to the adapter's listener.
 */
package app.history.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.base.ActionLink
import app.bill.BillAdditionalAdapter
import app.bill.BillAdditionalHueAdapter
import app.bill.BillAdditionalHueViewHolder
import app.bill.BillAdditionalViewHolder
import app.deeplink.DeepLinkRouter
import app.dialog.PasswordInputDialog
import app.history.TypeFilter
import app.home.ActionListener
import app.notification.NotificationAdapter
import app.notification.NotificationViewHolder
import app.notification2.NotiRequest
import app.notification2.NotificationResponse
import app.payment.model.AdditionalBill
import app.util2.AppState
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.renlaria.foxpay.feature.notification.ui.NotificationNews
import com.renlaria.foxpay.feature.notification.ui.NotificationPersonal

/**
 * kind 0 is a filter row, 1 a notification row, 2 an additional bill row, and any other value a
 * hue bill row. The caller must put objects of the matching types in obj to obj4, because a wrong
 * type throws ClassCastException.
 */
class ActionClickListener(val kind: Int, val obj: Any?, val obj2: Any?, val obj3: Any?, val obj4: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val filter = obj as TypeFilter
                val allFilter = obj2 as TypeFilter
                val holder = obj3 as FilterItemHolder
                val adapter = obj4 as FilterAdapter
                val checkBox = holder.binding.checkBox
                // A filter with a null or empty idStatus only copies the checkbox state and lets
                // the adapter's listener clear the others.
                if (filter.idStatus.isNullOrEmpty()) {
                    allFilter.checked = checkBox.isChecked
                    adapter.listener.onClearCheckBox(checkBox, allFilter)
                } else {
                    //neu chon la Tất cả -> duyet list set check
                    if (filter.idStatus == "all") {
                        // Choosing "all" copies its state onto every item and redraws the whole
                        // list, because any row may change.
                        allFilter.checked = checkBox.isChecked
                        for (item in adapter.items!!) {
                            item.checked = allFilter.checked
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        allFilter.checked = checkBox.isChecked
                        // Choosing a specific status clears the check on the item at position 0 if
                        // it is set, and redraws only that row.
                        val firstItem = adapter.items?.get(0)
                        if (firstItem != null && firstItem.checked) {
                            firstItem.checked = false
                            adapter.notifyItemChanged(0)
                        }
                    }
                }
            }

            1 -> {
                val adapter = obj as NotificationAdapter
                val noti = obj2 as NotificationResponse
                val notiIndex = obj3 as NotificationResponse
                val holder = obj4 as NotificationViewHolder
                // Each tap makes the view unclickable first and then hands it to
                // CommonUtils.postDelayed with a 1000L delay. When v is null, only the null-safe
                // assignment runs.
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        CommonUtils.postDelayed(28, v, 1000L)
                    }
                }
                val listener = adapter.listener as ActionListener
                when (listener.kind) {
                    0 -> {
                        val fragment = listener.fragment as NotificationNews
                        // Only an explicit false sends the read request, so a null read flag is
                        // left alone.
                        if (noti.read == false) {
                            fragment.requestViewModel.fetch(NotiRequest(notifyId = noti.notifyId))
                        }
                        noti.url?.takeIf { it.isNotEmpty() }?.let {
                            // When logged in, the openingDeepLink flag is set before routing. When
                            // logged out, the link is not opened here; the user is asked for
                            // biometrics if the KEY_FINGER_PRINT preference is set, or for a
                            // password otherwise.
                            if (AppState.isLoggedIn) {
                                AppState.openingDeepLink = true
                                val activity = fragment.requireBaseActivity()
                                DeepLinkRouter.handleDeepLink(
                                    activity,
                                    ActionLink(it, noti.title),
                                    null,
                                    isCloseActivity = true,
                                    isShowErrorMessage = true
                                )
                            } else {
                                val activity =
                                    fragment.getActivity() as NotificationActivity
                                if (activity.sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
                                    activity.showBiometricPrompt(activity, activity)
                                } else {
                                    val dialog = PasswordInputDialog(activity, activity.passwordListener)
                                    // The dialog is stored on the activity so the activity keeps a
                                    // reference to it after it is shown.
                                    activity.errorDialog = dialog
                                    dialog.show()
                                }
                            }
                        }
                    }

                    else -> {
                        val fragment = listener.fragment as NotificationPersonal
                        if (noti.read == false) {
                            fragment.requestViewModel.fetch(NotiRequest(notifyId = noti.notifyId))
                        }
                        noti.url?.takeIf { it.isNotEmpty() }?.let { url ->
                            if (url.startsWith("app://lucky_money_rain_detail")) {
                                val title = noti.content?.split("<")?.get(0)
                                val activity = fragment.requireBaseActivity()
                                DeepLinkRouter.open(activity, ActionLink(url, title), null)
                            } else {
                                val activity = fragment.requireBaseActivity()
                                // Other personal links also pass the notification's data type to
                                // ActionLink.
                                DeepLinkRouter.handleDeepLink(
                                    activity,
                                    ActionLink(url, noti.title, noti.data?.type),
                                    null,
                                    isCloseActivity = true,
                                    isShowErrorMessage = true
                                )
                            }
                        }
                    }
                }
                // The read state comes from obj3, not from noti, so the two slots can refer to
                // different objects.
                if (notiIndex.read == false) {
                    adapter.updateReadState(true, holder.binding)
                }
            }

            2 -> {
                val adapter = obj as BillAdditionalAdapter
                val billTmp = obj2 as AdditionalBill
                val holder = obj3 as BillAdditionalViewHolder
                val bill = obj4 as AdditionalBill
                adapter.apply {
                    // In single-select mode, tapping an unchecked bill checks it, unchecks the
                    // item at selectedPosition, and moves selectedPosition there. For example,
                    // with selectedPosition 2, a tap on row 5 redraws rows 5 and 2 and sets
                    // selectedPosition to 5.
                    if (this.isSingleSelect) {
                        if (!billTmp.isChecked) {
                            billTmp.isChecked = true
                            notifyItemChanged(holder.layoutPosition)

                            items!![this.selectedPosition].isChecked = false
                            notifyItemChanged(this.selectedPosition)

                            this.selectedPosition = holder.layoutPosition
                        } else
                            holder.binding.checkBox.isChecked = true
                    } else {
                        val isChecked = holder.binding.checkBox.isChecked
                        bill.isChecked = isChecked
                    }
                }
                // The listener gets billTmp but reads the checked state from bill (obj4), which
                // the single-select path does not change.
                adapter.listener?.handleResponse(billTmp, bill.isChecked)
            }

            else -> {
                val bill = obj as AdditionalBill
                val holder = obj2 as BillAdditionalHueViewHolder
                val adapter = obj3 as BillAdditionalHueAdapter
                val oldBill = obj4 as AdditionalBill

                // The hue row's primaryView must be an AppCompatCheckBox; its state is written to
                // bill, and the listener gets oldBill.
                bill.isChecked = (holder.binding.primaryView as AppCompatCheckBox).isChecked
                adapter.listener?.handleResponse(oldBill, bill.isChecked)
            }
        }
    }

}

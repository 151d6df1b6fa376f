/*
 * Routes clicks from many dialogs, bottom sheets and custom views through one
 * View.OnClickListener: the integer kind picks a branch, and target is cast to the one type that
 * branch expects, so pairing a kind with the wrong target throws ClassCastException only when the
 * view is clicked. Most branches either pass the click to a listener stored on the target and then
 * dismiss it, or just dismiss it. A few do more work. The calendar sheet copies the chosen times
 * into a filter dialog. The transaction sheet builds a GroupFriends bundle and opens a detail
 * screen. The linked-bank dialog chooses between confirmations, PIN entry and a web page. Listener
 * objects carry their own kind and fragment, so a second when inside a branch picks the caller
 * type to cast to.
 */
package com.fpt.fci.ekycfull.presentation

import androidx.core.os.bundleOf

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import callback.DialogCallback
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import androidx.appcompat.widget.AppCompatTextView
import app.home.ActionListener
import home.WalletConsentListener
import app.billing.BillInfoDialogCallback
import app.billing.CreateAutoPaymentSubmitCallback
import app.billing.FragmentActionListener
import app.model4.UserInfo
import app.model3.GroupFriends
import app.util.formatDate
import customview.CustomSnackBar
import app.salary.lambdas.RegisterSalaryDialogListener
import app.dialog.OnTimeSelectedListener
import androidx.core.os.bundleOf
import com.fpt.fci.ekycfull.presentation.view.EkycActivity
import com.fpt.fci.ekycfull.presentation.view.NFCStatus
import com.fpt.fci.ekycfull.ui.popup.NfcScanSheet
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetCalenderView
import com.renlaria.foxpay.common.dialog.BottomSheetChangeLanguage
import com.renlaria.foxpay.common.dialog.BottomSheetDetailTransaction
import com.renlaria.foxpay.common.dialog.BottomSheetViewLogs
import com.renlaria.foxpay.common.dialog.DlAgreeInfoUser
import com.renlaria.foxpay.common.dialog.DlFilterHistory
import com.renlaria.foxpay.common.dialog.DlFilterStatusMoveek
import com.renlaria.foxpay.common.dialog.DlNoInternet
import com.renlaria.foxpay.common.dialog.DlRemoveLinkedBank
import com.renlaria.foxpay.common.dialog.DlShowNotifyAsSnackBar
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.common.view.UnderlineNumberPassword
import com.renlaria.foxpay.common.view.UnderlineNumberView
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailRefundFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.payment.ui.BillInfoFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.miroro.ui.ManageSalaryFragment
import app.dialog.NotifyDialog
import app.dialog.NfcUnsupportedDialog
import app.dialog.WalletConsentDialog
import app.dialog.OneButtonDialog
import app.dialog.GuideFeeCashoutDialog
import app.dialog.CameraGuideDialog
import app.dialog.PolicyDialog
import app.dialog.SalaryTipDialog
import app.dialog.TooltipOtpDialog
import app.dialog.CompanySearchDialog
import app.dialog.ConfirmTransactionDialog
import app.dialog.ActiveOtpSuccessDialog
import app.dialog.ConfirmFaceDialog
import app.dialog.OtherDeviceLoginDialog
import app.dialog.AcceptFriendDialog
import app.dialog.LuckyMoneyNotifyDialog
import app.dialog.UpdateDialog

/**
 * Shared click listener: [kind] selects which handler runs, [target] is the object it acts on.
 */
class ClickDispatcher(
  val kind: Int,
  val target: Any,
) : View.OnClickListener {
  /**
   * Only kind 4 reads the clicked view; every other branch depends only on kind and target, both
   * fixed when the dispatcher is built.
   */
  override fun onClick(view: View?) {
          when (kind) {
              0 -> {
                  // Kind 0 forwards the click to the adapter's listener and leaves the view and
                  // any dialog untouched.
                  val adapter = target as ResultAdapter
                  adapter.listener.onSummit()
              }
              1 -> {
                  val sheet = target as NfcScanSheet
                  // The as? cast gives null when the sheet's activity is not an EkycActivity, so
                  // the status update is skipped but the sheet is still dismissed.
                  val activity = sheet.activity as? EkycActivity
                  // Every step of the chain is null-checked, so a missing activity, view model or
                  // status holder ends this line without an exception.
                  activity?.sharedViewModel?.nfcStatus?.l(NFCStatus.Idle)
                  sheet.dismiss()
              }
              2 -> {
                  val dialog = target as BottomSheetCalenderView

                  val startTime = dialog.startTime

                  // When both times are zero nothing was picked, so no filter changes and the
                  // sheet stays open. Example: startTime 0 and endTime 5000 still enter the block,
                  // but only the end time is written.
                  if (startTime > 0L || dialog.endTime > 0L) {
                      val endTime = dialog.endTime
                      // Unchecked cast: the sheet's listener must be an OnTimeSelectedListener,
                      // whose own kind selects the filter dialog type.
                      val listener = dialog.listener as OnTimeSelectedListener


                      // Listener kind 0 targets DlFilterHistory and any other value targets
                      // DlFilterStatusMoveek; both branches write the same fields and views.
                      when (listener.kind) {

                          0 -> {
                              val dialogActionListener = listener.fragment

                              // Each bound is written separately, so picking only one leaves the
                              // other value already stored on the filter dialog unchanged.
                              if (startTime > 0L) {
                                  (dialogActionListener as DlFilterHistory).apply {
                                    // The start time is stored on the dialog and shown in
                                    // fifthView through formatDate; the end time below goes to
                                    // titleView.
                                    this.startTime = startTime
                                    (binding.fifthView as AppCompatTextView).text = formatDate(startTime)}
                              }

                              if (endTime > 0L) {
                                  val dialogActionListener = listener.fragment
                                  (dialogActionListener as DlFilterHistory).apply {
                                    this.endTime = endTime
                                    binding.titleView.text = formatDate(endTime)}
                              }
                          }

                          else -> {
                              val dialogActionListener = listener.fragment

                              // This mirrors the DlFilterHistory branch, casting to
                              // DlFilterStatusMoveek instead.
                              if (startTime > 0L) {
                                  (dialogActionListener as DlFilterStatusMoveek).apply {
                                    this.startTime = startTime
                                    (binding.fifthView as AppCompatTextView).text = formatDate(startTime)}
                              }

                              if (endTime > 0L) {
                                  val dialogActionListener = listener.fragment
                                  (dialogActionListener as DlFilterStatusMoveek).apply {
                                    this.endTime = endTime
                                    binding.titleView.text = formatDate(endTime)}
                              }
                          }
                      }
                      // The sheet is dismissed only inside the guard, after any non-zero time has
                      // been copied.
                      dialog.dismiss()
                  }
              }
              3 -> {
                  val dialog = target as BottomSheetChangeLanguage
                  dialog.dismiss()
              }
              4 -> {
                  val sheet = target as BottomSheetDetailTransaction

                  // Block repeated taps; the view is re-enabled after a delay
                  if (view == null || view.isClickable) {
                      // A null view skips both the disabling and the delayed call, but the rest of
                      // the branch still runs.
                      view?.isClickable = false
                      // The delayed call gets the view and a 1000 ms delay.
                      view?.let { CommonUtils.postDelayed(28, it, 1000L) }
                  }
                  val listener = sheet.onItemClickListener

                  // With no listener the sheet stays open and no navigation happens.
                  if (listener != null) {
                      val fragment = listener as FragmentActionListener
                      val transactionData = sheet.transactionResponse
                      val caller = fragment.fragment

                      // Listener kind 1 opens the group detail from a HistoryDetailFragment, and
                      // any kind other than 0 or 1 opens it from a HistoryDetailRefundFragment.
                      // Kind 0 navigates nowhere but still reaches the dismiss below.
                      when (fragment.kind) {
                        0 ->{

                        }

                          1 -> {
                            val list = ArrayList<UserInfo>()
                            // A null or empty data list gives an empty member list, so the group
                            // still opens with no members; the !! below runs only when the size is
                            // above zero.
                            if ((transactionData.data?.size ?: 0) > 0) {

                                // Each transaction item becomes one UserInfo carrying the receiver
                                // id, mobile, full name and avatar. Example: three items produce a
                                // GroupFriends with three members.
                                transactionData.data!!.forEach { item ->
                                    list.add(
                                        UserInfo(
                                            userId = item.idCustomerReceive,
                                            mobile = item.mobile,
                                            userFullName = item.userFullName,
                                            avatar = item.avatar
                                        )
                                    )
                                }
                            }
                            val groupFriend = GroupFriends(transactionData.idGroup, transactionData.groupName, list)

                            val bundle = Bundle()
                            // The group is stored as a Parcelable under KEY_BUNDLE_DATA, the same
                            // key this dispatcher uses for the web page URL in kind 18.
                            bundle.putParcelable("KEY_BUNDLE_DATA", groupFriend)
                            (caller as HistoryDetailFragment).addFragment(GroupFriendDetailFragment(),bundle)

                        }
                          else -> {
                              // This builds the same member list as the branch above and differs
                              // only in the caller fragment type.
                              val list = ArrayList<UserInfo>()
                              if ((transactionData.data?.size ?: 0) > 0) {

                                  transactionData.data!!.forEach { item ->
                                      list.add(
                                          UserInfo(
                                              userId = item.idCustomerReceive,
                                              mobile = item.mobile,
                                              userFullName = item.userFullName,
                                              avatar = item.avatar
                                          )
                                      )
                                  }
                              }
                              val groupFriend = GroupFriends(transactionData.idGroup, transactionData.groupName, list)
                              val bundle = Bundle()
                              bundle.putParcelable("KEY_BUNDLE_DATA", groupFriend)
                              (caller as HistoryDetailRefundFragment).addFragment(GroupFriendDetailFragment(),bundle)
                          }
                      }
                      // The sheet is dismissed only when a listener existed.
                      sheet.dismiss()
                  }
              }
              5 -> {
                  val dialog = target as BottomSheetViewLogs
                  dialog.dismiss()
              }
              6 -> {
                  val dialog = target as NotifyDialog

                  // With a null listener this branch only dismisses the dialog.
                  dialog.listener?.apply {
                      // The listener must be a RegisterSalaryDialogListener. For either of its
                      // kinds, its fragment replaces the current screen with a
                      // ManageSalaryFragment and passes no arguments.
                      val caller = this as RegisterSalaryDialogListener
                      when (caller.kind) {
                          0 -> {
                              caller.fragment.replaceFragment(ManageSalaryFragment(), null)
                          }
                          else -> {
                              caller.fragment.replaceFragment(ManageSalaryFragment(), null)
                          }
                      }
                  }
                  dialog.dismiss()
              }
              7 -> {
                  val dialog = target as AcceptFriendDialog

                  // This branch does not dismiss the dialog; the listener receives the dialog
                  // instance itself. Kinds 13 and 17 follow the same pattern.
                  dialog.listener?.onDialogClick(dialog)
              }
              8 -> {
                  val dialog = target as UpdateDialog
                  // showUpdate decides whether the listener hears the click; the dialog is
                  // dismissed either way.
                  if (dialog.showUpdate) {
                      dialog.listener.onDialogClick(dialog)
                      dialog.dismiss()
                  }else{
                      (dialog.binding.actionButton as Button).text =  dialog.hostContext.getString(R.string.btn_close)
                      dialog.dismiss()
                  }
              }
              9 -> {
                  val dialog = target as ConfirmTransactionDialog
                  dialog.listener.onDialogClick(dialog)
                  dialog.dismiss()
              }
              10 -> {
                  val dialog = target as ActiveOtpSuccessDialog
                  // Here the dialog is dismissed before the listener is called, the reverse of the
                  // order in kinds 9 and 12.
                  dialog.dismiss()
                  dialog.listener?.onDialogClick(dialog)
              }
              11 -> {
                  val dialog = target as CompanySearchDialog
                  dialog.dismiss()
              }
              12 -> {
                  val dialog = target as ConfirmFaceDialog

                  dialog.listener?.onDialogClick(dialog)
                  dialog.dismiss()
              }
              13 -> {
                  val dialog = target as OtherDeviceLoginDialog

                  dialog.listener?.onDialogClick(dialog)
              }
              14 -> {
                  val wallet = target as WalletConsentDialog
                  // The consent listener supplies the home screen and the kyc value handed to the
                  // next dialog.
                  val listener = wallet.listener as WalletConsentListener
                  // The home screen is marked visible before the agreement dialog is created.
                  listener.homeNew.isVisibleToUser = true

                  // The agreement dialog gets the home screen's base activity, the kyc value and
                  // an ActionListener of kind 0 wrapping the home screen. It is then passed the
                  // child fragment manager and the DL_AGREE_INFO_USER tag.
                  DlAgreeInfoUser(listener.homeNew.requireBaseActivity(), listener.kyc, ActionListener(listener.homeNew, 0))
                      .B(listener.homeNew.childFragmentManager, "DL_AGREE_INFO_USER")

                  wallet.dismiss()
              }
              15 -> {
                  val dialog = target as NfcUnsupportedDialog
                  // onConfirm runs before the dialog is dismissed.
                  dialog.listener.onConfirm()
                  dialog.dismiss()
              }
              16 -> {
                  val dialog = target as DlNoInternet

                  dialog.dismiss()
              }
              17 -> {
                  val dialog = target as OneButtonDialog

                  dialog.listener?.onDialogClick(dialog)
              }
              18 -> {
                  val dialog = target as DlRemoveLinkedBank

                  // The callback must be an ActionListener. Its kind sets the fragment type the
                  // cast expects: 0 is Step1AuthentFragment, 1 is BillInfoFragment, 2 is
                  // CreateAutoPaymentFragment, and anything else is BankDetailFragment.
                  val caller = dialog.callback as ActionListener
                  when (caller.kind) {
                      0 -> {
                          val baseFragment = caller.fragment as Step1AuthentFragment
                          // The confirmation carries an empty second text; confirming restarts
                          // the identity verification and closes the dialog.
                          baseFragment.baseActivity?.showDialogWithTitle(
                              baseFragment.getString(R.string.msg_confirm_remove_kyc),
                              "", baseFragment.getString(R.string.txt_cancel), baseFragment.getString(
                                  R.string.btn_ignore
                              ),
                              DialogCallback { dialog ->
                                  (baseFragment.requireActivity() as AuthentAccountActivity).resetKyc()
                                  dialog?.dismiss()
                              },
                          )
                      }
                      1 -> {
                          val baseFragment = caller.fragment as BillInfoFragment
                          // If there is no base activity, the confirmation is skipped. A positive
                          // answer is handled by a BillInfoDialogCallback of kind 2.
                          baseFragment.baseActivity?.showDialogWithTitle(
                              baseFragment.getString(
                                  R.string.msg_confirm_remove_bill_payment,
                              ),
                              "", baseFragment.getString(R.string.btn_agree), baseFragment.getString(
                                  R.string.btn_ignore
                              ),
                              BillInfoDialogCallback(baseFragment, 2)
                          )
                      }
                      2 -> {
                          val baseFragment = caller.fragment as CreateAutoPaymentFragment
                          // PIN entry opens with false and null as its first and third arguments,
                          // and its result goes to a CreateAutoPaymentSubmitCallback of kind 1.
                          baseFragment.requireBaseActivity().showInputPin(
                              false,
                              CreateAutoPaymentSubmitCallback(baseFragment, 1),
                              null
                          )
                      }
                      else -> {
                          val baseFragment = caller.fragment as BankDetailFragment
                          // Napas links, and links whose unlinkUrl is null or empty, both use the
                          // in-app removal dialog with bankLinkId. Only a non-Napas link with an
                          // unlinkUrl opens the web page. Example: isNapas false with a non-empty
                          // unlinkUrl goes to WebViewActivity.
                          if (baseFragment.linkedBankData?.isNapas == true) {
                              BankDetailFragment.showRemoveLinkedDialog(baseFragment, baseFragment.linkedBankData?.bankLinkId)
                          } else if (baseFragment.linkedBankData?.unlinkUrl.isNullOrEmpty()) {
                              BankDetailFragment.showRemoveLinkedDialog(baseFragment, baseFragment.linkedBankData?.bankLinkId)
                          } else {
                              // The web page receives the unlink URL under KEY_BUNDLE_DATA and the
                              // screen title under KEY_BUNDLE_SCREEN.
                              val bundle = bundleOf(
                                  "KEY_BUNDLE_DATA" to baseFragment.linkedBankData?.unlinkUrl
                              )
                              bundle.putString(
                                  "KEY_BUNDLE_SCREEN",
                                  baseFragment.getString(R.string.txt_remove_linked)
                              )
                              // The third argument is false; without a base activity nothing
                              // opens, but the dialog is still dismissed.
                              baseFragment.baseActivity?.openActivity(
                                  WebViewActivity::class.java,
                                  bundle,
                                  false,
                              )
                          }
                      }
                  }
                  // This line runs for every caller kind, so the remove dialog closes whichever
                  // path was taken.
                  dialog.dismiss()
              }
              19 -> {
                  val dialog = target as GuideFeeCashoutDialog

                  dialog.dismiss()
              }
              20 -> {
                  val dialog = target as CameraGuideDialog

                  // The confirm callback runs before the dialog is dismissed; the listener is not
                  // null-checked here.
                  dialog.onItemClickListener.onConfirm()
                  dialog.dismiss()
              }
              21 -> {
                  val dialog = target as DlShowNotifyAsSnackBar

                  dialog.dismiss()
              }
              22 -> {
                  val dialog = target as LuckyMoneyNotifyDialog

                  // A null listener skips the callback, but the dialog still closes.
                  dialog.listener?.onDialogClick(dialog)
                  dialog.dismiss()
              }
              23 -> {
                  val dialog = target as DlShowPolicy

                  dialog.dismiss()
              }
              24 -> {
                  val dialog = target as PolicyDialog

                  dialog.dismiss()
              }
              25 -> {
                  val dialog = target as SalaryTipDialog

                  dialog.dismiss()
              }
              26 -> {
                  val dialog = target as TooltipOtpDialog

                  dialog.dismiss()
              }
              27 -> {
                  val snackBar = target as CustomSnackBar
                  val snackView = snackBar.view
                  // The exit animation is loaded with the snack bar view's own context.
                  val animation: Animation = AnimationUtils.loadAnimation(snackView.context, R.anim.top_out)
                  // dispatchDismiss is called with 3 before the exit animation starts on the same
                  // view.
                  snackBar.dispatchDismiss(3)
                  snackView.startAnimation(animation)
              }
              28 -> {
                  val view1 = target as UnderlineNumberPassword

                  // The cursor moves to just after the last character; !! throws if edittextPass
                  // is null.
                  view1.edittextPass!!.setSelection(view1.edittextPass!!.text.length)
              }
              else -> {
                  // Any kind above 28 or below 0 lands here and must come with an
                  // UnderlineNumberView target.
                  val view1 = target as UnderlineNumberView

                  // The same cursor move is applied to editText, which also throws if it is null.
                  view1.editText!!.setSelection(view1.editText!!.text.length)
                  }
              }
          }
}

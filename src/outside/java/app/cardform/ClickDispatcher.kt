/*
 * Routes every list-row tap in the app through one View.OnClickListener, where the integer kind
 * decides how to read the untyped owner and item it was built with. For most kinds, onClick casts
 * owner to an adapter and item to that row's model. It usually calls executeNoDoubleClick first.
 * It then goes through the adapter's listener to a fragment or dialog, and there it sets an input
 * value, starts a request, posts an EventBus event or opens a screen with a Bundle. Each kind must
 * be paired with the exact owner and item types its branch casts to, or the cast throws
 * ClassCastException on tap. Kind 25 goes to removeImage, which edits the support fragment's image
 * list directly.
 */
package app.cardform

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.v_2
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppEvent
import app.bill.AutoPaymentAdapter
import app.bill.ServiceItemViewHolder
import app.payment.model.AutoPaymentResponse
import linkadapter.SelectedBankAdapter
import linkadapter.SelectedBankViewHolder
import app.transactionresult.BankItemClickListener
import coachaction.CoachTicketListener
import app.adapter2.MyCoachTicketAdapter
import app.adapter2.ViewHolder
import app.ticket.model.MyTicketResponse
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.common.dialog.DlInputMoney
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.friend.ui.FriendsActivity
import com.renlaria.foxpay.feature.friend.ui.UpdateGroupFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.home.ui.SearchServiceFragment
import com.renlaria.foxpay.feature.lending.ui.LendingTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.LoanFragment
import com.renlaria.foxpay.feature.lending.ui.ManageLendingDetail
import com.renlaria.foxpay.feature.payment.ui.AutopaymentFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
import com.renlaria.foxpay.feature.pvi.ui.MyCarFragment
import com.renlaria.foxpay.feature.pvi.ui.MyMotoFragment
import com.renlaria.foxpay.feature.miroro.ui.InputSalaryFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.torvodor.ui.DetailCoachFragment
import com.google.gson.Gson
import adapter.BankChooseAdapter
import adapter.ItemChooseBankViewHolder
import adapter.MoneySuggestionAdapter
import adapter.MoneySuggestionViewHolder
import app.transaction.BankResponse
import app.transaction.MoneySuggestionModel
import app.transaction.TransResultResponse
import app.transaction.TransactionResultResponse
import app.base.ActionLink
import app.base.AnalyticsTracker
import app.deeplink.DeepLinkRouter
import dialogaction.CompanySelectListener
import event.EventBus
import friendaction.UpdateGroupListener
import app.friend.IndexAdapter
import app.friend.IndexViewHolder
import app.friend.MemberListAdapter
import app.friend.MemberViewHolder
import model.request.CreateGroupRequest
import app.model3.ImageResponse
import historyaction.HistoryItemListener
import app.history.ui.TransactionHistoryAdapter
import app.history.ui.TransactionHistoryViewHolder
import app.history.HistoryElement
import app.home.ActionListener
import homeaction.HomeActionListener
import app.home.service.HomeAdapter
import app.home.service.MenuViewHolder
import app.home.service.MerchantViewHolder
import app.home.service.ServiceAdapter
import app.home.service.ServiceListItemHolder
import app.home.service.ServiceViewHolder
import app.home.service.FriendSearchViewHolder
import app.model4.MenuResponse
import app.model4.UserInfo
import app.billing.FragmentActionListener
import app.adapter.NotificationAdapter
import app.adapter.NotificationViewHolder
import kotlin.jvm.functions.Function1
import app.lending.LendingStep3Holder
import app.lending.LoanFragmentHolder
import app.lending.ManageLendingHolder
import lending.ui.CompanyAdapter
import lending.ui.CompanyViewHolder
import lending.ui.LoanAdapter
import lending.ui.LoanViewHolder
import lending.ui.ServiceAdapter as ProviderAdapter
import lending.ui.ServiceViewHolder as ProviderViewHolder
import app.loan.EducationStatusResponse
import app.loan.LoanListing
import app.loan.ProviderResponse
import app.menu.dialog.BottomMenuAdapter
import app.menu.dialog.BottomMenuViewHolder
import app.qrscan.MerchantResponse
import app.viewmodel3.MoveekPresenter
import app.ticket.adapter.TicketAdapter
import app.ticket.adapter.TicketViewHolder
import app.booking.ShowtimeResponse
import profileaction.BankLinkedListener
import callback.MyPromotionPresenter
import callback.PromotionAllPresenter
import app.promotion.FilterViewHolder
import app.promotion.MemberPromotionAdapter
import app.promotion.MemberPromotionViewHolder
import app.promotion.MyPromotionAdapter
import app.promotion.MyPromotionViewHolder
import app.promotion.PromotionFilterAdapter
import app.payment.service.FilterItem
import app.payment.service.PromotionResponse
import rechargeaction.ZenvaVanHandler
import app.recharge.adapter.FriendViewHolder
import app.recharge.adapter.RecentRechargeAdapter
import app.topup.model.UserRecentResponse
import app.salary.SalaryAdapter
import app.salary.SalaryItemViewHolder
import salary.SalaryModel
import app.support.SupportListener
import feature.history.adapter.HistorySupportAdapter
import feature.history.adapter.HistorySupportViewHolder
import feature.history.adapter.SupportImageAdapter
import feature.history.adapter.SupportImageViewHolder
import support.OrderTicket
import app.transfer.adapter.TransactionAdapter
import app.transfer.adapter.TransactionViewHolder
import app.util.ViewUtils

// Makes a clickable view briefly unclickable to ignore repeated taps.
private fun executeNoDoubleClick(view: View?) {
    // The guard passes when view is null or still clickable. A view that is already unclickable is
    // skipped, so repeated taps during the window queue no further delayed actions.
    if (!(view != null && !view.isClickable)) {
        // For a null view this safe call does nothing, and the null check below also skips the
        // delayed post. A null view therefore passes through with no throttling.
        view?.isClickable = false
        if (view != null) {
            // The view goes to CommonUtils.postDelayedAction with a 1000 ms delay and the fixed
            // first argument unchanged; what runs after the delay is decided inside that call.
            CommonUtils.postDelayedAction(28, view, 1000L)
        }
    }
}

/**
 * kind selects the onClick branch. owner is usually the adapter holding the listener, but kind 7
 * passes a callback and kind 15 passes a MenuResponse. item is usually the tapped row's model, but
 * kind 0 passes the ViewHolder and kind 15 passes the adapter. Any kind outside 0..26 falls
 * through to the coach-ticket branch at the end of onClick.
 */
class ClickDispatcher(
    val kind: Int,
    val owner: Any?,
    val item: Any?,
) : View.OnClickListener {

    /**
     * Removes the tapped image from the support fragment's listImage, keeps a placeholder entry
     * built from SupportImageAdapter.addImageId at the head, and switches to the empty state when
     * nothing else remains.
     */
    private fun removeImage() {
        val adapter = owner as SupportImageAdapter
        val image = item as ImageResponse
        val position = SupportImageViewHolder.VIEW_TYPE
        val listener = adapter.imageClickListener
        val fragment = listener.fragment
        // The index is read before removal so notifyItemRemoved below can point at the row that
        // has just gone.
        val index = fragment.listImage.indexOf(image)
        fragment.listImage.remove(image)
        val addImageId = SupportImageAdapter.addImageId
        // The check relies on ImageResponse equality. A new instance with the same id string and
        // imageRes counts as the placeholder, and if none matches, one is put back at index 0.
        if (!fragment.listImage.contains(ImageResponse(addImageId.toString(), imageRes = addImageId))) {
            // keep the "add image" entry at the head of the list
            fragment.listImage.add(0, ImageResponse(addImageId.toString(), imageRes = addImageId))
            // A full refresh is used here because the list both lost an entry and gained one at
            // the head, so a single removal notice would not describe the change.
            fragment.mAdapterImage.notifyDataSetChanged()
        } else {
            // Example: listImage [placeholder, img1, img2], tap remove on img1. index is 1, the
            // list becomes [placeholder, img2], the placeholder is still present, so row 1 is
            // reported removed.
            fragment.mAdapterImage.notifyItemRemoved(index)
        }
        // A size of 1 or less means at most the placeholder is left. For example, [placeholder,
        // img1] minus img1 leaves one entry, so the empty group is shown and the RecyclerView is
        // hidden.
        if (fragment.listImage.size <= 1) {
            ViewUtils.visible(fragment.binding.groupEmptyImage as Group)
            ViewUtils.gone(fragment.binding.rvImage as RecyclerView)
        }
    }

    /**
     * Each branch is independent and returns after its own work. Kinds 0, 17, 23 and 26 skip
     * executeNoDoubleClick, so those rows react to every tap.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as BaseListAdapter
                val holder = item as RecyclerView.ViewHolder
                // This reports the holder's layout position at tap time, not an adapter position,
                // so it follows what is drawn on screen.
                adapter.listener?.onIndexChanged(holder.getLayoutPosition())
            }

            1 -> {
                val adapter = owner as BankChooseAdapter
                val data = item as BankResponse
                val position = ItemChooseBankViewHolder.TYPE_NONE
                executeNoDoubleClick(v)
                val actionListener =
                    adapter.onItemClickListener as BankItemClickListener
                // The listener's own kind decides the handling. Kind 0 passes true to
                // handleBankSelected. Kind 1 first changes data through its marker method and then
                // passes false. Every other kind passes false unchanged.
                when (actionListener.kind) {
                    0 -> {
                        val fragment = actionListener.fragment
                        ChooseBankLinkFragment.handleBankSelected(fragment, data, true)
                    }

                    1 -> {
                        val fragment = actionListener.fragment
                        data.markNapas()
                        ChooseBankLinkFragment.handleBankSelected(fragment, data, false)
                    }

                    else -> {
                        val fragment = actionListener.fragment
                        ChooseBankLinkFragment.handleBankSelected(fragment, data, false)
                    }
                }
            }

            2 -> {
                val adapter = owner as MoneySuggestionAdapter
                val data = item as MoneySuggestionModel
                val position = MoneySuggestionViewHolder.TYPE_NONE
                app.cardform.executeNoDoubleClick(v)
                val actionListener =
                    adapter.onItemAdapterClickListener as FragmentActionListener
                val action = actionListener.action
                when (action) {
                    0 -> {
                        val dialog = actionListener.fragment as DlInputMoney
                        (dialog.binding.edtMoney as EdittextMoneyView).value = data.moneyValue ?: 0L
                    }

                    1 -> {
                        val fragment = actionListener.fragment as CashInFragment
                        fragment.binding.vInputMoney.edtMoney.value = data.moneyValue ?: 0L
                    }

                    2 -> {
                        val fragment = actionListener.fragment as CashOutFragment
                        fragment.binding.vInputMoney.edtMoney.value = data.moneyValue ?: 0L
                    }

                    3 -> {
                        val fragment = actionListener.fragment as InputClaimFragment
                        ((fragment.binding.inputMoneyBinding as v_2).d as EdittextMoneyView).setValue(data.moneyValue ?: 0L)
                    }

                    4 -> {
                        val fragment = actionListener.fragment as CreateAutoPaymentFragment
                        ((fragment.binding.amountThreshold as v_2).d as EdittextMoneyView).setValue(data.moneyValue ?: 0L)
                    }

                    5 -> {
                        val fragment = actionListener.fragment as PaymentViaQrFragment
                        ((fragment.binding.tertiaryView as v_2).d as EdittextMoneyView).setValue(data.moneyValue ?: 0L)
                    }

                    6 -> {
                        val fragment = actionListener.fragment as InputSalaryFragment
                        ((fragment.binding.contentLayout as v_2).d as EdittextMoneyView).setValue(data.moneyValue ?: 0L)
                    }

                    else -> {
                        // Any action outside 0..6 is treated as the transfer input screen.
                        val fragment = actionListener.fragment as InputTransferFragment
                        ((fragment.binding.inputMoneyBinding as v_2).d as EdittextMoneyView).setValue(data.moneyValue ?: 0L)
                    }
                }
            }

            3 -> {
                val adapter = owner as IndexAdapter
                val data = item as String
                val index = IndexViewHolder.TYPE_INDEX
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.listener
                // v must not be null here, because the non-null assertion throws before
                // scrollToItem runs.
                listener.scrollToItem(v!!, data)
            }

            4 -> {
                val adapter = owner as MemberListAdapter
                val member = item as UserInfo
                val position = MemberViewHolder.VIEW_TYPE
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.listener as UpdateGroupListener
                val action2 = UpdateGroupFragment.NONE
                val fragment = listener.fragment
                val viewModel = fragment.getGroupViewModel()
                val activity = fragment.requireBaseActivity()
                // The request carries only the member's userId. The group id comes from the
                // fragment's groupData and is null when groupData is null.
                val request = CreateGroupRequest(friendId = member.userId)
                val groupId = fragment.groupData?.groupId
                val response = viewModel.removeMemberResponse
                val repository = viewModel.repository
                // The analytics start hook runs before the request is handed to the repository, so
                // it fires even if the call later fails.
                AnalyticsTracker.onRequestStart()
                // The repository delivers the outcome into the view model's removeMemberResponse,
                // so whatever observes that value handles success or failure.
                repository.execute(repository.api.removeGroupMember(groupId, request), response)
                // The member is stored on the fragment only after the request has been issued.
                fragment.memberToRemove = member
            }

            5 -> {
                val adapter = owner as TransactionHistoryAdapter
                val element = item as HistoryElement
                val position = TransactionHistoryViewHolder.defaultType
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.onItemMemberClickListener as HistoryItemListener
                val fragment = listener.fragment
                // From the support screen, the tapped element is posted on EventBus and the
                // activity's support fragment manager is then called. From any other screen, a
                // detail page is opened instead.
                if (fragment.screenType == "TYPE_SCREEN_SUPPORT") {
                    EventBus.post(element)
                    fragment.baseActivity?.supportFragmentManager?.R()
                } else {
                    val bundle = Bundle()
                    bundle.putString("KEY_BUNDLE_DATA", element.id)
                    // A null element type is sent as -1. KEY_BUNDLE_ACTION is always true here,
                    // and the current screenType is passed along as the reload target.
                    bundle.putInt("KEY_BUNDLE_SCREEN", element.type ?: -1)
                    bundle.putBoolean("KEY_BUNDLE_ACTION", true)
                    bundle.putString("KEY_BUNDLE_RELOAD_SCREEN", fragment.screenType)
                    fragment.addFragment(HistoryDetailFragment(), bundle)
                }
            }

            6 -> {
                val adapter = owner as ServiceAdapter
                val menu = item as MenuResponse
                val position = ServiceViewHolder.DEFAULT_INDEX
                app.cardform.executeNoDoubleClick(v)
                adapter.clickListenerItemParent.invoke(menu)
            }

            7 -> {
                // For this kind, owner is the click callback itself rather than an adapter. The
                // generic cast is unchecked, so a callback of another shape only fails when it is
                // invoked.
                val function = owner as Function1<MenuResponse, Unit>
                val menu = item as MenuResponse
                val position = ServiceListItemHolder.VIEW_TYPE_ITEM
                app.cardform.executeNoDoubleClick(v)
                function.invoke(menu)
            }

            8 -> {
                val adapter = owner as HomeAdapter
                val user = item as UserInfo
                val position = FriendSearchViewHolder.VIEW_TYPE_ITEM
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.onItemClickListener as HomeActionListener
                // Listener kind 0 ignores friend taps apart from the throttle. Any other kind
                // hides the keyboard and opens the friend detail screen with the user parcelled
                // under KEY_BUNDLE_DATA.
                when (listener.kind) {
                    0 -> Unit
                    else -> {
                        val fragment = listener.fragment
                        fragment.baseActivity?.let { activity ->
                            ViewUtils.hideKeyboard(activity)
                        }
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", user)
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
                        fragment.baseActivity?.openActivity(FriendsActivity::class.java, bundle, false)
                    }
                }
            }

            9 -> {
                val adapter = owner as HomeAdapter
                val merchant = item as MerchantResponse
                val position = MerchantViewHolder.DEFAULT_INDEX
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.onItemClickListener as HomeActionListener
                // For merchant rows, a non-zero listener kind only hides the keyboard, and no
                // screen is opened here.
                when (listener.kind) {
                    0 -> Unit

                    else -> {
                        val fragment = listener.fragment
                        fragment.baseActivity?.let { activity ->
                            ViewUtils.hideKeyboard(activity)
                        }
                    }
                }
            }

            10 -> {
                val adapter = owner as HomeAdapter
                val menu = item as MenuResponse
                val position = MenuViewHolder.DEFAULT_INDEX
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.onItemClickListener as HomeActionListener
                val action2 = listener.kind
                // The fragment is cast before the kind is checked, so both branches need a
                // SearchServiceFragment behind the listener.
                val fragment = listener.fragment as SearchServiceFragment
                when (action2) {
                    0 -> {
                        val base = fragment.baseActivity
                        if (base != null) {
                            ViewUtils.hideKeyboard(base)
                        }
                        fragment.showData(menu)
                    }

                    else -> {
                        val base = fragment.baseActivity
                        if (base != null) {
                            ViewUtils.hideKeyboard(base)
                        }
                        val pref = fragment.sharedPreferences
                        val recent = pref.getRecentSearch()
                        // Entries are matched by name, not by equality, so a menu with the same
                        // name as a stored one is treated as already recent.
                        val existing = recent.firstOrNull { it.name == menu.name }
                        if (existing == null) {
                            recent.add(0, menu)
                            // Example: stored [A, B, C] and tap D. The list becomes [D, A, B, C],
                            // take(3) keeps [D, A, B], and that is saved as JSON. Tapping B saves
                            // nothing, and the order stays as it was.
                            val recentList = recent.take(3)
                            val recentJson = Gson().toJson(recentList)
                            pref.saveString("KEY_RECENT_SEARCH", recentJson)
                        }
                        val adapter2 = fragment.recentAdapter
                        // The adapter is filled from a fresh getRecentSearch call rather than the
                        // local list. Its data is replaced in place and fully redrawn, even when
                        // nothing was saved.
                        val recentList = fragment.sharedPreferences.getRecentSearch()
                        val data = adapter2.data
                        data.clear()
                        data.addAll(recentList)
                        adapter2.notifyDataSetChanged()
                        fragment.showData(menu)
                    }
                }
            }

            11 -> {
                val adapter = owner as CompanyAdapter
                val item = item as EducationStatusResponse?
                val position = CompanyViewHolder.VIEW_TYPE
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.listener
                // With no listener, the tap does nothing, not even closing the dialog. With a
                // listener but no step holder, the dialog closes and nothing is written.
                if (listener != null) {
                    val dialog = (listener as CompanySelectListener).dialog
                    val holder = dialog.listener
                    if (holder != null) {
                        val manageLending = (holder as LendingStep3Holder).step
                        val value = manageLending.binding.valueText
                        // A null item puts null into the text field and the step's fatcaIndex,
                        // clearing the earlier choice.
                        value.setText(item?.displayValue)
                        manageLending.fatcaIndex = item?.value
                    }
                    dialog.dismiss()
                }
            }

            12 -> {
                val adapter = owner as ProviderAdapter
                val provider = item as ProviderResponse
                val position = ProviderViewHolder.viewType
                app.cardform.executeNoDoubleClick(v)
                val holder = adapter.listener
                // A null listener leaves the tap without effect. Otherwise the chosen provider is
                // parcelled under KEY_BUNDLE_DATA and a lending fragment is added on top of the
                // loan fragment.
                if (holder != null) {
                    val loanHolder = holder as LoanFragmentHolder
                    val companion = LoanFragment.Companion
                    val loan = loanHolder.fragment
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA", provider)
                    loan.addFragment(LendingTPBankFragment(), bundle)
                }
            }

            13 -> {
                val adapter = owner as LoanAdapter
                val loanListing = item as LoanListing
                val position = LoanViewHolder.VIEW_TYPE
                app.cardform.executeNoDoubleClick(v)
                // The listener is cast without a null check, so this branch needs a
                // ManageLendingHolder to be set on the adapter.
                val holder = adapter.listener as ManageLendingHolder
                val manage = holder.lending
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", loanListing)
                manage.addFragment(ManageLendingDetail(), bundle)
            }

            14 -> {
                val adapter = owner as TicketAdapter
                val showtime = item as ShowtimeResponse
                val position = TicketViewHolder.DEFAULT_VIEW_TYPE
                app.cardform.executeNoDoubleClick(v)
                val presenter = adapter.listener as MoveekPresenter
                val fragment = presenter.fragment
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_DATA", showtime.urlDetail)
                // The showtime's urlDetail goes under KEY_BUNDLE_DATA and the fixed screen code
                // 211 under KEY_BUNDLE_SCREEN for the in-app web fragment.
                bundle.putInt("KEY_BUNDLE_SCREEN", 211)
                fragment.addFragment(WebInAppFragment(), bundle)
            }

            15 -> {
                // This branch reverses the usual order, with the tapped menu as owner and the
                // adapter as item.
                val menu = owner as MenuResponse
                val adapter = item as BottomMenuAdapter
                val position = BottomMenuViewHolder.VIEW_TYPE_ITEM
                app.cardform.executeNoDoubleClick(v)
                val url = menu.url
                if (url == null || !url.contains("app://setting_pin")) {
                    val activity = adapter.activity
                    val link = ActionLink(menu.url, menu.name)
                    DeepLinkRouter.open(activity, link, null)
                } else {
                    EventBus.post(AppEvent.SETTING_PIN)
                }
            }

            16 -> {
                val adapter = owner as AutoPaymentAdapter
                val data = item as AutoPaymentResponse
                val position = ServiceItemViewHolder.TYPE_DEFAULT
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.listener
                if (listener != null) {
                    val fragment = listener as AutopaymentFragment
                    val bundle = Bundle()
                    // Only the account id is passed, under the secondary data key, to the create
                    // screen. A null listener leaves the tap without effect.
                    bundle.putString("KEY_BUNDLE_DATA_SECONDARY", data.getAccountId())
                    fragment.addFragment(CreateAutoPaymentFragment(), bundle)
                }
            }

            17 -> {
                val adapter = owner as RecentRechargeAdapter
                val user = item as UserRecentResponse
                val position = FriendViewHolder.DEFAULT_VIEW_TYPE
                val listener = adapter.listener
                if (listener != null) {
                    val zenvaVanListener = listener as ZenvaVanHandler
                    val fullname = user.userFullname
                    // A null or empty full name leaves the name view as it was. The username is
                    // written into the input field in either case.
                    val isEmpty = fullname == null || fullname.isEmpty()
                    val fragment2 = zenvaVanListener.fragment
                    if (!isEmpty) {
                        val tvFullname = (fragment2.binding.primaryView as v_2).g as AppCompatTextView
                        tvFullname.setText(user.userFullname)
                    }
                    ((fragment2.binding.primaryView as v_2).d as AppCompatEditText).setText(user.username)
                }
            }

            18 -> {
                val adapter = owner as SelectedBankAdapter
                val data = item as BankResponse
                val position = SelectedBankViewHolder.VIEW_TYPE_ITEM
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.listener as BankLinkedListener
                // Kind 1 changes data through its marker method before handing it on. Every other
                // kind forwards the bank unchanged to onBankSelected.
                when (listener.kind) {
                    0 -> {
                        val fragment = listener.fragment
                        BankLinkedFragment.onBankSelected(fragment, data)
                    }

                    1 -> {
                        val fragment = listener.fragment
                        data.markNapas()
                        BankLinkedFragment.onBankSelected(fragment, data)
                    }

                    else -> {
                        val fragment = listener.fragment
                        BankLinkedFragment.onBankSelected(fragment, data)
                    }
                }
            }

            19 -> {
                val adapter = owner as PromotionFilterAdapter
                val filter = item as FilterItem
                val position = FilterViewHolder.viewType
                app.cardform.executeNoDoubleClick(v)
                // Single selection: the first selected filter is cleared before the tapped one is
                // set, and both rows are redrawn. Tapping the selected filter again clears it,
                // sets it back, and redraws that same row twice.
                val oldSelected = adapter.items.firstOrNull { it.isSelected }
                oldSelected?.isSelected = false
                filter.isSelected = true
                adapter.notifyItemChanged(adapter.items.indexOf(filter))
                adapter.notifyItemChanged(adapter.items.indexOf(oldSelected))
                val presenter = adapter.listener as PromotionAllPresenter
                val fragment = presenter.fragment
                val binding = fragment.binding
                // A visibility of 8 is View.GONE, so a new query starts only while the progress
                // bar is hidden. A tap during a load still changes the selection but does not
                // start a fetch.
                if ((binding.fourthView as ProgressBar).getVisibility() == 8) {
                    fragment.selectedValue = filter.value()
                    fragment.isRefreshing = true
                    fragment.isLoadMore = false
                    // The list restarts from page 1 as a refresh, not an append, with the tapped
                    // filter's value as the new query.
                    fragment.page = 1
                    fragment.loadPromotions(true)
                }
            }

            20 -> {
                val adapter = owner as MyPromotionAdapter
                val promotion = item as PromotionResponse
                val position = MyPromotionViewHolder.viewType
                app.cardform.executeNoDoubleClick(v)
                val presenter = adapter.listener as MyPromotionPresenter
                val bundle = Bundle()
                // The flag is set on the shared promotion object before it is parcelled, so the
                // list's own item keeps fromList true afterwards. The member list branch below
                // sends the promotion without it.
                promotion.fromList = true
                bundle.putParcelable("KEY_BUNDLE_DATA", promotion)
                presenter.fragment.baseActivity?.openActivity(PromotionActivity::class.java, bundle, false)
            }

            21 -> {
                val adapter = owner as MemberPromotionAdapter
                val promotion = item as PromotionResponse
                val position = MemberPromotionViewHolder.viewType
                app.cardform.executeNoDoubleClick(v)
                val presenter = adapter.listener as PromotionAllPresenter
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", promotion)
                presenter.fragment.baseActivity?.openActivity(PromotionActivity::class.java, bundle, false)
            }

            22 -> {
                val adapter = owner as NotificationAdapter
                val data = item as TransactionResultResponse
                val position = NotificationViewHolder.viewType
                app.cardform.executeNoDoubleClick(v)
                val holder = adapter.listener as ActionListener
                when (holder.kind) {
                    0 -> {
                        val holder1 = holder.fragment
                        val bundle = Bundle()
                        // invoiceId is used when present, otherwise orderCode, and a null type is
                        // sent as -1. Listener kind 0 needs a MyCarFragment and any other kind a
                        // MyMotoFragment, or the cast throws.
                        val id = data.invoiceId ?: data.orderCode
                        bundle.putString("KEY_BUNDLE_DATA", id)
                        bundle.putInt("KEY_BUNDLE_SCREEN", data.type ?: -1)
                        bundle.putString("KEY_BUNDLE_TYPE_ACTION", "TYPE_SCREEN_MY_INSURANCE")
                        holder1 as MyCarFragment
                        holder1.addFragment(HistoryDetailFragment(), bundle)
                    }

                    else -> {
                        val holder1 = holder.fragment
                        val bundle = Bundle()
                        val id = data.invoiceId ?: data.orderCode
                        bundle.putString("KEY_BUNDLE_DATA", id)
                        bundle.putInt("KEY_BUNDLE_SCREEN", data.type ?: -1)
                        bundle.putString("KEY_BUNDLE_TYPE_ACTION", "TYPE_SCREEN_MY_INSURANCE")
                        holder1 as MyMotoFragment
                        holder1.addFragment(HistoryDetailFragment(), bundle)
                    }
                }
            }

            23 -> {
                val adapter = owner as SalaryAdapter
                val model = item as SalaryModel
                val position = SalaryItemViewHolder.TYPE_ITEM
                val listener = adapter.listener
                // A null listener ignores the tap. Otherwise the model is passed on to be
                // expanded, without throttling, so quick taps reach the listener each time.
                listener?.onItemExpand(model)
            }

            24 -> {
                val adapter = owner as HistorySupportAdapter
                val ticket = item as OrderTicket?
                val position = HistorySupportViewHolder.DEFAULT_VIEW_TYPE
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.clickListener
                listener as SupportListener
                // A null ticket sends a null reason to the dialog, and a missing base activity
                // skips the dialog entirely.
                listener.fragment.baseActivity?.showNotificationDialog(ticket?.reason)
            }

            // The image branch uses the class's owner and item through removeImage and skips
            // executeNoDoubleClick.
            25 -> removeImage()
            26 -> {
                val adapter = owner as TransactionAdapter
                val data = item as TransResultResponse
                val position = TransactionViewHolder.defaultValue
                (adapter.itemClickListener as FragmentActionListener).onDataReceived(data)
            }

            else -> {
                // Every kind not matched above lands here, for example 27 or -1, so those need a
                // MyCoachTicketAdapter owner and a MyTicketResponse item.
                val adapter = owner as MyCoachTicketAdapter
                val ticket = item as MyTicketResponse
                val position = ViewHolder.VIEW_TYPE
                app.cardform.executeNoDoubleClick(v)
                val listener = adapter.onItemMemberClickListener as CoachTicketListener
                val fragment = listener.fragment
                val bundle = Bundle()
                // Only the ticket's invoiceId is sent to the coach detail screen, under
                // KEY_BUNDLE_DATA.
                bundle.putString("KEY_BUNDLE_DATA", ticket.invoiceId)
                fragment.addFragment(DetailCoachFragment(), bundle)
            }
        }
    }
}

/*
 * Filters the in-memory lists of nine kinds of list adapters by a typed search text and hands the
 * matches back to the adapter that owns them. performFiltering picks a branch by index and reads
 * that adapter's full list. For an empty query it returns that list unfiltered; otherwise it
 * returns a new list of the items whose text fields contain the query, ignoring case.
 * publishResults then runs the branch with the same index: it stores the result in the adapter's
 * filtered field and calls notifyDataSetChanged, and some branches also switch views on the
 * adapter's screen or, when nothing matched, start a server search. The two methods share only
 * index and `object`, both fixed at construction.
 */
package app.search

import android.widget.Filter
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.friend.FriendListAdapter
import app.home.service.MerchantAdapter
import app.home.service.ServiceAdapter
import app.home.service.ServiceSearchAdapter
import app.model4.MenuResponse
import app.model4.UserInfo
import app.payment.service.PromotionResponse
import app.promotion.MemberPromotionAdapter
import app.promotion.MyPromotionAdapter
import app.qrscan.MerchantResponse
import app.recharge.adapter.VoucherAdapter
import app.transaction.BankResponse
import app.voucher.viewmodel2.VoucherViewModel
import adapter.BankChooseAdapter
import callback.MyPromotionPresenter
import callback.PromotionAllPresenter
import feature.history.adapter.TreeAdapter
import support.FaqCategory
import support.FaqDetailQuestion
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import app.util.ViewUtils

/**
 * One Filter shared by many list adapters; index selects which adapter `object` holds and which
 * branch runs in every override, so index and adapter type must be paired correctly at
 * construction or the casts throw ClassCastException. The cursor filter that the decompiler
 * merged in here stands in [CursorSearchFilter].
 */
class SearchFilter : Filter {
    /**
     * Branch selector read by both overrides: 1 to 8 each name one adapter branch, and any other
     * value, 9 included, runs the FAQ tree branch.
     */
    val index: Int
    /**
     * The adapter held as Any, because each branch casts it to its own adapter type in both
     * methods.
     */
    val `object`: Any

    /**
     * Stores the pair as given; nothing here checks that index fits the adapter's type.
     */
    constructor(adapter: RecyclerView.Adapter<*>, index: Int) : super() {
        this.index = index
        this.`object` = adapter
    }

    /**
     * The FAQ tree adapter's filter (the last branch), which matches category names and the
     * questions under them.
     */
    constructor(adapter: TreeAdapter) : this(adapter, 9)

    /**
     * Android's Filter calls this off the main thread. Every branch has the same shape: read the
     * full list, keep the items whose fields contain the query, and wrap the result in
     * FilterResults.
     */
    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        val filterResults: FilterResults?
        when (index) {
            1 -> {
                // The !! throws NullPointerException on a null query, so callers must pass text,
                // even if it is empty.
                val charSequenceValue = charSequence!!.toString()
                val adapter = `object` as BankChooseAdapter
                // An empty query returns the adapter's full listData without filtering, so
                // clearing the search box shows every bank again.
                val filteredResult = if (charSequenceValue.length == 0) {
                    adapter.listData
                } else {
                    ArrayList<BankResponse>().also { filteredList ->
                        for (bankResponse in adapter.listData!!) {
                            val bankName = bankResponse.name
                            // Both sides are lowercased in the default locale, so the query "BANK"
                            // matches a name such as "City Bank"; a bank with a null name never
                            // matches a non-empty query.
                            if (bankName != null && bankName.lowercase(Locale.getDefault()).contains(
                                    charSequenceValue.lowercase(Locale.getDefault())
                                )
                            ) {
                                filteredList.add(bankResponse)
                            }
                        }
                    }
                }
                // Only values is set; count stays at its default, and publishResults reads only
                // values.
                filterResults = FilterResults()
                filterResults.values = filteredResult
                return filterResults
            }

            2 -> {
                val charSequenceValue2 = charSequence!!.toString()
                val adapter2 = `object` as FriendListAdapter
                val filteredResult2 = if (charSequenceValue2.length == 0) {
                    adapter2.items
                } else {
                    ArrayList<UserInfo>().also { items ->
                        for (friendResponse in adapter2.items!!) {
                            val userName = friendResponse.userName
                            // A friend matches on userName first: the query "an" matches a
                            // userName of "Anna" without looking further.
                            var match = userName != null && userName.lowercase(Locale.getDefault()).contains(
                                charSequenceValue2.lowercase(Locale.getDefault())
                            )
                            // remindName is checked only when userName missed, and each friend is
                            // added at most once either way.
                            if (!match) {
                                val remindName = friendResponse.remindName
                                match = remindName != null && remindName.lowercase(Locale.getDefault()).contains(
                                    charSequenceValue2.lowercase(Locale.getDefault())
                                )
                            }
                            if (match) {
                                items.add(friendResponse)
                            }
                        }
                    }
                }
                filterResults = FilterResults()
                filterResults.values = filteredResult2
                return filterResults
            }

            3 -> {
                val charSequenceValue3 = charSequence.toString()
                // Unlike the other branches, this one strips diacritics before comparing, so
                // accented and plain text match each other.
                val adapter3 = `object` as ServiceAdapter
                val filteredResult3 =
                    if (charSequenceValue3.length == 0) {
                        adapter3.items
                    } else {
                        ArrayList<MenuResponse>().also { filteredItems ->
                            for (response in adapter3.items!!) {
                                // A null name becomes "", which cannot contain a non-empty
                                // normalized query, so unnamed services drop out of any search.
                                val nameValue: String = response.name ?: ""
                                // Strip diacritics so accented and plain text match each other
                                val normalizedName = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                                    .matcher(Normalizer.normalize(nameValue, Normalizer.Form.NFD))
                                    .replaceAll("")
                                    .lowercase(Locale.getDefault())
                                // The query is normalized the same way on each pass: "Café"
                                // decomposes under NFD to "Cafe" plus a combining accent, the
                                // accent is removed, and the lowercased "cafe" then matches. A
                                // query made only of combining marks normalizes to "" and so
                                // matches every item.
                                val normalizedQuery = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                                    .matcher(Normalizer.normalize(charSequenceValue3, Normalizer.Form.NFD))
                                    .replaceAll("")
                                    .lowercase(Locale.getDefault())
                                // The comparison is a plain substring test on the two normalized
                                // strings.
                                if (normalizedName.contains(normalizedQuery)) {
                                    filteredItems.add(response)
                                }
                            }
                        }
                    }
                filterResults = FilterResults()
                filterResults.values = filteredResult3
                return filterResults
            }

            4 -> {
                val charSequenceValue4 = charSequence!!.toString()
                val adapter4 = `object` as ServiceSearchAdapter
                val filteredResult4 =
                    if (charSequenceValue4.length == 0) {
                        adapter4.items
                    } else {
                        ArrayList<MenuResponse>().also { filteredItems2 ->
                            for (response2 in adapter4.items!!) {
                                // This branch only ignores case and does no accent stripping, so
                                // "café" does not match "Cafe" here, unlike branch 3.
                                val serviceName = response2.name
                                if (serviceName != null && serviceName.lowercase(Locale.getDefault()).contains(
                                        charSequenceValue4.lowercase(Locale.getDefault())
                                    )
                                ) {
                                    filteredItems2.add(response2)
                                }
                            }
                        }
                    }
                filterResults = FilterResults()
                filterResults.values = filteredResult4
                return filterResults
            }

            5 -> {
                val charSequenceValue5 = charSequence!!.toString()
                val adapter5 = `object` as MerchantAdapter
                val filteredResult5 = if (charSequenceValue5.length == 0) {
                    adapter5.items
                } else {
                    ArrayList<MerchantResponse>().also { filteredItems3 ->
                        for (merchantResponse in adapter5.items!!) {
                            val merchantName = merchantResponse.name
                            // A merchant matches on its name first.
                            var match = merchantName != null && merchantName.lowercase(Locale.getDefault()).contains(
                                charSequenceValue5.lowercase(Locale.getDefault())
                            )
                            if (!match) {
                                // detail is tried only when the name missed, so a merchant whose
                                // description alone contains the query is still kept.
                                val detail = merchantResponse.detail
                                match = detail != null && detail.lowercase(Locale.getDefault()).contains(
                                    charSequenceValue5.lowercase(Locale.getDefault())
                                )
                            }
                            if (match) {
                                filteredItems3.add(merchantResponse)
                            }
                        }
                    }
                }
                filterResults = FilterResults()
                filterResults.values = filteredResult5
                return filterResults
            }

            6 -> {
                val charSequenceValue6 = charSequence!!.toString()
                val adapter6 = `object` as VoucherAdapter
                val filteredResult6 = if (charSequenceValue6.length == 0) {
                    adapter6.listData
                } else {
                    ArrayList<PromotionResponse>().also { filteredData ->
                        for (promotionResponse in adapter6.listData!!) {
                            // Vouchers are matched on voucherName alone; a null voucherName never
                            // matches.
                            val voucherName = promotionResponse.voucherName
                            if (voucherName != null && voucherName.lowercase(Locale.getDefault()).contains(
                                    charSequenceValue6.lowercase(Locale.getDefault())
                                )
                            ) {
                                filteredData.add(promotionResponse)
                            }
                        }
                    }
                }
                filterResults = FilterResults()
                filterResults.values = filteredResult6
                return filterResults
            }

            7 -> {
                val charSequenceValue7 = charSequence!!.toString()
                val adapter7 = `object` as MyPromotionAdapter
                val filteredResult7 =
                    if (charSequenceValue7.length == 0) {
                        adapter7.items
                    } else {
                        // items is read here without !!, so this adapter's items is typed
                        // non-null.
                        ArrayList<PromotionResponse>().also { filteredItems4 ->
                            for (promotionResponse2 in adapter7.items) {
                                val voucherName = promotionResponse2.voucherName
                                if (voucherName != null && voucherName.lowercase(Locale.getDefault()).contains(
                                        charSequenceValue7.lowercase(Locale.getDefault())
                                    )
                                ) {
                                    filteredItems4.add(promotionResponse2)
                                }
                            }
                        }
                    }
                filterResults = FilterResults()
                filterResults.values = filteredResult7
                return filterResults
            }

            8 -> {
                val charSequenceValue8 = charSequence!!.toString()
                val adapter8 = `object` as MemberPromotionAdapter
                val filteredResult8 =
                    if (charSequenceValue8.length == 0) {
                        adapter8.items
                    } else {
                        // Same voucherName test as branches 6 and 7, over the member promotion
                        // adapter's items.
                        ArrayList<PromotionResponse>().also { filteredItems5 ->
                            for (promotionResponse3 in adapter8.items) {
                                val voucherName = promotionResponse3.voucherName
                                if (voucherName != null && voucherName.lowercase(Locale.getDefault()).contains(
                                        charSequenceValue8.lowercase(Locale.getDefault())
                                    )
                                ) {
                                    filteredItems5.add(promotionResponse3)
                                }
                            }
                        }
                    }
                filterResults = FilterResults()
                filterResults.values = filteredResult8
                return filterResults
            }

            else -> {
                // The fallback covers every index outside 1 to 8, including the 9 set by the
                // TreeAdapter constructor.
                val charSequenceValue9 = charSequence!!.toString()
                val adapter9 = `object` as TreeAdapter
                val filteredResult9 = if (charSequenceValue9.length == 0) {
                    adapter9.items
                } else {
                    ArrayList<FaqCategory>().also { filteredItems6 ->
                        for (faqCategory in adapter9.items!!) {
                            val categoryName = faqCategory.name
                            if (categoryName != null && categoryName.lowercase(Locale.getDefault()).contains(
                                    charSequenceValue9.lowercase(Locale.getDefault())
                                )
                            ) {
                                // When the category name matches, the original category is kept
                                // with all of its questions, and the questions are not examined.
                                filteredItems6.add(faqCategory)
                            } else if ((faqCategory.listQuestion?.size ?: 0) > 0) {
                                // Keep the category with only the questions that match
                                val listQuestion = ArrayList<FaqDetailQuestion>()
                                // Reached only when the name missed and the category has at least
                                // one question.
                                val it = faqCategory.listQuestion!!.iterator()
                                while (it.hasNext()) {
                                    // Each element is cast to FaqDetailQuestion; an element of any
                                    // other type throws ClassCastException.
                                    val faqDetailQuestion = it.next() as FaqDetailQuestion
                                    val question = faqDetailQuestion.question
                                    // Questions use the same test as names: default-locale
                                    // lowercase and a substring match; null questions are skipped.
                                    if (question != null && question.lowercase(Locale.getDefault()).contains(
                                            charSequenceValue9.lowercase(Locale.getDefault())
                                        )
                                    ) {
                                        listQuestion.add(faqDetailQuestion)
                                    }
                                }
                                // A category whose name missed and none of whose questions matched
                                // is left out of the result entirely.
                                if (listQuestion.size > 0) {
                                    // A new category is built from id and name plus only the
                                    // matching questions, so the adapter's own category keeps its
                                    // full list. For example, with the query "pin", a category
                                    // "Cards" holding "Reset PIN" and "Block card" comes back as
                                    // "Cards" with only "Reset PIN".
                                    filteredItems6.add(
                                        FaqCategory(
                                            faqCategory.id,
                                            faqCategory.name,
                                            listQuestion = listQuestion
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                filterResults = FilterResults()
                filterResults.values = filteredResult9
                return filterResults
            }
        }
    }

    /**
     * Android's Filter calls this on the main thread after performFiltering. It runs the branch
     * with the same index, so the same index-to-adapter pairing must hold here too.
     */
    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        when (index) {
            1 -> {
                val adapter = `object` as BankChooseAdapter
                // as? with a generic type checks only that the value is an ArrayList, not its
                // element type, because of erasure; any other value sets filteredList to null.
                adapter.filteredList = filterResults!!.values as? ArrayList<BankResponse>
                adapter.notifyDataSetChanged()
                return
            }

            2 -> {
                val adapter2 = `object` as FriendListAdapter
                // A hard cast, so values must be a non-null ArrayList here; any other value throws
                // instead of giving null.
                adapter2.filteredItems = filterResults!!.values as ArrayList<UserInfo>
                adapter2.notifyDataSetChanged()
                return
            }

            3 -> {
                val adapter3 = `object` as ServiceAdapter
                // Accepts null results and any List, not only ArrayList, and stores null for
                // anything else.
                adapter3.filteredItems = filterResults?.values as? List<MenuResponse>
                adapter3.notifyDataSetChanged()
                return
            }

            4 -> {
                val adapter4 = `object` as ServiceSearchAdapter
                // A non-ArrayList value, or a null one, leaves filteredItems null.
                adapter4.filteredItems = filterResults!!.values as? ArrayList<MenuResponse>
                adapter4.notifyDataSetChanged()
                return
            }

            5 -> {
                val adapter5 = `object` as MerchantAdapter
                // The merchant result is stored the same way, with null for anything that is not
                // an ArrayList.
                adapter5.filteredItems = filterResults!!.values as? ArrayList<MerchantResponse>
                adapter5.notifyDataSetChanged()
                return
            }

            6 -> {
                val adapter6 = `object` as VoucherAdapter
                val filteredData = filterResults!!.values as? ArrayList<PromotionResponse>
                // Stored before the view switch below, and the adapter is notified only after the
                // views are set.
                adapter6.filteredData = filteredData
                // The voucher picker lists the vouchers of its product or terminal; an empty
                // match shows its empty text in place of the list, any other result (a null one
                // too) shows the list.
                val navigator = adapter6.listener
                if (navigator != null) {
                    val voucherFragment = navigator.fragment
                    if (filteredData != null && filteredData.isEmpty()) {
                        ViewUtils.show(voucherFragment.binding.pendingSettingsRef)
                        ViewUtils.hide(voucherFragment.binding.primaryView)
                    } else {
                        ViewUtils.hide(voucherFragment.binding.pendingSettingsRef)
                        ViewUtils.show(voucherFragment.binding.primaryView)
                    }
                }
                // Redraws the voucher list after the empty-state views are settled.
                adapter6.notifyDataSetChanged()
                return
            }

            7 -> {
                val adapter7 = `object` as MyPromotionAdapter
                // Stored in the adapter first, so its list reflects the local match even while a
                // server search runs.
                val filteredItems = filterResults!!.values as? ArrayList<PromotionResponse>
                adapter7.filteredItems = filteredItems
                // Both a null and an empty result fall through to the server search. An empty
                // query over an empty items list takes this path too and searches with "".
                if (filteredItems == null || filteredItems.isEmpty()) {
                    // The query must be non-null here, or the !! throws.
                    val charSequenceValue2 = charSequence!!.toString()
                    // The adapter's listener must be a MyPromotionPresenter, and its view model
                    // value a VoucherViewModel, or these casts throw.
                    val myPromotionFragment = (adapter7.listener as MyPromotionPresenter).fragment
                    (myPromotionFragment.viewModel.value as VoucherViewModel).searchVoucher(
                        myPromotionFragment.requireBaseActivity(),
                        null,
                        null,
                        charSequenceValue2,
                        null
                    )
                } else {
                    val myPromotionFragment2 = (adapter7.listener as MyPromotionPresenter).fragment
                    // With local matches, this hides eighthView's root and shows sixthView and
                    // contentLayout. The empty case makes no view change here and leaves the
                    // screen to the search it started.
                    ViewUtils.hide(myPromotionFragment2.binding.eighthView.root)
                    ViewUtils.show(myPromotionFragment2.binding.sixthView)
                    ViewUtils.show(myPromotionFragment2.binding.contentLayout)
                }
                // Redraws with whatever was stored above, even when a server search has just been
                // started.
                adapter7.notifyDataSetChanged()
                return
            }

            8 -> {
                val adapter8 = `object` as MemberPromotionAdapter
                val filteredItems = filterResults!!.values as? ArrayList<PromotionResponse>
                adapter8.filteredItems = filteredItems
                // The same fallback as branch 7, but through PromotionAllPresenter's
                // voucherViewModel, whose type needs no cast.
                if (filteredItems == null || filteredItems.isEmpty()) {
                    val charSequenceValue3 = charSequence!!.toString()
                    // The listener must be a PromotionAllPresenter, or this cast throws.
                    val promotionAllFragment = (adapter8.listener as PromotionAllPresenter).fragment
                    // The query text goes to searchVoucher with the final argument "ALL_VOUCHER",
                    // where branch 7 passes null.
                    promotionAllFragment.voucherViewModel
                        .searchVoucher(
                            promotionAllFragment.requireBaseActivity(),
                            null,
                            null,
                            charSequenceValue3,
                            "ALL_VOUCHER"
                        )
                } else {
                    val promotionAllFragment2 = (adapter8.listener as PromotionAllPresenter).fragment
                    // With local matches, this hides the empty layout and shows the swipe-refresh
                    // and content views, cast to their widget types for ViewUtils.
                    ViewUtils.hide(promotionAllFragment2.binding.emptyLayout.root)
                    ViewUtils.show(promotionAllFragment2.binding.swipeRefresh as SwipeRefreshLayout)
                    ViewUtils.show(promotionAllFragment2.binding.contentLayout as ConstraintLayout)
                }
                adapter8.notifyDataSetChanged()
                return
            }

            else -> {
                val adapter9 = `object` as TreeAdapter
                // A null or non-ArrayList value leaves filteredItems null, and the expansion loop
                // below is skipped.
                val filteredItems = filterResults!!.values as? ArrayList<FaqCategory>
                adapter9.filteredItems = filteredItems
                if (filteredItems != null) {
                    for (faqCategory in filteredItems) {
                        // Expands every category in the result. Name-matched categories, and the
                        // whole list after an empty query, are the adapter's own objects, so their
                        // flag stays set after the search is cleared; rebuilt categories are new
                        // objects.
                        faqCategory.isShowChild = true
                    }
                }
                // Redraws the tree with the expanded categories.
                adapter9.notifyDataSetChanged()
                return
            }
        }
    }
}

/*
 * Reacts to a response for the all-services screen by checking its status and filling one of the
 * fragment's adapters, chosen by idx. A null code, or any code other than 200, shows the response
 * message (or a fallback string when it has none) and stops. A null response, data that is not an
 * ArrayList, or an empty list changes nothing. The target adapter gets the same list as both items
 * and filteredItems and is then told to redraw, so the fragment must have created that adapter
 * before the response arrives.
 */
package app.home

import androidx.lifecycle.Observer

import app.base.ResponseCommon
import app.home.service.ServiceAdapter
import app.model4.MenuResponse

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.AllServiceFragment

/**
 * Both fill a list of menu responses: idx 0 the services (keeping only those of the chosen product
 * groups), any other value the partners, whole.
 */
class AllServiceObserver(
    private val owner: AllServiceFragment,
    private val idx: Int
) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (this.idx) {
            0 -> {
                val commonResponse = response as ResponseCommon?
                if (commonResponse != null) {
                    val code = commonResponse.code
                    if (code == null || code != 200) {
                        var message = commonResponse.message
                        if (message == null) message = owner.getString(R.string.msg_request_failed)
                        owner.showMessage(message)
                        return
                    }

                    val data: Any? = commonResponse.data
                    // as? gives null for data that is not an ArrayList, and type erasure means the
                    // element type is not checked here, so null or other entries can still be
                    // inside.
                    val list: ArrayList<MenuResponse?>? = data as? ArrayList<MenuResponse?>
                    val responseList: List<MenuResponse?>? = list
                    if (responseList.isNullOrEmpty()) return
                    // The copy is discarded
                    ArrayList<MenuResponse?>().addAll(responseList)
                    // With no service adapter yet the response is dropped; it is not kept for
                    // later.
                    val servicePartnerAdapter: ServiceAdapter? = owner.serviceAdapter

                    if (servicePartnerAdapter != null) {
                        val filteredList = owner.filterServices
                        // filterNotNull removes null entries, so this branch hands the adapter
                        // only non-null items.
                        val list1 = ArrayList(responseList.filterNotNull())
                        if (filteredList.isNullOrEmpty()) {
                            servicePartnerAdapter.items = list1
                            servicePartnerAdapter.filteredItems = list1
                        } else {
                            val listFilter = ArrayList<MenuResponse>()
                            for (item in list1) {
                                // Keep items whose group ids contain any of the filter ids
                                val menuResponse = item
                                val groupProductId = menuResponse.groupProductId
                                // Example: with filterServices [a, b], an item whose
                                // groupProductId is [c, b] is kept, while one with [c], an empty
                                // list or null is left out.
                                if ((groupProductId != null && groupProductId.isNotEmpty()) &&
                                    groupProductId.any { productId ->
                                        filteredList.any { flt -> flt == productId }
                                    }
                                ) {
                                    listFilter.add(item)
                                }
                            }
                            servicePartnerAdapter.items = listFilter
                            servicePartnerAdapter.filteredItems = listFilter
                        }
                        servicePartnerAdapter.notifyDataSetChanged()
                    }
                }
            }

            else -> {
                val commonResponse = response as ResponseCommon?
                if (commonResponse != null) {
                    val code = commonResponse.code
                    if (code == null || code != 200) {
                        var message = commonResponse.message
                        if (message == null) message = owner.getString(R.string.msg_request_failed)
                        owner.showMessage(message)
                        return
                    }

                    val data: Any? = commonResponse.data
                    // Only the list type is checked here; filterIsInstance below keeps just the
                    // MenuResponse entries, so a list of three with one null gives two items.
                    val list = data as? ArrayList<*>
                    if (list.isNullOrEmpty()) return
                    val serviceAdapter: ServiceAdapter? =
                        owner.merchantAdapter
                    if (serviceAdapter != null) {
                        val menus = list.filterIsInstance<MenuResponse>()
                        serviceAdapter.items = menus
                        serviceAdapter.filteredItems = menus
                        serviceAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}

/*
 * Points the shared notification list at the personal stream: pages come from
 * listViewModel.loadPersonal and answers from its personalLiveData.
 */
package com.renlaria.foxpay.feature.notification.ui

import androidx.lifecycle.MutableLiveData

/** The personal tab: notifications about the user's own wallet. */
class NotificationPersonal : NotificationListFragment(KIND_PERSONAL) {
    override val listLiveData: MutableLiveData<Any?>
        get() = listViewModel.personalLiveData

    override fun requestPage(offset: Int) {
        listViewModel.loadPersonal(offset)
    }

    /** Loads from the first page when reset is set, else the page at the current offset. */
    fun loadData(reset: Boolean) {
        // With reset the answer replaces the list; otherwise the page at the current offset is
        // appended.
        if (reset) reload() else loadData()
    }

    companion object {
        const val KIND_PERSONAL = 1
    }
}

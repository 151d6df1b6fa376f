/*
 * Points the shared notification list at the news stream: pages come from listViewModel.loadNews
 * and answers from its newsLiveData.
 */
package com.renlaria.foxpay.feature.notification.ui

import androidx.lifecycle.MutableLiveData

/** The "all" tab: notifications sent to every user. */
class NotificationNews : NotificationListFragment(KIND_NEWS) {
    override val listLiveData: MutableLiveData<Any?>
        get() = listViewModel.newsLiveData

    override fun requestPage(offset: Int) {
        listViewModel.loadNews(offset)
    }

    /** Shows the newest notifications, as after a push message arrives. */
    fun refreshNotifications() {
        // Goes back to offset 0, so the list is replaced rather than extended.
        reload()
    }

    companion object {
        const val KIND_NEWS = 0
    }
}

/*
 * Exposes two LiveData streams that the repository fills, one per notification tab. Each load call
 * passes the offset of the page wanted.
 */
package app.notification

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.renlaria.foxpay.feature.notification.repository.NotificationRepository

/** The two notification lists, each page posted as an ArrayList<NotificationResponse>. */
class NotificationListViewModel(val repository: NotificationRepository) : BaseViewModel() {
    val newsLiveData = MutableLiveData<Any?>()
    val personalLiveData = MutableLiveData<Any?>()

    fun loadNews(offset: Int) {
        // The repository posts into the LiveData it is handed; the second argument is null on both
        // calls here.
        repository.getNotificationNews(offset, null, newsLiveData)
    }

    fun loadPersonal(offset: Int) {
        repository.getNotificationPersonal(offset, null, personalLiveData)
    }
}

/*
 * Both LiveData start empty and accept null; as fields of a ViewModel they outlive configuration
 * changes of the screens that observe them.
 */
package app.friend3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model4.UserInfo

/**
 * Shared by the screens of one activity while receivers are picked: searchKeyword is the text typed
 * in the host's search box, which the friend and group tabs filter by; receiverResponse carries the
 * friends just chosen back to the screen that opened the picker.
 */
class ReceiverViewModel : ViewModel() {
    val searchKeyword = MutableLiveData<String?>()
    val receiverResponse = MutableLiveData<ArrayList<UserInfo>?>()
}

package app.viewmodel.vpb

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.base.ResponseCommon
import vpb.VpbRepository

/**
 * Holds auth and info response streams for observers. It issues no requests of its own in this
 * class.
 */
class VpbViewModel(private val repository: VpbRepository) : BaseViewModel() {

    init {
        // Registers this model's disposable with the tracker so tracked work shares its lifetime.
        AnalyticsTracker.attach(disposables)
    }

    val authResponse = MutableLiveData<ResponseCommon>()

    init {
        // Builds a LiveData that is never stored, so it has no effect on either field.
        MutableLiveData<ResponseCommon>()
    }

    val infoResponse = MutableLiveData<ResponseCommon>()

}

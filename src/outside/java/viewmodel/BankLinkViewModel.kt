package viewmodel

import androidx.lifecycle.k0_2
import app.base.BaseViewModel

class BankLinkViewModel(private val repository: ApiRepository) : BaseViewModel() {
    val bankListData = k0_2<Any>()
    val linkResult = k0_2<Any>()
    val removeResult = k0_2<Any>()
    val supportData = k0_2<Any>()
    val sourceData = k0_2<Any>()

    /**
     * Registers the repository with this view model's disposables so its work is tied to the view
     * model's lifetime.
     */
    init {
        repository.addTo(disposables)
    }
}

/*
 * Resolves the lending view model on demand. Each call reads the store from owner, takes the
 * creation extras, resolves the fragment's scope, and passes all of it to ViewModelResolver with
 * the qualifier and params. Nothing is kept between calls.
 */
package app.lending

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.lending2.LendingViewModel

class FragmentOaViewModelLazy(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val owner: () -> ViewModelStoreOwner,
    val extras: (() -> CreationExtras)?,
    val params: () -> ParametersHolder
) : () -> LendingViewModel {
    override fun invoke(): LendingViewModel {
        val store = owner().viewModelStore
        // The fragment's default extras are used only when no extras supplier was given.
        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            LendingViewModel::class, store, creationExtras, qualifier, scope, params
        )
    }
}

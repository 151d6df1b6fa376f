/*
 * Resolves a ViewModel through Koin from a loose list of arguments. resolveViewModel sorts each
 * part into store, extras, qualifier, scope or parameters by its type, fills in the defaults and
 * calls Koin's resolveViewModel; resolve and getViewModel are aliases for it. A store, or its
 * owner, is the only part that must be given.
 */
package app.deeplink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.resolveViewModel as koinResolveViewModel
import kotlin.reflect.KClass
import app.di.scope.Qualifier as AppQualifier
import org.koin.core.qualifier.Qualifier as KoinQualifier

/**
 * Koin's view-model lookup for the lazies that the screens' `by viewModel()` stands for.
 *
 * The lazies hand over the store (or its owner), the creation extras, the qualifier, the scope
 * and the parameters in differing orders and under differing names, so each part is told apart
 * by its type: a ViewModelStore or ViewModelStoreOwner, CreationExtras, a qualifier, a Koin
 * Scope, and a function or ParametersHolder giving the parameters. A missing scope means the
 * root scope; missing extras mean CreationExtras.Empty.
 */
@OptIn(KoinInternalApi::class)
object ViewModelResolver {
    @JvmStatic
    fun <T : ViewModel> resolveViewModel(clazz: KClass<T>, vararg parts: Any?): T {
        // Each slot starts unset, and a later part of the same kind replaces an earlier one.
        var store: ViewModelStore? = null
        var extras: CreationExtras = CreationExtras.Empty
        var qualifier: KoinQualifier? = null
        var scope: Scope? = null
        var parameters: (() -> ParametersHolder)? = null
        for (part in parts) {
            // Branch order matters: a ViewModelStore is matched before an owner, and a
            // ParametersHolder before a function. The app's own Qualifier becomes a Koin named
            // qualifier built from its value, and any other type throws IllegalArgumentException
            // naming the class.
            when (part) {
                // Null parts are skipped, so callers can pass optional parts as null.
                null -> Unit
                is ViewModelStore -> store = part
                is ViewModelStoreOwner -> store = part.viewModelStore
                is CreationExtras -> extras = part
                is KoinQualifier -> qualifier = part
                is AppQualifier -> qualifier = named(part.value)
                is Scope -> scope = part
                is ParametersHolder -> parameters = { part }
                is Function0<*> -> parameters = { toParameters(part.invoke()) }
                else -> throw IllegalArgumentException("Cannot resolve ${clazz.simpleName} with $part")
            }
        }
        // Throws IllegalArgumentException when neither a store nor an owner was among the parts.
        requireNotNull(store) { "No ViewModelStore given for ${clazz.simpleName}" }
        // The null fills Koin's key argument, so no custom key is given. GlobalContext.get()
        // throws if Koin has not been started.
        return koinResolveViewModel(
            clazz,
            store,
            null,
            extras,
            qualifier,
            scope ?: GlobalContext.get().scopeRegistry.rootScope,
            parameters
        )
    }

    /**
     * Same as resolveViewModel; the parts are spread back into varargs unchanged.
     */
    @JvmStatic
    fun <T : ViewModel> resolve(clazz: KClass<T>, vararg parts: Any?): T = resolveViewModel(clazz, *parts)

    @JvmStatic
    fun <T : ViewModel> getViewModel(clazz: KClass<T>, vararg parts: Any?): T = resolveViewModel(clazz, *parts)

    /**
     * A given function is called only when Koin asks for the parameters, and its result is wrapped
     * here. For example, a function returning arrayOf(a, b) gives parametersOf(a, b), one
     * returning null gives empty parameters, and any other value becomes the single parameter.
     */
    private fun toParameters(value: Any?): ParametersHolder = when (value) {
        is ParametersHolder -> value
        null -> parametersOf()
        is Array<*> -> parametersOf(*value)
        else -> parametersOf(value)
    }
}

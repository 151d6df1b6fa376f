/*
 * Helpers for channel exception handling, registration of library-version components, and Koin
 * view-model lookup. resolveViewModel builds a scoped factory and wraps it, with the store and
 * extras, in a provider. It then requests the view model, with a key derived from the qualifier
 * when one is given.
 */
@file:JvmName("ViewModelResolverKt")

package app.deeplink

import android.content.Context
import androidx.lifecycle.i1_2
import androidx.lifecycle.r1_2
import androidx.lifecycle.s1_2
import app.di.scope.Qualifier
import com.fpt.fci.ekycfull.presentation.view.l_2
import components.Component
import components.Dependency
import encoding.Encoder
import injection.ScopedViewModelFactory
import kotlinx.coroutines.internal.e0_2
import org.koin.core.parameter.ParametersHolder
import platform.LibraryVersion
import platform.d_2
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Runs the handler. On a throw it starts a new e0_2 when there is no earlier exception or the
 * earlier one's cause is this same throwable; otherwise it adds the throw as suppressed to the
 * earlier one and returns that.
 */
fun <E> callUndeliveredElement(onUndeliveredElement: (E) -> Unit, element: E, undeliveredElementException: e0_2?): e0_2? {
    try {
        onUndeliveredElement.invoke(element)
    } catch (ex: Throwable) {
        if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
            return e0_2("Exception in undelivered element handler for $element", ex)
        } else {
            undeliveredElementException.addSuppressed(ex)
        }
    }
    return undeliveredElementException
}

fun createLibraryVersionComponent(name: String, version: String): Component {
    val libraryVersion = LibraryVersion(name, version)
    val builder = Component.builder(LibraryVersion::class.java)
    builder.type = 1
    // l_2 is given the fixed LibraryVersion built above.
    builder.factory = l_2(1, libraryVersion)
    return builder.build()
}

/**
 * Both null gives true through the identity check, and a null first with a non-null second gives
 * false.
 */
fun equalsOrBothNull(first: Any?, second: Any?): Boolean = first === second || first != null && first == second

fun createContextLibraryVersionComponent(name: String, encoder: Encoder): Component {
    val builder = Component.builder(LibraryVersion::class.java)
    builder.type = 1
    // Declares the Context dependency.
    builder.add(Dependency(Context::class.java, 1, 0))
    builder.factory = d_2(encoder, 0, name)
    return builder.build()
}

fun <T : i1_2> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: s1_2,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: ParametersHolder,
    parameters: (() -> Any?)?
): T {
    val javaClass = vmClass.java
    val factory = ScopedViewModelFactory(vmClass, scope, qualifier, parameters)
    val provider = r1_2(viewModelStore, factory, extras)
    val canonicalName = javaClass.canonicalName
    // With qualifier "main" and class a.b.MyVm the key is "main_a.b.MyVm". A null canonical name
    // leaves only the qualifier value, and no qualifier means no key.
    val key = if (qualifier != null) {
        val suffix = canonicalName?.let { "_$it" } ?: ""
        "${qualifier.value}$suffix"
    } else {
        null
    }
    return when (key) {
        null -> provider.a(javaClass)
        else -> provider.b(javaClass, key)
    }
}

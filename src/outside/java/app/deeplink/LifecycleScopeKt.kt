/*
 * Creates a Koin scope keyed by the component's identity string and its class, and adds a
 * LifecycleScopeCallback built from the lifecycle owner to the scope's callbacks. It then observes
 * the owner's lifecycle with an observer that holds that scope.
 */
package app.deeplink

import android.content.ComponentCallbacks
import androidx.lifecycle.LifecycleOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.scope.`ComponentActivityExtKt$registerScopeForLifecycle$1`
import xp.LifecycleScopeCallback

fun ComponentCallbacks.registerScopeForLifecycle(lifecycleOwner: LifecycleOwner): ParametersHolder {
    val scope = KoinAccess
        .getKoin(this)
        .createScope(
            this.identityString(),
            this.typeInfoOf(),
            this
        )

    scope.let { koinScope ->
        val scopeDefinition = LifecycleScopeCallback(lifecycleOwner)

        koinScope.callbacks.add(scopeDefinition)
    }

    lifecycleOwner.lifecycle.addObserver(
        `ComponentActivityExtKt$registerScopeForLifecycle$1`(scope)
    )

    return scope
}

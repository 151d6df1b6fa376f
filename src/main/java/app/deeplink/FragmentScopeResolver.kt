/*
 * Gives a screen the Koin scope its view models resolve in, through one lookup, getScope, which
 * hands off to Koin's getKoinScope extension on the owner. Every other function here is an alias
 * that calls getScope and returns the same scope, so callers using any of these names share that
 * one lookup.
 */
package app.deeplink

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The Koin scope a screen resolves its view models in: the activity's or fragment's own scope
 * where it has one (AndroidScopeComponent), else the root scope of the running Koin.
 */
@OptIn(KoinInternalApi::class)
object FragmentScopeResolver {
    /**
     * All the aliases pass through here, so a change to the lookup changes all of them.
     * getKoinScope is an internal Koin API, which is why the object carries the opt-in.
     */
    @JvmStatic
    fun getScope(owner: ComponentCallbacks): Scope = owner.getKoinScope()

    @JvmStatic
    fun resolveScope(owner: ComponentCallbacks): Scope = getScope(owner)

    @JvmStatic
    fun scopeOf(owner: ComponentCallbacks): Scope = getScope(owner)

    /**
     * This getKoinScope takes the owner as an argument; inside getScope, the call with a receiver
     * resolves to Koin's extension of the same name, not to this function.
     */
    @JvmStatic
    fun getKoinScope(owner: ComponentCallbacks): Scope = getScope(owner)

    @JvmStatic
    fun getActivityScope(owner: ComponentCallbacks): Scope = getScope(owner)

    @JvmStatic
    fun getFragmentScope(owner: ComponentCallbacks): Scope = getScope(owner)

    @JvmStatic
    fun resolve(owner: ComponentCallbacks): Scope = getScope(owner)

    @JvmStatic
    fun scope(owner: ComponentCallbacks): Scope = getScope(owner)

    // The decompiled lazies name the same lookup after the parameter slot they pass it in.
    @JvmStatic
    fun parametersOf(owner: ComponentCallbacks): Scope = getScope(owner)

    /**
     * Like parametersOf, these return the scope and build no parameters.
     */
    @JvmStatic
    fun getParams(owner: ComponentCallbacks): Scope = getScope(owner)

    @JvmStatic
    fun resolveParams(owner: ComponentCallbacks): Scope = getScope(owner)

    @JvmStatic
    fun resolveParameters(owner: ComponentCallbacks): Scope = getScope(owner)
}

/*
 * A Koin definition callback that returns the held context. Kind 0 casts it to Application, which
 * throws ClassCastException if it is not one, and any other kind returns it unchanged.
 */
package app.di

import android.app.Application
import android.content.Context

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

class ContextProvider(
    private val context: Context,
    private val kind: Int
) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        when (kind) {
            0 -> return context as Application
            else -> return context
        }
    }
}

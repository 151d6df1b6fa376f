/*
 * Adapts a single (Any?) -> Any? function to three callback interfaces at once, so one instance
 * can be passed wherever any of them is expected.
 */
package com.fpt.fci.ekycfull.lib.mrz

import bn.ValueConsumer
import bn.ValueHandler
import eg.ValueMapper

// The kind tags the call site that created the adapter; every kind forwards the value to the wrapped function.
class TaggedFunctionAdapter(
    val kind: Int,
    val function: (Any?) -> Any?,
) : ValueMapper<Any?, Any?>, ValueConsumer<Any?>, ValueHandler<Any?, Any?> {
    override fun apply(p0: Any?): Any? {
        return when (kind) {
            // apply casts the function's result to String for every kind, so a non-String or null
            // result throws instead of being returned.
            3 -> function(p0) as String
            5 -> function(p0) as String
            7 -> function(p0) as String
            9 -> function(p0) as String
            11 -> function(p0) as String
            else -> function(p0) as String
        }
    }

    /**
     * run ignores the function's return value, so only its side effects matter here.
     */
    override fun run(p0: Any?) {
        when (kind) {
            0 -> function(p0)
            else -> function(p0)
        }
    }

    /**
     * accept also discards the return value.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            1 -> function(p0)
            2 -> function(p0)
            4 -> function(p0)
            6 -> function(p0)
            8 -> function(p0)
            10 -> function(p0)
            12 -> function(p0)
            13 -> function(p0)
            14 -> function(p0)
            15 -> function(p0)
            16 -> function(p0)
            17 -> function(p0)
            18 -> function(p0)
            19 -> function(p0)
            20 -> function(p0)
            21 -> function(p0)
            22 -> function(p0)
            23 -> function(p0)
            24 -> function(p0)
            25 -> function(p0)
            26 -> function(p0)
            else -> function(p0)
        }
    }
}

/*
 * Exposes TransformFunctions, cast unchecked, as a three-argument function.
 */
package app.pool

@Suppress("UNCHECKED_CAST")
object TransformHolder {
    val transformer: Function3<*, *, *, *> = TransformFunctions
            as Function3<*, *, *, *>
}

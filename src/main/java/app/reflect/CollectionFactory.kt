/*
 * As a fun interface, it can be written as a lambda, for example { ArrayList<Any>() }.
 */
package app.reflect

/** Makes a new, empty collection of the kind its implementation stands for. */
fun interface CollectionFactory {
    fun createCollection(): Any
}

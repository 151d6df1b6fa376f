/*
 * create gives a new StringBuilder holding prefix, callable statically from Java.
 */
package com.fpt.fci.ekycfull.domain

/** Starts the StringBuilder the toString methods of the eKYC classes build on. */
object StringBuilderFactory {
    @JvmStatic
    fun create(prefix: String): StringBuilder = StringBuilder(prefix)
}

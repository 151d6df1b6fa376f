/*
 * A mutable label and value pair; value may be null.
 */
package com.fpt.fci.ekycfull.domain

data class DisplayResult(var label: String = "", var value: String? = "") {
    override fun toString(): String {
        return "DisplayResult(label=$label, value=$value)"
    }
}

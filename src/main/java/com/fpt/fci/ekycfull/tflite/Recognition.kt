/*
 * Holds one detection result: id, label, confidence, box and class index. Like
 * ConfidenceComparator, compareTo orders by descending confidence and requires confidence to be
 * non-null.
 */
package com.fpt.fci.ekycfull.tflite

import android.graphics.RectF

class Recognition(
    id: String?,
    title: String?,
    confidence: Float?,
    location: RectF?,
    classIndex: Int
) : Comparable<Recognition> {

    @JvmField
    val id: String? = id
    @JvmField
    val title: String? = title
    @JvmField
    val confidence: Float? = confidence

    @JvmField
    var location: RectF? = location
    /**
     * Returns a copy, so a caller can change the returned rectangle without changing the stored
     * location.
     */
    fun getLocation() = RectF(location)
    @JvmField
    val classIndex: Int = classIndex

    override operator fun compareTo(other: Recognition): Int =
        other.confidence!!.compareTo(confidence!!)

    /**
     * Joins the non-null parts, such as "[0] label (85.0%) box"; trim removes the trailing space.
     */
    override fun toString(): String {
        var resultString = ""
        if (id != null) {
            resultString += "[$id] "
        }
        if (title != null) {
            resultString += "$title "
        }
        if (confidence != null) {
            resultString += String.format("(%.1f%%) ", confidence * 100.0f)
        }
        if (location != null) {
            resultString += "$location "
        }
        return resultString.trim { it <= ' ' }
    }
}

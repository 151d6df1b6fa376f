/*
 * Orders recognitions by descending confidence and throws if either confidence is null.
 */
package com.fpt.fci.ekycfull.tflite

val ConfidenceComparator = { r1: Recognition, r2: Recognition ->
    r2.confidence!!.compareTo(
        r1.confidence!!
    )
}

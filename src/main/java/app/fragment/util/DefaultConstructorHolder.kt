/*
 * Declares an empty class whose one constructor takes a nullable DefaultConstructorMarker and
 * keeps nothing.
 */
package app.fragment.util

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorHolder(marker: DefaultConstructorMarker?)

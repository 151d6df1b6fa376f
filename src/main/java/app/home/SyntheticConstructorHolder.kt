/*
 * Declares an empty class whose only constructor takes a nullable DefaultConstructorMarker and
 * keeps nothing.
 */
package app.home

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticConstructorHolder(marker: DefaultConstructorMarker?)

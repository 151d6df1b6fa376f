/*
 * Declares a class whose one constructor takes a nullable `DefaultConstructorMarker` and stores
 * nothing.
 */
package app.cardform

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticCtorMarker(marker: DefaultConstructorMarker?)

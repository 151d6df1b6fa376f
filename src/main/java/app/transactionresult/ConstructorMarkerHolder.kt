/*
 * Declares a class whose constructor takes a nullable DefaultConstructorMarker and does not store
 * it.
 */
package app.transactionresult

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarkerHolder(marker: DefaultConstructorMarker?)

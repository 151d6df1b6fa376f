/*
 * Empty class whose constructor accepts a nullable DefaultConstructorMarker and keeps nothing from
 * it.
 */
package app.lending

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorHolder(constructorMarker: DefaultConstructorMarker?)

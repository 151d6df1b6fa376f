/*
 * Declares a bodiless class constructed only from a nullable DefaultConstructorMarker.
 */
package app.fragment.util

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorGuardOne(defaultConstructorMarker: DefaultConstructorMarker?)

/*
 * Declares an empty class whose single constructor takes a nullable DefaultConstructorMarker.
 */
package cert

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorGuardD(marker: DefaultConstructorMarker?)

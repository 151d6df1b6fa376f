/*
 * Holds no state; its constructor takes a nullable DefaultConstructorMarker and ignores it.
 */
package app.fragment.util

import kotlin.jvm.internal.DefaultConstructorMarker

public class SyntheticConstructorMarker(marker: DefaultConstructorMarker?)

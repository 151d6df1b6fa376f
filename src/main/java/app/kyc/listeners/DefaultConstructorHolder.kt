package app.kyc.listeners

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Type of the static companion instance held by Step3AuthentFragment.
 */
class DefaultConstructorHolder(marker: DefaultConstructorMarker?)

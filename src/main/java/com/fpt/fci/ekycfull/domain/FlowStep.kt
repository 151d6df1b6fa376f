/*
 * Names the steps of the flow; ordinals follow declaration order.
 */
package com.fpt.fci.ekycfull.domain

enum class FlowStep {
    Init,
    Front,
    Back,
    Scan,
    NFC,
    Selfie,
    VideoCheckLive,
}

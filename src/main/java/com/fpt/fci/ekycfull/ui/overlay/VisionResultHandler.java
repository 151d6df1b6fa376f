/*
 * Empty marker interface that declares no methods.
 */
package com.fpt.fci.ekycfull.ui.overlay;

public interface VisionResultHandler {
}

/*
 * Empty abstract base type with no fields or methods, for overlay classes to extend.
 */
package com.fpt.fci.ekycfull.ui.overlay;

public abstract class OverlayBase {
}

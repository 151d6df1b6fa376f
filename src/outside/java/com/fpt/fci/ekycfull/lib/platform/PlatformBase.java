/*
 * Abstract PlatformComponent base that makes release() a final no-op, so subclasses cannot
 * override it.
 */
package com.fpt.fci.ekycfull.lib.platform;

import core.PlatformComponent;

public abstract class PlatformBase implements PlatformComponent {
    @Override
    public final void release() {}
}

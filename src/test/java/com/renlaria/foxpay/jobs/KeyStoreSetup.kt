/*
 * Hooks Robolectric's per-test application setup so AndroidKeyStoreProvider.install() runs before
 * each test's application state exists.
 */
package com.renlaria.foxpay.jobs

import com.renlaria.stubs.AndroidKeyStoreProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/** Robolectric's setup of every test registers the device key store's stand-in, as the host does. */
class KeyStoreSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = AndroidKeyStoreProvider.install()
}

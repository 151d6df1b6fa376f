/*
 * Checks two ways the app can start in Robolectric with no saved user. In the first, the splash
 * runs out its timed step and starts sign-in, whose first run starts the tutorial. In the second,
 * a view link whose query carries a raw percent sign still reaches sign-in. Each screen is built
 * from the intent recorded on the previous activity's shadow.
 */
package com.renlaria.foxpay.jobs

import android.content.Intent
import android.net.Uri
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.auth.ui.TutorialViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash checks the device, finds no saved user and goes to sign-in, whose first run shows the tutorial. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {

    @org.junit.After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun firstStartGoesThroughSignInToTheTutorial() {
        // The value of AppRun.server is not used here; only the access to the property matters.
        AppRun.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The clock is advanced 3.6 s before the started intent is read. The intent is read once,
        // with no wait.
        AppRun.idleFor(3_600)
        val signIn = shadowOf(splash).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, signIn.component?.className)

        val auth = Robolectric.buildActivity(AuthActivity::class.java, signIn).setup().get()
        // The tutorial's intent must already be recorded right after the sign-in's setup.
        assertEquals(TutorialViewActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
    }

    @Test
    fun aLinkWithAPercentSignStillGoesOnToSignIn() {
        AppRun.server
        // "50%" is followed by no hex digits, so it is not a valid percent escape, and Uri.parse
        // does not check for that. The splash must still carry on with such a link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/sale?title=Giảm 50%"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // The sign-in is awaited here, not reached after a fixed idle, since the splash takes a
        // link path this time.
        val signIn = AppRun.waitFor("the sign-in") { shadowOf(splash).nextStartedActivity }
        assertEquals(AuthActivity::class.java.name, signIn.component?.className)
    }
}

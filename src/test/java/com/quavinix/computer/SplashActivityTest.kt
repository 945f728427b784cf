/*
 * Checks that the splash animates logo and name, starts MainActivity after three seconds and
 * finishes, and that leaving or rotating it starts MainActivity at most once; the main looper's
 * clock is moved by hand.
 */
package com.quavinix.computer

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.view.animation.AlphaAnimation
import android.view.animation.TranslateAnimation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun showsLogoAndNameThenOpensMainActivityAfterThreeSeconds() {
        // Only created: once the splash is drawn, its animations run and are cleared.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertTrue(splash.findViewById<ImageView>(R.id.myLogo).animation is AlphaAnimation)
        val name = splash.findViewById<TextView>(R.id.myCompanyName)
        assertEquals("Acme Dev Studio", name.text)
        assertTrue(name.animation is TranslateAnimation)

        // At 2900 ms nothing has started; 100 ms more reaches 3000 ms and the start, which pins
        // the delay between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun leavingOrRotatingTheSplashOpensMainActivityAtMostOnce() {
        val left = Robolectric.buildActivity(SplashActivity::class.java).setup()
        left.get().onBackPressed()
        left.pause().stop().destroy()
        // One splash is left by back and destroyed, a second is recreated as on rotation; both
        // live through the same three seconds.
        Robolectric.buildActivity(SplashActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The application's shadow gathers starts from every activity, so one start followed by
        // null proves a single launch overall.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertNull(app.nextStartedActivity)
    }
}

/*
 * Walks the launch the way a device would and prints each screen's text to standard output rather
 * than asserting anything. The splash is fully set up, three seconds pass, and the intent it
 * started is turned back into an activity of that class.
 */
package com.quavinix.computer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * The start: Robolectric plays Android's part. It creates the launcher, SplashActivity, lets its
 * 3 s pass, starts the activity that the splash asked for and prints what that screen shows.
 * Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // If the splash started nothing, the !! below fails the run.
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val next = Class.forName(intent.component!!.className) as Class<Activity>
        show(Robolectric.buildActivity(next, intent).setup().get())
    }

    private fun show(activity: Activity) {
        println("Showing: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView)
    }

    private fun texts(view: View) {
        if (view.visibility != View.VISIBLE) return // a closed drawer is not on the screen
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        // Depth first, so texts print in layout order, and hidden subtrees are skipped whole by
        // the check above.
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}

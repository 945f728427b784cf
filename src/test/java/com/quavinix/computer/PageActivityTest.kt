/*
 * Checks that every home-screen button starts its own page activity and that the about item starts
 * AboutActivity, then builds each started activity from its intent and reads the text it shows.
 */
package com.quavinix.computer

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageActivityTest {
    private val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Reads the first child of the content view; this assumes the layout's root is a TextView, and
     * the cast fails otherwise.
     */
    private fun text(activity: Activity) =
        ((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as TextView).text.toString()

    @Test
    fun eachButtonOpensItsOwnPage() {
        for (n in 1..19) {
            val id = home.resources.getIdentifier("btn$n", "id", home.packageName)
            home.findViewById<Button>(id).performClick()
            val intent = shadowOf(home).nextStartedActivity
            // Button n must name class button_n, the subclass that passes n to the page.
            assertEquals("com.quavinix.computer.button_$n", intent.component!!.className)
            @Suppress("UNCHECKED_CAST")
            val page = Class.forName(intent.component!!.className) as Class<Activity>
            assertEquals("Page $n", text(Robolectric.buildActivity(page, intent).setup().get()))
        }
    }

    @Test
    fun aboutItemOpensAboutPage() {
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<Toolbar>(R.id.myToolbar).menu.performIdentifierAction(R.id.about, 0)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        assertEquals("Computer, an app made by Acme Dev Studio.", text(about))
    }
}

/*
 * Checks MainActivity's home screen, drawer menu, options menu, back handling and exit dialog
 * under Robolectric, by performing menu actions and reading the intents the activity started. Each
 * test gets a freshly set-up activity, since JUnit builds a new instance per test. Started intents
 * queue up in the shadow and are read in the order they were started, so the checks must follow
 * the order of the actions. Drawer closes are animated, so tests that check a close run
 * settleDrawer first.
 */
package com.quavinix.computer

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() drives create, start and resume and makes the activity visible, so menus and views
     * exist before the fields below look them up.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.myDrawerLayout)
    private val toolbar = activity.findViewById<Toolbar>(R.id.myToolbar)

    init {
        // Runs what the setup left queued on the main looper, so each test starts from a settled
        // screen.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets an animated close of the drawer end: Robolectric neither draws nor scrolls by itself. */
    private fun settleDrawer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        idle()
    }

    /**
     * Pops the oldest started intent; each call consumes one, so calling it twice reads two
     * separate starts.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun assertStore(intent: Intent, link: String) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(link, intent.dataString)
    }

    private fun assertShare(intent: Intent) {
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        assertEquals("Share Via", intent.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser wraps the real send intent in EXTRA_INTENT, so the subject and link are
        // checked on the inner one.
        val send = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("visit Acme Dev Studio", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun homeScreenHasToolbarToggleBannerAndNineteenButtons() {
        assertEquals("Computer", toolbar.title)
        assertEquals(activity.getString(R.string.open), toolbar.navigationContentDescription)
        assertEquals(AdSize.BANNER, activity.findViewById<AdView>(R.id.adView).adSize)
        for (n in 1..19) {
            val id = activity.resources.getIdentifier("btn$n", "id", activity.packageName)
            assertEquals("Page $n", activity.findViewById<Button>(id).text)
        }
    }

    @Test
    fun drawerItemsStartWhatTheySay() {
        val menu = activity.findViewById<NavigationView>(R.id.navigation_menu).menu
        drawer.openDrawer(GravityCompat.START, false)
        // Home from the drawer starts MainActivity again and closes the drawer, hence the check of
        // the class name and then of the drawer.
        assertTrue(menu.performIdentifierAction(R.id.nav_home_one, 0))
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        for (id in listOf(R.id.nav_shear_one, R.id.nav_send)) {
            assertTrue(menu.performIdentifierAction(id, 0))
            assertShare(started())
        }
        assertTrue(menu.performIdentifierAction(R.id.nav_rate_one, 0))
        assertStore(started(), MARKET_LINK)
        assertTrue(menu.performIdentifierAction(R.id.nav_more_app, 0))
        assertStore(started(), DEVELOPER_LINK)
        // An item the listener does not know is reported as unhandled, so performIdentifierAction
        // returns false.
        menu.add(0, 1, 0, "other")
        assertFalse(menu.performIdentifierAction(1, 0))
    }

    @Test
    fun optionsItemsDoWhatTheySay() {
        val menu = toolbar.menu
        drawer.openDrawer(GravityCompat.START, false)
        // The options home item is expected to close the open drawer rather than start anything.
        menu.performIdentifierAction(R.id.home, 0)
        settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        menu.performIdentifierAction(R.id.share, 0)
        assertShare(started())
        menu.performIdentifierAction(R.id.nav_rate, 0)
        assertStore(started(), MARKET_LINK)
        menu.performIdentifierAction(R.id.nav_more_app, 0)
        assertStore(started(), DEVELOPER_LINK)
    }

    @Test
    fun backClosesAnOpenDrawerFirst() {
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)
    }

    private fun exitDialog(): AlertDialog {
        // Each call presses back again, so getLatestDialog returns the dialog just shown, not one
        // from an earlier call.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        return dialog
    }

    @Test
    fun exitDialogRateUsNoAndYes() {
        // Neutral is rate us: a toast, the market link, and the activity stays open.
        exitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("Thank you for rating us!", ShadowToast.getTextOfLatestToast())
        assertStore(started(), MARKET_LINK)
        assertFalse(activity.isFinishing)

        val no = exitDialog()
        no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(no.isShowing)
        assertFalse(activity.isFinishing)

        // Only the positive button finishes the activity; neutral and negative leave it running.
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateWithoutAStoreAppOpensTheListingOnTheWeb() {
        // With activity checks on, a start whose intent nothing resolves fails; only the https
        // listing is registered here, so the market link cannot open and each rate path must fall
        // back to STORE_LINK.
        shadowOf(activity.application).checkActivities(true)
        val browser = ResolveInfo()
        browser.activityInfo = ActivityInfo()
        browser.activityInfo.packageName = "browser"
        browser.activityInfo.name = "Browser"
        val web = Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, browser)
        val drawerMenu = activity.findViewById<NavigationView>(R.id.navigation_menu).menu
        assertTrue(drawerMenu.performIdentifierAction(R.id.nav_rate_one, 0))
        assertStore(started(), STORE_LINK)
        toolbar.menu.performIdentifierAction(R.id.nav_rate, 0)
        assertStore(started(), STORE_LINK)
        exitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertStore(started(), STORE_LINK)
    }

    companion object {
        /**
         * STORE_LINK and MARKET_LINK name the same package in two schemes: the web listing and the
         * store app's link.
         */
        const val STORE_LINK = "https://play.google.com/store/apps/details?id=com.quavinix.computer"
        const val MARKET_LINK = "market://details?id=com.quavinix.computer"
        const val DEVELOPER_LINK = "https://play.google.com/store/apps/developer?id=Acme+Dev+Studio"
    }
}

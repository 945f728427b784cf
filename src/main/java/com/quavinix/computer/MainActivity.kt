/*
 * Runs the app's main screen: a full-screen layout with a toolbar, a side drawer, a banner ad, an
 * interstitial ad and nineteen buttons that each start their own activity. onCreate wires these in
 * order: window flag, layout, toolbar and drawer toggle, drawer item listener, ads, then the
 * button listeners. The drawer items and the options menu offer the same kinds of actions: sharing
 * the store link through a chooser, opening the store listing with a web fallback, and opening the
 * developer page. One Handler field is shared by the interstitial's close listener, which posts a
 * delayed reload, and onDestroy, which clears it. Back first closes an open drawer; otherwise it
 * asks in a dialog before finishing.
 */
package com.quavinix.computer

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity() {
    private var exit = false
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it binds to the main looper and its delayed posts run on the UI thread.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView, so the window is already full screen, with the status bar
        // hidden, when the layout is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_main)
        // Needs the inflated layout, because it looks up the toolbar and drawer by id, so it must
        // stay after setContentView.
        setToolbar()
        //Side Navigation Items
        val navigationView =
            findViewById<NavigationView>(R.id.navigation_menu)
        // The listener returns true for the five handled ids, which tells NavigationView to show
        // that item as selected, and false for any other id.
        navigationView.setNavigationItemSelectedListener(object :
            NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Each branch returns on its own, so only an id that matches no branch reaches the
                // final return.
                when (item.itemId) {
                    R.id.nav_home_one -> {
                        // Single top: this screen is already on top, so no second copy is stacked
                        // on it. Only the drawer closes.
                        val intent = Intent(this@MainActivity, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                        val drawerLayout =
                            findViewById<DrawerLayout>(R.id.myDrawerLayout)
                        drawerLayout.closeDrawer(GravityCompat.START)
                        return true
                    }
                    // Sends the store link as plain text with a subject line; createChooser makes
                    // the system list the matching apps each time instead of reusing a remembered
                    // default.
                    R.id.nav_shear_one -> {
                        val i = Intent(Intent.ACTION_SEND)
                        i.type = "text/plain"
                        i.putExtra(Intent.EXTRA_SUBJECT, "visit Acme Dev Studio")
                        val shareText =
                            "https://play.google.com/store/apps/details?id=com.quavinix.computer"
                        i.putExtra(Intent.EXTRA_TEXT, shareText)
                        startActivity(Intent.createChooser(i, "Share Via"))
                        return true
                    }
                    // Opens this app's own listing through the Play Store market scheme, or on the
                    // web where no store app takes that scheme.
                    R.id.nav_rate_one -> {
                        val ratingIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.quavinix.computer")
                        )
                        // Only ActivityNotFoundException is caught, which startActivity throws
                        // when no installed app handles the market scheme; the second start then
                        // goes to the https listing.
                        try {
                            startActivity(ratingIntent)
                        } catch (e: ActivityNotFoundException) {
                            val webIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.quavinix.computer")
                            )
                            startActivity(webIntent)
                        }
                        return true
                    }
                    // Goes straight to the https developer page; unlike the rating entries, it
                    // tries no market scheme first.
                    R.id.nav_more_app -> {
                        val accountIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Dev+Studio")
                        )
                        startActivity(accountIntent)
                        return true
                    }
                    // Builds the same share intent as nav_shear_one, so both drawer entries behave
                    // alike.
                    R.id.nav_send -> {
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "visit Acme Dev Studio")
                        val shareText =
                            "https://play.google.com/store/apps/details?id=com.quavinix.computer"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                        startActivity(Intent.createChooser(sendIntent, "Share Via"))
                        return true
                    }
                }
                // An unmatched id is not shown as selected in the drawer.
                return false
            }
        })
        // Mobile Ads
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        // MobileAds.initialize is called above, before either ad request; the banner request has
        // no extra targeting and loads into the AdView from the layout.
        val bannerRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(bannerRequest)
        // One interstitial per onCreate, shared by all nineteen button listeners and its own close
        // listener.
        val intAd = InterstitialAd(this)
        intAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Starts the first load asynchronously; isLoaded in the button listeners stays false until
        // it completes, and after that only onAdClosed requests further loads.
        intAd.loadAd(AdRequest.Builder().build())
        intAd.adListener = object : AdListener() {
            // The only callback overridden; other ad events keep the AdListener defaults.
            override fun onAdClosed() {
                // reload the interstitial a minute after it is closed
                // unless this screen is destroyed first: onDestroy removes the pending reload
                handler.postDelayed({ intAd.loadAd(AdRequest.Builder().build()) }, 60000)
            }
        }
        // Each button opens its page and shows the interstitial if one is loaded
        val myBtn = findViewById<Button>(R.id.btn1)
        // The page starts before the ad check, so a click always opens its page; when isLoaded is
        // false, nothing else happens.
        myBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage = Intent(this@MainActivity, button_1::class.java)
                startActivity(btnPage)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtn2 = findViewById<Button>(R.id.btn2)
        myBtn2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage2 = Intent(this@MainActivity, button_2::class.java)
                startActivity(btnPage2)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })

        val myBtn3 = findViewById<Button>(R.id.btn3)
        myBtn3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage3 = Intent(this@MainActivity, button_3::class.java)
                startActivity(btnPage3)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtn4 = findViewById<Button>(R.id.btn4)
        myBtn4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage4 = Intent(this@MainActivity, button_4::class.java)
                startActivity(btnPage4)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })

        // From btn5 on, the locals are named myBtnNoN, but the wiring does not change: btnN starts
        // button_N and then shows the shared interstitial if it is loaded.
        val myBtnNo5 = findViewById<Button>(R.id.btn5)
        myBtnNo5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage5 = Intent(this@MainActivity, button_5::class.java)
                startActivity(btnPage5)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo6 = findViewById<Button>(R.id.btn6)
        myBtnNo6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage6 = Intent(this@MainActivity, button_6::class.java)
                startActivity(btnPage6)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo7 = findViewById<Button>(R.id.btn7)
        myBtnNo7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage7 = Intent(this@MainActivity, button_7::class.java)
                startActivity(btnPage7)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo8 = findViewById<Button>(R.id.btn8)
        myBtnNo8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage8 = Intent(this@MainActivity, button_8::class.java)
                startActivity(btnPage8)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo9 = findViewById<Button>(R.id.btn9)
        myBtnNo9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage9 = Intent(this@MainActivity, button_9::class.java)
                startActivity(btnPage9)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo10 = findViewById<Button>(R.id.btn10)
        myBtnNo10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage10 = Intent(this@MainActivity, button_10::class.java)
                startActivity(btnPage10)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })

        val myBtnNo11 = findViewById<Button>(R.id.btn11)
        myBtnNo11.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage11 = Intent(this@MainActivity, button_11::class.java)
                startActivity(btnPage11)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo12 = findViewById<Button>(R.id.btn12)
        myBtnNo12.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage12 = Intent(this@MainActivity, button_12::class.java)
                startActivity(btnPage12)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo13 = findViewById<Button>(R.id.btn13)
        myBtnNo13.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage13 = Intent(this@MainActivity, button_13::class.java)
                startActivity(btnPage13)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo14 = findViewById<Button>(R.id.btn14)
        myBtnNo14.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage14 = Intent(this@MainActivity, button_14::class.java)
                startActivity(btnPage14)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo15 = findViewById<Button>(R.id.btn15)
        myBtnNo15.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage15 = Intent(this@MainActivity, button_15::class.java)
                startActivity(btnPage15)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo16 = findViewById<Button>(R.id.btn16)
        myBtnNo16.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage16 = Intent(this@MainActivity, button_16::class.java)
                startActivity(btnPage16)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo17 = findViewById<Button>(R.id.btn17)
        myBtnNo17.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage17 = Intent(this@MainActivity, button_17::class.java)
                startActivity(btnPage17)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        val myBtnNo18 = findViewById<Button>(R.id.btn18)
        myBtnNo18.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage18 = Intent(this@MainActivity, button_18::class.java)
                startActivity(btnPage18)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
        // btn19 is the last of the nineteen; every listener repeats the same three steps, so a
        // change to the ad rule has to be made in each of them.
        val myBtnNo19 = findViewById<Button>(R.id.btn19)
        myBtnNo19.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btnPage19 = Intent(this@MainActivity, button_19::class.java)
                startActivity(btnPage19)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })
    }
    /**
     * Makes the layout's toolbar the support action bar, then ties a drawer toggle to that same
     * toolbar, so the toolbar's navigation button opens and closes the start drawer. R.string.open
     * and R.string.close are the accessibility descriptions for those two actions.
     */
    private fun setToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        val myDrawerLayout = findViewById<DrawerLayout>(R.id.myDrawerLayout)
        val myToggle =
            ActionBarDrawerToggle(
                this@MainActivity,
                myDrawerLayout,
                findViewById<Toolbar>(R.id.myToolbar),
                R.string.open,
                R.string.close
            )
        // Registered as a drawer listener, so the toggle's icon follows the drawer as it slides
        // open or closed.
        myDrawerLayout.addDrawerListener(myToggle)
        // Brings the icon into line with the drawer's current open or closed state.
        myToggle.syncState()
    }
    /**
     * Inflates option_menu into the given menu and returns the base result, which for an activity
     * lets the menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.option_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every branch falls through to the superclass result, so this method never returns true
     * itself, even for items it handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only closes the start drawer; if the drawer is already closed, nothing visible
            // happens.
            R.id.home -> findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
            // The same chooser-based share of the store link as the drawer entries.
            R.id.share -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "visit Acme Dev Studio")
                val shareText = "https://play.google.com/store/apps/details?id=com.quavinix.computer"
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(
                    Intent.createChooser(
                        intent,
                        "Share Via"
                    )
                )
            }
            // The same market-then-web fallback as the drawer rating entry and the exit dialog.
            R.id.nav_rate -> {
                val intent1 =
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quavinix.computer"))
                try {
                    startActivity(intent1)
                } catch (e: ActivityNotFoundException) {
                    val webIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.quavinix.computer")
                    )
                    startActivity(webIntent)
                }
            }
            R.id.nav_more_app -> {
                val intent2 = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Dev+Studio")
                )
                startActivity(intent2)
            }
            // Starts AboutActivity as a new screen on top of this one.
            R.id.about -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent) }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onDestroy() {
        // A null token matches every pending callback and message, so nothing posted through this
        // handler runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    override fun onBackPressed() {
        // An open start drawer takes the back press: it is closed and nothing else happens, so the
        // exit dialog appears only when the drawer is shut.
        if (findViewById<DrawerLayout>(R.id.myDrawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
        } else {
            if (exit) {
            } else {
                // The buttons work like this: Yes finishes the activity. No only dismisses the
                // dialog. Rate Us shows a toast and opens the store listing (on the web without a
                // store app), leaving the activity running.
                val ab = AlertDialog.Builder(this)
                // A new dialog is built and shown on each such back press.
                ab.setIcon(R.drawable.warning)
                ab.setTitle("Do you really want to exit?")
                ab.setMessage("If you like our App, please rate us on Play Store")
                // The toast appears whether or not the user then rates in the store.
                ab.setNeutralButton("RATE US", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        Toast.makeText(this@MainActivity, "Thank you for rating us!", Toast.LENGTH_SHORT)
                            .show()
                        val intent2 = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.quavinix.computer")
                        )
                        try {
                            startActivity(intent2)
                        } catch (e: ActivityNotFoundException) {
                            val webIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.quavinix.computer")
                            )
                            startActivity(webIntent)
                        }
                    }
                })
                ab.setNegativeButton("No", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                    }
                })
                ab.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        // finish() ends this activity; as with every AlertDialog button, pressing
                        // it also dismisses the dialog.
                        this@MainActivity.finish()
                    }
                })
                // show() returns at once, and super.onBackPressed is never called in this method,
                // so the back press itself never closes the activity; only Yes does.
                ab.show()
            }
        }
    }
}

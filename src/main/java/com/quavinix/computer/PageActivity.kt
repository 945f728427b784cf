/*
 * Gives each home-screen button its own activity class; all of them reuse one base that differs
 * only by the number passed to it and writes that number into the title.
 */
package com.quavinix.computer

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * The page that button btnN on the home screen opens. Every page shares one layout and is headed
 * "Page N" like its button.
 */
open class PageActivity(private val number: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page)
        // The number is formatted into the page string, so button_7 shows Page 7.
        findViewById<TextView>(R.id.pageTitle).text = getString(R.string.page, number)
    }
}

/**
 * Each subclass has a no-argument constructor, which Android needs to create an activity from its
 * class name.
 */
class button_1 : PageActivity(1)
class button_2 : PageActivity(2)
class button_3 : PageActivity(3)
class button_4 : PageActivity(4)
class button_5 : PageActivity(5)
class button_6 : PageActivity(6)
class button_7 : PageActivity(7)
class button_8 : PageActivity(8)
class button_9 : PageActivity(9)
class button_10 : PageActivity(10)
class button_11 : PageActivity(11)
class button_12 : PageActivity(12)
class button_13 : PageActivity(13)
class button_14 : PageActivity(14)
class button_15 : PageActivity(15)
class button_16 : PageActivity(16)
class button_17 : PageActivity(17)
class button_18 : PageActivity(18)
class button_19 : PageActivity(19)

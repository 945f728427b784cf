/*
 * Shows a fixed about screen by inflating activity_about in onCreate; it keeps no state and
 * handles no input of its own.
 */
package com.quavinix.computer

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Tells what the app is and who made it. Opened from the options item about.
 */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
    }
}

package com.quavinix.computer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * Plays the logo and name animations, then hands over to MainActivity.
 */
class SplashActivity : AppCompatActivity() {
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // hiding the status bar of this activity
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        //loading the animation
        val myAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.fade)
        val myAnimation2: Animation = AnimationUtils.loadAnimation(this, R.anim.trans)
        val myImage = findViewById<ImageView>(R.id.myLogo)
        myImage.animation = myAnimation
        val myCompanyName = findViewById<TextView>(R.id.myCompanyName)
        myCompanyName.animation = myAnimation2
        // After 3000 ms (3 s), the main screen opens. finish() removes the splash from the back
        // stack, so back from MainActivity never returns here. Leaving or rotating the splash
        // cancels it in onDestroy, so the main screen opens at most once.
        handler.postDelayed({
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }, 3000)
    }
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

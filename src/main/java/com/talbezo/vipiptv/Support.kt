/*
 * Shows the support screen from activity_support and reads no intent extras.
 */
package com.talbezo.vipiptv

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class Support : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)
    }
}

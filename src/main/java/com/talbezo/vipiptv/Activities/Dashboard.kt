/*
 * Home screen reached after login. It reads the profile name saved in the "IPTV" preferences into
 * a greeting, then wires four buttons, each of which starts a different screen through a plain
 * intent carrying no extras.
 */
package com.talbezo.vipiptv.Activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talbezo.vipiptv.R
import com.talbezo.vipiptv.Support
import kotlinx.android.synthetic.main.activity_dashboard.*

class Dashboard : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        val share : SharedPreferences = this.getSharedPreferences("IPTV", Context.MODE_PRIVATE)
        // If "Profil" was never stored, the default makes the greeting show the prefix alone.
        val user = "Bienvenue : "+share.getString("Profil","")
        text_profil.text = user

        // Dashboard is not finished, so pressing back from any screen opened here returns to it.
        btn_live.setOnClickListener {
            val intent = Intent(this, ListLive::class.java)
            startActivity(intent)
        }

        btn_vod.setOnClickListener {
            val intent = Intent(this, ListVod::class.java)
            startActivity(intent)
        }

        btn_series.setOnClickListener {
            val intent = Intent(this, ListSeries::class.java)
            startActivity(intent)
        }

        support.setOnClickListener {
            val intent = Intent(this, Support::class.java)
            startActivity(intent)
        }




    }
}

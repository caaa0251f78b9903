package com.talbezo.vipiptv

import android.content.Context
import android.os.Looper
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.panel.Panel
import java.time.Duration

/** The host's part for the tests: the panel stand-in, Picasso's provider, the saved login, and waiting for answers. */
object Host {

    private val panel by lazy { Panel.start() }

    fun start() {
        panel
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.talbezo.vipiptv.com.squareup.picasso")
    }

    fun saveLogin(username: String, password: String, profil: String = "Salon") {
        RuntimeEnvironment.getApplication().getSharedPreferences("IPTV", Context.MODE_PRIVATE).edit()
            .putString("username", username).putString("password", password).putString("Profil", profil).commit()
    }

    /** Volley and Picasso answer on the main looper from their own threads: run it until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no answer in 10 s" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}

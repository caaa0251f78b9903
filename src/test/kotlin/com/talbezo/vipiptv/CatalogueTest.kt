/*
 * Robolectric tests walk each catalogue from its category grid to its item grid and check the
 * playback intent a tap starts. The data comes from the panel that Host.start brings up for the
 * saved login. open builds an activity through resume. tap waits for the rows, checks the grid and
 * returns the started intent. assertPlays checks what the player receives. The last two tests
 * cover the missing player and a refused login.
 */
package com.talbezo.vipiptv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.talbezo.vipiptv.Activities.ListLive
import com.talbezo.vipiptv.Activities.ListSeries
import com.talbezo.vipiptv.Activities.ListVod
import com.talbezo.vipiptv.Activities.LiveDetails
import com.talbezo.vipiptv.Activities.SeriesDetails
import com.talbezo.vipiptv.Activities.VodDetails
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    /**
     * Host.start must come first, since screens request their data as soon as they are created;
     * demo/demo123 is the account the panel accepts.
     */
    @Before
    fun setUp() {
        Host.start()
        Host.saveLogin("demo", "demo123")
    }

    /**
     * setup() runs create, start and resume, so the screen's requests are already sent when this
     * returns; a null intent opens the screen with no extras.
     */
    private fun open(screen: Class<out Activity>, intent: Intent? = null): Activity =
        Robolectric.buildActivity(screen, intent).setup().get()

    /** Waits for the screen's grid to fill, checks its width, names and poster, taps a row and gives the intent it starts. */
    private fun tap(screen: Activity, list: Int, span: Int, name: Int, names: List<String>, row: Int): Intent {
        val grid = screen.findViewById<RecyclerView>(list)
        // Waiting for the exact count means too many or too few rows never satisfy the condition,
        // and the wait fails after 10 s.
        Host.waitUntil { grid.childCount == names.size }
        assertEquals(span, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(names, (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(name).text.toString() })
        // A row with no series_poster view skips the wait; otherwise the click waits until Picasso
        // has set the image.
        grid.getChildAt(row).findViewById<ImageView>(R.id.series_poster)?.let { poster -> Host.waitUntil { poster.drawable != null } }
        grid.getChildAt(row).performClick()
        // nextStartedActivity removes and returns the intent the click recorded, or null if
        // nothing started.
        return shadowOf(screen).nextStartedActivity
    }

    private fun assertPlays(intent: Intent, uri: String, title: String) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(uri), intent.data)
        assertEquals("com.mxtech.videoplayer.ad", intent.`package`)
        assertEquals(title, intent.getStringExtra("title"))
        // Missing extras read as 0, so an intent without the ratio gives [0, 0] and fails.
        assertEquals(listOf(16, 9), listOf(intent.getIntExtra("DAR_horz", 0), intent.getIntExtra("DAR_vert", 0)))
    }

    @Test
    fun aLiveChannelPlaysInMxPlayer() {
        val channels = tap(open(ListLive::class.java), R.id.Rec_Live_Categories, 4, R.id.live_cat_name, listOf("Infos", "Sport"), 0)
        // The intent from the first tap is passed whole to open, so the detail screen gets the
        // extras the category row put in it.
        assertEquals(LiveDetails::class.java.name, channels.component!!.className)
        val play = tap(open(LiveDetails::class.java, channels), R.id.Rec_live_detais, 5, R.id.live_name, listOf("Info Continue", "Météo Direct"), 1)
        // Row 1 is Météo Direct with stream id 102, giving the path /live/demo/demo123/102.ts.
        assertPlays(play, "http://iptv-server.example:25443/live/demo/demo123/102.ts", "Météo Direct")
    }

    @Test
    fun aMoviePlaysInMxPlayerWithItsContainer() {
        val movies = tap(open(ListVod::class.java), R.id.rec_vod_categories, 4, R.id.vod_cat_name, listOf("Comédie", "Action"), 1)
        assertEquals(VodDetails::class.java.name, movies.component!!.className)
        val play = tap(open(VodDetails::class.java, movies), R.id.rec_vod_details, 5, R.id.vod_name, listOf("Course Folle", "Dernier Assaut"), 1)
        // The movie URL ends in the item's container, .avi here, where live streams end in .ts.
        assertPlays(play, "http://iptv-server.example:25443/movie/demo/demo123/1102.avi", "Dernier Assaut")
    }

    @Test
    fun aSeriesPlaysInMxPlayer() {
        val series = tap(open(ListSeries::class.java), R.id.rec_series_categories, 4, R.id.series_cat_name, listOf("Policier", "Animation"), 1)
        assertEquals(SeriesDetails::class.java.name, series.component!!.className)
        val play = tap(open(SeriesDetails::class.java, series), R.id.rec_series_details, 5, R.id.series_name, listOf("Les Petits Robots", "Planète Bleue"), 0)
        assertPlays(play, "http://iptv-server.example:25443/series/demo/demo123/2101.ts", "Les Petits Robots")
    }

    @Test
    fun withoutMxPlayerATapToastsInsteadOfCrashing() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // nothing resolves, as on a device without the player.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // Each detail screen is opened directly with a category id extra, without going through
        // its category grid.
        for ((screen, category, list) in listOf(Triple(LiveDetails::class.java, Intent().putExtra("id", 1), R.id.Rec_live_detais),
                Triple(VodDetails::class.java, Intent().putExtra("id", "10"), R.id.rec_vod_details),
                Triple(SeriesDetails::class.java, Intent().putExtra("id", "20"), R.id.rec_series_details))) {
            // Resetting keeps a toast from the previous screen from passing the assertion.
            ShadowToast.reset()
            val grid = open(screen, category).findViewById<RecyclerView>(list)
            Host.waitUntil { grid.childCount > 0 }
            grid.getChildAt(0).performClick()
            // The screen name is the assertion message, so a failure shows which screen did not
            // toast.
            assertEquals(screen.name, "MX Player n'est pas installé", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun everyListToastsWhenThePanelRefuses() {
        // With this password the panel answers every call with 401, so each screen's first request
        // fails.
        Host.saveLogin("demo", "faux")
        for (screen in listOf(ListLive::class.java, ListVod::class.java, ListSeries::class.java,
                LiveDetails::class.java, VodDetails::class.java, SeriesDetails::class.java)) {
            ShadowToast.reset()
            open(screen)
            // The answer comes back asynchronously, so the test waits for the toast before reading
            // it.
            Host.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(screen.name, "Erreur de communication avec les serveur", ShadowToast.getTextOfLatestToast())
        }
    }
}

/*
 * Lists the series of one category in a five-column grid. onCreate reads the saved credentials and
 * the category id extra, and sends one get_series request through a Volley queue made here. It
 * then fills the adapter's list from the response array and attaches the adapter, or shows a short
 * toast on failure.
 */
package com.talbezo.vipiptv.Activities

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.talbezo.vipiptv.Adapters.SeriesDetailsAdapter
import com.talbezo.vipiptv.R

class SeriesDetails : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_details)

        val arrayList = ArrayList<com.talbezo.vipiptv.Class.SeriesDetails>()
        val adp = SeriesDetailsAdapter(this,arrayList)
        val sharedpreferences = getSharedPreferences("IPTV",Context.MODE_PRIVATE)
        val username = sharedpreferences.getString("username","")
        val password = sharedpreferences.getString("password","")

        var id = intent.extras?.getString("id")
        // Uri.encode keeps an & or = in the credentials from splitting the query; a missing id
        // extra is inserted as the text null.
        val url = "http://iptv-server.example:25443/player_api.php?username=${Uri.encode(username)}&password=${Uri.encode(password)}&action=get_series&category_id=$id"
        val queue = Volley.newRequestQueue(this)
        val seriesData = JsonArrayRequest(Request.Method.GET, url, null, Response.Listener { response ->
            queue.stop()
            // An empty array gives the range 0..-1 and adds nothing; an element lacking series_id,
            // name or cover makes getInt or getString throw JSONException.
            for (i in 0..response.length()-1){
                arrayList.add(com.talbezo.vipiptv.Class.SeriesDetails(
                    response.getJSONObject(i).getInt("series_id"),
                    response.getJSONObject(i).getString("name"),
                    response.getJSONObject(i).getString("cover")
                ))
            }
            // Attached after the loop, the adapter already sees the full list and needs no change
            // notification; 12 items fill rows of 5, 5 and 2.
            findViewById<RecyclerView>(R.id.rec_series_details).layoutManager = GridLayoutManager(this@SeriesDetails,5)
            findViewById<RecyclerView>(R.id.rec_series_details).adapter = adp
        }, Response.ErrorListener { error ->
            queue.stop()
            Toast.makeText(this@SeriesDetails,"Erreur de communication avec les serveur", Toast.LENGTH_SHORT).show()
        })
        queue.add(seriesData)
    }
}

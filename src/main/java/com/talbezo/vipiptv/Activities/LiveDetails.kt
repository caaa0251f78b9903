/*
 * Lists the live streams of one category in a five-column grid. The category id arrives as the
 * "id" extra of the starting intent and goes, with the credentials saved in the "IPTV"
 * preferences, into a get_live_streams request. Each response element supplies "stream_id", "name"
 * and "stream_icon", which are wrapped in the data class imported under the alias LiveStream so it
 * does not clash with this activity's own name.
 */
package com.talbezo.vipiptv.Activities

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.talbezo.vipiptv.Adapters.LiveDetailsAdapter
import com.talbezo.vipiptv.Class.LiveDetails as LiveStream
import com.talbezo.vipiptv.R
import kotlinx.android.synthetic.main.activity_live_details.*

class LiveDetails : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_details)

        val share : SharedPreferences = this.getSharedPreferences("IPTV", Context.MODE_PRIVATE)
        val username = share.getString("username","")
        val password = share.getString("password","")
        val extras = intent.extras
        var id : Int? = null
        if (extras != null)
        {
            // Bundle.getInt returns 0 when the "id" key is absent, so 0 would then be sent as the
            // category.
            id = extras.getInt("id")
        }
                val url = "http://iptv-server.example:25443/player_api.php?username=${Uri.encode(username)}&password=${Uri.encode(password)}&action=get_live_streams&category_id=$id"
        val queue = Volley.newRequestQueue(this)
        val jsonArrayRequest = JsonArrayRequest(
            Request.Method.GET,url,null,
            Response.Listener {
                queue.stop()

                // The list is created per response, so the adapter receives only this request's
                // streams.
                val list : ArrayList<LiveStream> = ArrayList()
                val len: Int = it.length()
                var i = 0
                while(i<len) {

                    val sid = it.getJSONObject(i).getInt("stream_id")
                    val name = it.getJSONObject(i).getString("name")
                    val link = it.getJSONObject(i).getString("stream_icon")
                    val live = LiveStream(sid, name, link)
                    list.add(live)
                    i++
                }
                val adapter = LiveDetailsAdapter(this,list)
                Rec_live_detais.layoutManager = GridLayoutManager(this,5)
                // Tells RecyclerView that item changes do not alter its own size, letting it skip
                // a full relayout for them.
                Rec_live_detais.setHasFixedSize(true)
                Rec_live_detais.adapter = adapter
            },
            Response.ErrorListener {
                queue.stop()
                Toast.makeText(this, "Erreur de communication avec les serveur", Toast.LENGTH_SHORT).show()
            })

        queue.add(jsonArrayRequest)
    }
}

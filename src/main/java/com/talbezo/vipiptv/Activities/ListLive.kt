/*
 * Fetches the live-TV categories from the server's player API and shows them in a four-column
 * grid. onCreate reads the username and password that login saved under "IPTV", builds a GET URL
 * with action get_live_categories, and queues one JsonArrayRequest on a fresh Volley queue. The
 * success listener turns each array element into a LiveCategories and attaches the grid, while the
 * error listener only shows a toast and leaves the grid without an adapter.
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
import com.talbezo.vipiptv.Adapters.LiveCategoriesAdapter
import com.talbezo.vipiptv.Class.LiveCategories
import com.talbezo.vipiptv.R
import kotlinx.android.synthetic.main.activity_list_live.*

class ListLive : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_live)


        val list : ArrayList<LiveCategories> = ArrayList()
        // Built before any data arrives, around the same list object that the response loop fills.
        val adapter = LiveCategoriesAdapter(this,list)

        val share : SharedPreferences = this.getSharedPreferences("IPTV", Context.MODE_PRIVATE)
        val username = share.getString("username","")
        val password = share.getString("password","")
        // Uri.encode escapes the credentials so characters such as & or = cannot break the query
        // string.
        val url = "http://iptv-server.example:25443/player_api.php?username="+Uri.encode(username)+"&password="+Uri.encode(password)+"&action=get_live_categories"
        val queue = Volley.newRequestQueue(this)
        val jsonArrayRequest = JsonArrayRequest(
            Request.Method.GET,url,null,
            Response.Listener {
                queue.stop()

                val len: Int = it.length()
                var i = 0
                while(i<len)
                {
                    val live = LiveCategories(it.getJSONObject(i).getInt("category_id"),it.getJSONObject(i).getString("category_name"))
                    list.add(live)
                    i++

                }
                // The grid gets its layout manager and adapter only here, after every entry has
                // been added.
                Rec_Live_Categories.layoutManager = GridLayoutManager(this,4)
                Rec_Live_Categories.adapter = adapter


            },
            Response.ErrorListener {
                queue.stop()
                Toast.makeText(this, "Erreur de communication avec les serveur", Toast.LENGTH_SHORT).show()
            })
        queue.add(jsonArrayRequest)



    }
}

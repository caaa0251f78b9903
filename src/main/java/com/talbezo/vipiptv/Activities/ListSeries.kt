/*
 * Requests the series categories from the player API using the stored credentials and lists them
 * in a four-column grid. The URL differs from the other category screens only by the action
 * get_series_categories. Each element of the returned JSON array must carry an integer
 * "category_id" and a string "category_name", and these become SeriesCategories in array order
 * before the adapter is built from the finished list. A failed request shows a toast and nothing
 * is displayed.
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
import com.talbezo.vipiptv.Adapters.SeriesCategoriesAdapter
import com.talbezo.vipiptv.Class.SeriesCategories
import com.talbezo.vipiptv.R
import kotlinx.android.synthetic.main.activity_list_series.*

class ListSeries : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_series)
        // Each visit to this screen gets its own queue, and both listeners stop it once the single
        // request completes.
        val queue = Volley.newRequestQueue(this)
        val list : ArrayList<SeriesCategories> = ArrayList()

        val share : SharedPreferences = this.getSharedPreferences("IPTV", Context.MODE_PRIVATE)
        val username = share.getString("username","")
        val password = share.getString("password","")
        val url = "http://iptv-server.example:25443/player_api.php?username="+Uri.encode(username)+"&password="+Uri.encode(password)+"&action=get_series_categories"

        val jsonArrayRequest = JsonArrayRequest(
            Request.Method.GET,url,null,
            Response.Listener {
                queue.stop()
                val len: Int = it.length()
                var i = 0
                while(i<len)
                {
                    // getInt throws JSONException when the key is missing or not numeric, which
                    // ends the loop inside the listener.
                    val cid = it.getJSONObject(i).getInt("category_id")
                    val cname = it.getJSONObject(i).getString("category_name")
                    val series = SeriesCategories(cid,cname)
                    list.add(series)
                    i++
                }

                val adapter = SeriesCategoriesAdapter(this,list)
                rec_series_categories.layoutManager = GridLayoutManager(this,4)
                rec_series_categories.adapter = adapter
            },
            Response.ErrorListener {
                queue.stop()
                Toast.makeText(this, "Erreur de communication avec les serveur", Toast.LENGTH_SHORT).show()
            })


        queue.add(jsonArrayRequest)
    }
}

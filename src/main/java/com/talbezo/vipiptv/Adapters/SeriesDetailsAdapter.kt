/*
 * Shows series as rows with a name and a poster, and plays a series in an external video player
 * when its row is tapped. onCreateViewHolder inflates a row and wraps it in a SeriesDetailsHolder.
 * onBindViewHolder fills the row through bind and stores the list item in mydata. The click
 * listener is attached once in init and reads mydata only at tap time, so a recycled holder plays
 * whatever item it was last bound to.
 */
package com.talbezo.vipiptv.Adapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.talbezo.vipiptv.Class.SeriesDetails
import com.talbezo.vipiptv.R

import java.util.ArrayList

class SeriesDetailsAdapter(var context:Context,var list:ArrayList<SeriesDetails>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view:View=LayoutInflater.from(parent.context).inflate(R.layout.series_details_row,parent,false)
        return SeriesDetailsHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        // The cast holds because onCreateViewHolder creates no other holder type.
        val h=holder as SeriesDetailsHolder
        h.bind(list[position].id,list[position].name,list[position].cover)
        // The click listener reads this field when the row is tapped, so it has to be reassigned
        // on every bind to follow recycling.
        h.mydata=data
    }

    class SeriesDetailsHolder(itemView: View, var mydata:SeriesDetails?=null) :RecyclerView.ViewHolder(itemView){
        init {
            // Plays the series in MX Player with a 16:9 aspect ratio
            itemView.setOnClickListener {
                val intent= Intent(Intent.ACTION_VIEW)
                // Credentials are read again on each tap from the "IPTV" preferences, so changes
                // saved elsewhere take effect without rebinding. A missing key gives an empty
                // string and leaves an empty path segment.
                val sharedpref=itemView.context.getSharedPreferences("IPTV",Context.MODE_PRIVATE)
                val username:String?=sharedpref.getString("username","")
                val password:String?=sharedpref.getString("password","")
                // The path is series/<username>/<password>/<id>.ts. For example, id 42 ends in
                // "/42.ts".
                intent.setDataAndType(Uri.parse("http://iptv-server.example:25443/series/$username/$password/${mydata?.id}.ts"), "application/x-mpegURL")
                intent.putExtra("title",mydata?.name.toString())
                // These extras ask the player to display the video at a 16:9 aspect ratio.
                intent.putExtra("DAR_horz",16)
                intent.putExtra("DAR_vert",9)
                // Restricting the intent to one package means that if it is absent, startActivity
                // throws ActivityNotFoundException, which the catch below turns into a toast.
                intent.setPackage("com.mxtech.videoplayer.ad")
                try {
                    itemView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(itemView.context, "MX Player n'est pas installé", Toast.LENGTH_LONG).show()
                }
            }
        }
        /**
         * Loads the cover with Picasso, scaled to 512x512 and centre-cropped.
         */
        fun bind(id: Int, name: String, cover: String) {
            itemView.findViewById<TextView>(R.id.series_name).text=name
            Picasso.get().load(cover).resize(512,512).centerCrop().into(itemView.findViewById<ImageView>(R.id.series_poster))
        }

    }
}

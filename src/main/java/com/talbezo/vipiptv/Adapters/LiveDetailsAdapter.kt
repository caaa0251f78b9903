/*
 * Shows live channels as grid rows with a name and a Picasso-loaded poster, and turns a tap into a
 * playback request for an external player. onBindViewHolder fills the row and stores its
 * LiveDetails in the holder. The holder's click listener, set once in init, reads that stored item
 * and the login saved under "IPTV" only when the row is tapped. It then builds a stream URL and a
 * view intent bound to one player package, and shows a toast if that package is absent.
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
import com.talbezo.vipiptv.Class.LiveDetails
import com.talbezo.vipiptv.R

class LiveDetailsAdapter(var context: Context,var list:ArrayList<LiveDetails>): RecyclerView.Adapter<RecyclerView.ViewHolder> () {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_details_row,parent,false)
        return LiveDetailsHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        // The cast succeeds because onCreateViewHolder builds a LiveDetailsHolder for every
        // viewType.
        val holder = holder as LiveDetailsHolder
        holder.bind(list[position].id,list[position].name,list[position].icone)
        // mydata is replaced on every bind, so a recycled holder's click plays the row it shows
        // now.
        holder.mydata = data
    }

    class LiveDetailsHolder(itemView: View,var mydata:LiveDetails? = null): RecyclerView.ViewHolder(itemView) {
        fun bind(id:Int,name:String,icone:String){
            itemView.findViewById<TextView>(R.id.live_name).text = name
            Picasso.get().load(icone).resize(512, 512).centerCrop().into(itemView.findViewById<ImageView>(R.id.series_poster))
        }

        init {
            // Plays the live stream in MX Player with a 16:9 aspect ratio
            itemView.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                // Credentials are read at tap time, so a newly saved login applies without
                // rebinding; missing keys give empty path segments.
                val sharedpreferences = itemView.context.getSharedPreferences("IPTV", Context.MODE_PRIVATE)
                val username = sharedpreferences.getString("username", "")
                val password = sharedpreferences.getString("password", "")
                // With username demo, password demo123 and id 102, the path is
                // /live/demo/demo123/102.ts.
                intent.setDataAndType(Uri.parse("http://iptv-server.example:25443/live/$username/$password/${mydata?.id}.ts"), "application/x-mpegURL")
                intent.putExtra("title",mydata?.name.toString())
                intent.putExtra("DAR_horz",16)
                intent.putExtra("DAR_vert",9)
                // Pinning the package means startActivity throws ActivityNotFoundException when
                // that package is absent, which the catch below turns into a toast.
                intent.setPackage("com.mxtech.videoplayer.ad")
                try {
                    itemView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(itemView.context, "MX Player n'est pas installé", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

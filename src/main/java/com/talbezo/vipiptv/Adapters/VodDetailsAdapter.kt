/*
 * Shows movies as rows with a name and a poster, and plays a movie in an external video player
 * when its row is tapped. onCreateViewHolder wraps each inflated row in a VodDetailsHolder.
 * onBindViewHolder fills it through bind and keeps the item in mydata. The listener created once
 * in init reads mydata at tap time, so a recycled row plays the movie it was last bound to.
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
import com.talbezo.vipiptv.Class.VodDetails
import com.talbezo.vipiptv.R

import java.util.ArrayList

class VodDetailsAdapter(var context: Context,var list:ArrayList<VodDetails>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view:View=LayoutInflater.from(parent.context).inflate(R.layout.vod_details_row,parent,false)
        return VodDetailsHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        val h=holder as VodDetailsHolder
        h.bind(list[position].id,list[position].name,list[position].poster,list[position].ext)
        // mydata must be refreshed on each bind because the tap handler builds its URL from it,
        // not from bind's arguments.
        h.mydata=data
    }

    class VodDetailsHolder(itemView: View, var mydata:VodDetails?=null) :RecyclerView.ViewHolder(itemView){
        init {
            // Plays the movie stream in MX Player using the stored credentials
            itemView.setOnClickListener {
                val intent= Intent(Intent.ACTION_VIEW)
                // Credentials come from the "IPTV" preferences on every tap. A missing key yields
                // an empty string.
                val sharedpref=itemView.context.getSharedPreferences("IPTV",Context.MODE_PRIVATE)
                val username:String?=sharedpref.getString("username","")
                val password:String?=sharedpref.getString("password","")
                // The path is movie/<username>/<password>/<id>.<ext>, so the file extension comes
                // from the item. For example, id 10 with ext "mp4" ends in "/10.mp4", while the
                // MIME type stays application/x-mpegURL.
                intent.setDataAndType(Uri.parse("http://iptv-server.example:25443/movie/$username/$password/"+this.mydata?.id+"."+this.mydata?.ext),"application/x-mpegURL")
                intent.putExtra("title",this.mydata?.name.toString())
                intent.putExtra("DAR_horz",16)
                intent.putExtra("DAR_vert",9)
                // Limiting the intent to this package makes startActivity throw
                // ActivityNotFoundException when that app is missing. The catch shows a long toast
                // instead.
                intent.setPackage("com.mxtech.videoplayer.ad")
                try {
                    itemView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(itemView.context, "MX Player n'est pas installé", Toast.LENGTH_LONG).show()
                }
             }
        }

        fun bind(id: Int, name: String, poster: String,ext:String) {
            itemView.findViewById<TextView>(R.id.vod_name).text=name
            // The poster goes into the view with id series_poster inside vod_details_row, scaled
            // by Picasso to 512x512 and centre-cropped.
            Picasso.get().load(poster).resize(512,512).centerCrop().into(itemView.findViewById<ImageView>(R.id.series_poster))
        }
    }
}

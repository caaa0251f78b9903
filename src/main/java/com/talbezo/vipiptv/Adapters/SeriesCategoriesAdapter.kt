/*
 * Shows series categories as series_row rows and opens SeriesDetails for the tapped category. Each
 * bind sets the name text and records the category in the holder. The listener installed in the
 * holder's init reads that record when tapped, so a recycled holder launches the category it
 * currently displays.
 */
package com.talbezo.vipiptv.Adapters

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talbezo.vipiptv.Activities.SeriesDetails
import com.talbezo.vipiptv.Class.SeriesCategories
import com.talbezo.vipiptv.R

class SeriesCategoriesAdapter(var context: Context,var list:ArrayList<SeriesCategories>): RecyclerView.Adapter<RecyclerView.ViewHolder> () {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.series_row,parent,false)
        return SeriesHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        // The cast holds because onCreateViewHolder returns only SeriesHolder.
        val holder = holder as SeriesHolder
        holder.bind(list[position].id,list[position].name)
        holder.mydata = data
    }

    class SeriesHolder(itemView: View,var mydata:SeriesCategories? = null): RecyclerView.ViewHolder(itemView) {
        fun bind(id:Int,name:String){
            itemView.findViewById<TextView>(R.id.series_cat_name).text = name
        }

        init {
            itemView.setOnClickListener {
                val intent = Intent(itemView.context,SeriesDetails::class.java)
                // The id is sent as text because SeriesDetails reads it with getString; if mydata
                // is still null, the text sent is null.
                intent.putExtra("id",mydata?.id.toString())
                itemView.context.startActivity(intent)
            }
        }
    }
}

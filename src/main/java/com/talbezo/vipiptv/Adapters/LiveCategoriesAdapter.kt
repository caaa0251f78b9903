/*
 * Binds live categories to live_row rows and opens LiveDetails for the tapped one. Each bind
 * writes the category name and stores the category on the holder. The listener set once in the
 * holder's init reads that stored value at tap time, so a recycled holder launches the row it
 * currently shows.
 */
package com.talbezo.vipiptv.Adapters

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talbezo.vipiptv.Activities.LiveDetails
import com.talbezo.vipiptv.Class.LiveCategories
import com.talbezo.vipiptv.R

class LiveCategoriesAdapter(var context: Context,var list:ArrayList<LiveCategories>): RecyclerView.Adapter<RecyclerView.ViewHolder> () {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_row,parent,false)
        return LiveHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        // The cast cannot fail while onCreateViewHolder creates only LiveHolder.
        val holder = holder as LiveHolder
        holder.bind(list[position].id,list[position].name)
        holder.mydata = data
    }

    class LiveHolder(itemView: View,var mydata:LiveCategories? = null): RecyclerView.ViewHolder(itemView) {
        fun bind(id:Int,name:String){
            itemView.findViewById<TextView>(R.id.live_cat_name).text = name
        }
        init {
            itemView.setOnClickListener {
                val intent = Intent(itemView.context,LiveDetails::class.java)
                // The id goes into the extra as a number rather than as text.
                intent.putExtra("id",mydata?.id)
                itemView.context.startActivity(intent)
            }
        }
    }
}

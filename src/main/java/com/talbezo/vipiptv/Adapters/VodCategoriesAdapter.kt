/*
 * Lists movie categories by name and opens the VodDetails screen for the tapped category.
 * onCreateViewHolder wraps each inflated row in a VodHolder. onBindViewHolder writes the name and
 * stores the category in mydata. The click listener set up in init reads mydata when tapped, so a
 * recycled row opens the category it currently shows.
 */
package com.talbezo.vipiptv.Adapters

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talbezo.vipiptv.Activities.VodDetails
import com.talbezo.vipiptv.Class.VodCategories
import com.talbezo.vipiptv.R

import java.util.ArrayList

class VodCategoriesAdapter(var context:Context,var list:ArrayList<VodCategories>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view:View=LayoutInflater.from(parent.context).inflate(R.layout.vod_row,parent,false)
        return VodHolder(view)    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        // The cast holds because onCreateViewHolder only returns VodHolder.
        val h=holder as VodHolder
        h.bind(list[position].id,list[position].name)
        h.mydata=data
    }


    class VodHolder(itemView: View, var mydata:VodCategories?=null) :RecyclerView.ViewHolder(itemView){
        init {
            // Opens the movie list of the bound category
            itemView.setOnClickListener {
                val intent=Intent(itemView.context,VodDetails::class.java)
                // The id is sent as a string extra under "id". For example, id 7 is sent as "7".
                intent.putExtra("id",this.mydata?.id.toString())
                itemView.context.startActivity(intent)
            }
        }
        fun bind(id: Int, name: String) {
            itemView.findViewById<TextView>(R.id.vod_cat_name).text = name
        }

    }
}

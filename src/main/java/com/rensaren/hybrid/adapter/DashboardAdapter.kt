/*
 * Backs a RecyclerView with one cell per DashboardItem, showing its icon and title and passing the
 * tapped item to onClick. Order and count follow the given list exactly, and the item's action
 * string is left for the caller's onClick to act on.
 */
package com.rensaren.hybrid.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensaren.hybrid.R
import com.rensaren.hybrid.model.DashboardItem

class DashboardAdapter(
    private val list: List<DashboardItem>,
    private val onClick: (DashboardItem) -> Unit
) : RecyclerView.Adapter<DashboardAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgIcon: ImageView = view.findViewById(R.id.imgIcon)
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // icon is a drawable resource id, not a URL; HomeTest checks each cell's drawable against
        // that id.
        holder.imgIcon.setImageResource(item.icon)
        holder.txtTitle.text = item.title
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = list.size
}

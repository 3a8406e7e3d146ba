/*
 * Backs a RecyclerView with one item per banner: Glide loads each banner's image string into the
 * holder's ImageView, and a tap on the item passes that banner to onClick. Every banner it is
 * given is shown; enabled is not read here.
 */
package com.rensaren.hybrid.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.rensaren.hybrid.R
import com.rensaren.hybrid.model.BannerModel

class BannerAdapter(
    private val list: List<BannerModel>,
    private val onClick: (BannerModel) -> Unit
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgBanner: ImageView = view.findViewById(R.id.imgBanner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val banner = list[position]
        Glide.with(holder.imgBanner).load(banner.image).into(holder.imgBanner)
        // Set again on each bind, because a recycled holder must report the banner now at its
        // position.
        holder.itemView.setOnClickListener { onClick(banner) }
    }

    override fun getItemCount() = list.size
}

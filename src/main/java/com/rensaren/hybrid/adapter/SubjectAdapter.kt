/*
 * Backs a RecyclerView of plain title rows, one per SubjectItem, and passes the tapped item to
 * onClick; ScienceAdapter is this same class under another name. The action string is not read
 * here, so the caller's onClick decides where a row leads.
 */
package com.rensaren.hybrid.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensaren.hybrid.R
import com.rensaren.hybrid.model.SubjectItem

class SubjectAdapter(
    private val list: List<SubjectItem>,
    private val onClick: (SubjectItem) -> Unit
) : RecyclerView.Adapter<SubjectAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subject, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.txtTitle.text = item.title
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = list.size
}

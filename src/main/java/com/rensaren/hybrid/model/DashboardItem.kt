/*
 * One dashboard cell: its label, drawable resource id and action string.
 */
package com.rensaren.hybrid.model

data class DashboardItem(
    val title: String,
    val icon: Int,
    val action: String
)

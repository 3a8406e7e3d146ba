/*
 * Holds one banner's fields, in the shape of the banner JSON entries.
 */
package com.rensaren.hybrid.model

data class BannerModel(
    val id: Int,
    val title: String,
    val image: String,
    val link: String,
    val enabled: Boolean
)

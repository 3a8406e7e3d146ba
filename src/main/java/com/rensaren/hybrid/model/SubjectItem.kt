/*
 * One subject row: its label and action string; ScienceItem aliases it.
 */
package com.rensaren.hybrid.model

data class SubjectItem(
    val title: String,
    val action: String
)

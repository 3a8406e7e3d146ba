// Stand-in for Firebase's Timestamp (Firebase is served by no registry): a point in time kept to
// the millisecond, so that stored documents can hold dates such as course expiries.
package com.google.firebase

import java.util.Date

class Timestamp(date: Date) {

    /**
     * No equals here, unlike Firebase's Timestamp, so two equal times compare unequal.
     */
    private val millis = date.time

    fun toDate(): Date = Date(millis)

    companion object {
        @JvmStatic
        fun now(): Timestamp = Timestamp(Date())
    }
}

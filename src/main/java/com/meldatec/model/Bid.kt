package com.meldatec.model

/** A jodi bid as JodiActivity lists and submits it: its points, an id and the two-digit jodi. */
data class Bid(
    val amount: Int,
    val id: String,
    val digit: String,
)

package com.meldatec.model

/** A pana bid as PannaActivity lists and submits it: its points, an id, the pana, the market and the session ("Open" or "Close"). */
data class PannaBid(
    val amount: Int,
    val id: String,
    val pannaNumber: String,
    val gameName: String,
    val session: String,
)

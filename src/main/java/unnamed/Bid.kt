package unnamed

/** A single-digit bid as SingleDigitActivity lists and submits it; session is "Open" or "Close". */
data class Bid(
    val id: String,
    @JvmField val digit: String,
    @JvmField val points: Int,
    @JvmField val session: String,
    val sessionLower: String,
)

package unnamed

/** A single-digit bid as SingleDigitActivity lists and submits it; session is "Open" or "Close". */
data class Bid(
    val id: String,
    val digit: String,
    val points: Int,
    val session: String,
    val sessionLower: String,
)

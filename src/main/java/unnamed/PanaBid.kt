package unnamed

/** A pana bid as MotorActivity lists and submits it; session is "Open" or "Close". */
class PanaBid(@JvmField val pana: String, @JvmField val points: Int, @JvmField val session: String)

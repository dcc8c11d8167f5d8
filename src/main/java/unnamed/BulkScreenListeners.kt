/*
 * The click and text listeners of the bulk bid screens that the screens build with a kind number
 * (the kinds are the ones the screens pass). Each acts on the screen's own fields and methods.
 */
package unnamed

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.meldatec.R
import com.meldatec.ui.DoublePanaBulkActivity
import com.meldatec.ui.JodiBulkActivity
import com.meldatec.ui.MotorActivity
import com.meldatec.ui.SingleDigitBulkActivity
import com.meldatec.ui.SinglePanaBulkActivity
import kotlin.jvm.internal.Ref.LongRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Kind 0 goes back; kind 1 clears the single pana screen's choice, or submits the single digit bulk bids. */
class ActivityActionListener(private val activity: ActionHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) return activity.onBackPressed()
        when (val screen = activity) {
            is SinglePanaBulkActivity -> screen.resetBid()
            is SingleDigitBulkActivity -> submitDigitBids(screen)
        }
    }

    private fun submitDigitBids(screen: SingleDigitBulkActivity) {
        if (screen.bids.isEmpty()) return screen.showToast(screen.getString(R.string.bet_please_add_one))
        val mobile = screen.prefManager.getMobile()?.trim()
        if (mobile.isNullOrEmpty()) return screen.showToast(screen.getString(R.string.bet_missing_mobile))
        val total = screen.bids.sumOf { it.points }
        screen.btnSubmit.isEnabled = false
        screen.btnSubmit.text = screen.getString(R.string.bet_submitting)
        CoroutineScope(Dispatchers.IO).launch { BidSubmitter(mobile, total.toDouble(), screen).submit() }
    }
}

/** The single pana bulk screen: kind 0 picks the Open session, 1 submits the listed panas. */
class SessionClickListener(private val activity: SinglePanaBulkActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 1) return submit(activity)
        selectBulkSession(activity, "Open")
    }

    private fun submit(screen: SinglePanaBulkActivity) =
        submitBulk(screen, screen.panas.size, screen.etPoints, screen.prefManager, screen.btnSubmit) { mobile, points ->
            submitBids(mobile, points * screen.panas.size, screen, points)
        }
}

/**
 * A pana bulk screen's submit: with panas listed, points above zero and a stored mobile, the button
 * waits and send(mobile, points) runs on the IO dispatcher; otherwise the screen tells what is missing.
 */
internal fun submitBulk(
    activity: ActionHolder, count: Int, pointsField: EditText, prefManager: PrefManager, button: Button,
    send: suspend (String, Int) -> Unit,
) {
    val refuse = { message: Int -> Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show() }
    val points = pointsField.text.toString().trim().toIntOrNull()
    if (count == 0) return refuse(R.string.bet_please_add_one)
    if (points == null || points <= 0) return refuse(R.string.bet_please_enter_valid_points)
    val mobile = prefManager.getMobile()?.trim()
    if (mobile.isNullOrEmpty()) return refuse(R.string.bet_missing_mobile)
    button.isEnabled = false
    button.text = activity.getString(R.string.bet_submitting)
    CoroutineScope(Dispatchers.IO).launch { send(mobile, points) }
}

/** Picks the Open or Close session of a bulk screen whose session of that name is still available. */
internal fun selectBulkSession(activity: ActionHolder, session: String) {
    val open = session == "Open"
    val available = when (activity) {
        is SingleDigitBulkActivity -> if (open) activity.isOpenSessionAvailable else activity.isCloseSessionAvailable
        is SinglePanaBulkActivity -> if (open) activity.openSessionAvailable else activity.closeSessionAvailable
        is DoublePanaBulkActivity -> if (open) activity.openAvailable else activity.closeAvailable
        is MotorActivity -> if (open) activity.openAvailable else activity.closeAvailable
        else -> false
    }
    if (!available) {
        val message = if (open) activity.getString(R.string.market_open_session_closed) else activity.getString(R.string.market_close_session_closed)
        return Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
    when (activity) {
        is SingleDigitBulkActivity -> { activity.sessionType = session; activity.updateSessionButtons(); activity.startCountdown(); activity.refreshBids() }
        is SinglePanaBulkActivity -> { activity.sessionType = session; activity.updateSessionButtons(); activity.updateDigitButtons(); activity.startCountdown(); activity.updateUi() }
        is DoublePanaBulkActivity -> { activity.sessionType = session; activity.updateSessionButtons(); activity.startTimer(); activity.updateDigitButtons(); activity.updateTotals() }
        is MotorActivity -> { activity.session = session; activity.updateSessionButtons(); activity.startTimer() }
    }
}

/** A digit cell of the single digit bulk screen: adds a bid on the digit with the entered points, or takes it off again. */
class DigitClickListener(private val activity: SingleDigitBulkActivity, private val digit: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val screen = activity
        if (!screen.checkSessionOpen(screen.sessionType)) return
        val existing = screen.bids.firstOrNull { it.digit == digit.toString() && it.session == screen.sessionType }
        if (existing != null) {
            screen.bids.remove(existing)
        } else {
            val points = screen.etPoints.text.toString().trim().toIntOrNull()
            if (points == null || points <= 0) return screen.showToast(screen.getString(R.string.bet_please_enter_valid_points))
            screen.bids.add(Bid(System.currentTimeMillis().toString(), digit.toString(), points, screen.sessionType, screen.sessionType.lowercase()))
        }
        screen.bidsAdapter.notifyDataSetChanged()
        screen.refreshBids()
    }
}

/** A bid row's delete on the single digit bulk screen: the first bid on that digit goes. */
class BidDeleteListener(private val activity: SingleDigitBulkActivity) : (String) -> Unit {
    override fun invoke(digit: String) {
        activity.bids.firstOrNull { it.digit == digit }?.let { activity.bids.remove(it) }
        activity.bidsAdapter.notifyDataSetChanged()
        activity.refreshBids()
    }
}

/** The points field of a bulk screen: the totals follow what is typed. */
class PointsTextWatcher(private val activity: ActionHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (val screen = activity) {
            is SingleDigitBulkActivity -> screen.updateTotalPreview()
            is DoublePanaBulkActivity -> screen.updateTotals()
            is JodiBulkActivity -> screen.updateSummary()
        }
    }
}

/** The double pana bulk screen: kind 0 goes back, 1 clears the picked digits and their panas. */
class SimpleClickListener(private val activity: DoublePanaBulkActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val screen = activity
        if (kind == 0) return screen.onBackPressed()
        screen.selectedDigits.clear()
        screen.panas.clear()
        screen.panaAdapter.notifyDataSetChanged()
        screen.updateDigitButtons()
        screen.updateSelectedDigits()
        screen.updateTotals()
    }
}

/** The double pana bulk screen: kind 0 picks the Open session, 1 submits the listed panas. */
class ButtonClickListener(private val activity: DoublePanaBulkActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val screen = activity
        if (kind == 0) return selectBulkSession(screen, "Open")
        submitBulk(screen, screen.panas.size, screen.etPoints, screen.prefManager, screen.btnSubmit) { mobile, points ->
            MobileBidSubmitter(mobile, points * screen.panas.size, screen, points).submitBids()
        }
    }
}

/** A pana chip's remove on the double pana bulk screen. */
class PanaRemoveListener(private val activity: DoublePanaBulkActivity) : OnValueChange<String, Unit> {
    override fun invoke(pana: String) {
        activity.panas.remove(pana)
        activity.panaAdapter.notifyDataSetChanged()
        activity.updateTotals()
    }
}

/** A jodi chip's remove on the jodi bulk screen. */
class JodiRemoveAction(private val activity: JodiBulkActivity) : OnValueChange<String, Unit> {
    override fun invoke(jodi: String) {
        activity.jodis.remove(jodi)
        activity.jodiAdapter.notifyDataSetChanged()
        activity.updateSummary()
    }
}

/** The jodi bulk screen's countdown to its cutoff; at the end betting is over and the screen closes. */
class CountdownTimer(millis: LongRef, private val activity: JodiBulkActivity) : CountDownTimer(millis.element, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val s = millisUntilFinished / 1000
        activity.timerView.text = String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    override fun onFinish() {
        activity.timerView.text = "00:00:00"
        activity.showToast(activity.getString(R.string.bet_toast_jodi_betting_closed))
        activity.finish()
    }
}

/** The motor screen: kind 0 goes back, 1 bids the entered points on every pana the digits make and submits them. */
class MotorClickListener(private val activity: MotorActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val screen = activity
        if (kind == 0) return screen.onBackPressed()
        if (!screen.checkSessionOpen(screen.session)) return
        val points = screen.etPoints.text.toString().trim().toIntOrNull()
        if (screen.pendingBids.isEmpty()) return screen.showToast(screen.getString(R.string.bet_please_add_one))
        if (points == null || points <= 0) return screen.showToast(screen.getString(R.string.bet_please_enter_valid_points))
        val mobile = screen.prefManager.getMobile()?.trim()
        if (mobile.isNullOrEmpty()) return screen.showToast(screen.getString(R.string.bet_missing_mobile))
        screen.bids.clear()
        screen.pendingBids.forEach { screen.bids.add(PanaBid(it as String, points, screen.session)) }
        screen.bidsAdapter.notifyDataSetChanged()
        screen.updateTotals()
        screen.btnSubmit.isEnabled = false
        screen.btnSubmit.text = screen.getString(R.string.bet_submitting)
        CoroutineScope(Dispatchers.IO).launch { screen.submitBids(mobile, (points * screen.bids.size).toDouble()) }
    }
}

/** The motor digits: every pana of the screen's kind made only of the typed digits is listed. */
class DigitsWatcher(private val activity: MotorActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val screen = activity
        val digits = s?.toString().orEmpty().filter { it.isDigit() }.toSet()
        val panas = if (digits.size < 3) emptyList() else screen.validPanas.filter { pana -> pana.all { it in digits } }
        screen.pendingBids.clear()
        screen.pendingBids.addAll(panas)
        screen.chipGroupPanas.removeAllViews()
        for (pana in panas) {
            screen.chipGroupPanas.addView(TextView(screen).apply { text = pana; setPadding(12, 6, 12, 6) })
        }
        screen.tvNoPanas.visibility = if (panas.isEmpty()) View.VISIBLE else View.GONE
        screen.tvGeneratedLabel.text = screen.getString(R.string.bid_pana_count_fmt, panas.size)
    }
}

/** A bid row's delete on the motor screen: the bid on that pana goes. */
class BidRemovalCallback(private val activity: MotorActivity) : (String) -> Unit {
    override fun invoke(pana: String) {
        activity.bids.firstOrNull { it.pana == pana }?.let { activity.bids.remove(it) }
        activity.bidsAdapter.notifyDataSetChanged()
        activity.updateTotals()
    }
}

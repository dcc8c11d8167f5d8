/*
 * Fills the rules screen. Connectivity, payout entries and link HTML are gathered on the calling
 * coroutine, then all the text views are set together on the main thread. The rules text gets an
 * offline suffix when isOnline is false. The payouts view falls back to a placeholder, and the
 * link view is made visible only when HTML arrived.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadRulesRegulations(
        rulesSource: SettingsManager,
        rulesView: TextView,
        context: Context,
        maxStakeView: TextView,
        footerView: TextView,
        payoutsView: TextView,
        linkView: TextView
    ) {
        val isOnline = rulesSource.isOnline()
        val fetched = RulesContent.fetchPayouts()
        val linkHtml = RulesContent.fetchLinkHtml()
        withContext(Dispatchers.Main) {
            rulesView.text = if (isOnline) {
                RulesContent.rulesText(context, rulesSource)
            } else {
                RulesContent.rulesText(context, rulesSource) +
                        context.getString(R.string.rules_coverage_offline_suffix)
            }
            // The stake limit is a fixed 5000, formatted into the string resource.
            maxStakeView.text = context.getString(R.string.rules_max_stake, 5000)
            footerView.text = RulesContent.footerText(context, rulesSource)
            payoutsView.text = if (fetched.isNullOrEmpty()) {
                context.getString(R.string.rules_payouts_unavailable)
            } else {
                // Each entry becomes one formatted line ending in a newline, and trimEnd then
                // drops the final one, so two entries give exactly one separating line break.
                fetched.joinToString("") { item ->
                    "${context.getString(R.string.rules_payouts_line, item.title, item.amount, item.date)}\n"
                }.trimEnd('\n')
            }
            if (!linkHtml.isNullOrBlank()) {
                linkView.visibility = View.VISIBLE
                linkView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(linkHtml, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    Html.fromHtml(linkHtml)
                }
                linkView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

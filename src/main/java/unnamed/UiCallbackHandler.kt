/*
 * Handles four Android callbacks, and the target decides which screen each one acts on: UPI
 * payment results for AddFundsActivity, bottom-bar taps for HomeActivity, pull-to-refresh for
 * MainGaliDisawarActivity, and window insets for a root View. The payment path parses a
 * query-style response string into lowercase keys. It then either submits the transaction id or
 * clears the pending payment fields and reports a message. The navigation path animates the tapped
 * item and opens the matching screen, and it uses HomeActivity.navigating to ignore selections it
 * triggers itself. The inset path pads or resizes one top view and one bottom view, and keeps the
 * original padding or margin in view tags so that repeated inset passes do not add up.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldatec.R
import com.meldatec.ui.AddFundsActivity
import com.meldatec.ui.ChatActivity
import com.meldatec.ui.HomeActivity
import com.meldatec.ui.MainGaliDisawarActivity
import com.meldatec.ui.WinningActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One object serves several callback interfaces. Each callback casts target to the type it
 * expects, so an instance must only be registered where target matches, or the cast throws
 * ClassCastException.
 */
class UiCallbackHandler(
    val type: Int,
    val target: Any,
) : ActivityResultCallback<ActivityResult>,
    BottomNavigationView.OnNavigationItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener,
    OnApplyWindowInsetsListener {
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as AddFundsActivity
        // The response comes from the "response" extra, else from the intent's data URI string,
        // else it is empty, and an empty response counts as a failure below.
        val response = result.data
            ?.getStringExtra("response")
            ?: result.data?.dataString
            ?: ""
        // Splits on "&" and then on "=", so "Status=SUCCESS&txnId=T1" gives status → "SUCCESS" and
        // txnid → "T1".
        val kv = if (response.isBlank()) emptyMap<String, String>()
        else response.split("&").mapNotNull { part ->
            val bits = part.split("=")
            if (bits.size >= 2) {
                // Keys are lowercased so "TxnId" matches "txnid". The value keeps any later "="
                // and is URI-decoded, for example "note=a%20b=c" gives note → "a b=c". Parts with
                // no "=" are dropped, and toMap keeps the last of any duplicate keys.
                bits[0].lowercase() to Uri.decode(bits.subList(1, bits.size).joinToString("="))
            } else {
                null
            }
        }.toMap()
        val status = (kv["status"] ?: "").lowercase()
        // The transaction id is looked up as txnid, then txn_id, then approvalrefno; blank if none
        // is present.
        val txnId = kv["txnid"] ?: kv["txn_id"] ?: kv["approvalrefno"] ?: ""
        val responseCode = kv["responsecode"] ?: kv["response_code"] ?: ""
        val isSuccess = status.contains("success")
        // A u69 response code counts as a wrong PIN. It stops a failure status from counting as
        // failure, but a cancel status, a blank status or RESULT_CANCELED still count.
        val isWrongPin = responseCode.equals("u69", ignoreCase = true)
        val isFailure = result.resultCode == Activity.RESULT_CANCELED
            || status.contains("cancel")
            || (status.contains("failure") && !isWrongPin)
            || response.isBlank()
            || status.isBlank()
        // Only a success status with a non-blank transaction id submits. submitVerifiedPayment
        // runs in lifecycleScope, on the main thread, and is cancelled if the activity is
        // destroyed.
        if (isSuccess && !txnId.isBlank()) {
            activity.lifecycleScope.launch {
                activity.submitVerifiedPayment(txnId)
            }
        } else {
            // Every branch clears upiApp, paymentRef, sequence and referenceNote, so the next
            // attempt starts without the old payment state; only the message differs. isWrongPin
            // is checked first.
            val message = when {
                isWrongPin -> {
                    activity.upiApp = null
                    activity.paymentRef = null
                    activity.sequence = 0L
                    activity.referenceNote = ""
                    activity.getString(R.string.upi_wrong_pin)
                }
                // Reached when the status says success but no transaction id was found and nothing
                // marks a failure, for example a response of just "status=success".
                !isFailure && isSuccess -> {
                    activity.upiApp = null
                    activity.paymentRef = null
                    activity.sequence = 0L
                    activity.referenceNote = ""
                    activity.getString(R.string.upi_payment_failed)
                }
                else -> {
                    activity.upiApp = null
                    activity.paymentRef = null
                    activity.sequence = 0L
                    activity.referenceNote = ""
                    activity.getString(R.string.upi_payment_cancelled)
                }
            }
            activity.updateDepositLimits(message)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as HomeActivity
        // While navigating is set, a selection is accepted without animation or navigation; the
        // chat branch relies on this.
        if (activity.navigating) {
            return true
        }

        val selectedItemId = item.itemId
        // The bar's first child is taken as the menu container. If it is not a ViewGroup, the
        // press animation is skipped but navigation still happens.
        val menuView = activity.bottomNavigation.getChildAt(0) as? ViewGroup
        if (menuView != null) {
            var i = 0
            val count = menuView.childCount
            while (i < count) {
                val child = menuView.getChildAt(i)
                if (child.id == selectedItemId) {
                    // Press feedback: the item shrinks to 92% over 80 ms, then grows back to full
                    // size over 100 ms. Only the first child whose id matches is animated.
                    child.animate()
                        .scaleX(0.92f)
                        .scaleY(0.92f)
                        .setDuration(80)
                        .setInterpolator(DecelerateInterpolator())
                        .withEndAction {
                            child.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100)
                                .setInterpolator(DecelerateInterpolator())
                                .start()
                        }
                        .start()
                    break
                }
                i++
            }
        }

        // Items not listed here, such as home, only return true, so the bar shows them as
        // selected.
        when (item.itemId) {
            R.id.bottom_winning -> activity.navigateTo(WinningActivity::class.java)
            R.id.bottom_passbook -> activity.navigateTo(com.meldatec.ui.PassbookActivity::class.java)
            R.id.bottom_wallet -> activity.navigateTo(com.meldatec.ui.WalletActivity::class.java)
            // Chat opens as a separate activity, so the bar is set back to home and chat is not
            // marked selected. navigating is cleared on a later post, so the callback from that
            // reselect is ignored.
            R.id.bottom_chat -> {
                activity.startActivity(Intent(activity, ChatActivity::class.java))
                activity.navigating = true
                activity.bottomNavigation.setSelectedItemId(R.id.bottom_home)
                activity.bottomNavigation.post {
                    activity.navigating = false
                }
                return false
            }
        }

        return true
    }

    override fun onRefresh() {
        val activity = target as MainGaliDisawarActivity
        // The scope is built on the IO dispatcher, not the activity's lifecycleScope, so the load
        // is not cancelled with the activity.
        CoroutineScope(Dispatchers.IO).launch {
            // ensureSessionAndLoad is entered on an IO thread, with forceRefresh false.
            activity.ensureSessionAndLoad(forceRefresh = false)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The target must be the root View that insets are applied to, or the cast throws.
        val root = target as View
        val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // Apply the status bar inset to the top bar, falling back to the root's top padding.
        var topTarget: View? = ViewInsetsUtils.findStatusBarSpacer(root)
        var topApplied = false
        // A status-bar spacer, when present, gets exactly the top inset as its height, with
        // negative values clamped to 0, and no padding is changed.
        if (topTarget != null) {
            val lp = topTarget.layoutParams!!
            lp.height = if (statusInsets.top < 0) 0 else statusInsets.top
            topTarget.layoutParams = lp
            topApplied = true
        } else {
            // Without a spacer, the toolbar and back-button headers are tried only when the inset
            // is positive. Otherwise the root-padding fallback runs with an inset of 0, which
            // restores the cached base padding.
            if (statusInsets.top > 0) {
                val toolbar = root.findViewById<View>(R.id.toolbar)
                if (toolbar != null) {
                    val toolbarContainer = ViewInsetsUtils.findHeaderAncestor(toolbar, root)
                    // The header height is the container's explicit positive height if the
                    // container is not the toolbar itself, else the toolbar's explicit positive
                    // height, else the action bar size. For example, a WRAP_CONTENT toolbar with
                    // no wrapper uses the action bar size.
                    val toolbarHeight = if (toolbarContainer !== toolbar && toolbarContainer.layoutParams!!.height > 0) {
                        toolbarContainer.layoutParams!!.height
                    } else if (toolbar.layoutParams!!.height > 0 && toolbar.layoutParams!!.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        toolbar.layoutParams!!.height
                    } else {
                        ViewInsetsUtils.getActionBarSize(toolbar)
                    }
                    ViewInsetsUtils.setTopPaddingAndHeight(toolbarContainer, statusInsets.top, ViewInsetsUtils.getBaseHeaderHeight(toolbarContainer, toolbarHeight))
                    topApplied = true
                } else {
                    val btnBack = root.findViewById<View>(R.id.btnBack)
                    if (btnBack != null) {
                        // Climb from the back button's parent up to the view directly under the root.
                        // A back button placed on the root itself has no such view, so the root's
                        // padding below takes the inset.
                        var current: View? = (btnBack.parent as? View)?.takeIf { it !== root }
                        while (current != null && current.parent is View && current.parent !== root) {
                            current = current.parent as View
                        }
                        val target = current
                        if (target != null) {
                            // Same height rule as for the toolbar: an explicit positive height,
                            // else the action bar size.
                            val targetHeight = if (target.layoutParams!!.height > 0 && target.layoutParams!!.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                                target.layoutParams!!.height
                            } else {
                                ViewInsetsUtils.getActionBarSize(target)
                            }
                            ViewInsetsUtils.setTopPaddingAndHeight(target, statusInsets.top, ViewInsetsUtils.getBaseHeaderHeight(target, targetHeight))
                            topApplied = true
                        }
                    }
                }
            }
            if (!topApplied) {
                // With clipToPadding off, a ScrollView still draws its content inside the top
                // padding while scrolling.
                if (root is ScrollView) root.clipToPadding = false
                val baseTopToken = root.getTag(R.id.tag_edge_base_padding_top)
                // The first pass stores the original top padding in a tag, so repeated passes add
                // the inset to it only once. For example, base 16 and inset 24 give 40 on every
                // pass, not 64 on the second.
                val baseTop = if (baseTopToken is Int) baseTopToken else root.paddingTop.also { root.setTag(R.id.tag_edge_base_padding_top, it) }
                root.setPadding(root.paddingLeft, baseTop + statusInsets.top, root.paddingRight, root.paddingBottom)
            }
        }

        // Apply the bottom inset to the footer bar, the bottom navigation, the submit container or the scrollable container.
        var bottomTarget: View? = root.findViewById(R.id.bidBottomBar)
        // Only the first match gets the navigation-bar inset: bottom bar, bottom navigation, the
        // submit button's parent, a scroll view, then the root. Each branch returns the insets
        // unchanged.
        var bottomPadding = navInsets.bottom
        if (bottomTarget != null) {
            // The bottom padding becomes the base padding from getBasePaddingBottom plus the
            // navigation-bar inset.
            bottomTarget.setPadding(
                bottomTarget.paddingLeft,
                bottomTarget.paddingTop,
                bottomTarget.paddingRight,
                ViewInsetsUtils.getBasePaddingBottom(bottomTarget) + bottomPadding
            )
            return insets
        }
        val bottomNavFound = root.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        if (bottomNavFound != null) {
            val density = root.resources.displayMetrics.density
            // The bottom navigation moves by its bottom margin, not its padding. The original
            // margin is stored in a tag on first use, so for example base 8 and inset 48 give 56
            // on every pass.
            val baseBottomMargin = (bottomNavFound.getTag(R.id.tag_edge_base_padding_bottom) as? Int)
                ?: ((bottomNavFound.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0).also {
                    bottomNavFound.setTag(R.id.tag_edge_base_padding_bottom, it)
                }
            // Here the layout params must be MarginLayoutParams, or the cast throws.
            val lp = bottomNavFound.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = baseBottomMargin + bottomPadding
            bottomNavFound.layoutParams = lp
            return insets
        }
        val btnSubmit = root.findViewById<View>(R.id.btnSubmit)
        if (btnSubmit != null) {
            // If the submit button's parent is not a View, no bottom inset is applied anywhere.
            val target = btnSubmit.parent as? View ?: return insets
            target.setPadding(
                target.paddingLeft,
                target.paddingTop,
                target.paddingRight,
                ViewInsetsUtils.getBasePaddingBottom(target) + bottomPadding
            )
            return insets
        }
        // The root itself counts if it is a ScrollView. Turning clipToPadding off lets the last
        // items scroll up above the added padding.
        val scrollView = root as? ScrollView ?: ViewInsetsUtils.findScrollView(root)
        if (scrollView != null) {
            scrollView.clipToPadding = false
            scrollView.setPadding(
                scrollView.paddingLeft,
                scrollView.paddingTop,
                scrollView.paddingRight,
                ViewInsetsUtils.getBasePaddingBottom(scrollView) + bottomPadding
            )
            return insets
        }
        // Last resort: the inset goes into the root's own bottom padding.
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, ViewInsetsUtils.getBasePaddingBottom(root) + bottomPadding)
        return insets
    }

}

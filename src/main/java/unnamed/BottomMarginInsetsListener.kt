/*
 * Keeps a view's bottom margin clear of the navigation bar each time window insets are dispatched.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Applies bottom navigation bar insets to margin
 */
class BottomMarginInsetsListener(
    private val baseMargin: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val lp = v.layoutParams as FrameLayout.LayoutParams
        // The margin is rebuilt from baseMargin, so repeated dispatches never stack: a base of 16
        // plus a 48 bar gives 64.
        lp.bottomMargin = baseMargin + systemBars.bottom
        v.layoutParams = lp
        return insets
    }
}

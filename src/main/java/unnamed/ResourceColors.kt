package unnamed

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.meldatec.R

/** The app's text colours, for views that switch between them and a warning colour. */
object ResourceColors {
    @JvmStatic
    fun defaultTextColor(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.text_primary, null)

    fun negative(resources: Resources): Int = resources.errorColor()

    fun positive(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.market_open, null)
}

/** A total beyond the balance. */
fun Resources.errorColor(): Int = ResourcesCompat.getColor(this, R.color.error, null)

/** A total within the balance. */
fun Resources.primaryColor(): Int = ResourceColors.defaultTextColor(this)

/** The chosen session tab's text, on its primary-coloured bar. */
object SelectedTextColors {
    fun color(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.white, null)
}

/** The other session tab's text, on its grey bar. */
object UnselectedTextColors {
    fun color(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.text_secondary, null)
}

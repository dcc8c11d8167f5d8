package unnamed

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.meldatec.R

/** The app's text colours, for views that switch between them and a warning colour. */
object ResourceColors {
    @JvmStatic
    fun defaultTextColor(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.text_primary, null)
}

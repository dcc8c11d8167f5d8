package com.meldatec.util

import android.content.res.Resources
import unnamed.ResourceColors

/** The text colours as the jodi screen names them; hands on to ResourceColors. */
object ThemeColors {
    fun defaultText(resources: Resources) = ResourceColors.defaultTextColor(resources)
}

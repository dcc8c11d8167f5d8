package com.meldatec.util

import android.app.Activity
import unnamed.showInfo

/** InfoType as com.meldatec.util names it. */
typealias InfoType = unnamed.InfoType

/** The info buttons as the jodi screen names them; hands on to unnamed.showInfo. */
object InfoButtons {
    fun showInfoButton(activity: Activity, viewId: Int, type: InfoType) = showInfo(activity, viewId, type)
}

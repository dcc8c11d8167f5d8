package com.meldatec.utils

/** PrefManager as the SP DP TP screen names it. */
typealias PrefManager = unnamed.PrefManager

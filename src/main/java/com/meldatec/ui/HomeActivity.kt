package com.meldatec.ui

import android.os.Bundle
import unnamed.ActionHolder
import unnamed.PrefManager

/** The home screen that login and sign-up open. */
class HomeActivity : ActionHolder() {
    lateinit var prefManager: PrefManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefManager = PrefManager(this)
    }
}

/*
 * The profile form is filled once in onCreate from PrefManager: the name, a one-letter initial,
 * the mobile and the email. Tapping save goes to ClickActionDispatcher 16 with this activity,
 * which reads the public edit fields. The fields are not refreshed again after onCreate.
 */
package com.meldatec.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.util.Patterns
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ClickActionDispatcher
import unnamed.SaveProfileCoroutine
import com.meldatec.R
import unnamed.BaseActivity
import unnamed.PrefManager

/**
 * The user's name and email as stored at login or at the last save, with the mobile they log in
 * with; the save button sends an edit through SaveProfileCoroutine and ProfileUpdateTask applies the
 * reply.
 */
class ProfileActivity : BaseActivity() {
    lateinit var prefManager: PrefManager
    lateinit var tvProfileInitial: TextView
    lateinit var tvProfileName: TextView
    lateinit var etProfileName: EditText
    lateinit var etProfileEmail: EditText
    lateinit var btnSaveProfile: Button

    override fun getTitleRes() = R.string.nav_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefManager = PrefManager(this)
        val content = inflateContent(R.layout.activity_profile)
        tvProfileInitial = content.findViewById(R.id.tvProfileInitial)
        tvProfileName = content.findViewById(R.id.tvProfileName)
        etProfileName = content.findViewById(R.id.etProfileName)
        etProfileEmail = content.findViewById(R.id.etProfileEmail)
        btnSaveProfile = content.findViewById(R.id.btnSaveProfile)
        val name = prefManager.userName().orEmpty()
        // The initial is the name's first character in upper case. An empty name shows "U".
        tvProfileInitial.text = name.firstOrNull()?.toString()?.uppercase() ?: "U"
        tvProfileName.text = name
        content.findViewById<TextView>(R.id.tvProfileMobile).text = prefManager.getMobile().orEmpty()
        etProfileName.setText(name)
        // The email comes straight from the "user_email" preference key and is empty when that key
        // is absent.
        etProfileEmail.setText(prefManager.prefs.getString("user_email", "").orEmpty())
        btnSaveProfile.setOnClickListener(ClickActionDispatcher(16, this))
    }

}

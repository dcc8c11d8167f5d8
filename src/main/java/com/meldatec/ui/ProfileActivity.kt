package com.meldatec.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.meldatec.R
import unnamed.BaseActivity
import unnamed.PrefManager

/**
 * The user's name and email as stored at login or at the last save, with the mobile they log in
 * with; SaveProfileCoroutine sends an edit and ProfileUpdateTask applies the reply.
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
        val content = LayoutInflater.from(this).inflate(R.layout.activity_profile, contentContainer, false)
        contentContainer.addView(content)
        tvProfileInitial = content.findViewById(R.id.tvProfileInitial)
        tvProfileName = content.findViewById(R.id.tvProfileName)
        etProfileName = content.findViewById(R.id.etProfileName)
        etProfileEmail = content.findViewById(R.id.etProfileEmail)
        btnSaveProfile = content.findViewById(R.id.btnSaveProfile)
        val name = prefManager.userName().orEmpty()
        tvProfileInitial.text = name.firstOrNull()?.toString()?.uppercase() ?: "U"
        tvProfileName.text = name
        content.findViewById<TextView>(R.id.tvProfileMobile).text = prefManager.getMobile().orEmpty()
        etProfileName.setText(name)
        etProfileEmail.setText(prefManager.prefs.getString("user_email", "").orEmpty())
    }
}

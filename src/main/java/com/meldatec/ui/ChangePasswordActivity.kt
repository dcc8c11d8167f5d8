package com.meldatec.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import com.meldatec.R
import unnamed.BaseActivity

/** The current password and the new one twice; the checks and the change run on the button's tap. */
class ChangePasswordActivity : BaseActivity() {
    lateinit var etCurrentPassword: EditText
    lateinit var etNewPassword: EditText
    lateinit var etConfirmPassword: EditText
    lateinit var progressBar: ProgressBar
    lateinit var btnChangePassword: Button

    override fun getTitleRes() = R.string.nav_change_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LayoutInflater.from(this).inflate(R.layout.activity_change_password, contentContainer, false)
        contentContainer.addView(content)
        etCurrentPassword = content.findViewById(R.id.etCurrentPassword)
        etNewPassword = content.findViewById(R.id.etNewPassword)
        etConfirmPassword = content.findViewById(R.id.etConfirmPassword)
        progressBar = content.findViewById(R.id.progressBar)
        btnChangePassword = content.findViewById(R.id.btnChangePassword)
    }
}

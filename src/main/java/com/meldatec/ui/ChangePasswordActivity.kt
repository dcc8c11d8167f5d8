package com.meldatec.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.meldatec.R
import unnamed.BaseActivity

/** The current password and the new one twice; the button checks them and sends the change. */
class ChangePasswordActivity : BaseActivity() {
    lateinit var etCurrentPassword: EditText
    lateinit var etNewPassword: EditText
    lateinit var etConfirmPassword: EditText
    lateinit var progressBar: ProgressBar
    lateinit var btnChangePassword: Button

    override fun getTitleRes() = R.string.nav_change_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = inflateContent(R.layout.activity_change_password)
        etCurrentPassword = content.findViewById(R.id.etCurrentPassword)
        etNewPassword = content.findViewById(R.id.etNewPassword)
        etConfirmPassword = content.findViewById(R.id.etConfirmPassword)
        progressBar = content.findViewById(R.id.progressBar)
        btnChangePassword = content.findViewById(R.id.btnChangePassword)
        btnChangePassword.setOnClickListener { change() }
    }

    /**
     * The first rule that fails is told and its field focused: current given, new given, new of
     * four or more, confirmation given and equal, new unlike current; then ChangePinTask sends the
     * change. These are the steps of ClickActionDispatcher case 4, which takes this over once it
     * joins the build.
     */
    private fun change() {
        val current = etCurrentPassword.text.toString().trim()
        val new = etNewPassword.text.toString().trim()
        val confirm = etConfirmPassword.text.toString().trim()
        val (error, field) = when {
            current.isEmpty() -> R.string.pin_err_current to etCurrentPassword
            new.isEmpty() -> R.string.pin_err_new to etNewPassword
            new.length < 4 -> R.string.pin_err_min_length to etNewPassword
            confirm.isEmpty() -> R.string.pin_err_confirm to etConfirmPassword
            new != confirm -> R.string.pin_err_mismatch to etConfirmPassword
            new == current -> R.string.pin_err_same to etNewPassword
            else -> null to null
        }
        if (error != null) {
            showError(getString(error))
            field?.requestFocus()
            return
        }
        progressBar.visibility = View.VISIBLE
        btnChangePassword.isEnabled = false
        lifecycleScope.launch(Dispatchers.IO) { ChangePinTask(this@ChangePasswordActivity, current, new).run() }
    }
}

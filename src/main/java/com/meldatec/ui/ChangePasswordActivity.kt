/*
 * Holds the change-password form. The button's ClickActionDispatcher receives this activity.
 * ChangePinTask later reads progressBar and btnChangePassword to end the busy state, which is why
 * those views are public lateinit fields.
 */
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
import unnamed.ClickActionDispatcher
import unnamed.BaseActivity

/** The current password and the new one twice; the button checks them and sends the change. */
class ChangePasswordActivity : BaseActivity() {
    /**
     * These are assigned in onCreate; reading any of them before that throws.
     */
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
        // The listener is handed the activity itself, through which it can reach the three fields
        // and the two controls above.
        btnChangePassword.setOnClickListener(ClickActionDispatcher(4, this))
    }

}

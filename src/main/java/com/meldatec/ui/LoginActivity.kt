package com.meldatec.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import com.meldatec.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionClickListener
import unnamed.ClickActionDispatcher
import unnamed.ActionHolder
import unnamed.FairPlayMessages
import unnamed.checkMobile
import unnamed.performLoginRequest
import unnamed.performSignupRequest
import unnamed.PrefManager
import unnamed.SupportContactFetcher
import unnamed.handleForgotPassword

/**
 * Login and sign-up in one screen: the mobile number comes first; checkMobile then shows the
 * password section (loginMode 2) or the sign-up section (loginMode 3). The coroutines of package
 * unnamed (checkMobile, performLoginRequest, performSignupRequest, handleForgotPassword) drive it
 * through the members below.
 */
class LoginActivity : ActionHolder() {
    lateinit var prefManager: PrefManager
    lateinit var etMobile: EditText
    lateinit var etPassword: EditText
    lateinit var etName: EditText
    lateinit var etPin: EditText
    lateinit var passwordSection: View
    lateinit var signupSection: View
    lateinit var btnAction: Button
    private lateinit var progress: ProgressBar

    /** 1 asks for the mobile number, 2 for the password, 3 for the sign-up details. */
    @JvmField
    var loginMode = 1
    /** The support number's WhatsApp contact, filled by SupportContactFetcher. */
    @JvmField
    var supportContact = ""

    /** The number that a forgotten password is reported to: the support contact. */
    val mobileNumber: String
        get() = supportContact

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        prefManager = PrefManager(this)
        etMobile = findViewById(R.id.etMobile)
        etPassword = findViewById(R.id.etPassword)
        etName = findViewById(R.id.etName)
        etPin = findViewById(R.id.etPin)
        passwordSection = findViewById(R.id.passwordSection)
        signupSection = findViewById(R.id.signupSection)
        btnAction = findViewById(R.id.btnAction)
        progress = findViewById(R.id.progress)
        findViewById<View>(R.id.tvForgotPassword).setOnClickListener {
            val mobile = etMobile.text.toString().trim()
            if (isValidMobile(mobile)) {
                setLoading(true)
                CoroutineScope(Dispatchers.IO).launch { handleForgotPassword(mobile, this@LoginActivity) }
            }
        }
        btnAction.setOnClickListener(ClickActionDispatcher(11, this))
        findViewById<View>(R.id.tvCreateAccount).setOnClickListener { startActivity(Intent(this, SignupActivity::class.java)) }
        CoroutineScope(Dispatchers.IO).launch { SupportContactFetcher(this@LoginActivity).fetch() }
    }

    /** Back asks before leaving the app: Exit closes it (ActionClickListener 5), Cancel stays (ClickActionDispatcher 10). */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.findViewById<View>(R.id.btnExit).setOnClickListener(ActionClickListener(dialog, 5, this))
        dialog.findViewById<View>(R.id.btnCancel).setOnClickListener(ClickActionDispatcher(10, dialog))
        dialog.show()
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        btnAction.isEnabled = !loading
    }

    /** Ten digits; anything else is refused with a toast. */
    fun isValidMobile(mobile: String): Boolean {
        val valid = mobile.length == 10 && mobile.all { it.isDigit() }
        if (!valid) Toast.makeText(this, R.string.login_invalid_mobile, Toast.LENGTH_SHORT).show()
        return valid
    }
}

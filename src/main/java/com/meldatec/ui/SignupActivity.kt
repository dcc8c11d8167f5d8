/*
 * The signup screen binds its name, mobile and PIN fields, then routes the signup button to
 * ClickActionDispatcher 17 with this activity. setLoading and showToast are public so that this
 * flow can drive the screen.
 */
package com.meldatec.ui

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
import unnamed.ClickActionDispatcher
import unnamed.ActionHolder
import unnamed.PrefManager
import unnamed.registerUserCoroutine

/** A new account from name, mobile and PIN, registered through registerUserCoroutine, which opens the home screen. */
class SignupActivity : ActionHolder() {
    lateinit var prefManager: PrefManager
    lateinit var etName: EditText
    lateinit var etMobile: EditText
    lateinit var etPin: EditText
    private lateinit var btnSignup: Button
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        prefManager = PrefManager(this)
        etName = findViewById(R.id.etName)
        etMobile = findViewById(R.id.etMobile)
        etPin = findViewById(R.id.etPin)
        btnSignup = findViewById(R.id.btnSignup)
        progress = findViewById(R.id.progress)
        btnSignup.setOnClickListener(ClickActionDispatcher(17, this))
    }

    /**
     * The button is disabled while loading is shown, so taps are ignored until loading is switched
     * off again.
     */
    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        btnSignup.isEnabled = !loading
    }

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

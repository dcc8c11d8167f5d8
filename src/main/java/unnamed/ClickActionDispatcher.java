/*
 * Dispatches one click to one of many screen actions, chosen by actionId, with target supplying
 * the screen whose fields and methods the case uses. Most form cases read their EditText fields
 * through BidInputsKt.inputText and run checks in a fixed order, stopping at the first failure
 * with a toast or showError. When every check passes, they disable a button or set a loading
 * state, then launch a coroutine that hands the inputs to a separate routine. Each view field is
 * checked for null on every read, so a click must not arrive before the screen has assigned those
 * fields. The session cases set a session name, refresh the buttons and start a timer, in that
 * order, while the remaining cases finish, dismiss, navigate or advance a page.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldatec.R;
import com.meldatec.ui.ChangePasswordActivity;
import com.meldatec.ui.ChangePinTask;
import com.meldatec.ui.JodiAddBidKt;
import com.meldatec.ui.ChartActivity;
import com.meldatec.ui.ChatActivity;
import com.meldatec.ui.FullSangamActivity;
import com.meldatec.ui.JodiActivity;
import com.meldatec.ui.JodiBulkActivity;
import com.meldatec.ui.LoginActivity;
import com.meldatec.ui.MainGaliDisawarActivity;
import com.meldatec.ui.MotorActivity;
import com.meldatec.ui.PannaActivity;
import com.meldatec.ui.PassbookActivity;
import com.meldatec.ui.ProfileActivity;
import com.meldatec.ui.SignupActivity;
import com.meldatec.ui.SingleDigitActivity;
import com.meldatec.ui.SingleDigitBulkActivity;
import com.meldatec.ui.WalletActivity;
import com.meldatec.ui.WinningActivity;
import com.meldatec.ui.WithdrawFundsActivity;
import com.meldatec.ui.WithdrawHistoryActivity;

import java.util.Calendar;
import java.util.Locale;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Routes the click of many screens and widgets through one listener, chosen by actionId. The
 * object passed as target must have the type its case casts to, or onClick throws
 * ClassCastException. Any id outside 4 to 22, negative ones included, falls to the default case,
 * which needs a Context.
 */
public final class ClickActionDispatcher implements View.OnClickListener {

    /**
     * Fixed for the life of the listener and compared in onClick on every click, so one instance
     * always performs the same action.
     */
    public final int actionId;
    /**
     * Typed as Object because each case casts it to a different class; a mismatch is only caught
     * when the click happens, not at construction.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a wrong pairing of id and target class only
     * fails later, inside onClick.
     */
    public ClickActionDispatcher(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * The clicked view is used only by case 20, which passes it on to openScreen; every other case
     * ignores it.
     */
    @Override
    public final void onClick(View view) {
        String errorMessage = "Enter valid name";
        // Shared flag that only the password branch of case 11 and case 17 set to true, and only
        // after their checks pass, so it gates the launch that follows.
        boolean valid = false;
        // Each action id selects the click handling of one screen or widget.
        switch (actionId) {
            // Checks run in this order: current empty, new empty, new shorter than 4, confirm
            // empty, new differs from confirm, and finally new equal to current. For example,
            // current "1234" with new and confirm both "1234" clears every check until the last
            // and shows pin_err_same.
            case 4:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                // Rejects a null target before any field is read.
                Intrinsics.checkNotNullParameter(changePasswordActivity, "this$0");
                EditText etCurrentPassword = changePasswordActivity.etCurrentPassword;
                if (etCurrentPassword == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it never runs and only tells the compiler the branch ends; the same
                    // pair guards every field read below.
                    Intrinsics.throwUninitializedPropertyAccessException("etCurrentPassword");
                    throw null;
                }
                String currentPin = BidInputsKt.inputText(etCurrentPassword);
                EditText etNewPassword = changePasswordActivity.etNewPassword;
                if (etNewPassword == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etNewPassword");
                    throw null;
                }
                String newPin = BidInputsKt.inputText(etNewPassword);
                EditText etConfirmPassword = changePasswordActivity.etConfirmPassword;
                if (etConfirmPassword == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etConfirmPassword");
                    throw null;
                }
                String confirmPin = BidInputsKt.inputText(etConfirmPassword);
                // Each error branch points this at the field the user must fix, so the single
                // requestFocus call after the chain gets a non-null view.
                View currentFocus;
                if (currentPin.length() == 0) {
                    String errCurrent = changePasswordActivity.getString(R.string.pin_err_current);
                    Intrinsics.checkNotNullExpressionValue(errCurrent, "getString(R.string.pin_err_current)");
                    changePasswordActivity.showError(errCurrent);
                    currentFocus = changePasswordActivity.etCurrentPassword;
                    if (currentFocus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etCurrentPassword");
                        throw null;
                    }
                } else if (newPin.length() == 0) {
                    String errNew = changePasswordActivity.getString(R.string.pin_err_new);
                    Intrinsics.checkNotNullExpressionValue(errNew, "getString(R.string.pin_err_new)");
                    changePasswordActivity.showError(errNew);
                    currentFocus = changePasswordActivity.etNewPassword;
                    if (currentFocus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etNewPassword");
                        throw null;
                    }
                } else if (newPin.length() < 4) {
                    String errMinLength = changePasswordActivity.getString(R.string.pin_err_min_length);
                    Intrinsics.checkNotNullExpressionValue(errMinLength, "getString(R.string.pin_err_min_length)");
                    changePasswordActivity.showError(errMinLength);
                    currentFocus = changePasswordActivity.etNewPassword;
                    if (currentFocus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etNewPassword");
                        throw null;
                    }
                } else if (confirmPin.length() == 0) {
                    String errConfirm = changePasswordActivity.getString(R.string.pin_err_confirm);
                    Intrinsics.checkNotNullExpressionValue(errConfirm, "getString(R.string.pin_err_confirm)");
                    changePasswordActivity.showError(errConfirm);
                    currentFocus = changePasswordActivity.etConfirmPassword;
                    if (currentFocus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etConfirmPassword");
                        throw null;
                    }
                } else if (!Intrinsics.areEqual(newPin, confirmPin)) {
                    String errMismatch = changePasswordActivity.getString(R.string.pin_err_mismatch);
                    Intrinsics.checkNotNullExpressionValue(errMismatch, "getString(R.string.pin_err_mismatch)");
                    changePasswordActivity.showError(errMismatch);
                    currentFocus = changePasswordActivity.etConfirmPassword;
                    if (currentFocus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etConfirmPassword");
                        throw null;
                    }
                } else if (!Intrinsics.areEqual(currentPin, newPin)) {
                    View progressBar = changePasswordActivity.progressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    // The button is disabled before the task starts so a second tap cannot launch
                    // another change while this one runs.
                    progressBar.setVisibility(View.VISIBLE);
                    View btnChangePassword = changePasswordActivity.btnChangePassword;
                    if (btnChangePassword == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnChangePassword");
                        throw null;
                    }
                    btnChangePassword.setEnabled(false);
                    // The lifecycle scope cancels the task when the activity is destroyed, and the
                    // work runs on the IO dispatcher; this method never hides the progress bar or
                    // re-enables the button again.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(changePasswordActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new ChangePinTask(changePasswordActivity, currentPin, newPin).run(continuation));
                    return;
                } else {
                    String errSame = changePasswordActivity.getString(R.string.pin_err_same);
                    Intrinsics.checkNotNullExpressionValue(errSame, "getString(R.string.pin_err_same)");
                    changePasswordActivity.showError(errSame);
                    currentFocus = changePasswordActivity.etNewPassword;
                    if (currentFocus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etNewPassword");
                        throw null;
                    }
                }
                // Runs after every error branch above, and no other path reaches it, because the
                // successful branch returns right after launching.
                currentFocus.requestFocus();
                return;
            case 5:
                // Held as BaseActivity because getPresenter is called through that type; the cast
                // still requires a ChartActivity.
                BaseActivity chartActivity = (ChartActivity) target;
                Intrinsics.checkNotNullParameter(chartActivity, "this$0");
                chartActivity.getPresenter().start();
                return;
            case 6:
                Activity chatActivity = (ChatActivity) target;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // Closing the screen is the whole action for this id.
                chatActivity.finish();
                return;
            case 7:
                Activity fullSangamActivity = (FullSangamActivity) target;
                Intrinsics.checkNotNullParameter(fullSangamActivity, "this$0");
                // Same close-only action as case 6, but for a different screen class.
                fullSangamActivity.finish();
                return;
            case 8:
                JodiActivity jodiActivity = (JodiActivity) target;
                Intrinsics.checkNotNullParameter(jodiActivity, "this$0");
                EditText etJodi = jodiActivity.jodiInput;
                if (etJodi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
                    throw null;
                }
                String jodiText = BidInputsKt.inputText(etJodi);
                EditText etPoints = jodiActivity.pointsInput;
                if (etPoints == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                    throw null;
                }
                String pointsText = BidInputsKt.inputText(etPoints);
                // Only when both fields are empty does the click just refresh the bid list; if one
                // field is filled, the click goes on to validation, where the empty field gets its
                // own toast.
                if (jodiText.length() <= 0 && pointsText.length() <= 0) {
                    jodiActivity.refreshBidsUi();
                    return;
                }
                // Built before the session check and passed into addJodiBid, which receives it
                // together with the parsed values.
                JodiActivityAction action = new JodiActivityAction(jodiActivity);
                // When validateSession returns false, the case returns quietly at the end without
                // a toast from this method.
                if (jodiActivity.validateSession()) {
                    EditText etJodiAgain = jodiActivity.jodiInput;
                    if (etJodiAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
                        throw null;
                    }
                    // The fields are read again inside the session branch, and these fresh values,
                    // not the ones from the emptiness test, are parsed and sent.
                    String jodiInput = BidInputsKt.inputText(etJodiAgain);
                    EditText etPointsAgain = jodiActivity.pointsInput;
                    if (etPointsAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                        throw null;
                    }
                    String pointsInput = BidInputsKt.inputText(etPointsAgain);
                    if (jodiInput.length() == 0) {
                        String enterJodiMessage = jodiActivity.getString(R.string.bet_toast_enter_jodi);
                        Intrinsics.checkNotNullExpressionValue(enterJodiMessage, "getString(R.string.bet_toast_enter_jodi)");
                        jodiActivity.showToast(enterJodiMessage);
                        return;
                    }
                    // toIntOrNull yields null for non-numeric or out-of-int-range text, so "ab" or
                    // "99999999999" lands on the range toast.
                    Integer jodi = StringsKt.toIntOrNull(jodiInput);
                    if (jodi != null && jodi.intValue() >= 0 && jodi.intValue() <= 99) {
                        // toIntOrNull runs before parseInt, so parseInt only sees text that
                        // already parses, and "0" or "-5" fails the greater-than-zero test.
                        if (pointsInput.length() == 0 || StringsKt.toIntOrNull(pointsInput) == null || Integer.parseInt(pointsInput) <= 0) {
                            String invalidPointsMessage = jodiActivity.getString(R.string.bet_please_enter_valid_points);
                            Intrinsics.checkNotNullExpressionValue(invalidPointsMessage, "getString(R.string.bet_please_enter_valid_points)");
                            jodiActivity.showToast(invalidPointsMessage);
                            return;
                        }
                        int points = Integer.parseInt(pointsInput);
                        // Pads to two digits with Locale.ROOT so the digits stay ASCII; a jodi of
                        // 7 is sent as "07", and 42 stays "42".
                        String formattedJodi = String.format(Locale.ROOT, "%02d", jodi);
                        Intrinsics.checkNotNullExpressionValue(formattedJodi, "format(format, *args)");
                        // A fresh main-dispatcher scope is not tied to the activity's lifecycle,
                        // so the bid coroutine is not cancelled when the screen closes.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> JodiAddBidKt.addJodiBid(jodiActivity, points, formattedJodi, action, continuation));
                        return;
                    }
                    String jodiRangeMessage = jodiActivity.getString(R.string.bet_toast_valid_jodi_range);
                    Intrinsics.checkNotNullExpressionValue(jodiRangeMessage, "getString(R.string.bet_toast_valid_jodi_range)");
                    jodiActivity.showToast(jodiRangeMessage);
                    return;
                }
                return;
            case 9:
                JodiBulkActivity jodiBulkActivity = (JodiBulkActivity) target;
                Intrinsics.checkNotNullParameter(jodiBulkActivity, "this$0");
                // An empty jodi list stops the submit before the session time or the points are
                // looked at.
                if (jodiBulkActivity.jodis.isEmpty()) {
                    String addJodiMessage = jodiBulkActivity.getString(R.string.bet_please_add_one_jodi);
                    Intrinsics.checkNotNullExpressionValue(addJodiMessage, "getString(R.string.bet_please_add_one_jodi)");
                    jodiBulkActivity.showToast(addJodiMessage);
                    return;
                }
                // The open and close times, the Gali Disawar flag and the result-declared flag
                // together decide whether bids are accepted; when they are not, the else path
                // below closes the screen.
                if (com.meldatec.util.SessionTimes.INSTANCE.isOpen(jodiBulkActivity.openTime, jodiBulkActivity.closeTime, jodiBulkActivity.isGaliDisawar, jodiBulkActivity.isResultDeclared)) {
                    EditText bulkPointsField = jodiBulkActivity.pointsInput;
                    if (bulkPointsField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                        throw null;
                    }
                    String bulkPointsInput = BidInputsKt.inputText(bulkPointsField);
                    // Same points rule as case 8: the text must be non-empty, parse as an int and
                    // be above zero.
                    if (bulkPointsInput.length() == 0 || StringsKt.toIntOrNull(bulkPointsInput) == null || Integer.parseInt(bulkPointsInput) <= 0) {
                        String bulkInvalidPoints = jodiBulkActivity.getString(R.string.bet_please_enter_valid_points);
                        Intrinsics.checkNotNullExpressionValue(bulkInvalidPoints, "getString(R.string.bet_please_enter_valid_points)");
                        jodiBulkActivity.showToast(bulkInvalidPoints);
                        return;
                    }
                    PrefManager prefManager = jodiBulkActivity.prefManager;
                    if (prefManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                    String mobile = prefManager.getMobile();
                    // Trims the stored mobile, and a null value stays null, so both null and
                    // whitespace-only values fail the check that follows.
                    String cleanMobile = mobile == null ? null : StringsKt.trim(mobile).toString();
                    if (cleanMobile == null || cleanMobile.length() == 0) {
                        String missingMobileMessage = jodiBulkActivity.getString(R.string.bet_missing_mobile);
                        Intrinsics.checkNotNullExpressionValue(missingMobileMessage, "getString(R.string.bet_missing_mobile)");
                        jodiBulkActivity.showToast(missingMobileMessage);
                        return;
                    }
                    int bulkPts = Integer.parseInt(bulkPointsInput);
                    // The deduction is the points multiplied by the number of jodis, so 3 jodis at
                    // 10 points each gives 30.
                    int totalDeduct = jodiBulkActivity.jodis.size() * bulkPts;
                    View submitView = jodiBulkActivity.submitButton;
                    if (submitView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        throw null;
                    }
                    // The same submit field is read twice, once as a View to disable it and once
                    // as a TextView to change its label, before the IO launch.
                    submitView.setEnabled(false);
                    TextView submitText = jodiBulkActivity.submitButton;
                    if (submitText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        throw null;
                    }
                    submitText.setText(jodiBulkActivity.getString(R.string.bet_submitting));
                    // Runs on a fresh IO scope that is not tied to the activity; it receives the
                    // trimmed mobile, the total, the screen and the per-jodi points.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SubmitBidsCoroutineKt.submitBids(cleanMobile, totalDeduct, jodiBulkActivity, bulkPts, continuation));
                    return;
                }
                // A declared result picks the betting-closed message; otherwise the
                // open-session-required message is shown, and either way the screen then finishes.
                boolean isHardClosed = jodiBulkActivity.isResultDeclared;
                String closedMessage = jodiBulkActivity.getString(isHardClosed ? R.string.bet_toast_jodi_betting_closed : R.string.bet_toast_jodi_open_session_required);
                Intrinsics.checkNotNullExpressionValue(closedMessage, "if (openResultDeclared |\u2026closed)\n                }");
                jodiBulkActivity.showToast(closedMessage);
                jodiBulkActivity.finish();
                return;
            case 10:
                Dialog dialog = (Dialog) target;
                // Rejects a null dialog, then dismisses it; the dialog is the target itself, not a
                // screen.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 11:
                LoginActivity loginActivity = (LoginActivity) target;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Shifts loginMode down by one, so mode 1 checks the mobile number alone, mode 2
                // logs in with a password and mode 3 registers a name and PIN. For example,
                // loginMode 2 becomes 1 and takes the password branch, while any loginMode outside
                // 1 to 3 does nothing.
                int mode = loginActivity.loginMode - 1;
                if (mode != 0) {
                    if (mode != 1) {
                        // Registration branch: the mobile number must pass isValidMobile, the name
                        // needs at least 2 characters and the PIN at least 4, with the first
                        // failure shown as a toast.
                        if (mode == 2) {
                            EditText loginNameField = loginActivity.etName;
                            if (loginNameField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etName");
                                throw null;
                            }
                            String loginName = BidInputsKt.inputText(loginNameField);
                            EditText loginMobileField = loginActivity.etMobile;
                            if (loginMobileField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                                throw null;
                            }
                            String loginMobile = BidInputsKt.inputText(loginMobileField);
                            EditText loginPinField = loginActivity.etPin;
                            if (loginPinField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etPin");
                                throw null;
                            }
                            String loginPin = BidInputsKt.inputText(loginPinField);
                            // When isValidMobile rejects the number, this method returns without a
                            // toast of its own.
                            if (loginActivity.isValidMobile(loginMobile)) {
                                if (loginName.length() < 2) {
                                    FairPlayMessages.showToast(loginActivity, loginActivity.getString(R.string.login_err_name));
                                } else if (loginPin.length() < 4) {
                                    FairPlayMessages.showToast(loginActivity, loginActivity.getString(R.string.login_err_pin_digits));
                                } else {
                                    // Loading is switched on right before the launch, and no path
                                    // in this method switches it off again.
                                    loginActivity.setLoading(true);
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SignupCoroutineKt.performSignupRequest(loginActivity, loginName, loginMobile, loginPin, continuation));
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Password branch, reached when loginMode is 2.
                    EditText passwordMobileField = loginActivity.etMobile;
                    if (passwordMobileField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                        throw null;
                    }
                    String passwordMobile = BidInputsKt.inputText(passwordMobileField);
                    EditText etPassword = loginActivity.etPassword;
                    if (etPassword == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                        throw null;
                    }
                    String password = BidInputsKt.inputText(etPassword);
                    if (loginActivity.isValidMobile(passwordMobile)) {
                        // A password of 4 or more characters sets the shared valid flag; a shorter
                        // one leaves it false and falls through to the length toast.
                        if (!(password.length() < 4)) {
                            valid = true;
                        }
                        if (valid) {
                            loginActivity.setLoading(true);
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoginCoroutineKt.performLoginRequest(loginActivity, passwordMobile, password, continuation));
                            return;
                        }
                        FairPlayMessages.showToast(loginActivity, loginActivity.getString(R.string.login_err_password_length));
                        return;
                    }
                    return;
                }
                // Mobile-only branch, reached when loginMode is 1: a number that passes
                // isValidMobile is handed to checkMobile with loading switched on.
                EditText mobileOnlyField = loginActivity.etMobile;
                if (mobileOnlyField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                    throw null;
                }
                String mobileOnly = BidInputsKt.inputText(mobileOnlyField);
                if (loginActivity.isValidMobile(mobileOnly)) {
                    loginActivity.setLoading(true);
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CheckMobileCoroutineKt.checkMobile(mobileOnly, loginActivity, continuation));
                    return;
                }
                return;
            case 12:
                MainGaliDisawarActivity mainGaliActivity = (MainGaliDisawarActivity) target;
                Intrinsics.checkNotNullParameter(mainGaliActivity, "this$0");
                Intent intent = new Intent(mainGaliActivity, WinningActivity.class);
                // The market type extra is the only data handed to the winnings screen.
                intent.putExtra("extra_market_type", "galidesawar");
                mainGaliActivity.startActivity(intent);
                return;
            case 13:
                MotorActivity motorActivity = (MotorActivity) target;
                Intrinsics.checkNotNullParameter(motorActivity, "this$0");
                // When the close session is unavailable, a toast shows closeTime formatted into
                // the message and the session stays unchanged.
                if (!motorActivity.closeAvailable) {
                    String motorClosedMessage = motorActivity.getString(R.string.session_close_closed_fmt, motorActivity.closeTime);
                    Intrinsics.checkNotNullExpressionValue(motorClosedMessage, "getString(R.string.sessi\u2026se_closed_fmt, closeTime)");
                    motorActivity.showToast(motorClosedMessage);
                    return;
                }
                // The session is assigned before the button refresh and the timer start, so both
                // run with "Close" already set.
                motorActivity.session = "Close";
                motorActivity.updateSessionButtons();
                motorActivity.startTimer();
                return;
            case 14:
                PannaActivity pannaActivity = (PannaActivity) target;
                Intrinsics.checkNotNullParameter(pannaActivity, "this$0");
                // Mirror of case 13 for the open session, reading the state through getters and
                // setters instead of fields.
                if (!pannaActivity.getOpenSessionActive()) {
                    String pannaClosedMessage = pannaActivity.getString(R.string.session_open_closed_fmt, pannaActivity.getOpenTime());
                    Intrinsics.checkNotNullExpressionValue(pannaClosedMessage, "getString(R.string.sessi\u2026pen_closed_fmt, openTime)");
                    pannaActivity.showToast(pannaClosedMessage);
                    return;
                }
                pannaActivity.setCurrentSession("Open");
                pannaActivity.refreshSessionViews();
                pannaActivity.startSessionTimer();
                return;
            case 15:
                PassbookActivity passbookActivity = (PassbookActivity) target;
                Intrinsics.checkNotNullParameter(passbookActivity, "this$0");
                // The listener wraps the same activity, so a picked date is delivered back to that
                // screen.
                PassbookDateListener dateListener = new PassbookDateListener(passbookActivity);
                Calendar calendar = passbookActivity.calendar;
                // MONTH is zero-based, as DatePickerDialog expects, so March passes as 2 without
                // adjustment.
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on the date currently held in the activity's calendar.
                new DatePickerDialog(passbookActivity, dateListener, y, m, d).show();
                return;
            case 16:
                ProfileActivity profileActivity = (ProfileActivity) target;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                EditText etProfileName = profileActivity.etProfileName;
                if (etProfileName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etProfileName");
                    throw null;
                }
                Editable text = etProfileName.getText();
                // Trims the text here instead of using inputText, and a null Editable turns into
                // an empty string on the next lines.
                String profileName = text == null ? null : StringsKt.trim(text.toString()).toString();
                if (profileName == null) {
                    profileName = "";
                }
                EditText etProfileEmail = profileActivity.etProfileEmail;
                if (etProfileEmail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etProfileEmail");
                    throw null;
                }
                Editable emailText = etProfileEmail.getText();
                String profileEmail = emailText == null ? null : StringsKt.trim(emailText.toString()).toString();
                if (profileEmail == null) {
                    profileEmail = "";
                }
                PrefManager profilePrefs = profileActivity.prefManager;
                if (profilePrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                    throw null;
                }
                // Without a stored mobile the save stops silently, before any name or email
                // message.
                String loginId = profilePrefs.getMobile();
                if (loginId == null) {
                    return;
                }
                // The name must have at least 2 characters after trimming, so "A" fails and "Al"
                // passes.
                if (profileName.length() < 2) {
                    String profileNameError = profileActivity.getString(R.string.profile_err_name);
                    Intrinsics.checkNotNullExpressionValue(profileNameError, "getString(R.string.profile_err_name)");
                    profileActivity.showError(profileNameError);
                    return;
                }
                // The email is optional: an empty value skips the pattern test, and only a
                // non-empty value must match Patterns.EMAIL_ADDRESS.
                if (profileEmail.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(profileEmail).matches()) {
                    String profileEmailError = profileActivity.getString(R.string.profile_err_email);
                    Intrinsics.checkNotNullExpressionValue(profileEmailError, "getString(R.string.profile_err_email)");
                    profileActivity.showError(profileEmailError);
                    return;
                }
                View saveButton = profileActivity.btnSaveProfile;
                if (saveButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSaveProfile");
                    throw null;
                }
                // The button is disabled and relabelled as saving before the launch; nothing in
                // this method restores it.
                saveButton.setEnabled(false);
                TextView saveButtonText = profileActivity.btnSaveProfile;
                if (saveButtonText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSaveProfile");
                    throw null;
                }
                saveButtonText.setText(profileActivity.getString(R.string.profile_saving));
                // Copies the reassigned locals into new ones, because Java lambdas may only
                // capture effectively final variables.
                String name = profileName, email = profileEmail;
                // Runs in the activity's lifecycle scope on the IO dispatcher, so the save is
                // cancelled if the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(profileActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new SaveProfileCoroutine(loginId, name, email, profileActivity).run(continuation));
                return;
            case 17:
                SignupActivity signupActivity = (SignupActivity) target;
                Intrinsics.checkNotNullParameter(signupActivity, "this$0");
                EditText signupNameField = signupActivity.etName;
                if (signupNameField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
                String signupName = BidInputsKt.inputText(signupNameField);
                EditText signupMobileField = signupActivity.etMobile;
                if (signupMobileField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                    throw null;
                }
                String signupMobile = BidInputsKt.inputText(signupMobileField);
                EditText signupPinField = signupActivity.etPin;
                if (signupPinField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etPin");
                    throw null;
                }
                String signupPin = BidInputsKt.inputText(signupPinField);
                // Checks run in order: a name of at least 2 characters, a mobile of exactly 10
                // characters and a PIN of at least 4. Only the length of the mobile is tested
                // here, so "98765" (5 characters) gets signup_err_mobile.
                if (signupName.length() >= 2) {
                    if (signupMobile.length() != 10) {
                        errorMessage = signupActivity.getString(R.string.signup_err_mobile);
                        signupActivity.showToast(errorMessage);
                    } else if (signupPin.length() >= 4) {
                        valid = true;
                    } else {
                        errorMessage = signupActivity.getString(R.string.signup_err_pin);
                        signupActivity.showToast(errorMessage);
                    }
                } else {
                    signupActivity.showToast(signupActivity.getString(R.string.login_err_name));
                }
                // Only the branch that passes all three checks sets valid; every failing branch
                // has already shown its toast.
                if (!valid) {
                    return;
                }
                signupActivity.setLoading(true);
                PrefManager signupPrefs = signupActivity.prefManager;
                if (signupPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                    throw null;
                }
                // A missing token value reads as null, and null is passed on to registration
                // unchanged.
                String token = signupPrefs.prefs.getString("firebase_token", null);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RegisterUserCoroutineKt.registerUserCoroutine(signupActivity, signupName, signupMobile, signupPin, token, continuation));
                return;
            case 18:
                SingleDigitActivity singleDigitActivity = (SingleDigitActivity) target;
                Intrinsics.checkNotNullParameter(singleDigitActivity, "this$0");
                // Close-session counterpart of case 19, built like case 13 but through getters and
                // setters.
                if (!singleDigitActivity.getCloseAvailable()) {
                    String singleDigitClosedMessage = singleDigitActivity.getString(R.string.session_close_closed_fmt, singleDigitActivity.getCloseTime());
                    Intrinsics.checkNotNullExpressionValue(singleDigitClosedMessage, "getString(R.string.sessi\u2026se_closed_fmt, closeTime)");
                    singleDigitActivity.showToast(singleDigitClosedMessage);
                    return;
                }
                singleDigitActivity.setCurrentSession("Close");
                singleDigitActivity.updateSessionButtons();
                singleDigitActivity.startCountdown();
                return;
            case 19:
                SingleDigitBulkActivity singleDigitBulkActivity = (SingleDigitBulkActivity) target;
                Intrinsics.checkNotNullParameter(singleDigitBulkActivity, "this$0");
                // When the open session is unavailable, a toast shows openTime and the session
                // type stays unchanged.
                if (!singleDigitBulkActivity.isOpenSessionAvailable) {
                    String bulkClosedMessage = singleDigitBulkActivity.getString(R.string.session_open_closed_fmt, singleDigitBulkActivity.openTime);
                    Intrinsics.checkNotNullExpressionValue(bulkClosedMessage, "getString(R.string.sessi\u2026pen_closed_fmt, openTime)");
                    singleDigitBulkActivity.showToast(bulkClosedMessage);
                    return;
                }
                // The session type is assigned before the buttons are refreshed and the countdown
                // starts.
                singleDigitBulkActivity.sessionType = "Open";
                singleDigitBulkActivity.updateSessionButtons();
                singleDigitBulkActivity.startCountdown();
                return;
            case 20:
                WalletActivity walletActivity = (WalletActivity) target;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                // The view is required to be non-null because openScreen receives it together with
                // the target screen class.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                walletActivity.openScreen(view, WithdrawFundsActivity.class);
                return;
            case 21:
                WinningActivity winningActivity = (WinningActivity) target;
                Intrinsics.checkNotNullParameter(winningActivity, "this$0");
                // The page number is increased before loadPage, so the load reads the next page;
                // this method sets no upper limit on it.
                winningActivity.currentPage++;
                winningActivity.loadPage();
                return;
            case 22:
                WithdrawFundsActivity withdrawFundsActivity = (WithdrawFundsActivity) target;
                Intrinsics.checkNotNullParameter(withdrawFundsActivity, "this$0");
                // Opens the withdrawal history over the current screen without finishing it.
                withdrawFundsActivity.startActivity(new Intent(withdrawFundsActivity, WithdrawHistoryActivity.class));
                return;
            default:
                // Every id not listed above lands here, so the target must be a Context; the
                // dialer routine runs on a fresh IO scope.
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SupportPhoneDialer(context).run(continuation));
                return;
        }
    }
}

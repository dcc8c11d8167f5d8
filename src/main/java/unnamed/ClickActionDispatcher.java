package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldatec.R;
import com.meldatec.ui.ChangePasswordActivity;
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.Set;

/**
 * Routes the click of many screens and widgets through one listener, chosen by actionId. The
 * object passed as target must have the type its case casts to, or onClick throws
 * ClassCastException. Any id outside 0 to 22, negative ones included, falls to the default case,
 * which needs a Context.
 */
public final class ClickActionDispatcher implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public ClickActionDispatcher(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        // This is the default message only for case 17, where a name shorter than two characters
        // reaches showToast with it unchanged.
        String errorMessage = "Enter valid name";
        Object target = this.target;
        // Shared flag: case 11 sets it when the password is long enough, and case 17 sets it when
        // every signup field passes.
        boolean valid = false;
        // Each action id selects the click handling of one screen or widget.
        switch (actionId) {
            case 0:
                // Reads the enabled state before m flips, then picks the content description from
                // the flipped value. m only ever alternates between 0 and 1, and after the flip 1
                // selects the calendar-toggle text.
                com.google.android.material.datepicker.d picker = (com.google.android.material.datepicker.d) target;
                boolean selectionIsComplete = picker.S().n();
                picker.a.setEnabled(selectionIsComplete);
                picker.a_30.toggle();
                picker.m = picker.m == 1 ? 0 : 1;
                int inputMode = picker.m;
                String toggleDescription = picker.a_30.getContext().getString(inputMode == 1 ? R.string.mtrl_picker_toggle_to_calendar_input_mode : R.string.mtrl_picker_toggle_to_text_input_mode);
                picker.a_30.setContentDescription(toggleDescription);
                picker.W();
                return;
            case 1:
                CarouselView carouselView = (CarouselView) target;
                EditText searchInput = carouselView.searchInput;
                // Without a search field there is nothing to clear and no refresh is done.
                if (searchInput == null) {
                    return;
                }
                Editable searchText = searchInput.getText();
                if (searchText != null) {
                    searchText.clear();
                }
                carouselView.refresh();
                return;
            case 2:
                ((ClickTarget) target).handleClick();
                return;
            case 3:
                PasswordToggleHelper passwordToggle = (PasswordToggleHelper) target;
                TextView passwordField = passwordToggle.textView;
                if (passwordField == null) {
                    return;
                }
                // Taken before the transformation method changes so the cursor can be put back
                // afterwards. It is -1 when the field has no selection, and the guard below skips
                // restoring it then.
                int selEnd = passwordField.getSelectionEnd();
                TextView currentField = passwordToggle.textView;
                boolean isPasswordHidden = false;
                if (currentField != null) {
                    TransformationMethod transformationMethod = currentField.getTransformationMethod();
                    isPasswordHidden = transformationMethod instanceof PasswordTransformationMethod;
                }
                // A null transformation shows the text in plain characters; any other current
                // method, or none, switches the field to password masking.
                passwordToggle.textView.setTransformationMethod(isPasswordHidden ? null : PasswordTransformationMethod.getInstance());
                if (selEnd >= 0) {
                    passwordToggle.textView.setSelection(selEnd);
                }
                passwordToggle.refresh();
                return;
            case 4:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                int changePasswordInit = ChangePasswordActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(changePasswordActivity, "this$0");
                EditText etCurrentPassword = changePasswordActivity.etCurrentPassword;
                if (etCurrentPassword == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etCurrentPassword");
                    throw null;
                }
                String currentPin = MathUtils.textOf(etCurrentPassword);
                EditText etNewPassword = changePasswordActivity.etNewPassword;
                if (etNewPassword == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etNewPassword");
                    throw null;
                }
                String newPin = MathUtils.textOf(etNewPassword);
                EditText etConfirmPassword = changePasswordActivity.etConfirmPassword;
                if (etConfirmPassword == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etConfirmPassword");
                    throw null;
                }
                String confirmPin = MathUtils.textOf(etConfirmPassword);
                View currentFocus;
                // The checks run in a fixed order and only the first failure is reported: current
                // empty, new empty, new shorter than 4, confirm empty, confirm differing from new,
                // then new equal to current. Each failure moves focus to the field at fault.
                if ((currentPin.length() == 0 ? 1 : 0) != 0) {
                    String errCurrent = changePasswordActivity.getString(R.string.pin_err_current);
                    Intrinsics.checkNotNullExpressionValue(errCurrent, "getString(R.string.pin_err_current)");
                    changePasswordActivity.showError(errCurrent);
                    currentFocus = changePasswordActivity.etCurrentPassword;
                    if (currentFocus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etCurrentPassword");
                        throw null;
                    }
                } else if ((newPin.length() == 0 ? 1 : 0) != 0) {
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
                } else if (((confirmPin.length() == 0 ? 1 : 0) != 0)) {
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
                    // 0 is View.VISIBLE. The button is disabled before the task starts so a second
                    // tap cannot launch another change while this one runs.
                    progressBar.setVisibility(0);
                    View btnChangePassword = changePasswordActivity.btnChangePassword;
                    if (btnChangePassword == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnChangePassword");
                        throw null;
                    }
                    btnChangePassword.setEnabled(false);
                    CoroutineLauncher.launch(ScopeProvider.forOwner(changePasswordActivity), DispatcherHolder.ioDispatcher, new ChangePinTask(changePasswordActivity, currentPin, newPin, null), 2);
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
                currentFocus.requestFocus();
                return;
            case 5:
                BaseActivity chartActivity = (ChartActivity) target;
                int chartInit = ChartActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(chartActivity, "this$0");
                chartActivity.getPresenter().start();
                return;
            case 6:
                Activity chatActivity = (ChatActivity) target;
                int chatInit = ChatActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                chatActivity.finish();
                return;
            case 7:
                Activity fullSangamActivity = (FullSangamActivity) target;
                int fullSangamInit = FullSangamActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(fullSangamActivity, "this$0");
                fullSangamActivity.finish();
                return;
            case 8:
                JodiActivity jodiActivity = (JodiActivity) target;
                int jodiInit = JodiActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(jodiActivity, "this$0");
                EditText etJodi = jodiActivity.etJodi;
                if (etJodi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etJodi");
                    throw null;
                }
                String jodiText = MathUtils.textOf(etJodi);
                EditText etPoints = jodiActivity.etPoints;
                if (etPoints == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                    throw null;
                }
                String pointsText = MathUtils.textOf(etPoints);
                // With both fields empty a click only resets the form. With either filled, nothing
                // further happens unless betting is open, and in that case there is no message.
                if (jodiText.length() <= 0 && pointsText.length() <= 0) {
                    jodiActivity.resetForm();
                    return;
                }
                JodiActivityAction action = new JodiActivityAction(jodiActivity);
                if (jodiActivity.isBettingOpen()) {
                    EditText etJodiAgain = jodiActivity.etJodi;
                    if (etJodiAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etJodi");
                        throw null;
                    }
                    String jodiInput = MathUtils.textOf(etJodiAgain);
                    EditText etPointsAgain = jodiActivity.etPoints;
                    if (etPointsAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                        throw null;
                    }
                    String pointsInput = MathUtils.textOf(etPointsAgain);
                    if (jodiInput.length() == 0) {
                        String enterJodiMessage = jodiActivity.getString(R.string.bet_toast_enter_jodi);
                        Intrinsics.checkNotNullExpressionValue(enterJodiMessage, "getString(R.string.bet_toast_enter_jodi)");
                        jodiActivity.showToast(enterJodiMessage);
                        return;
                    }
                    Integer jodi = StringUtils.parseIntOrNull(jodiInput);
                    // The jodi has to parse to a number from 0 to 99. Text that does not parse
                    // gives the same range message.
                    if (jodi != null && jodi.intValue() >= 0 && jodi.intValue() <= 99) {
                        // Because of short-circuiting, Integer.parseInt runs only after
                        // parseIntOrNull has accepted the text, and zero or negative points are
                        // rejected.
                        if ((pointsInput.length() == 0 ? 1 : 0) != 0 || StringUtils.parseIntOrNull(pointsInput) == null || Integer.parseInt(pointsInput) <= 0) {
                            String invalidPointsMessage = jodiActivity.getString(R.string.bet_please_enter_valid_points);
                            Intrinsics.checkNotNullExpressionValue(invalidPointsMessage, "getString(R.string.bet_please_enter_valid_points)");
                            jodiActivity.showToast(invalidPointsMessage);
                            return;
                        }
                        int points = Integer.parseInt(pointsInput);
                        // Pads to two digits, so 7 becomes "07" and 42 stays "42".
                        String formattedJodi = String.format("%02d", Arrays.copyOf(new Object[]{jodi}, 1));
                        Intrinsics.checkNotNullExpressionValue(formattedJodi, "format(format, *args)");
                        BaseDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
                        CoroutineLauncher.launch(ScopeFactory.scopeOf(MainDispatcherHolder.dispatcher), null, new com.meldatec.ui.JodiBetTask(jodiActivity, points, formattedJodi, action, null), 3);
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
                int jodiBulkInit = JodiBulkActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(jodiBulkActivity, "this$0");
                // An empty selection is reported before the session rules are checked, so this
                // message takes priority over a closed-session message.
                if (jodiBulkActivity.selectedJodis.isEmpty()) {
                    String addJodiMessage = jodiBulkActivity.getString(R.string.bet_please_add_one_jodi);
                    Intrinsics.checkNotNullExpressionValue(addJodiMessage, "getString(R.string.bet_please_add_one_jodi)");
                    jodiBulkActivity.showToast(addJodiMessage);
                    return;
                }
                if (BettingRules.isJodiAllowed(jodiBulkActivity.openResultDeclared, jodiBulkActivity.closeResultDeclared, jodiBulkActivity.openSession, jodiBulkActivity.bettingEnabled)) {
                    EditText bulkPointsField = jodiBulkActivity.etPoints;
                    if (bulkPointsField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                        throw null;
                    }
                    String bulkPointsInput = MathUtils.textOf(bulkPointsField);
                    if ((bulkPointsInput.length() == 0 ? 1 : 0) != 0 || StringUtils.parseIntOrNull(bulkPointsInput) == null || Integer.parseInt(bulkPointsInput) <= 0) {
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
                    String mobile = prefManager.getLoginId();
                    // A login id that is missing or only whitespace stops the bet with the
                    // missing-mobile message.
                    String cleanMobile = mobile == null ? null : StringTextUtils.trim(mobile).toString();
                    if (cleanMobile == null || cleanMobile.length() == 0) {
                        String missingMobileMessage = jodiBulkActivity.getString(R.string.bet_missing_mobile);
                        Intrinsics.checkNotNullExpressionValue(missingMobileMessage, "getString(R.string.bet_missing_mobile)");
                        jodiBulkActivity.showToast(missingMobileMessage);
                        return;
                    }
                    int bulkPts = Integer.parseInt(bulkPointsInput);
                    // The same points go on every selected jodi, so 3 jodis at 50 points deduct
                    // 150.
                    int totalDeduct = jodiBulkActivity.selectedJodis.size() * bulkPts;
                    View submitView = jodiBulkActivity.btnSubmit;
                    if (submitView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        throw null;
                    }
                    // The submit button is disabled and relabelled before the task starts, so
                    // repeated taps cannot queue more bulk bets.
                    submitView.setEnabled(false);
                    TextView submitText = jodiBulkActivity.btnSubmit;
                    if (submitText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                        throw null;
                    }
                    submitText.setText(jodiBulkActivity.getString(R.string.bet_submitting));
                    CoroutineLauncher.launch(ScopeFactory.scopeOf(DispatcherHolder.ioDispatcher), null, new JodiBulkBetTask(cleanMobile, totalDeduct, jodiBulkActivity, bulkPts, null), 3);
                    return;
                }
                // With betting disabled during the open session the betting-closed message is
                // shown. In every other refused case the open-session-required message is shown.
                // The screen closes either way.
                boolean isHardClosed = !jodiBulkActivity.bettingEnabled && jodiBulkActivity.openSession;
                String closedMessage = jodiBulkActivity.getString(isHardClosed ? R.string.bet_toast_jodi_betting_closed : R.string.bet_toast_jodi_open_session_required);
                Intrinsics.checkNotNullExpressionValue(closedMessage, "if (openResultDeclared |\u2026closed)\n                }");
                jodiBulkActivity.showToast(closedMessage);
                jodiBulkActivity.finish();
                return;
            case 10:
                Dialog dialog = (Dialog) target;
                int loginDialogInit = LoginActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 11:
                LoginActivity loginActivity = (LoginActivity) target;
                int loginInit = LoginActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Ordinal 0 logs in with the mobile only, 1 uses mobile plus password, and 2
                // registers with name, mobile and PIN. Any other ordinal ignores the click.
                int mode = MathUtils.ordinalOf(loginActivity.loginMode);
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            EditText loginNameField = loginActivity.etName;
                            if (loginNameField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etName");
                                throw null;
                            }
                            String loginName = MathUtils.textOf(loginNameField);
                            EditText loginMobileField = loginActivity.etMobile;
                            if (loginMobileField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                                throw null;
                            }
                            String loginMobile = MathUtils.textOf(loginMobileField);
                            EditText loginPinField = loginActivity.etPin;
                            if (loginPinField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etPin");
                                throw null;
                            }
                            String loginPin = MathUtils.textOf(loginPinField);
                            // An invalid mobile returns here without a message of its own, in
                            // every login mode.
                            if (loginActivity.isValidMobile(loginMobile)) {
                                // Name needs at least 2 characters and PIN at least 4. Length is
                                // the only test applied to them.
                                if (loginName.length() < 2) {
                                    FairPlayMessages.showToast(loginActivity, "Enter valid name");
                                } else if (loginPin.length() < 4) {
                                    FairPlayMessages.showToast(loginActivity, "PIN must be at least 4 digits");
                                } else {
                                    loginActivity.setLoading(true);
                                    CoroutineLauncher.launch(ScopeFactory.scopeOf(DispatcherHolder.ioDispatcher), null, new RegisterTask(loginName, loginMobile, loginPin, loginActivity, null), 3);
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    EditText passwordMobileField = loginActivity.etMobile;
                    if (passwordMobileField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                        throw null;
                    }
                    String passwordMobile = MathUtils.textOf(passwordMobileField);
                    EditText etPassword = loginActivity.etPassword;
                    if (etPassword == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                        throw null;
                    }
                    String password = MathUtils.textOf(etPassword);
                    if (loginActivity.isValidMobile(passwordMobile)) {
                        if (!(password.length() < 4)) {
                            valid = true;
                        }
                        if (valid) {
                            loginActivity.setLoading(true);
                            CoroutineLauncher.launch(ScopeFactory.scopeOf(DispatcherHolder.ioDispatcher), null, new PasswordLoginTask(passwordMobile, password, loginActivity, null), 3);
                            return;
                        }
                        FairPlayMessages.showToast(loginActivity, "Password must be at least 4 characters");
                        return;
                    }
                    return;
                }
                EditText mobileOnlyField = loginActivity.etMobile;
                if (mobileOnlyField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                    throw null;
                }
                String mobileOnly = MathUtils.textOf(mobileOnlyField);
                if (loginActivity.isValidMobile(mobileOnly)) {
                    loginActivity.setLoading(true);
                    CoroutineLauncher.launch(ScopeFactory.scopeOf(DispatcherHolder.ioDispatcher), null, new MobileLoginTask(mobileOnly, loginActivity, null), 3);
                    return;
                }
                return;
            case 12:
                MainGaliDisawarActivity mainGaliActivity = (MainGaliDisawarActivity) target;
                int mainGaliInit = MainGaliDisawarActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(mainGaliActivity, "this$0");
                // Opens the winnings screen filtered to the market type given in the extra.
                Intent intent = new Intent(mainGaliActivity, WinningActivity.class);
                intent.putExtra("extra_market_type", "galidesawar");
                mainGaliActivity.startActivity(intent);
                return;
            case 13:
                MotorActivity motorActivity = (MotorActivity) target;
                int motorInit = MotorActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(motorActivity, "this$0");
                // A closed session shows its close time and submits nothing.
                if (!motorActivity.isOpen) {
                    String motorClosedMessage = motorActivity.getString(R.string.session_close_closed_fmt, motorActivity.closeTime);
                    Intrinsics.checkNotNullExpressionValue(motorClosedMessage, "getString(R.string.sessi\u2026se_closed_fmt, closeTime)");
                    motorActivity.showToast(motorClosedMessage);
                    return;
                }
                // The session type is set before submit(), and the input is cleared only after
                // submit() has run.
                motorActivity.sessionType = "Close";
                motorActivity.submit();
                motorActivity.clearInput();
                return;
            case 14:
                PannaActivity pannaActivity = (PannaActivity) target;
                Set<String> pannaKeys = PannaActivity.KEYS;
                Intrinsics.checkNotNullParameter(pannaActivity, "this$0");
                // Same flow as case 13, but for the open session, reporting openTime.
                if (!pannaActivity.isOpen) {
                    String pannaClosedMessage = pannaActivity.getString(R.string.session_open_closed_fmt, pannaActivity.openTime);
                    Intrinsics.checkNotNullExpressionValue(pannaClosedMessage, "getString(R.string.sessi\u2026pen_closed_fmt, openTime)");
                    pannaActivity.showToast(pannaClosedMessage);
                    return;
                }
                pannaActivity.sessionType = "Open";
                pannaActivity.submit();
                pannaActivity.clearInput();
                return;
            case 15:
                PassbookActivity passbookActivity = (PassbookActivity) target;
                int passbookInit = PassbookActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(passbookActivity, "this$0");
                PassbookDateListener dateListener = new PassbookDateListener(passbookActivity);
                Calendar calendar = passbookActivity.calendar;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
                // zero-based, as DatePickerDialog expects, so March passes as 2 without
                // adjustment.
                int y = calendar.get(1);
                int m = calendar.get(2);
                int d = calendar.get(5);
                new DatePickerDialog(passbookActivity, dateListener, y, m, d).show();
                return;
            case 16:
                ProfileActivity profileActivity = (ProfileActivity) target;
                int profileInit = ProfileActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                EditText etProfileName = profileActivity.etProfileName;
                if (etProfileName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etProfileName");
                    throw null;
                }
                Editable text = etProfileName.getText();
                // Both fields are trimmed, and null text counts as an empty string.
                String profileName = text == null ? null : StringTextUtils.trim(text.toString()).toString();
                if (profileName == null) {
                    profileName = "";
                }
                EditText etProfileEmail = profileActivity.etProfileEmail;
                if (etProfileEmail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etProfileEmail");
                    throw null;
                }
                Editable emailText = etProfileEmail.getText();
                String profileEmail = emailText == null ? null : StringTextUtils.trim(emailText.toString()).toString();
                if (profileEmail == null) {
                    profileEmail = "";
                }
                PrefManager profilePrefs = profileActivity.prefManager;
                if (profilePrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                    throw null;
                }
                String loginId = profilePrefs.getLoginId();
                // With no stored login id the save does nothing and shows no message.
                if (loginId == null) {
                    return;
                }
                if (profileName.length() < 2) {
                    String profileNameError = profileActivity.getString(R.string.profile_err_name);
                    Intrinsics.checkNotNullExpressionValue(profileNameError, "getString(R.string.profile_err_name)");
                    profileActivity.showError(profileNameError);
                    return;
                }
                // Email is optional and is checked against the platform address pattern only when
                // something was entered.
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
                // Disabled and relabelled before the save task starts, so a second tap cannot
                // start another save.
                saveButton.setEnabled(false);
                TextView saveButtonText = profileActivity.btnSaveProfile;
                if (saveButtonText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSaveProfile");
                    throw null;
                }
                saveButtonText.setText(profileActivity.getString(R.string.profile_saving));
                CoroutineLauncher.launch(ScopeProvider.forOwner(profileActivity), DispatcherHolder.ioDispatcher, new ProfileSaveTask(loginId, profileName, profileEmail, profileActivity, null), 2);
                return;
            case 17:
                SignupActivity signupActivity = (SignupActivity) target;
                int signupInit = SignupActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(signupActivity, "this$0");
                EditText signupNameField = signupActivity.etName;
                if (signupNameField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
                String signupName = MathUtils.textOf(signupNameField);
                EditText signupMobileField = signupActivity.etMobile;
                if (signupMobileField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMobile");
                    throw null;
                }
                String signupMobile = MathUtils.textOf(signupMobileField);
                EditText signupPinField = signupActivity.etPin;
                if (signupPinField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etPin");
                    throw null;
                }
                String signupPin = MathUtils.textOf(signupPinField);
                // Name needs at least 2 characters, the mobile exactly 10 characters and the PIN
                // at least 4. Only lengths are checked; the content of the mobile is not.
                if (signupName.length() >= 2) {
                    if (signupMobile.length() != 10) {
                        errorMessage = "Mobile must be 10 digits";
                        signupActivity.showToast(errorMessage);
                    } else if (signupPin.length() >= 4) {
                        valid = true;
                    } else {
                        errorMessage = "PIN must be at least 4 characters";
                        signupActivity.showToast(errorMessage);
                    }
                } else {
                    signupActivity.showToast(errorMessage);
                }
                if (!valid) {
                    return;
                }
                signupActivity.setLoading(true);
                PrefManager signupPrefs = signupActivity.prefManager;
                if (signupPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                    throw null;
                }
                // The token is null when nothing was stored under this key, and it is passed on as
                // null.
                String token = signupPrefs.prefs.getString("firebase_token", null);
                CoroutineLauncher.launch(ScopeFactory.scopeOf(DispatcherHolder.ioDispatcher), null, new SignupTask(signupName, signupMobile, signupPin, token, signupActivity, null), 3);
                return;
            case 18:
                SingleDigitActivity singleDigitActivity = (SingleDigitActivity) target;
                int singleDigitInit = SingleDigitActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(singleDigitActivity, "this$0");
                // Once the result is declared or a bet is placed, the click is ignored without a
                // message.
                if (!singleDigitActivity.isResultDeclared && !singleDigitActivity.isBetPlaced) {
                    if (!singleDigitActivity.isOpen) {
                        String singleDigitClosedMessage = singleDigitActivity.getString(R.string.session_close_closed_fmt, singleDigitActivity.closeTime);
                        Intrinsics.checkNotNullExpressionValue(singleDigitClosedMessage, "getString(R.string.sessi\u2026se_closed_fmt, closeTime)");
                        singleDigitActivity.showToast(singleDigitClosedMessage);
                        return;
                    }
                    singleDigitActivity.sessionType = "Close";
                    singleDigitActivity.submit();
                    singleDigitActivity.clearInput();
                    return;
                }
                return;
            case 19:
                SingleDigitBulkActivity singleDigitBulkActivity = (SingleDigitBulkActivity) target;
                int singleDigitBulkInit = SingleDigitBulkActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(singleDigitBulkActivity, "this$0");
                if (!singleDigitBulkActivity.isOpen) {
                    String bulkClosedMessage = singleDigitBulkActivity.getString(R.string.session_open_closed_fmt, singleDigitBulkActivity.openTime);
                    Intrinsics.checkNotNullExpressionValue(bulkClosedMessage, "getString(R.string.sessi\u2026pen_closed_fmt, openTime)");
                    singleDigitBulkActivity.showToast(bulkClosedMessage);
                    return;
                }
                // Same flow as case 14: the open session, with openTime reported when it is
                // closed.
                singleDigitBulkActivity.sessionType = "Open";
                singleDigitBulkActivity.submit();
                singleDigitBulkActivity.clearInput();
                return;
            case 20:
                WalletActivity walletActivity = (WalletActivity) target;
                int walletInit = WalletActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(walletActivity, "this$0");
                // The clicked view is passed on to openScreen together with the screen class to
                // open.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                walletActivity.openScreen(view, WithdrawFundsActivity.class);
                return;
            case 21:
                WinningActivity winningActivity = (WinningActivity) target;
                int winningInit = WinningActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(winningActivity, "this$0");
                // The page number is advanced before loadPage() so that the next page is the one
                // fetched.
                winningActivity.currentPage++;
                winningActivity.loadPage();
                return;
            case 22:
                WithdrawFundsActivity withdrawFundsActivity = (WithdrawFundsActivity) target;
                int withdrawFundsInit = WithdrawFundsActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(withdrawFundsActivity, "this$0");
                withdrawFundsActivity.startActivity(new Intent(withdrawFundsActivity, WithdrawHistoryActivity.class));
                return;
            default:
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                // The dialling task runs on the IO dispatcher and is handed the Context given as
                // target.
                CoroutineLauncher.launch(ScopeFactory.scopeOf(DispatcherHolder.ioDispatcher), null, new SupportPhoneDialer(context, null), 3);
                return;
        }
    }
}

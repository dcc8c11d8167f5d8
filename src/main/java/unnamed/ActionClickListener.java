/*
 * Routes click events from several screens through one listener: the int type chosen at
 * construction picks a branch in onClick, and the two Object fields hold the values that branch
 * casts and uses. Examples are a text field with its activity, an adapter with a bid, or a dialog
 * with its context. Amount branches trim and validate input before launching a coroutine in the
 * activity's lifecycle scope. List branches report a deletion back through an adapter callback,
 * and dialog branches dismiss and then close screens or dial. The type and the runtime classes of
 * primary and secondary must match, or the casts in onClick throw ClassCastException.
 */
package unnamed;

import com.meldatec.R;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.ui.AddFundsActivity;
import com.meldatec.ui.FullSangamActivity;
import com.meldatec.ui.JodiActivity;
import com.meldatec.ui.JodiBulkActivity;
import com.meldatec.ui.LoginActivity;
import com.meldatec.ui.PannaActivity;
import com.meldatec.ui.SingleDigitBulkActivity;
import com.meldatec.ui.WithdrawFundsActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 through 8 have their own cases, and any other value
     * falls to the default dialing branch.
     */
    public final int type;


    /**
     * Captured values for the chosen branch; their runtime types depend on type, and they are only
     * cast, not checked, when the view is clicked.
     */
    public final Object primary, secondary;

    /**
     * Argument order is primary, type, secondary, unlike the two-argument constructor below.
     */
    public ActionClickListener(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String trim;
        String str;
        switch (this.type) {
            case 0:
                EditText amountField = (EditText) primary;
                AddFundsActivity addFunds = (AddFundsActivity) secondary;
                Intrinsics.checkNotNullParameter(addFunds, "this$0");
                Editable text = amountField.getText();
                // A null Editable or string becomes null here, and that null is then replaced by
                // an empty string, so the single length check covers both cases.
                if (text == null || (str = text.toString()) == null) {
                    trim = null;
                } else {
                    trim = StringsKt.trim(str).toString();
                }
                if (trim == null) {
                    trim = "";
                }
                // Whitespace-only input counts as empty.
                if (trim.length() == 0) {
                    addFunds.showMessage(addFunds.getString(R.string.add_funds_enter_amount));
                    return;
                }
                // toIntOrNull returns null for non-numeric or out-of-range text, such as "12a" or
                // "99999999999", so those fail the same check as "0" or "-5".
                Integer depositAmount = StringsKt.toIntOrNull(trim);
                if (depositAmount == null || depositAmount.intValue() <= 0) {
                    addFunds.showMessage(addFunds.getString(R.string.add_funds_enter_valid_amount));
                    return;
                } else {
                    String amountText = trim;
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled if
                    // the activity is destroyed; both the parsed value and the trimmed text are
                    // passed on.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(addFunds), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddFundsActivity.ValidateDepositAmount(addFunds, depositAmount, amountText).run(continuation));
                    return;
                }
            case 1:
                AddFundsActivity upiScreen = (AddFundsActivity) secondary;
                String key = (String) primary;
                Intrinsics.checkNotNullParameter(upiScreen, "this$0");
                Intrinsics.checkNotNullParameter(key, "$key");
                // The only effect of this click is selecting the UPI option identified by its key.
                upiScreen.selectUpiOption(key);
                return;
            case 2:
                FullSangamActivity.FullSangamAdapter.FullSangamViewHolder holder = (FullSangamActivity.FullSangamAdapter.FullSangamViewHolder) primary;
                FullSangamActivity.FullSangamAdapter fullSangamAdapter = (FullSangamActivity.FullSangamAdapter) secondary;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(fullSangamAdapter, "this$0");
                // getAdapterPosition returns -1 (NO_POSITION) when the holder is no longer bound,
                // for example during a removal animation; the click is ignored then, so no invalid
                // index reaches the callback.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != -1) {
                    fullSangamAdapter.getOnDeleteClick().invoke(adapterPosition);
                    return;
                }
                return;
            case 3:
                JodiActivity.JodiAdapter jodiAdapter = (JodiActivity.JodiAdapter) primary;
                com.meldatec.model.Bid bid = (com.meldatec.model.Bid) secondary;
                Intrinsics.checkNotNullParameter(jodiAdapter, "this$0");
                Intrinsics.checkNotNullParameter(bid, "$bid");
                // The callback receives the bid's digit, not a list position, so the receiver
                // finds the item by value.
                jodiAdapter.getOnDeleteListener().invoke(bid.getDigit());
                return;
            case 4:
                JodiBulkActivity.JodiBulkAdapter jodiBulkAdapter = (JodiBulkActivity.JodiBulkAdapter) primary;
                String jodi = (String) secondary;
                Intrinsics.checkNotNullParameter(jodiBulkAdapter, "this$0");
                Intrinsics.checkNotNullParameter(jodi, "$jodi");
                jodiBulkAdapter.onRemove.invoke(jodi);
                return;
            case 5:
                Dialog loginDialog = (Dialog) primary;
                LoginActivity login = (LoginActivity) secondary;
                Intrinsics.checkNotNullParameter(loginDialog, "$dialog");
                Intrinsics.checkNotNullParameter(login, "this$0");
                loginDialog.dismiss();
                // finishAffinity closes this activity and the ones below it in the same task; it
                // runs after the dialog has been dismissed.
                login.finishAffinity();
                return;
            case 6:
                PannaActivity.BidsAdapter bidsAdapter = (PannaActivity.BidsAdapter) primary;
                String pana = (String) secondary;
                Intrinsics.checkNotNullParameter(bidsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pana, "$pana");
                bidsAdapter.remove(pana);
                return;
            case 7:
                RecyclerView.ViewHolder bulkHolder = (SingleDigitBulkActivity.SingleDigitBulkAdapter.BidViewHolder) primary;
                SingleDigitBulkActivity.SingleDigitBulkAdapter bulkAdapter = (SingleDigitBulkActivity.SingleDigitBulkAdapter) secondary;
                Intrinsics.checkNotNullParameter(bulkHolder, "this$0");
                Intrinsics.checkNotNullParameter(bulkAdapter, "this$1");
                int bulkPosition = bulkHolder.getAdapterPosition();
                if (bulkPosition != -1) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows moves in the list; the callback receives the digit stored at that
                    // index.
                    String value = bulkAdapter.bids.get(bulkPosition).digit;
                    bulkAdapter.onDelete.invoke(value);
                    return;
                }
                return;
            case 8:
                EditText withdrawAmountField = (EditText) primary;
                WithdrawFundsActivity withdraw = (WithdrawFundsActivity) secondary;
                Intrinsics.checkNotNullParameter(withdraw, "this$0");
                Editable withdrawText = withdrawAmountField.getText();
                if (withdrawText == null || (str = withdrawText.toString()) == null) {
                    trim = null;
                } else {
                    trim = StringsKt.trim(str).toString();
                }
                if (trim == null) {
                    trim = "";
                }
                // Checks run in a fixed order and stop at the first failure: empty amount, no
                // method, no details, withdrawal not allowed, invalid number, no stored mobile.
                // For example, "abc" with no method selected shows the select-method error, not
                // the invalid-amount one.
                if (trim.length() == 0) {
                    withdraw.showError(withdraw.getString(R.string.withdraw_enter_amount));
                    return;
                } else if (StringsKt.isBlank(withdraw.getSelectedWithdrawMethod())) {
                    withdraw.showError(withdraw.getString(R.string.withdraw_select));
                    return;
                } else {
                    String selectedDetails = withdraw.getSelectedDetails();
                    if (StringsKt.isBlank(selectedDetails)) {
                        withdraw.showError(withdraw.getString(R.string.withdraw_add_details_first));
                        return;
                    }
                    // Any selected method other than "bank" is sent as "upi".
                    String method = Intrinsics.areEqual(withdraw.getSelectedWithdrawMethod(), "bank") ? "bank" : "upi";
                    if (!withdraw.getWithdrawAllowed()) {
                        withdraw.showNoticeDialog(withdraw.getString(R.string.withdraw_unavailable), false);
                        return;
                    }
                    Integer amount = StringsKt.toIntOrNull(trim);
                    if (amount == null || amount.intValue() <= 0) {
                        withdraw.showError(withdraw.getString(R.string.withdraw_enter_valid_amount));
                        return;
                    }
                    // If prefManager is still null, an uninitialized-property exception is thrown
                    // instead of returning quietly.
                    PrefManager prefManager = withdraw.prefManager;
                    if (prefManager != null) {
                        // The stored mobile number is the user id sent with the withdrawal
                        // request.
                        String userId = prefManager.getMobile();
                        if (userId == null) {
                            withdraw.showError(withdraw.getString(R.string.user_not_logged_in));
                            return;
                        } else {
                            String amountText = trim;
                            // Every validated value is captured for the submit coroutine, which
                            // runs in the activity's lifecycle scope.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(withdraw), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SubmitWithdrawCoroutineKt.submitWithdrawCoroutine(withdraw, amount, userId, amountText, method, selectedDetails, continuation));
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                }
            default:
                Context context = (Context) primary;
                Dialog dialog = (Dialog) secondary;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Dials the support number in a background scope, then closes the dialog
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SupportPhoneDialer(context).run(continuation));
                // The dismiss runs right after the launch without waiting for dialing, and that IO
                // scope is newly created rather than tied to any lifecycle.
                dialog.dismiss();
                return;
        }
    }

    /**
     * Shortcut for the UPI option branch: it fixes type to 1 and stores key as primary and the
     * activity as secondary, matching the casts in that case.
     */
    public ActionClickListener(AddFundsActivity activity, String key) {
        this.type = 1;
        this.secondary = activity;
        this.primary = key;
    }
}

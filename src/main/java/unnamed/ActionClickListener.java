package unnamed;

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

/**
 * One click listener shared by several screens. The type value picks the branch, and that branch
 * casts primary and secondary to the types it expects.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 have their own branch. Any other value falls to the default branch, which
     * treats primary as a Context and secondary as a Dialog.
     */
    public final int type;


    /**
     * What these hold depends on type. A mismatched pair fails with ClassCastException on click.
     */
    public final Object primary, secondary;

    public ActionClickListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        String trim;
        String str;
        int i = this.type;
        int i2 = 1;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i) {
            case 0:
                EditText editText = (EditText) obj2;
                AddFundsActivity this$0 = (AddFundsActivity) obj;
                int i3 = AddFundsActivity.defaultCode;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Editable text = editText.getText();
                // Missing text ends up as an empty string, so the emptiness check below also
                // covers it.
                if (text == null || (str = text.toString()) == null) {
                    trim = null;
                } else {
                    trim = StringTextUtils.trim(str).toString();
                }
                if (trim == null) {
                    trim = "";
                }
                // i2 is 1 here, so this is true only for an empty trimmed amount. Whitespace-only
                // input counts as empty.
                if ((trim.length() != 0 ? (char) 0 : i2) != 0) {
                    this$0.showMessage("Enter amount");
                    return;
                }
                Integer intOrNull = StringNumberUtils.toIntOrNull(trim);
                // A null parse result, zero and negative amounts all stop here, before anything is
                // launched.
                if (intOrNull == null || intOrNull.intValue() <= 0) {
                    this$0.showMessage("Enter valid amount");
                    return;
                } else {
                    CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this$0), null, new AddFundsActivity.ValidateDepositAmount(this$0, intOrNull, trim, null), 3);
                    return;
                }
            case 1:
                AddFundsActivity this$02 = (AddFundsActivity) obj;
                String key = (String) obj2;
                int i4 = AddFundsActivity.defaultCode;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(key, "$key");
                this$02.selectUpiOption(key);
                return;
            case 2:
                FullSangamActivity.FullSangamAdapter.FullSangamViewHolder holder = (FullSangamActivity.FullSangamAdapter.FullSangamViewHolder) obj2;
                FullSangamActivity.FullSangamAdapter this$03 = (FullSangamActivity.FullSangamAdapter) obj;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                int adapterPosition = holder.c();
                // A result of -1 is ignored, so no listener call is made for it.
                if (adapterPosition != -1) {
                    this$03.listener.onItemClick(adapterPosition);
                    return;
                }
                return;
            case 3:
                JodiActivity.JodiAdapter this$04 = (JodiActivity.JodiAdapter) obj2;
                Bid bid = (Bid) obj;
                int jodiConstants = JodiActivity.JodiAdapter.JodiConstants.i;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter(bid, "$bid");
                this$04.listener.onItemClick(bid.value);
                return;
            case 4:
                JodiBulkActivity.JodiBulkAdapter this$05 = (JodiBulkActivity.JodiBulkAdapter) obj2;
                String jodi = (String) obj;
                int jodiBulkConstants = JodiBulkActivity.JodiBulkAdapter.JodiBulkConstants.i;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter(jodi, "$jodi");
                this$05.listener.onItemClick(jodi);
                return;
            case 5:
                Dialog $dialog = (Dialog) obj2;
                LoginActivity this$06 = (LoginActivity) obj;
                int i5 = LoginActivity.defaultCode;
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                $dialog.dismiss();
                // The dialog is dismissed first, then this activity and the ones below it in the
                // task are finished.
                this$06.finishAffinity();
                return;
            case 6:
                PannaActivity.PannaAdapter this$07 = (PannaActivity.PannaAdapter) obj2;
                String pana = (String) obj;
                int pannaConstants = PannaActivity.PannaAdapter.PannaConstants.i;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                Intrinsics.checkNotNullParameter(pana, "$pana");
                this$07.listener.onItemClick(pana);
                return;
            case 7:
                RecyclerView.ViewHolder holder2 = (SingleDigitBulkActivity.SingleDigitBulkAdapter.SingleDigitBulkConstants) obj2;
                SingleDigitBulkActivity.SingleDigitBulkAdapter this$08 = (SingleDigitBulkActivity.SingleDigitBulkAdapter) obj;
                int singleDigitBulkConstants = SingleDigitBulkActivity.SingleDigitBulkAdapter.SingleDigitBulkConstants.i;
                Intrinsics.checkNotNullParameter(holder2, "this$0");
                Intrinsics.checkNotNullParameter(this$08, "this$1");
                int adapterPosition2 = holder2.c();
                // The position is used directly as an index into items, so only the -1 case is
                // excluded.
                if (adapterPosition2 != -1) {
                    String value = this$08.items.get(adapterPosition2).value;
                    this$08.listener.onItemClick(value);
                    return;
                }
                return;
            case 8:
                EditText editText2 = (EditText) obj2;
                WithdrawFundsActivity this$09 = (WithdrawFundsActivity) obj;
                int i6 = WithdrawFundsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                Editable text2 = editText2.getText();
                if (text2 == null || (str = text2.toString()) == null) {
                    trim = null;
                } else {
                    trim = StringTextUtils.trim(str).toString();
                }
                if (trim == null) {
                    trim = "";
                }
                if ((trim.length() != 0 ? (char) 0 : i2) != 0) {
                    this$09.showMessage("Enter withdraw amount");
                    return;
                } else if (StringCheckUtils.isBlankText(this$09.selectedWithdrawMethod)) {
                    this$09.showMessage("Select a withdrawal method");
                    return;
                } else {
                    String selectedDetails = this$09.getSelectedDetails();
                    if (StringCheckUtils.isBlankText(selectedDetails)) {
                        this$09.showMessage("Please add payment details first");
                        return;
                    }
                    // Any method other than exactly "bank" is sent as "upi".
                    String str2 = Intrinsics.areEqual(this$09.selectedWithdrawMethod, "bank") ? "bank" : "upi";
                    // The availability notice shows only after the form checks pass.
                    if (!this$09.enabled) {
                        this$09.showNoticeDialog("Withdrawals are not available today. Please try another day.", false);
                        return;
                    }
                    Integer intOrNull2 = StringNumberUtils.toIntOrNull(trim);
                    if (intOrNull2 == null || intOrNull2.intValue() <= 0) {
                        this$09.showMessage("Enter a valid amount");
                        return;
                    }
                    PrefManager prefManager = this$09.prefManager;
                    // An unset prefManager goes to the throwing branch. That path never returns
                    // normally.
                    if (prefManager != null) {
                        String userId = prefManager.getUserId();
                        // Without a user id, no withdrawal request is launched.
                        if (userId == null) {
                            this$09.showMessage("User not logged in");
                            return;
                        } else {
                            CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this$09), null, new WithdrawCoroutine(this$09, intOrNull2, userId, trim, str2, selectedDetails, null), 3);
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefManager");
                        throw null;
                    }
                }
            default:
                Context context = (Context) obj2;
                Dialog dialog = (Dialog) obj;
                DialogState dialogState = AppDialogs.state;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Runs the task in a background scope, then closes the dialog
                CoroutineLauncher.launch(ScopeFactory.create(AppDispatchers.background), null, new AppDialogTask(context, null), 3);
                dialog.dismiss();
                return;
        }
    }

    /**
     * Always builds a type 1 listener. The argument order is swapped compared with the
     * three-argument constructor: the key goes to primary and the activity to secondary.
     */
    public ActionClickListener(AddFundsActivity addFundsActivity, String str) {
        this.type = 1;
        this.secondary = addFundsActivity;
        this.primary = str;
    }
}

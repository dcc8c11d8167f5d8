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
                    trim = StringsKt.trim((CharSequence) str).toString();
                }
                if (trim == null) {
                    trim = "";
                }
                // i2 is 1 here, so this is true only for an empty trimmed amount. Whitespace-only
                // input counts as empty.
                if ((trim.length() != 0 ? (char) 0 : i2) != 0) {
                    this$0.showMessage(this$0.getString(R.string.add_funds_enter_amount));
                    return;
                }
                Integer intOrNull = StringsKt.toIntOrNull(trim);
                // A null parse result, zero and negative amounts all stop here, before anything is
                // launched.
                if (intOrNull == null || intOrNull.intValue() <= 0) {
                    this$0.showMessage(this$0.getString(R.string.add_funds_enter_valid_amount));
                    return;
                } else {
                    String amountText = trim;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddFundsActivity.ValidateDepositAmount(this$0, intOrNull, amountText).run(continuation));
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
                int adapterPosition = holder.getAdapterPosition();
                // A result of -1 is ignored, so no listener call is made for it.
                if (adapterPosition != -1) {
                    this$03.getOnDeleteClick().invoke(adapterPosition);
                    return;
                }
                return;
            case 3:
                JodiActivity.JodiAdapter this$04 = (JodiActivity.JodiAdapter) obj2;
                com.meldatec.model.Bid bid = (com.meldatec.model.Bid) obj;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter(bid, "$bid");
                this$04.getOnDeleteListener().invoke(bid.getDigit());
                return;
            case 4:
                JodiBulkActivity.JodiBulkAdapter this$05 = (JodiBulkActivity.JodiBulkAdapter) obj2;
                String jodi = (String) obj;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter(jodi, "$jodi");
                this$05.onRemove.invoke(jodi);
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
                PannaActivity.BidsAdapter this$07 = (PannaActivity.BidsAdapter) obj2;
                String pana = (String) obj;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                Intrinsics.checkNotNullParameter(pana, "$pana");
                this$07.remove(pana);
                return;
            case 7:
                RecyclerView.ViewHolder holder2 = (SingleDigitBulkActivity.SingleDigitBulkAdapter.SingleDigitBulkConstants) obj2;
                SingleDigitBulkActivity.SingleDigitBulkAdapter this$08 = (SingleDigitBulkActivity.SingleDigitBulkAdapter) obj;
                Intrinsics.checkNotNullParameter(holder2, "this$0");
                Intrinsics.checkNotNullParameter(this$08, "this$1");
                int adapterPosition2 = holder2.getAdapterPosition();
                // The position is used directly as an index into items, so only the -1 case is
                // excluded.
                if (adapterPosition2 != -1) {
                    String value = this$08.bids.get(adapterPosition2).digit;
                    this$08.onDelete.invoke(value);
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
                    trim = StringsKt.trim((CharSequence) str).toString();
                }
                if (trim == null) {
                    trim = "";
                }
                if ((trim.length() != 0 ? (char) 0 : i2) != 0) {
                    this$09.showError(this$09.getString(R.string.withdraw_enter_amount));
                    return;
                } else if (StringsKt.isBlank(this$09.getSelectedWithdrawMethod())) {
                    this$09.showError(this$09.getString(R.string.withdraw_select));
                    return;
                } else {
                    String selectedDetails = this$09.getSelectedDetails();
                    if (StringsKt.isBlank(selectedDetails)) {
                        this$09.showError(this$09.getString(R.string.withdraw_add_details_first));
                        return;
                    }
                    // Any method other than exactly "bank" is sent as "upi".
                    String str2 = Intrinsics.areEqual(this$09.getSelectedWithdrawMethod(), "bank") ? "bank" : "upi";
                    // The availability notice shows only after the form checks pass.
                    if (!this$09.getWithdrawAllowed()) {
                        this$09.showNoticeDialog(this$09.getString(R.string.withdraw_unavailable), false);
                        return;
                    }
                    Integer intOrNull2 = StringsKt.toIntOrNull(trim);
                    if (intOrNull2 == null || intOrNull2.intValue() <= 0) {
                        this$09.showError(this$09.getString(R.string.withdraw_enter_valid_amount));
                        return;
                    }
                    PrefManager prefManager = this$09.prefManager;
                    // An unset prefManager goes to the throwing branch. That path never returns
                    // normally.
                    if (prefManager != null) {
                        String userId = prefManager.getMobile();
                        // Without a user id, no withdrawal request is launched.
                        if (userId == null) {
                            this$09.showError(this$09.getString(R.string.user_not_logged_in));
                            return;
                        } else {
                            String amountText = trim;
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$09), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SubmitWithdrawCoroutineKt.submitWithdrawCoroutine(this$09, intOrNull2, userId, amountText, str2, selectedDetails, continuation));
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
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Dials the support number in a background scope, then closes the dialog
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SupportPhoneDialer(context).run(continuation));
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

/*
 * Holds the suspended state of fetchGaliRateLabels for a MainGaliDisawarActivity, namely its step
 * label and last result, and resumes by calling that function again with itself.
 */
package unnamed;

import com.meldatec.ui.MainGaliDisawarActivity;

@CoroutineMetadata(className = "com.meldatec.ui.MainGaliDisawarActivity", fileName = "MainGaliDisawarActivity.kt", lineNumber = 213, methodName = "fetchGaliRateLabels")
public final class FetchGaliRateLabelsContinuation extends ContinuationImpl {
    public int label;
    public Object firstArg;
    public Object result;
    public final MainGaliDisawarActivity this$0;

    public FetchGaliRateLabelsContinuation(MainGaliDisawarActivity mainGaliDisawarActivity, Continuation<? super FetchGaliRateLabelsContinuation> continuation) {
        super(continuation);
        this.this$0 = mainGaliDisawarActivity;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set while the lower bits keep the step, then the static function is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return MainGaliDisawarActivity.fetchGaliRateLabels(this.this$0, this);
    }
}

package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public RefreshCallback refreshCallback;

    public static final class RefreshCallback extends EmojiCompat.InitCallback {
        public final WeakReference<TextView> viewRef;
        public final WeakReference<InputFilter> filterRef;

        public RefreshCallback(TextView textView, EmojiInputFilter inputFilter) {
            this.viewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<>(inputFilter);
        }

        @Override
        public final void onInitialized() {
            boolean filterInstalled = false;
            final TextView textView = this.viewRef.get();
            final InputFilter inputFilter = this.filterRef.get();
            if (inputFilter != null && textView != null) {
                final InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    for (final InputFilter filter : filters) {
                        if (filter == inputFilter) {
                            filterInstalled = true;
                            break;
                        }
                    }
                }
            }
            // Only refresh views that still use this filter
            if (!filterInstalled) {
                return;
            }
            if (textView.isAttachedToWindow()) {
                final CharSequence text = textView.getText();
                final EmojiCompat emojiCompat = EmojiCompat.get();
                final int length = text == null ? 0 : text.length();
                final CharSequence processed = emojiCompat.f(0, length, text);
                if (text == processed) {
                    return;
                }
                final int selectionStart = Selection.getSelectionStart(processed);
                final int selectionEnd = Selection.getSelectionEnd(processed);
                textView.setText(processed);
                if (processed instanceof Spannable) {
                    final Spannable spannable = (Spannable) processed;
                    if (selectionStart < 0 || selectionEnd < 0) {
                        if (selectionStart >= 0) {
                            Selection.setSelection(spannable, selectionStart);
                        } else if (selectionEnd >= 0) {
                            Selection.setSelection(spannable, selectionEnd);
                        }
                    } else {
                        Selection.setSelection(spannable, selectionStart, selectionEnd);
                    }
                }
            }
        }
    }

    public EmojiInputFilter(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(
            final CharSequence charSequence,
            final int start,
            final int end,
            final Spanned spanned,
            final int dstart,
            final int dend) {
        final TextView textView = this.textView;
        if (textView.isInEditMode()) {
            return charSequence;
        }
        int loadState = EmojiCompat.get().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                // Skip the case where the view's own whole text is being set into an empty field
                boolean shouldProcess = true;
                if (dend == 0 && dstart == 0 && spanned.length() == 0 && charSequence == textView.getText()) {
                    shouldProcess = false;
                }
                CharSequence result = charSequence;
                if (shouldProcess && result != null) {
                    if (start != 0 || end != result.length()) {
                        result = result.subSequence(start, end);
                    }
                    result = EmojiCompat.get().f(0, result.length(), result);
                }
                return result;
            }
            if (loadState != 3) {
                return charSequence;
            }
        }
        // Not loaded yet: refresh the text once initialization completes
        final EmojiCompat emojiCompat = EmojiCompat.get();
        if (this.refreshCallback == null) {
            this.refreshCallback = new RefreshCallback(textView, this);
        }
        emojiCompat.registerInitCallback(this.refreshCallback);
        return charSequence;
    }
}

/*
 * Font-load callback placed in front of another callback. On success it has the loader apply the
 * typeface to the paint and then forwards the result. On failure it forwards the reason unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends BaseLabelItem {

    public final FontLoader loader;
    public final Context context;
    public final TextPaint paint;
    public final BaseLabelItem callback;

    public FontCallbackWrapper(FontLoader loader, Context context, TextPaint paint, BaseLabelItem callback) {
        super();
        this.loader = loader;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontFailed(int reason) {
        callback.onFontFailed(reason);
    }

    @Override
    public final void onFontReady(Typeface typeface, boolean flag) {
        TextPaint paint = this.paint;
        // The typeface is applied before forwarding, so the wrapped callback already sees the
        // updated paint.
        loader.applyTypeface(context, paint, typeface);
        callback.onFontReady(typeface, flag);
    }
}

/*
 * Abstract contract for measuring and positioning child views inside a CoordinatorLayout parent in
 * terms of start and end rather than fixed sides. It covers padding, sizes, child margins, start
 * and span, plus visibility, masking and fling checks. Callers work only through these methods, so
 * each concrete subclass decides which edges and dimensions they map to.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class OrientationHelper {
    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract float getFraction(int i);

    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getParentSize(CoordinatorLayout coordinatorLayout);

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract boolean isChildVisible(View view);

    public abstract boolean isFlingAccepted(float f, float f2);

    public abstract boolean isMaskChildFrom(View view, float f);

    public abstract boolean isValidFlingVelocity(float f);

    public abstract void setChildSpan(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2);

    public abstract void setChildStart(ViewGroup.MarginLayoutParams marginLayoutParams, int i);

    public abstract <V extends View> int getChildStart(V v);
}

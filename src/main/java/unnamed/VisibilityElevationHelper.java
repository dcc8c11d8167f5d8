/*
 * Constraint helper that can push its own visibility and elevation onto views of its parent
 * ConstraintLayout. Its XML attributes, read in e, turn on applyVisibility or applyElevation. When
 * the helper is attached, it copies its visibility to each view found for the ids in a_5 and adds
 * its elevation to each view's translationZ. setVisibility and setElevation update the helper
 * itself and then call c().
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityElevationHelper extends androidx.constraintlayout.widget.b {

    public boolean applyVisibility;
    public boolean applyElevation;

    public VisibilityElevationHelper(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
    @Override
    public void e(AttributeSet set) {
        super.e(set);
        if (set != null) {
            int[] attrs = LayoutAttrs.CONSTRAINT_LAYOUT;
            TypedArray array = this.getContext().obtainStyledAttributes(set, attrs);
            int indexCount = array.getIndexCount();
            int i = 0;
            while (i < indexCount) {
                int index = array.getIndex(i);
                switch (index) {
                    case 6: {
                        this.applyVisibility = true;
                        break;
                    }
                    case 13: {
                        this.applyElevation = true;
                        break;
                    }
                }
                ++i;
            }
            // recycle hands the TypedArray back to the system, so it must not be read after this.
            array.recycle();
        }
    }

    public void updatePreLayout(LayoutWidget container, int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public void setElevation(float padding) {
        super.setElevation(padding);
        this.c();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.c();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing happens unless at least one flag is set and the parent is a ConstraintLayout.
        if (!this.applyVisibility && !this.applyElevation) {
            return;
        }
        ViewParent parent = this.getParent();
        if (parent == null) {
            return;
        }
        if (!(parent instanceof ConstraintLayout)) {
            return;
        }
        ConstraintLayout root = (ConstraintLayout)parent;
        int visibility = this.getVisibility();
        float padding = this.getElevation();
        int i = 0;
        // For each of the first c ids in a_5, the view is looked up in the parent's a_3 map; ids
        // with no view there are skipped.
        while (i < c) {
            int id = a_5[i];
            View element = root.a_3.get(id);
            if (element != null) {
                if (this.applyVisibility) {
                    element.setVisibility(visibility);
                }
                // The elevation is added to the view's existing translationZ, not assigned, and
                // only when it is positive. For example, elevation 4 on a view at translationZ 2
                // gives 6.
                if (this.applyElevation && (padding > 0.0f)) {
                    element.setTranslationZ(element.getTranslationZ() + padding);
                }
            }
            ++i;
        }
    }
}

package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintMeasurer extends VirtualLayout {

    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public boolean isDirty = false;
    public int lastWidth = 0;
    public int lastHeight = 0;

    public final Measurer.Measure measure = new Measurer.Measure();
    public Measurer.MeasurerCallback callback = null;

    /** Measures a child through the container's measurer and copies the result onto it. */
    public final void applyChildLayout(ConstraintWidget widget, int horizontalBehavior, int horizontalDimension, int verticalBehavior, int verticalDimension) {
        Measurer.MeasurerCallback measurer;
        // Resolves the measurer from the parent container on first use and caches it in callback.
        // The parent must be a ConstraintWidgetContainer; it is asked once, even when it has no
        // measurer yet.
        while (true) {
            measurer = callback;
            if (measurer != null) {
                break;
            }
            ConstraintWidget parent = this.parent;
            if (parent == null) {
                break;
            }
            callback = ((ConstraintWidgetContainer) parent).measurer;
            measurer = callback;
            break;
        }

        measure.horizontalBehavior = horizontalBehavior;
        measure.verticalBehavior = verticalBehavior;
        measure.horizontalDimension = horizontalDimension;
        measure.verticalDimension = verticalDimension;
        ((ConstraintLayout.Measurer) measurer).measure(widget, measure);

        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.baselineDistance = measure.measuredBaseline;
        // This overwrites the value set two lines above. hasBaseline ends true only for a positive
        // baseline, so a measured baseline of 0 counts as none.
        widget.hasBaseline = widget.baselineDistance > 0;
    }

    /**
     * Empty hook; subclasses may override it.
     */
    public void onChildrenLaidOut(int containerWidth, int containerHeight, int childrenWidth, int childrenHeight) {}

    @Override
    public final void layoutChildren() {
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children[i];
        }
    }
}

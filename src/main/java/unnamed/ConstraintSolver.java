/*
 * Lays out a container's child widgets through a graph of per-widget runs. buildRuns gathers the
 * children's runs, putting chain members into DependencyHolder runs, then clears and applies every
 * run and groups the runs reachable from the root into ChainRuns. applyConstraints sizes each
 * child whose dimensions can be settled straight away. applyDirectWidgets sizes unmeasured
 * children whose run dimensions have resolved. Every measurement goes through setWidgetBounds,
 * which reuses one Measure object and the measurer, so measurer must be assigned first and calls
 * must not overlap. computeMaxOffset reads the groups to find the largest offset along one
 * orientation.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

// Dimension behaviours used below: 1 fixed, 2 wrap content, 3 match constraint, 4 match parent
public final class ConstraintSolver {
    /**
     * container and root are both set to the constructor's argument; buildRuns reads container for
     * the run list and root for the chain walk.
     */
    public final ConstraintWidgetContainer container;
    /**
     * Starts true; buildRuns clears it at its end.
     */
    public boolean needsBuild = true;
    public boolean needsLayout = true;
    public final ConstraintWidgetContainer root;
    /**
     * Every run that buildRuns clears and applies: the container's two runs first, then the
     * children's runs, then any chain holders.
     */
    public final ArrayList<WidgetRun> runs = new ArrayList<>();
    /**
     * Null until assigned from outside; setWidgetBounds casts it and calls it, so measuring before
     * assignment throws NullPointerException.
     */
    public Measurer.Callback measurer;
    /**
     * A single scratch Measure reused by every setWidgetBounds call, which is why those calls must
     * not interleave.
     */
    public final Measurer.Measure measure;
    /**
     * ChainRun groups rebuilt by buildRuns and read by computeMaxOffset.
     */
    public final ArrayList<ChainRun> chains;

    /**
     * Flood-fills one group. It adds the run owning dependencyNode to chainRun, creating a new
     * ChainRun and adding it to groups when none is given. It then recurses through every node
     * linked to the run's start and end, and, for a Barrier run in orientation 1, its baseline,
     * following both dependencies and targets.
     */
    public final void collectChain(DependencyNode dependencyNode, int orientation, int direction, ArrayList groups, ChainRun chainRun) {
        WidgetRun widgetRun = dependencyNode.run;
        ConstraintWidget constraintWidget = this.root;
        // Stops on a run that already has a group, which ends recursion on cycles and keeps each
        // run in at most one group. It also stops on the root's own runs, so the container never
        // joins a group.
        if (widgetRun.runGroup != null || widgetRun == constraintWidget.horizontalRun || widgetRun == constraintWidget.verticalRun) {
            return;
        }
        if (chainRun == null) {
            chainRun = new ChainRun(widgetRun);
            groups.add(chainRun);
        }
        // The group is set before recursing so that the check above stops the walk when a link
        // leads back to this run.
        widgetRun.runGroup = chainRun;
        chainRun.runs.add(widgetRun);
        DependencyNode start = widgetRun.start;
        Iterator startDependencies = start.dependencies.iterator();
        while (startDependencies.hasNext()) {
            Dependency dependency = (Dependency) startDependencies.next();
            if (dependency instanceof DependencyNode) {
                collectChain((DependencyNode) dependency, orientation, 0, groups, chainRun);
            }
        }
        DependencyNode end = widgetRun.end;
        Iterator endDependencies = end.dependencies.iterator();
        while (endDependencies.hasNext()) {
            Dependency dependency = (Dependency) endDependencies.next();
            if (dependency instanceof DependencyNode) {
                collectChain((DependencyNode) dependency, orientation, 1, groups, chainRun);
            }
        }
        if (orientation == 1 && (widgetRun instanceof Barrier)) {
            Iterator baselineDependencies = ((Barrier) widgetRun).baseline.dependencies.iterator();
            while (baselineDependencies.hasNext()) {
                Dependency dependency = (Dependency) baselineDependencies.next();
                if (dependency instanceof DependencyNode) {
                    collectChain((DependencyNode) dependency, orientation, 2, groups, chainRun);
                }
            }
        }
        // Targets are followed as well as dependencies, so the walk spreads in both directions
        // along each link.
        Iterator startTargets = start.targets.iterator();
        while (startTargets.hasNext()) {
            collectChain((DependencyNode) startTargets.next(), orientation, 0, groups, chainRun);
        }
        Iterator endTargets = end.targets.iterator();
        while (endTargets.hasNext()) {
            collectChain((DependencyNode) endTargets.next(), orientation, 1, groups, chainRun);
        }
        if (orientation == 1 && (widgetRun instanceof Barrier)) {
            Iterator baselineTargets = ((Barrier) widgetRun).baseline.targets.iterator();
            while (baselineTargets.hasNext()) {
                collectChain((DependencyNode) baselineTargets.next(), orientation, 2, groups, chainRun);
            }
        }
    }

    /**
     * Sizes each child of the given container that can be measured without the dependency graph,
     * resolving its run dimensions and marking it measured. Children whose match-constraint size
     * depends on anchors are skipped with measured still false; some of them get only a wrap value
     * recorded.
     */
    public final void applyConstraints(ConstraintWidgetContainer constraintWidgetContainer) {
        for (ConstraintWidget constraintWidget : ((ConstraintContainer) constraintWidgetContainer).children) {
            int[] behaviors = constraintWidget.dimensionBehaviors;
            int horizontal = behaviors[0];
            int vertical = behaviors[1];
            // Children with visibility 8 are marked measured without any sizing.
            if (constraintWidget.visibility == 8) {
                constraintWidget.measured = true;
                continue;
            }
            float percentWidth = constraintWidget.percentWidth;
            // A match-constraint width with a percent below 1 switches to percent mode 2; for
            // example, 0.5 selects percent mode, while 1.0 leaves the mode as it is.
            if (percentWidth < 1.0f && horizontal == 3) {
                constraintWidget.defaultWidth = 2;
            }
            float percentHeight = constraintWidget.percentHeight;
            if (percentHeight < 1.0f && vertical == 3) {
                constraintWidget.defaultHeight = 2;
            }
            // A positive ratio puts the match-constraint side into mode 3 when the other side is
            // wrap or fixed. When both sides are match constraint, only a side still in mode 0
            // switches.
            if (constraintWidget.dimensionRatio > 0.0f) {
                if (horizontal == 3 && (vertical == 2 || vertical == 1)) {
                    constraintWidget.defaultWidth = 3;
                } else if (vertical == 3 && (horizontal == 2 || horizontal == 1)) {
                    constraintWidget.defaultHeight = 3;
                } else if (horizontal == 3 && vertical == 3) {
                    if (constraintWidget.defaultWidth == 0) {
                        constraintWidget.defaultWidth = 3;
                    }
                    if (constraintWidget.defaultHeight == 0) {
                        constraintWidget.defaultHeight = 3;
                    }
                }
            }
            Anchor right = constraintWidget.right;
            Anchor left = constraintWidget.left;
            // A match-constraint width in wrap mode 1 that lacks either horizontal anchor target
            // is measured as plain wrap content; the height gets the same treatment below.
            if (horizontal == 3 && constraintWidget.defaultWidth == 1 && (left.target == null || right.target == null)) {
                horizontal = 2;
            }
            Anchor bottom = constraintWidget.bottom;
            Anchor top = constraintWidget.top;
            if (vertical == 3 && constraintWidget.defaultHeight == 1 && (top.target == null || bottom.target == null)) {
                vertical = 2;
            }
            WidgetRun horizontalRun = constraintWidget.horizontalRun;
            horizontalRun.dimensionBehavior = horizontal;
            int defaultWidth = constraintWidget.defaultWidth;
            horizontalRun.matchConstraintsType = defaultWidth;
            WidgetRun verticalRun = constraintWidget.verticalRun;
            verticalRun.dimensionBehavior = vertical;
            int defaultHeight = constraintWidget.defaultHeight;
            verticalRun.matchConstraintsType = defaultHeight;
            DimensionDependency horizontalDimension = horizontalRun.dimension;
            DimensionDependency verticalDimension = verticalRun.dimension;
            // When both sides are fixed, wrap or match parent, the child is measured once with its
            // final sizes. A match-parent side takes the container size minus its two margins, for
            // example 400 - 16 - 16 = 368, and is passed as fixed.
            if ((horizontal == 4 || horizontal == 1 || horizontal == 2) && (vertical == 4 || vertical == 1 || vertical == 2)) {
                int width = constraintWidget.getWidth();
                if (horizontal == 4) {
                    width = constraintWidgetContainer.getWidth() - left.margin - right.margin;
                    horizontal = 1;
                }
                int height = constraintWidget.getHeight();
                if (vertical == 4) {
                    height = constraintWidgetContainer.getHeight() - top.margin - bottom.margin;
                    vertical = 1;
                }
                setWidgetBounds(constraintWidget, horizontal, width, vertical, height);
                horizontalDimension.resolve(constraintWidget.getWidth());
            } else {
                int[] parentBehaviors = constraintWidgetContainer.dimensionBehaviors;
                Anchor[] anchors = constraintWidget.anchors;
                int width;
                int height;
                // Inside these labelled blocks, break resolveSize jumps to the single measurement
                // after the blocks, break horizontalRatio skips to the vertical checks, and
                // continue moves on to the next child.
                resolveSize:
                {
                    horizontalRatio:
                    {
                        if (horizontal == 3 && (vertical == 2 || vertical == 1)) {
                            int ratioWidth;
                            int ratioHeight;
                            // Ratio on the width: take the height, measuring wrap first if the
                            // height wraps, then set width = height * ratio rounded; for example,
                            // 100 * 1.5 + 0.5 gives 150.
                            if (defaultWidth == 3) {
                                if (vertical == 2) {
                                    setWidgetBounds(constraintWidget, 2, 0, 2, 0);
                                }
                                ratioHeight = constraintWidget.getHeight();
                                ratioWidth = (int) (ratioHeight * constraintWidget.dimensionRatio + 0.5f);
                                vertical = 1;
                            } else {
                                // Wrap mode only records the measured width as the wrap value and
                                // leaves the child unmeasured.
                                if (defaultWidth == 1) {
                                    setWidgetBounds(constraintWidget, 2, 0, vertical, 0);
                                    horizontalDimension.wrapValue = constraintWidget.getWidth();
                                    continue;
                                }
                                // For any other mode, if both horizontal anchor targets are
                                // present the child is left unmeasured; otherwise it is measured
                                // as wrap with zero sizes.
                                if (defaultWidth != 2) {
                                    if (anchors[0].target != null && anchors[1].target != null) {
                                        break horizontalRatio;
                                    }
                                    horizontal = 2;
                                    width = 0;
                                    height = 0;
                                    break resolveSize;
                                }
                                // Percent width applies only when the parent width is fixed or
                                // match parent; for example, 0.25 * 400 + 0.5 gives 100. Otherwise
                                // the child is left unmeasured.
                                int parentHorizontal = parentBehaviors[0];
                                if (parentHorizontal != 1 && parentHorizontal != 4) {
                                    break horizontalRatio;
                                }
                                ratioWidth = (int) (percentWidth * constraintWidgetContainer.getWidth() + 0.5f);
                                ratioHeight = constraintWidget.getHeight();
                            }
                            // Measures with the computed width fixed, resolves both run dimensions
                            // and finishes this child.
                            setWidgetBounds(constraintWidget, 1, ratioWidth, vertical, ratioHeight);
                            horizontalDimension.resolve(constraintWidget.getWidth());
                            verticalDimension.resolve(constraintWidget.getHeight());
                            constraintWidget.measured = true;
                            continue;
                        }
                    }
                    if (vertical == 3 && (horizontal == 2 || horizontal == 1)) {
                        // Ratio on the height: take the width, measuring wrap first if the width
                        // wraps. A dimensionRatioSide of -1 inverts the ratio, so width 200 with
                        // ratio 0.5 gives 200 * 2 + 0.5, a height of 400.
                        if (defaultHeight == 3) {
                            if (horizontal == 2) {
                                setWidgetBounds(constraintWidget, 2, 0, 2, 0);
                            }
                            width = constraintWidget.getWidth();
                            float ratio = constraintWidget.dimensionRatio;
                            if (constraintWidget.dimensionRatioSide == -1) {
                                ratio = 1.0f / ratio;
                            }
                            height = (int) (width * ratio + 0.5f);
                            horizontal = 1;
                            vertical = 1;
                            break resolveSize;
                        }
                        // Wrap mode only records the measured height as the wrap value and leaves
                        // the child unmeasured.
                        if (defaultHeight == 1) {
                            setWidgetBounds(constraintWidget, horizontal, 0, 2, 0);
                            verticalDimension.wrapValue = constraintWidget.getHeight();
                            continue;
                        }
                        // Percent height applies only when the parent height is fixed or match
                        // parent; otherwise the child reaches the check below and is skipped
                        // unmeasured.
                        if (defaultHeight == 2) {
                            int parentVertical = parentBehaviors[1];
                            if (parentVertical == 1 || parentVertical == 4) {
                                width = constraintWidget.getWidth();
                                height = (int) (percentHeight * constraintWidgetContainer.getHeight() + 0.5f);
                                vertical = 1;
                                break resolveSize;
                            }
                        } else if (anchors[2].target == null || anchors[3].target == null) {
                            vertical = 2;
                            width = 0;
                            height = 0;
                            break resolveSize;
                        }
                    }
                    // Past this point both sides are match constraint; every other combination is
                    // left for the graph.
                    if (horizontal != 3 || vertical != 3) {
                        continue;
                    }
                    // If either side is in wrap mode, both axes are measured as wrap and both wrap
                    // values stored, leaving the child unmeasured.
                    if (defaultWidth == 1 || defaultHeight == 1) {
                        setWidgetBounds(constraintWidget, 2, 0, 2, 0);
                        horizontalDimension.wrapValue = constraintWidget.getWidth();
                        verticalDimension.wrapValue = constraintWidget.getHeight();
                        continue;
                    }
                    // Only a child with both sides in percent mode reaches the direct measurement,
                    // and only when each parent behaviour passes the checks below, which accept 1.
                    if (defaultHeight != 2 || defaultWidth != 2) {
                        continue;
                    }
                    int parentHorizontal = parentBehaviors[0];
                    if (parentHorizontal != 1 && parentHorizontal != 1) {
                        continue;
                    }
                    int parentVertical = parentBehaviors[1];
                    if (parentVertical != 1 && parentVertical != 1) {
                        continue;
                    }
                    // Example: percents 0.5 and 0.25 in a 400 by 800 container give 200 and 200.
                    width = (int) (percentWidth * constraintWidgetContainer.getWidth() + 0.5f);
                    height = (int) (percentHeight * constraintWidgetContainer.getHeight() + 0.5f);
                    horizontal = 1;
                    vertical = 1;
                }
                // All break resolveSize exits meet here for one measurement with the sizes chosen
                // above, followed by the shared resolve and measured flag after the if.
                setWidgetBounds(constraintWidget, horizontal, width, vertical, height);
                horizontalDimension.resolve(constraintWidget.getWidth());
            }
            verticalDimension.resolve(constraintWidget.getHeight());
            constraintWidget.measured = true;
        }
    }

    /**
     * Rebuilds the run list and the chain groups from scratch. Every run is cleared, then applied,
     * before any group is collected, so collection walks the links as apply left them.
     */
    public final void buildRuns() {
        ArrayList<WidgetRun> runs = this.runs;
        runs.clear();
        ConstraintWidgetContainer constraintWidgetContainer = this.container;
        constraintWidgetContainer.horizontalRun.clear();
        Barrier verticalRun = constraintWidgetContainer.verticalRun;
        verticalRun.clear();
        // The container's runs lead the list, ahead of every child run, and are later skipped when
        // applying.
        runs.add(constraintWidgetContainer.horizontalRun);
        runs.add(verticalRun);
        HashSet hashSet = null;
        for (ConstraintWidget constraintWidget : ((ConstraintContainer) constraintWidgetContainer).children) {
            WidgetRun run;
            // A ChainHelper contributes only a new HorizontalRun, not its own axis runs.
            if (constraintWidget instanceof ChainHelper) {
                run = new HorizontalRun(constraintWidget);
            } else {
                // A chain member gets a lazily created DependencyHolder for that axis instead of
                // its own run; holders go into a HashSet and are appended after all children.
                if (constraintWidget.isInHorizontalChain()) {
                    if (constraintWidget.horizontalHolder == null) {
                        constraintWidget.horizontalHolder = new DependencyHolder(constraintWidget, 0);
                    }
                    if (hashSet == null) {
                        hashSet = new HashSet<>();
                    }
                    hashSet.add(constraintWidget.horizontalHolder);
                } else {
                    runs.add(constraintWidget.horizontalRun);
                }
                if (constraintWidget.isInVerticalChain()) {
                    if (constraintWidget.verticalHolder == null) {
                        constraintWidget.verticalHolder = new DependencyHolder(constraintWidget, 1);
                    }
                    if (hashSet == null) {
                        hashSet = new HashSet<>();
                    }
                    hashSet.add(constraintWidget.verticalHolder);
                } else {
                    runs.add(constraintWidget.verticalRun);
                }
                // Only a VirtualLayout adds a further VerticalRun after its axis runs.
                if (!(constraintWidget instanceof VirtualLayout)) {
                    continue;
                }
                run = new VerticalRun(constraintWidget);
            }
            runs.add(run);
        }
        if (hashSet != null) {
            runs.addAll(hashSet);
        }
        for (WidgetRun widgetRun : runs) {
            widgetRun.clear();
        }
        for (WidgetRun widgetRun : runs) {
            if (widgetRun.widget != constraintWidgetContainer) {
                widgetRun.apply();
            }
        }
        ArrayList<ChainRun> chains = this.chains;
        chains.clear();
        ConstraintWidget rootWidget = this.root;
        // Horizontal groups are collected before vertical ones, so all horizontal groups come
        // first in chains.
        collectRunChains(rootWidget.horizontalRun, 0, chains);
        collectRunChains(rootWidget.verticalRun, 1, chains);
        this.needsBuild = false;
    }

    /**
     * Returns the largest offset any group needs along orientation i (0 for horizontal bias, 1 for
     * vertical), never below 0; the long maximum is narrowed to int at the end.
     */
    public final int computeMaxOffset(ConstraintWidgetContainer constraintWidgetContainer, int i) {
        ArrayList<ChainRun> chains = this.chains;
        int size = chains.size();
        long maxOffset = 0L;
        for (int index = 0; index < size; index++) {
            WidgetRun widgetRun = chains.get(index).firstRun;
            long offset;
            // A group counts only when its first run is a DependencyHolder of orientation i, or,
            // for any other run, a Guideline when i is 0 and a Barrier otherwise; all other groups
            // give 0.
            if (widgetRun instanceof DependencyHolder ? ((DependencyHolder) widgetRun).orientation != i : i == 0 ? !(widgetRun instanceof Guideline) : !(widgetRun instanceof Barrier)) {
                offset = 0L;
            } else {
                DependencyNode containerStart = (i == 0 ? constraintWidgetContainer.horizontalRun : constraintWidgetContainer.verticalRun).start;
                DependencyNode containerEnd = (i == 0 ? constraintWidgetContainer.horizontalRun : constraintWidgetContainer.verticalRun).end;
                // Whether the run is tied to the container's start node, end node, both or neither
                // selects one of the four formulas below.
                boolean containsStart = widgetRun.start.targets.contains(containerStart);
                DependencyNode end = widgetRun.end;
                boolean containsEnd = end.targets.contains(containerEnd);
                long wrapDimension = widgetRun.getWrapDimension();
                DependencyNode start = widgetRun.start;
                // Tied at both ends: a gap for each side is derived from the traversals and
                // margins, a total size is solved from the two gaps with the widget's bias, and
                // the margins are added back.
                if (containsStart && containsEnd) {
                    long maxStart = ChainRun.traverseStart(start, 0L);
                    long maxEnd = ChainRun.traverseEnd(end, 0L);
                    long endGap = maxStart - wrapDimension;
                    int endMargin = end.margin;
                    if (endGap >= -endMargin) {
                        endGap += (long) endMargin;
                    }
                    long reverseGap = -maxEnd - wrapDimension;
                    long startMargin = start.margin;
                    long startGap = reverseGap - startMargin;
                    if (startGap >= startMargin) {
                        startGap -= startMargin;
                    }
                    ConstraintWidget widget = widgetRun.widget;
                    float bias;
                    if (i == 0) {
                        bias = widget.horizontalBias;
                    } else if (i == 1) {
                        bias = widget.verticalBias;
                    } else {
                        bias = -1.0f;
                    }
                    // With bias 0.5 and both gaps 100, dimension is 100 / 0.5 + 100 / 0.5 = 400,
                    // and startOffset is 400 * 0.5 + 0.5 rounded down, 200. A bias of 0 or less
                    // gives dimension 0.
                    float dimension = bias > 0.0f ? (long) (endGap / (1.0f - bias) + startGap / bias) : 0L;
                    long startOffset = (long) (dimension * bias + 0.5f);
                    long total = startOffset + wrapDimension + (long) FloatArith.diffScaleAdd(1.0f, bias, dimension, 0.5f);
                    offset = start.margin + total - end.margin;
                } else {
                    // Tied only at the start: the larger of the start traversal and the start
                    // margin plus wrap size; with margin 10, wrap 50 and a traversal of 40, the
                    // offset is 60.
                    if (containsStart) {
                        long maxStart = ChainRun.traverseStart(start, start.margin);
                        long minimum = start.margin + wrapDimension;
                        offset = Math.max(maxStart, minimum);
                    } else if (!containsEnd) {
                        long startMargin = start.margin;
                        offset = widgetRun.getWrapDimension() + startMargin - end.margin;
                    } else {
                        // Tied only at the end: the larger of the negated end traversal and the
                        // wrap size minus the end margin.
                        long maxEnd = ChainRun.traverseEnd(end, end.margin);
                        long minimum = -end.margin + wrapDimension;
                        long reversed = -maxEnd;
                        offset = Math.max(reversed, minimum);
                    }
                }
            }
            // maxOffset starts at 0, so negative offsets never lower the result.
            maxOffset = Math.max(maxOffset, offset);
        }
        return (int) maxOffset;
    }

    /**
     * Measures one widget through the measurer with the given behaviours and sizes, then copies
     * the width, height and baseline back onto the widget.
     */
    public final void setWidgetBounds(ConstraintWidget constraintWidget, int horizontalBehavior, int width, int verticalBehavior, int height) {
        Measurer.Measure measure = this.measure;
        measure.horizontalBehavior = horizontalBehavior;
        measure.verticalBehavior = verticalBehavior;
        measure.horizontalDimension = width;
        measure.verticalDimension = height;
        ((ConstraintLayout.b) this.measurer).a(constraintWidget, measure);
        constraintWidget.setWidth(measure.measuredWidth);
        constraintWidget.setHeight(measure.measuredHeight);
        constraintWidget.hasBaseline = measure.measuredHasBaseline;
        int baseline = measure.measuredBaseline;
        constraintWidget.baselineDistance = baseline;
        // hasBaseline ends up as baseline > 0, replacing the value copied from
        // measuredHasBaseline, so a reported baseline of 0 counts as none.
        constraintWidget.hasBaseline = baseline > 0;
    }

    /**
     * Sizes root children that are still unmeasured from run dimensions the graph has already
     * resolved. If both are resolved the child is measured as fixed; if one is resolved and the
     * other side wraps, that side is measured as wrap.
     */
    public final void applyDirectWidgets() {
        boolean horizontalWrap;
        boolean verticalWrap;
        for (ConstraintWidget constraintWidget : ((ConstraintContainer) this.root).children) {
            if (!constraintWidget.measured) {
                int[] behaviors = constraintWidget.dimensionBehaviors;
                int horizontal = behaviors[0];
                int vertical = behaviors[1];
                int defaultWidth = constraintWidget.defaultWidth;
                int defaultHeight = constraintWidget.defaultHeight;
                // A side wraps when it is wrap content, or match constraint in wrap mode 1.
                if (horizontal != 2 && (horizontal != 3 || defaultWidth != 1)) {
                    horizontalWrap = false;
                } else {
                    horizontalWrap = true;
                }
                if (vertical != 2 && (vertical != 3 || defaultHeight != 1)) {
                    verticalWrap = false;
                } else {
                    verticalWrap = true;
                }
                WidgetRun horizontalRun = constraintWidget.horizontalRun;
                DimensionDependency horizontalDimension = horizontalRun.dimension;
                boolean horizontalResolved = horizontalDimension.resolved;
                Barrier verticalRun = constraintWidget.verticalRun;
                DimensionDependency verticalDimension = verticalRun.dimension;
                boolean verticalResolved = verticalDimension.resolved;
                if (horizontalResolved && verticalResolved) {
                    setWidgetBounds(constraintWidget, 1, horizontalDimension.value, 1, verticalDimension.value);
                    constraintWidget.measured = true;
                } else if (horizontalResolved && verticalWrap) {
                    setWidgetBounds(constraintWidget, 1, horizontalDimension.value, 2, verticalDimension.value);
                    // A match-constraint height only stores its wrap value and stays unmeasured; a
                    // wrap-content height is resolved and the child is finished. The width below
                    // splits the same way.
                    if (vertical == 3) {
                        verticalDimension.wrapValue = constraintWidget.getHeight();
                    } else {
                        verticalDimension.resolve(constraintWidget.getHeight());
                        constraintWidget.measured = true;
                    }
                } else if (verticalResolved && horizontalWrap) {
                    setWidgetBounds(constraintWidget, 2, horizontalDimension.value, 1, verticalDimension.value);
                    if (horizontal == 3) {
                        horizontalDimension.wrapValue = constraintWidget.getWidth();
                    } else {
                        horizontalDimension.resolve(constraintWidget.getWidth());
                        constraintWidget.measured = true;
                    }
                }
                // Once the child is measured, the vertical run's baseline dimension, if present,
                // resolves to the widget's baseline distance.
                if (constraintWidget.measured) {
                    DimensionDependency baselineDimension = verticalRun.baselineDimension;
                    if (baselineDimension != null) {
                        baselineDimension.resolve(constraintWidget.baselineDistance);
                    }
                }
            }
        }
    }

    public ConstraintSolver(ConstraintWidgetContainer constraintWidgetContainer) {
        new ArrayList<>();
        this.measurer = null;
        this.measure = new Measurer.Measure();
        this.chains = new ArrayList<>();
        this.root = constraintWidgetContainer;
        this.container = constraintWidgetContainer;
    }

    /**
     * Starts a separate group, passing a null group, for each dependency of the root run's start
     * and end, and in orientation 1 for each of its baseline dependencies. A WidgetRun dependency
     * is entered through its own start or end node.
     */
    public final void collectRunChains(WidgetRun widgetRun, int orientation, ArrayList<ChainRun> groups) {
        Iterator startDependencies = widgetRun.start.dependencies.iterator();
        DependencyNode end = widgetRun.end;
        while (startDependencies.hasNext()) {
            Dependency dependency = (Dependency) startDependencies.next();
            if (dependency instanceof DependencyNode) {
                collectChain((DependencyNode) dependency, orientation, 0, groups, null);
            } else if (dependency instanceof WidgetRun) {
                collectChain(((WidgetRun) dependency).start, orientation, 0, groups, null);
            }
        }
        Iterator endDependencies = end.dependencies.iterator();
        while (endDependencies.hasNext()) {
            Dependency dependency = (Dependency) endDependencies.next();
            if (dependency instanceof DependencyNode) {
                collectChain((DependencyNode) dependency, orientation, 1, groups, null);
            } else if (dependency instanceof WidgetRun) {
                collectChain(((WidgetRun) dependency).end, orientation, 1, groups, null);
            }
        }
        if (orientation == 1) {
            // In orientation 1 the run is cast to Barrier to reach its baseline, so the run passed
            // in must be one.
            Iterator baselineDependencies = ((Barrier) widgetRun).baseline.dependencies.iterator();
            while (baselineDependencies.hasNext()) {
                Dependency dependency = (Dependency) baselineDependencies.next();
                if (dependency instanceof DependencyNode) {
                    collectChain((DependencyNode) dependency, orientation, 2, groups, null);
                }
            }
        }
    }
}

/*
 * GridLayoutManager with the given span count whose canScrollHorizontally() and canScrollVertically()
 * overrides always return false.
 */
package com.meldatec.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class NonScrollingGridLayoutManager extends GridLayoutManager {
    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // The context is passed only to the layout manager and is not kept.
        Intrinsics.checkNotNullParameter(context, "context");
    }
}

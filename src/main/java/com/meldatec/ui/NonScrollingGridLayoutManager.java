/*
 * GridLayoutManager with the given span count whose e() and f() overrides always return false.
 */
package com.meldatec.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import unnamed.ow;

public final class NonScrollingGridLayoutManager extends GridLayoutManager {
    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final boolean f() {
        return false;
    }

    public NonScrollingGridLayoutManager(Context context, int spanCount) {
        super(spanCount);
        // The context is passed only to ow.f and is not kept.
        ow.f(context, "context");
    }
}

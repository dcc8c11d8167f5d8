/*
 * Vertical LinearLayoutManager whose canScrollVertically() override always returns false; MotorActivity uses it for
 * the bids list.
 */
package com.meldatec.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class NonScrollingLinearLayoutManager extends LinearLayoutManager{
    public NonScrollingLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);

        // The context is passed only to the layout manager and is not stored.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

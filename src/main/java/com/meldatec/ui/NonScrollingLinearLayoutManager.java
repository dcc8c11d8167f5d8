/*
 * Vertical LinearLayoutManager whose f() override always returns false; MotorActivity uses it for
 * the bids list.
 */
package com.meldatec.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.ow;

public final class NonScrollingLinearLayoutManager extends LinearLayoutManager{
    public NonScrollingLinearLayoutManager(Context context) {
        super(LinearLayoutManager.VERTICAL);

        // The context is passed only to ow.f and is not stored.
        ow.f(context, "context");
    }

    @Override
    public boolean f() {
        return false;
    }
}

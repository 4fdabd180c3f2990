/*
 * Adds an isCanZoom flag, set through setIsCanZoom, on top of an otherwise unchanged ScrollView.
 */
package com.lorvomex.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose pull-to-zoom can be switched off; every screen of this version switches it off.
 */
public class MyScrollView extends ScrollView {

    /**
     * False until setIsCanZoom is called, since a boolean field starts as false.
     */
    private boolean isCanZoom;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsCanZoom(boolean isCanZoom) {
        this.isCanZoom = isCanZoom;
    }
}

/*
 * A FrameLayout subclass with the three standard constructors and nothing added. AdUtils.init
 * creates one from its context.
 */
package com.ay.barbecue.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 广告显示控件/跟容器
 */

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Subclasses FragmentTabHost without adding behaviour, providing the constructors used from code
 * and from XML.
 */
package com.pelronia.driver.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 底部导航的FragmentTabHost，tab的fragment按tab的tag查找
 */
public class CustomeFragmentTabHost extends FragmentTabHost {

    public CustomeFragmentTabHost(Context context) {
        super(context);
    }

    /**
     * Inflation from a layout file uses this two-argument constructor.
     */
    public CustomeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Binds ShoppingActivity's progressWebView field to the R.id.progressWebview view under the given
 * root, or under the window's decor view by default, and sets it back to null in unbind. A missing
 * or wrongly typed view makes findRequiredViewAsType fail with the field name in its message. A
 * second unbind throws IllegalStateException because the first call clears target.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;
import com.pelronia.driver.widget.ProgressWebView;

public class ShoppingActivity_ViewBinding implements Unbinder {
    private ShoppingActivity target;

    @UiThread
    public ShoppingActivity_ViewBinding(ShoppingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingActivity_ViewBinding(ShoppingActivity target, View source) {
        this.target = target;

        target.progressWebView = Utils.findRequiredViewAsType(source, R.id.progressWebview, "field 'progressWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWebView = null;
    }
}

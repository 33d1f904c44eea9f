/*
 * Fills the three tab bar view fields of a MainActivity from a source view, failing through Utils
 * when a required view is absent. unbind clears those fields and drops the target, so a second
 * call throws.
 */
package com.torsanor.tydgeflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of {@link MainActivity}.
 *
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'mTabContainer'", RadioGroup.class);
        target.mTabContainerLine = Utils.findRequiredView(source, R.id.tab_container_line, "field 'mTabContainerLine'");
        target.mTabContainerCover = Utils.findRequiredView(source, R.id.tab_container_cover, "field 'mTabContainerCover'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabContainer = null;
        target.mTabContainerLine = null;
        target.mTabContainerCover = null;
    }
}

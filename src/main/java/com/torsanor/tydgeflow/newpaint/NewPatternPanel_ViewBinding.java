/*
 * Connects a NewPatternPanel to its inflated layout. The constructor looks up each required view
 * by id, stores it in the panel's fields, and routes clicks on the back and submit buttons to the
 * panel's onClick through debouncing listeners. ButterKnife.bind finds this class by the target's
 * name. unbind reverses this by nulling the fields and listeners, and it may run only once.
 */
package com.torsanor.tydgeflow.newpaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NewPatternPanel_ViewBinding implements Unbinder {
    private NewPatternPanel target;

    private View backBtnView;
    private View submitBtnView;

    @UiThread
    public NewPatternPanel_ViewBinding(final NewPatternPanel target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a mismatched layout fails at bind time rather than later.
        target.titleTab = Utils.findRequiredViewAsType(source, R.id.pattern_title_tab, "field 'titleTab'", RadioGroup.class);
        target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", RelativeLayout.class);
        target.backBtn = Utils.castView(backBtnView = Utils.findRequiredView(source, R.id.pattern_back_btn, "field 'backBtn' and method 'onClick'"), R.id.pattern_back_btn, "field 'backBtn'", Button.class);
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap reaches onClick once.
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.submitBtn = Utils.castView(submitBtnView = Utils.findRequiredView(source, R.id.pattern_submit_btn, "field 'submitBtn' and method 'onClick'"), R.id.pattern_submit_btn, "field 'submitBtn'", Button.class);
        submitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewPatternPanel target = this.target;
        // target also serves as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTab = null;
        target.containerView = null;
        target.backBtn = null;
        target.submitBtn = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}

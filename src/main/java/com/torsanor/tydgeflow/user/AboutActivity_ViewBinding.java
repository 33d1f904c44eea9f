/*
 * Connects AboutActivity's views to its fields: the constructor looks up the back button and
 * version text inside the given root view, stores them on the target and routes back-button clicks
 * to target.onClick. unbind reverses all of this and can run only once.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class AboutActivity_ViewBinding implements Unbinder
{
    private AboutActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View backBtnView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
        backBtnView = view;
        // The debouncing listener drops rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.mVersionTV = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AboutActivity target = this.target;
        // A second call finds target already cleared and throws.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mVersionTV = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}

/*
 * Binds NewFriendActivity's back button and recycler view from a source view, and sends
 * back-button clicks through ButterKnife's debouncing listener to the activity's onClick. unbind
 * clears both fields and the listener; a second unbind throws because the first sets target to
 * null.
 */
package com.torsanor.tydgeflow.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
    private NewFriendActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View backBtnView;

    @UiThread
    public NewFriendActivity_ViewBinding(final NewFriendActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The list gets no listener here; its row actions come from the adapter that the activity
        // attaches.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mRecyclerView = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}

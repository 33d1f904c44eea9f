/*
 * Connects DragBarLayer's annotated fields to the views with matching ids in a source view, and
 * clears them again on unbind. ButterKnife.bind(this) in DragBarLayer.init() creates an instance,
 * so every field is filled before init goes on to read the layout params and fill the strips.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class DragBarLayer_ViewBinding implements Unbinder {
	/**
	 * The layer whose fields are filled; it becomes null after unbind, which marks the binding as
	 * cleared.
	 */
	private DragBarLayer target;

	@UiThread
	public DragBarLayer_ViewBinding(DragBarLayer target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field when the id is absent from the source,
		// so a missing child shows up at bind time rather than as a later null. The typed lookups
		// also check the view's class.
		target.btn_pen_size_wrap = Utils.findRequiredView(source, R.id.btn_pen_size_wrap, "field 'btn_pen_size_wrap'");
		target.btn_pen_opacity_wrap = Utils.findRequiredView(source, R.id.btn_pen_opacity_wrap, "field 'btn_pen_opacity_wrap'");
		target.btn_pen_size = Utils.findRequiredView(source, R.id.btn_pen_size, "field 'btn_pen_size'");
		target.btn_pen_opacity = Utils.findRequiredView(source, R.id.btn_pen_opacity, "field 'btn_pen_opacity'");
		target.dragBarWrap = Utils.findRequiredView(source, R.id.dragBarWrap, "field 'dragBarWrap'");
		target.pen_size_tip_fixed_items = Utils.findRequiredViewAsType(source, R.id.pen_size_tip_fixed_items, "field 'pen_size_tip_fixed_items'", LinearLayout.class);
		target.pen_size_current = Utils.findRequiredViewAsType(source, R.id.pen_size_current, "field 'pen_size_current'", TextView.class);
		target.pen_opacity_current = Utils.findRequiredViewAsType(source, R.id.pen_opacity_current, "field 'pen_opacity_current'", TextView.class);
		target.pen_opacity_current_icon = Utils.findRequiredViewAsType(source, R.id.pen_opacity_current_icon, "field 'pen_opacity_current_icon'", ImageView.class);
		target.pen_opacity_tip_fixed_items = Utils.findRequiredViewAsType(source, R.id.pen_opacity_tip_fixed_items, "field 'pen_opacity_tip_fixed_items'", LinearLayout.class);
		target.pen_size_tip1 = Utils.findRequiredViewAsType(source, R.id.pen_size_tip1, "field 'pen_size_tip1'", TextView.class);
		target.pen_size_tip2 = Utils.findRequiredViewAsType(source, R.id.pen_size_tip2, "field 'pen_size_tip2'", TextView.class);
		target.pen_size_tip_wrap = Utils.findRequiredView(source, R.id.pen_size_tip_wrap, "field 'pen_size_tip_wrap'");
		target.pen_opacity_tip_wrap = Utils.findRequiredView(source, R.id.pen_opacity_tip_wrap, "field 'pen_opacity_tip_wrap'");
	}

	@CallSuper
	@Override
	public void unbind() {
		// Clearing target before the fields makes a second unbind throw instead of running again.
		// Nulling the fields stops the layer from holding the views.
		DragBarLayer target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btn_pen_size_wrap = null;
		target.btn_pen_opacity_wrap = null;
		target.btn_pen_size = null;
		target.btn_pen_opacity = null;
		target.dragBarWrap = null;
		target.pen_size_tip_fixed_items = null;
		target.pen_size_current = null;
		target.pen_opacity_current = null;
		target.pen_opacity_current_icon = null;
		target.pen_opacity_tip_fixed_items = null;
		target.pen_size_tip1 = null;
		target.pen_size_tip2 = null;
		target.pen_size_tip_wrap = null;
		target.pen_opacity_tip_wrap = null;
	}
}

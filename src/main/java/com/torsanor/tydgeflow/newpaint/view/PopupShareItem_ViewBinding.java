/*
 * Assigns PopupShareItem's icon and text fields from the views with matching ids in a source view,
 * and releases them on unbind. PopupShareItem.setItemData creates it through ButterKnife.bind.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class PopupShareItem_ViewBinding implements Unbinder {
	private PopupShareItem target;

	@UiThread
	public PopupShareItem_ViewBinding(PopupShareItem target, View source) {
		this.target = target;

		// A missing view or one of a different class makes the lookup throw at bind time.
		target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		// target is cleared first, so calling unbind twice throws instead of nulling the fields
		// again.
		PopupShareItem target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.icon = null;
		target.text = null;
	}
}

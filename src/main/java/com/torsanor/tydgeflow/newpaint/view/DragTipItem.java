/*
 * Shows one preset in a tip strip as an icon with a label, and renders the selected state that
 * DragBarLayer toggles through setSelected. setItemData must run before setSelected, because it
 * binds the icon and text views that setSelected restyles.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class DragTipItem extends LinearLayout {

	@BindView(R.id.icon) ImageView icon;
	@BindView(R.id.text) TextView text;

	public DragTipItem(Context context) {
		super(context);
	}

	public DragTipItem(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public DragTipItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Binds the child views on each call, then copies the icon resource and label from data.
	 */
	public void setItemData(ItemData data) {
		ButterKnife.bind(this);
		icon.setImageResource(data.iconRes);
		text.setText(data.label);
	}

	/**
	 * Selection is shown only by the icon background and the text colour; setting the background
	 * to null removes the highlight.
	 */
	@Override public void setSelected(boolean selected) {
		if (selected) {
			icon.setBackgroundResource(R.drawable.drag_tip_item_selected);
			text.setTextColor(getResources().getColor(R.color.drag_tip_item_select_color));
		} else {
			icon.setBackground(null);
			text.setTextColor(getResources().getColor(R.color.drag_tip_item_normal_color));
		}
	}

	public static class ItemData {
		public int iconRes;
		public String label;

		public ItemData(int iconRes, String label) {
			this.iconRes = iconRes;
			this.label = label;
		}
	}
}

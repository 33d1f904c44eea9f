/*
 * Displays a share option as an icon with a label, dims itself while pressed and reports its id to
 * a listener on click. setItemData binds the child views, stores the id and makes the item its own
 * click handler, so clicks do nothing before it is called. The listener may be set before or after
 * setItemData.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class PopupShareItem extends RelativeLayout implements View.OnClickListener {

	@BindView(R.id.icon) ImageView icon;
	@BindView(R.id.text) TextView text;

	/**
	 * Id reported on click; it stays -1 until setItemData supplies one.
	 */
	int itemId = -1;

	public PopupShareItem(Context context) {
		super(context);
	}

	public PopupShareItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopupShareItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Halves the alpha on press and restores it on release or cancel. The event is then dispatched
	 * as usual, so the click still fires.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setAlpha(1f);
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setItemData(ShareItemData data) {
		ButterKnife.bind(this);
		icon.setImageResource(data.iconRes);
		text.setText(data.label);
		itemId = data.id;
		setOnClickListener(this);
	}

	/**
	 * Does nothing when no listener is set.
	 */
	@Override public void onClick(View view) {
		if (listener != null) {
			listener.onItemClick(itemId);
		}
	}

	public static class ShareItemData {
		public int id;
		public int iconRes;
		public String label;

		public ShareItemData(int id, int iconRes, String label) {
			this.id = id;
			this.iconRes = iconRes;
			this.label = label;
		}
	}

	public interface OnShareItemClickListener {
		void onItemClick(int id);
	}

	OnShareItemClickListener listener;

	public void setOnShareItemClickListener(OnShareItemClickListener l) {
		listener = l;
	}
}

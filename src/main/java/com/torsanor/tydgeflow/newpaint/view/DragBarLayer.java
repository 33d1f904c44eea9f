/*
 * Implements a panel with two sliders, one for brush size and one for opacity, each holding an
 * integer from 0 to 100. The panel keeps a separate pair of values for the pen mode and for every
 * other mode. init() must run once after the layout is inflated: it binds the child views, fills
 * the preset strips and attaches the touch listeners. A touch drag either moves a thumb sideways
 * or, when dragged far enough upward, picks a preset. Both routes end in setSize or setOpacity,
 * which store the value, notify the listener and place the thumb.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class DragBarLayer extends RelativeLayout {

	@BindView(R.id.btn_pen_size_wrap) View btn_pen_size_wrap;
	@BindView(R.id.btn_pen_opacity_wrap) View btn_pen_opacity_wrap;
	@BindView(R.id.btn_pen_size) View btn_pen_size;
	@BindView(R.id.btn_pen_opacity) View btn_pen_opacity;
	@BindView(R.id.dragBarWrap) View dragBarWrap;

	@BindView(R.id.pen_size_tip_fixed_items) LinearLayout pen_size_tip_fixed_items;

	@BindView(R.id.pen_size_current) TextView pen_size_current;
	@BindView(R.id.pen_opacity_current) TextView pen_opacity_current;
	@BindView(R.id.pen_opacity_current_icon) ImageView pen_opacity_current_icon;
	@BindView(R.id.pen_opacity_tip_fixed_items) LinearLayout pen_opacity_tip_fixed_items;
	@BindView(R.id.pen_size_tip1) TextView pen_size_tip1;
	@BindView(R.id.pen_size_tip2) TextView pen_size_tip2;

	@BindView(R.id.pen_size_tip_wrap) View pen_size_tip_wrap;
	@BindView(R.id.pen_opacity_tip_wrap) View pen_opacity_tip_wrap;

	/**
	 * Layout params of the two thumbs, captured in init(). Their leftMargin is the thumb's
	 * position along the track, so setSize and setOpacity change it and reapply the params.
	 */
	RelativeLayout.LayoutParams penSizeParams;
	RelativeLayout.LayoutParams penOpacityParams;

	/**
	 * Current values on a 0–100 scale. The pen pair is used when mode equals MODE_PEN, and the
	 * eraser pair for any other mode.
	 */
	int penSize = 75;
	int penOpacity = 100;
	int eraserSize = 75;
	int eraserOpacity = 100;

	/**
	 * Drag range in pixels for each thumb, -1 until a positive width has been measured. Touch
	 * moves and thumb placement are skipped while the range is not positive.
	 */
	int sizeTrackWidth = -1;
	int opacityTrackWidth = -1;

	/**
	 * Starts at 0, which differs from MODE_PEN, so the eraser values apply until setMode is
	 * called.
	 */
	int mode = 0;

	public DragBarLayer(Context context) {
		super(context);
	}

	public DragBarLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragBarLayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Measures normally first, so the measured widths read by updateTrackWidths are current.
	 */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updateTrackWidths();
	}

	public interface OnValueChangeListener {
		/**
		 * Opacity is passed as a fraction from 0 to 1.
		 */
		void onSizeChanged(int mode, final int size);
		void onOpacityChanged(int mode, final float opacity);
	}

	/**
	 * setSize and setOpacity call this without a null check, so it must be set before any value
	 * changes.
	 */
	OnValueChangeListener listener;

	public void setOnValueChangeListener(OnValueChangeListener l) {
		listener = l;
	}

	/**
	 * Track width is the wrapper's width minus the thumb's width; for example, a 480 px wrapper
	 * with an 80 px thumb gives 400. When the width changes, the current value is reapplied so the
	 * thumb moves to its new pixel position. The stored value is unchanged, so no listener call
	 * results.
	 */
	private void updateTrackWidths() {
		int dragW = btn_pen_size_wrap.getMeasuredWidth() - btn_pen_size.getMeasuredWidth();
		if (dragW != sizeTrackWidth && dragW > 0) {
			sizeTrackWidth = dragW;
			setSize(mode, mode == MODE_PEN ? penSize : eraserSize);
		}

		dragW = btn_pen_opacity_wrap.getMeasuredWidth() - btn_pen_opacity.getMeasuredWidth();
		if (dragW != opacityTrackWidth && dragW > 0) {
			opacityTrackWidth = dragW;
			setOpacity(mode, mode == MODE_PEN ? penOpacity : eraserOpacity);
		}
	}

	/**
	 * Vertical thresholds in pixels for picking presets, set in init() from 30 dp and 230 dp.
	 */
	int dragMinY;
	int dragMaxY;

	/**
	 * Must be called before measurement reaches updateTrackWidths, which reads the bound views.
	 * Tip items are added in array order, so child i of each strip matches preset i.
	 */
	public void init() {
		ButterKnife.bind(this);

		penSizeParams = (RelativeLayout.LayoutParams) btn_pen_size.getLayoutParams();
		penOpacityParams = (RelativeLayout.LayoutParams)btn_pen_opacity.getLayoutParams();

		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < sizeItems.length; i++) {
			DragTipItem view = (DragTipItem) inflater.inflate(R.layout.drag_tip_item, null);
			view.setItemData(sizeItems[i]);
			pen_size_tip_fixed_items.addView(view);
		}

		for (int i = 0; i < opacityItems.length; i++) {
			DragTipItem view = (DragTipItem) inflater.inflate(R.layout.drag_tip_item, null);
			view.setItemData(opacityItems[i]);
			pen_opacity_tip_fixed_items.addView(view);
		}

		btn_pen_size_wrap.setOnTouchListener(sizeTouchListener);
		btn_pen_opacity_wrap.setOnTouchListener(opacityTouchListener);

		dragMinY = dpToPx(30);
		dragMaxY = dpToPx(230);
	}

	/**
	 * Rounds to the nearest pixel. For example, 25 dp at density 1.5 gives 37.5, and the int cast
	 * of 37.5 + 0.5 = 38.0 makes it 38. A zero dp returns 0 directly.
	 */
	public int dpToPx(float dp) {
		if (dp == 0) {
			return 0;
		}
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Moves are measured from the touch-down point and value, so the value follows the finger's
	 * total displacement rather than adding up per event.
	 */
	int sizeTouchDownX, sizeTouchDownY, sizeStartValue;
	boolean sizeDragging = false;

	/**
	 * Index of the highlighted size preset, or -1 when none is highlighted.
	 */
	int selectedSizeIndex = -1;

	/**
	 * Returning true for every event keeps the wrapper receiving the moves that follow a down.
	 */
	View.OnTouchListener sizeTouchListener = new View.OnTouchListener() {

		@Override public boolean onTouch(View view, MotionEvent motionEvent) {
			int x = (int) motionEvent.getX();
			int y = (int) motionEvent.getY();
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A drag starts only when the down lands within 20 px of either side of the
					// thumb. For example, with a margin of 200 and an 80 px thumb, the down must
					// fall between 180 and 300; otherwise later moves are ignored.
					if (x < (penSizeParams.leftMargin + btn_pen_size.getMeasuredWidth() + 20)
							&& x > penSizeParams.leftMargin - 20) {
						sizeTouchDownX = x;
						sizeTouchDownY = y;
						sizeStartValue = mode == MODE_PEN ? penSize : eraserSize;
						sizeDragging = true;
						pen_size_tip_wrap.setVisibility(VISIBLE);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (sizeDragging && sizeTrackWidth > 0) {
						int dx = x - sizeTouchDownX;
						int dy = y - sizeTouchDownY;
						// dragging upwards past dragMinY picks one of the fixed presets
						if (dy < -dragMinY) {
							// The 200 dp band is split into five steps counted from the touch-down
							// point. At density 1 each step is 40 px: dy = -50 gives d = 1 and
							// index 5 - 1 - 1 = 3, which is preset 70. dy = -35 gives d = 0 and
							// index 4, which is preset 100. Farther up, the index is clamped at 0.
							int d = Math.abs(dy) / (Math.abs(dragMaxY - dragMinY) / 5);
							int index = sizePresets.length - 1 - d;
							if (index < 0) {
								index = 0;
							} else if (index > sizePresets.length - 1) {
								index = sizePresets.length - 1;
							}
							selectSizeItem(index);
						} else {
							// Horizontal displacement maps linearly onto 0–100 across the track.
							// For example, with a 400 px track, a start of 50 and dx = 100, the
							// value becomes 50 + 25 = 75, then it is clamped to 0–100.
							int newValue = sizeStartValue + Math.round((dx * 1f * 100) / sizeTrackWidth);
							if (newValue < 0) {
								newValue = 0;
							} else if (newValue > 100) {
								newValue = 100;
							}
							setSize(mode, newValue);
							// Dropping back below the preset zone clears any highlight left from
							// an earlier preset pick.
							if (selectedSizeIndex >= 0) {
								selectSizeItem(-1);
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Ending or cancelling the gesture hides the tip panel; the last value stays
					// applied.
					sizeDragging = false;
					pen_size_tip_wrap.setVisibility(GONE);
					break;
			}
			return true;
		}
	};

	boolean opacityDragging = false;
	int selectedOpacityIndex = -1;
	int opacityTouchDownX, opacityTouchDownY, opacityStartValue;

	View.OnTouchListener opacityTouchListener = new View.OnTouchListener() {

		@Override public boolean onTouch(View view, MotionEvent motionEvent) {
			int x = (int) motionEvent.getX();
			int y = (int) motionEvent.getY();

			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (x < (penOpacityParams.leftMargin + btn_pen_opacity.getMeasuredWidth() + 20)
							&& x > penOpacityParams.leftMargin - 20) {
						opacityTouchDownX = x;
						opacityTouchDownY = y;
						opacityStartValue = mode == MODE_PEN ? penOpacity : eraserOpacity;
						opacityDragging = true;
						pen_opacity_tip_wrap.setVisibility(VISIBLE);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (opacityDragging && opacityTrackWidth > 0) {
						int dx = x - opacityTouchDownX;
						int dy = y - opacityTouchDownY;
						// dragging upwards past dragMinY picks one of the fixed presets
						if (dy < -dragMinY) {
							// With four presets the index starts at 3. At density 1, dy = -130
							// gives d = 3 and index 0, which is the 10% preset.
							int d = Math.abs(dy) / (Math.abs(dragMaxY - dragMinY) / 5);
							int index = opacityPresets.length - 1 - d;
							if (index < 0) {
								index = 0;
							} else if (index > opacityPresets.length - 1) {
								index = opacityPresets.length - 1;
							}
							selectOpacityItem(index);
						} else {
							int newValue = opacityStartValue + Math.round((dx * 1f * 100) / opacityTrackWidth);
							if (newValue < 0) {
								newValue = 0;
							} else if (newValue > 100) {
								newValue = 100;
							}
							setOpacity(mode, newValue);
							if (selectedOpacityIndex >= 0) {
								selectOpacityItem(-1);
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					opacityDragging = false;
					pen_opacity_tip_wrap.setVisibility(GONE);
					break;
			}
			return true;
		}
	};

	/**
	 * The entries of sizeItems must line up with these by index, since selectSizeItem highlights
	 * child i and applies sizePresets[i].
	 */
	int[] sizePresets = new int[] { 10, 30, 50, 70, 100 };

	DragTipItem.ItemData[] sizeItems = new DragTipItem.ItemData[] {
			new DragTipItem.ItemData(R.drawable.pic_size_10, "10"),
			new DragTipItem.ItemData(R.drawable.pic_size_30, "30"),
			new DragTipItem.ItemData(R.drawable.pic_size_50, "50"),
			new DragTipItem.ItemData(R.drawable.pic_size_70, "70"),
			new DragTipItem.ItemData(R.drawable.pic_size_100, "100") };

	/**
	 * Highlights the child at index and unhighlights the rest. An index in range is recorded and
	 * its preset applied, while -1 clears the highlight without changing the value.
	 */
	private void selectSizeItem(int index) {
		for (int i = 0; i < pen_size_tip_fixed_items.getChildCount(); i++) {
			if (i == index) {
				pen_size_tip_fixed_items.getChildAt(i).setSelected(true);
			} else {
				pen_size_tip_fixed_items.getChildAt(i).setSelected(false);
			}
		}
		if (index >= 0 && index <= sizePresets.length - 1) {
			selectedSizeIndex = index;
			setSize(mode, sizePresets[index]);
		} else {
			selectedSizeIndex = -1;
		}
	}

	/**
	 * Opacity percentages, index-aligned with opacityItems.
	 */
	int[] opacityPresets = new int[] { 10, 25, 50, 90 };

	DragTipItem.ItemData[] opacityItems = new DragTipItem.ItemData[] {
			new DragTipItem.ItemData(R.drawable.pic_opacity10_tip, "10%"),
			new DragTipItem.ItemData(R.drawable.pic_opacity25_tip, "25%"),
			new DragTipItem.ItemData(R.drawable.pic_opacity50_tip, "50%"),
			new DragTipItem.ItemData(R.drawable.pic_opacity90_tip, "90%") };

	private void selectOpacityItem(int index) {
		for (int i = 0; i < pen_opacity_tip_fixed_items.getChildCount(); i++) {
			if (i == index) {
				pen_opacity_tip_fixed_items.getChildAt(i).setSelected(true);
			} else {
				pen_opacity_tip_fixed_items.getChildAt(i).setSelected(false);
			}
		}
		if (index >= 0 && index <= opacityPresets.length - 1) {
			selectedOpacityIndex = index;
			setOpacity(mode, opacityPresets[index]);
		} else {
			selectedOpacityIndex = -1;
		}
	}

	/**
	 * Values for a mode other than the active one are ignored. The listener fires only when the
	 * stored value changes. The thumb's margin is size * trackWidth / 100 with integer division;
	 * for example, 70 on a 400 px track gives 280. The params are reapplied only when the margin
	 * differs.
	 */
	public void setSize(int mode, final int size) {
		if (this.mode != mode) {
			return;
		}
		if (mode == MODE_PEN) {
			if (penSize != size) {
				listener.onSizeChanged(mode, size);
			}
			penSize = size;
		} else {
			if (eraserSize != size) {
				listener.onSizeChanged(mode, size);
			}
			eraserSize = size;
		}
		if (sizeTrackWidth > 0) {
			int leftMargin = size * sizeTrackWidth / 100;
			if (penSizeParams.leftMargin != leftMargin) {
				penSizeParams.leftMargin = leftMargin;
				btn_pen_size.setLayoutParams(penSizeParams);
			}
		}
		if (mode == MODE_PEN) {
			pen_size_current.setText("当前画画笔大小： " + size);
		} else {
			pen_size_current.setText("当前橡皮擦大小： " + size);
		}
	}

	/**
	 * Works like setSize for opacity, and also sets the preview icon's alpha to the value over
	 * 100, so 25 gives 0.25.
	 */
	public void setOpacity(int mode, final int opacity) {
		if (this.mode != mode) {
			return;
		}
		if (mode == MODE_PEN) {
			if (penOpacity != opacity) {
				listener.onOpacityChanged(mode, opacity * 1f / 100);
			}
			penOpacity = opacity;
		} else {
			if (eraserOpacity != opacity) {
				listener.onOpacityChanged(mode, opacity * 1f / 100);
			}
			eraserOpacity = opacity;
		}
		if (opacityTrackWidth > 0) {
			int leftMargin = opacity * opacityTrackWidth / 100;
			if (penOpacityParams.leftMargin != leftMargin) {
				penOpacityParams.leftMargin = leftMargin;
				btn_pen_opacity.setLayoutParams(penOpacityParams);
			}
		}

		pen_opacity_current.setText("当前透明度： " + opacity +"%");
		pen_opacity_current_icon.setAlpha(opacity * 1f / 100);
	}

	static final int MODE_PEN = 1;

	/**
	 * Only the size texts change here. Thumb positions and the opacity texts keep what they last
	 * showed until setSize or setOpacity run for the new mode.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == MODE_PEN) {
			pen_size_tip1.setText("固定画笔大小");
			pen_size_tip2.setText("自定义画笔大小");
			pen_size_current.setText("当前画画笔大小： " + penSize);
		} else {
			pen_size_tip1.setText("固定橡皮擦大小");
			pen_size_tip2.setText("自定义橡皮擦大小");
			pen_size_current.setText("当前橡皮擦大小： " + eraserSize);
		}
	}
}

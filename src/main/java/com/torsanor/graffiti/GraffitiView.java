/*
 * Drawing surface that records strokes inside a rounded frame and replays them on every repaint.
 * Touch handling turns a down-move-up sequence into one DrawAction built from the shared
 * DrawAttributes, feeds it the events, and stores it when the finger lifts or reaches the frame.
 * Each repaint locks the surface canvas and draws the frame, all stored actions, then the stroke
 * in progress. The public setters only write fields of the DrawAttributes object handed to new
 * actions.
 */
package com.torsanor.graffiti;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torsanor.graffiti.brush.DrawAction;
import com.torsanor.graffiti.brush.PenAction;

import java.util.ArrayList;
import java.util.List;

public class GraffitiView extends SurfaceView implements SurfaceHolder.Callback {
	private DrawAttributes drawAttri;
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Frame band width in pixels (5dp); a touch within this distance of any edge counts as outside
	 * the canvas.
	 */
	private int frameWidth = 0;
	private int frameColor=0;
	private int cornerRadius=0;
	private boolean blocked;
	private Context context;
	/**
	 * Stroke in progress; null between gestures.
	 */
	private DrawAction currentItem;
	private SurfaceHolder holder;
	private Paint paint;
	private Resources resources;
	/**
	 * Created on the first touch down by createItem.
	 */
	private List<DrawAction> items;
	
	public GraffitiView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public GraffitiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	/**
	 * True when the point lies in the frame band or beyond, e.g. with a 15px band on a 1080px wide
	 * view, x=10 and x=1070 are both outside.
	 */
	private boolean isOutCanvas(float x, float y) {
		Log.d("GraffitiView", "isOutCanvas"+" touchX:"+x+",touchY:"+y+",mFrameWidth:"+frameWidth);
		return x < frameWidth || x > viewWidth - frameWidth || y < frameWidth || y > viewHeight - frameWidth;
	}

	/**
	 * Does nothing until createItem has made the list. Otherwise it repaints the frame, then every
	 * stored action in insertion order, then the item being drawn.
	 */
	private void redraw() {
		if (items == null)
			return;
		Canvas canvas = holder.lockCanvas();
		drawFrame(canvas);
		for (DrawAction action : items)
			action.draw(canvas);
		if (currentItem != null)
			currentItem.draw(canvas);
		holder.unlockCanvasAndPost(canvas);
	}
	private void initView() {
		resources = getResources();
		frameWidth = BitmapUtils.dpToPx(5, resources);
		frameColor =resources.getColor(R.color.frame_color);
		cornerRadius=BitmapUtils.dpToPx(10, resources);
		holder = getHolder();
		holder.addCallback(this);
		this.setFocusable(true);

		drawAttri = new DrawAttributes(context);
		paint = new Paint();
		paint.setColor(drawAttri.paintColor);
		paint.setAlpha(drawAttri.paintAlpha);
		paint.setStrokeWidth(drawAttri.paintWidth);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}
	
	public DrawAttributes getDrawAttri()
	{
		return drawAttri;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        // These sizes drive both the frame geometry and the out-of-canvas test.
        viewWidth = w;
        viewHeight = h;
        Log.d("GraffitiView","w:"+w+",h:"+h);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// Repaints before any checks, so every touch event refreshes the surface, even one that is
		// then rejected.
		redraw();
		Log.d("GraffitiView", "action:"+action+",x:"+x+",y:"+y);
		if (blocked)
			return false;
		// A touch down on the frame band is rejected; a stroke that reaches it is committed below.
		if (action == MotionEvent.ACTION_DOWN && isOutCanvas(x, y))
			return false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (isOutCanvas(x, y))
				return false;
			// createItem returns null unless the attribute mode is 0; the gesture is still
			// consumed but nothing is drawn.
			currentItem = createItem();
			if (currentItem != null) {
				currentItem.onDown(event);
				redraw();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (currentItem != null ) {
				currentItem.onUp(event);
				redraw();
			}
			// addItem ignores null, so an up with no current stroke stores nothing.
			addItem(currentItem);
			currentItem = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentItem != null) {
				currentItem.onMove(event);
				redraw();
			}
			// A stroke that crosses into the frame is stored at that point and the gesture is
			// released; later moves find no current item.
			if (isOutCanvas(x, y))
			{
				addItem(currentItem);
				currentItem = null;
				return false;
			}
			break;
		// A cancelled stroke is dropped without being stored.
		case MotionEvent.ACTION_CANCEL:
			currentItem = null;
			return false;
		}
		return true;
	}

	public void setBucketColor(int color) {
		drawAttri.bucketColor = color;
	}

	public void setDraft(String text) {
	}

	public void setEraserSize(int size) {
		this.drawAttri.eraserWidth = size;
	}

	public void setPaintColor(int color) {
		drawAttri.paintColor = color;
	}

	public void setPaintSize(float size) {
		drawAttri.paintWidth = size;
	}

	public void setPaintStyle(int style) {
		drawAttri.paintStyle = style;
	}

	public void setPattern(String value) {
		drawAttri.patternPath = value;
	}
	
	public void setPicture(String value) {
		drawAttri.imagePath = value;
	};


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//init canvas
		this.holder = holder;
		// Paints the empty frame as soon as the surface exists, before any touch.
		Canvas canvas = this.holder.lockCanvas();
	    drawFrame(canvas);
		
		this.holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	/**
	 * Builds a PenAction only when the attribute mode is 0, otherwise returns null, and creates
	 * the list on first call so that redraw starts painting.
	 */
	private DrawAction createItem() {
		DrawAction action = null;

		if (drawAttri.mode == 0) {
			action = new PenAction(context,drawAttri);
		}
		
		if (items == null) {
			items = new ArrayList<DrawAction>();
		}
		return action;
	}
	
	private void addItem(DrawAction item) {
		if(items!=null && item!=null)
		{
			items.add(item);
		}
	}
	
	/**
	 * Fills white, paints a rounded rectangle of the frame colour over the whole view, then a
	 * white rounded rectangle inset by frameWidth, leaving a coloured band, e.g. 15px wide at 3x
	 * density.
	 */
	private void drawFrame(Canvas canvas)
	{
		canvas.drawColor(Color.WHITE);//背景
		Paint paint =new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(frameColor);
		paint.setStyle(Paint.Style.FILL);
		RectF frameRect = new RectF(0f, 0f, this.viewWidth, this.viewHeight);
		canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, paint);//边框
		RectF contentRect = new RectF(this.frameWidth, this.frameWidth, this.viewWidth-this.frameWidth, this.viewHeight-this.frameWidth);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);//内容区域
	}
}

/*
 * Shows a bitmap in matrix scale mode and lets the user pan it with one finger and pinch-zoom it
 * with two. The touch listener keeps matrix as the live transform and savedMatrix as a snapshot
 * taken when a gesture starts. Each move rebuilds matrix from that snapshot plus the gesture's
 * total offset or scale, so changes don't pile up from one event to the next. After every event,
 * constrainMatrix clamps the zoom and centerImage shifts the image against the screen bounds.
 */
package com.torsanor.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DropImageView extends ImageView {

    /**
     * Live transform of the image, written by the gesture handlers, constrainMatrix and
     * centerImage.
     */
    Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken at the start of a drag or pinch; moves restart from it, and
     * constrainMatrix falls back to it when the zoom exceeds 15.
     */
    Matrix savedMatrix= new Matrix();
    private Bitmap bitmap = null;
    private DisplayMetrics displayMetrics;
    /**
     * Lowest x scale allowed during a pinch.
     */
    float minScale = 1f;
    
    /**
     * Gesture state set by the listener: 0 idle, 1 one-finger drag, 2 pinch.
     */
    int mode=0;
	PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the pinch scale is the current spacing divided by it,
     * e.g. 100px growing to 150px gives 1.5.
     */
    float oldDistance=1f;

    public DropImageView(Context context) {
		super(context);
		init();
	}

	public DropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Only during a pinch: below minScale the matrix is replaced by a plain uniform scale, which
	 * drops any translation, and above 15 it reverts to the snapshot. In every mode the image is
	 * then re-aligned by centerImage.
	 */
	private void constrainMatrix() {
		float[] values = new float[9];  
        matrix.getValues(values);  
        if (mode == 2) {  
            float currentScale = values[Matrix.MSCALE_X];  
  
            if (currentScale < minScale) {  
                matrix.setScale(minScale, minScale);  
            }  
            if (values[Matrix.MSCALE_X] > 15) {  
            	matrix.set(savedMatrix);  
            }  
        }  
        centerImage(true, true); 
	}
    public void init() {  
    	// Screen size from these metrics is the bound centerImage aligns against.
    	displayMetrics =getContext().getResources().getDisplayMetrics();//获取屏幕分辨率
    	
        BitmapDrawable bd = (BitmapDrawable) getDrawable();  
        // With no drawable, bitmap stays null and centerImage returns early until one exists.
        if (bd != null) {  
            bitmap = bd.getBitmap();  
        }  
        // Matrix scale type is required for setImageMatrix to affect drawing.
        setScaleType(ScaleType.MATRIX);  
        setImageBitmap(bitmap);  
        if (bitmap!=null) {
			centerImage(true, true); 
		}
        setImageMatrix(matrix);  
      

        setOnTouchListener(new OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                // Masking strips the pointer index, so second-finger events compare equal to
                // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                int action = event.getAction() & MotionEvent.ACTION_MASK;  
                switch(action) {
                case MotionEvent.ACTION_DOWN:  
                	savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());  
                    mode = 1; //拖拉
                    break;  
                   
                case MotionEvent.ACTION_POINTER_DOWN:  //第二个指头出现
                		oldDistance=spacing(event);
                		// Fingers closer than 10px don't start a pinch, so a tiny starting spacing
                		// can't turn into a huge scale ratio; the mode stays unchanged.
                		if (spacing(event)>10.0f) {
							savedMatrix.set(matrix);
						calcMidPoint(midPoint, event);
                		mode=2;
						}
                    
                    break;  
                case MotionEvent.ACTION_MOVE:  
                	 if (mode==1) {
                		// Restarting from the snapshot makes the shift the total distance since
                		// touch down, e.g. down at (100,100) and now at (130,90) gives (30,-10).
                		matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);  
                         
					}else if (mode==2) {
						float newDist = spacing(event);  
                        if (newDist > 10) {  
                        	matrix.set(savedMatrix);  
                            float scale = newDist / oldDistance;  
                            // Scaling about the pinch midpoint keeps the content between the
                            // fingers near its place.
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y); 
                        }   
					}
                     
 
                    break;  
                case MotionEvent.ACTION_POINTER_UP:
                	// Lifting one of two fingers ends the gesture; the remaining finger moves
                	// nothing until a new ACTION_DOWN.
                	mode=0;
                	break;
                }
                setImageMatrix(matrix);  
                constrainMatrix();
                return true;  
            }  
        });  
    }
    
    /**
     * Maps the bitmap bounds through a copy of matrix, then appends one translation. On each
     * enabled axis, an image smaller than the screen is centred, e.g. 600px tall on a 1000px
     * screen with top 50 moves by (1000-600)/2-50 = 150. A larger image has a gap at its leading
     * edge closed first, otherwise a gap at its trailing edge.
     */
    protected void centerImage(boolean horizontal, boolean vertical) { 
        if (bitmap == null) {
            return;
        }
    	Matrix m = new Matrix(); 
        m.set(matrix); 
        float height = 0; 
        float width = 0; 

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()); 
        m.mapRect(rect); 

        height = rect.height();
        width = rect.width(); 

        float topDelta = 0; 
        float leftDelta = 0; 

        if (vertical) { 
            int screenHeight = displayMetrics.heightPixels; 
            if (height < screenHeight) { 
                topDelta = (screenHeight - height) / 2 - rect.top; 
            } else if (rect.top > 0) { 
                topDelta = -rect.top; 
            } else if (rect.bottom < screenHeight) { 
                topDelta = getHeight() - rect.bottom; 
            } 
        } 

        if (horizontal) { 
            int screenWidth = displayMetrics.widthPixels;
            if (width < screenWidth) { 
                leftDelta = (screenWidth - width) / 2 - rect.left; 
            } else if (rect.left > 0) { 
                leftDelta = -rect.left; 
            } else if (rect.right < screenWidth) { 
                leftDelta = screenWidth - rect.right; 
            } 
        } 

        matrix.postTranslate(leftDelta, topDelta); 
	}
    
    /**
     * Straight-line distance between the first two pointers; it is only called once a second
     * pointer is down.
     */
    private float spacing(MotionEvent event) {  
        float x = event.getX(0) - event.getX(1);  
        float y = event.getY(0) - event.getY(1);  
        return (float) Math.sqrt(x * x + y * y);  
    }  
      
    /**
     * Writes into the given point instead of allocating, so midPoint is reused across pinches.
     */
    private void calcMidPoint(PointF point, MotionEvent event) {  
        float x = event.getX(0) + event.getX(1);  
        float y = event.getY(0) + event.getY(1);  
        point.set(x / 2, y / 2);
    }  
}

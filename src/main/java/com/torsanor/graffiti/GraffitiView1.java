/*
 * A drawing board view that turns touches into draw actions, commits finished ones into a
 * screen-sized backing bitmap, and supports pinch zoom and pan. onTouchEvent gets an action from
 * createDrawAction and feeds it down, move and up events. Once the action's state reaches 2,
 * addDrawAction paints it into the bitmap, keeps it for undo and redo, and logs a record point.
 * onDraw shows the bitmap and the unfinished action through the shared zoom matrix. getRecord
 * exports the records as JSON and setRecord reads them back; loadDraft calls setRecord after
 * laying down a draft image.
 */
package com.torsanor.graffiti;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.torsanor.graffiti.brush.BlurAction;
import com.torsanor.graffiti.brush.BlurBrush;
import com.torsanor.graffiti.brush.DrawAction;
import com.torsanor.graffiti.brush.EraserAction;
import com.torsanor.graffiti.brush.FillAction;
import com.torsanor.graffiti.brush.ImageAction;
import com.torsanor.graffiti.brush.ImageAction2;
import com.torsanor.graffiti.brush.InnerBlurAction;
import com.torsanor.graffiti.brush.OverlayAction;
import com.torsanor.graffiti.brush.PatternAction;
import com.torsanor.graffiti.brush.PenAction;
import com.torsanor.graffiti.brush.PenBrush;
import com.torsanor.graffiti.brush.RectBrushAction;
import com.torsanor.graffiti.brush.SmoothPathAction;
import com.torsanor.graffiti.brush.SprayAction;
import com.torsanor.graffiti.brush.TextSticker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraffitiView1 extends View {
    /**
     * Called after each commit in addDrawAction; may be null.
     */
    public DrawActionListener drawActionListener;

    /**
     * One entry for each committed pen, eraser or labelled image action, in commit order;
     * getRecord exports it and setRecord replaces it.
     */
    List<ActionParams> records; // 走势记录

    private ZoomListener zoomListener;

    public interface DrawActionListener {
        void onActionAdded();
    }

    /**
     * Screen size from the default display sizes the backing bitmap and bounds touches; the pivot
     * is the fixed zoom center for the current pinch.
     */
    private int screenWidth, screenHeight, pivotX, pivotY;
    private Paint paint;    // 面板 画笔
    private Resources resources;
    private Bitmap bitmap = null;

    /**
     * Margin in bitmap pixels that a touch may lie outside the bitmap and still count as inside;
     * setPaintSize recomputes it.
     */
    private float  touchSlop = 10;

    /**
     * Ratio of the current finger distance to the distance at pinch start, applied on top of
     * savedMatrix.
     */
    private float scaleStep = 1.0f;
    /**
     * Horizontal scale of matrix, passed to the zoom listener.
     */
    private float currentScale = 1.0f;

    private boolean blocked;
    /**
     * Set from the start of a two-finger pinch until a finger lifts; while it is set, moves zoom
     * the view instead of drawing.
     */
    private boolean zooming;

    /**
     * Finger distance at pinch start; a pinch only starts when this exceeds 10, so the division in
     * ACTION_MOVE never uses a value near zero.
     */
    private float lastFingerDistance;
    private PointF midPoint;
    private Context context;

    private DrawAttributes drawAttri;
    /**
     * Committed actions in drawing order; redrawAll replays them and undo pops from the end.
     */
    private List<DrawAction> actions;
    /**
     * Redo stack, emptied on every touch down.
     */
    private List<DrawAction> undoneActions;
    /**
     * Zoom and pan applied to the view canvas and handed to each new action; savedMatrix holds its
     * value at gesture start, so each move rebuilds from the same base.
     */
    private Matrix matrix;
    private Matrix savedMatrix;
    /**
     * Action in progress. onDraw draws it live over the bitmap until it is committed. State 1
     * keeps it across touches and state 2 triggers the commit.
     */
    private DrawAction currentAction;
    /**
     * Bound to bitmap; ensureBitmap recreates both together.
     */
    private Canvas canvas = null;

    /**
     * Reuses an unfinished action (state 1), such as a picture or text still being placed, instead
     * of starting a new one. Otherwise mode picks the tool and, in pen mode, paintStyle picks
     * the brush.
     */
    private DrawAction createDrawAction() {
        // 状态 1: 尚未完成的当前动作继续使用
        if (currentAction != null && currentAction.getState() == 1) {
            return currentAction;
        }
        DrawAction res = null;
        switch (drawAttri.mode) {
            case 0: // 画笔
                if (drawAttri.paintStyle == 0) {
                    res = new OverlayAction(context, drawAttri);
                } else if (drawAttri.paintStyle == 1) {
                    res = new BlurBrush(context, drawAttri);
                } else if (drawAttri.paintStyle == 2) {
                    res = new PenBrush(context, drawAttri);
                } else if (drawAttri.paintStyle == 3) {
                    res = new BlurPaintAction(context, drawAttri);
                } else if (drawAttri.paintStyle == 4) {
                    res = new RectBrushAction(context, drawAttri);
                } else if (drawAttri.paintStyle == 5) {
                    res = new BlurAction(context, drawAttri);
                } else if (drawAttri.paintStyle == 6) {
                    res = new InnerBlurAction(context, drawAttri);
                } else if (drawAttri.paintStyle == 7) {
                    res = new SprayAction(context, drawAttri);
                } else if (drawAttri.paintStyle == 9 || drawAttri.paintStyle == 10 ||
                        drawAttri.paintStyle == 8 || drawAttri.paintStyle == 11) { // 印花笔
                    res = new PatternAction(context, drawAttri);
                }
                Log.d("GraffitiView", "mDrawAttri, w:" + drawAttri.canvasWidth + ", h:" + drawAttri.canvasHeight);
                break;
            case 1: // 橡皮擦
                res = new EraserAction(context, drawAttri);
                break;
            case 3: // 贴图
                res = new ImageAction2(context, drawAttri);
                break;
            case 4: // 颜色填充
                // Fill gets the backing bitmap, so the bitmap is created first if it is missing.
                ensureBitmap();
                res = new FillAction(context, drawAttri, bitmap);
                break;
            case 5: // 草稿
                res = new ImageAction(context, drawAttri);
                break;
            case 6: // 文字
                res = new TextSticker(context, drawAttri);
                break;
        }
        // Every new action gets the view's zoom and pan matrix.
        res.setMatrix(matrix);
        return res;
    }

    /**
     * Rebuilds the backing bitmap from scratch: white, then every committed action in order. This
     * is how undo and redo become visible.
     */
    private void redrawAll() {
        Log.d("TEST_AUTO_SIZE", "drawAllAction");
        canvas.drawColor(Color.WHITE);
        if (actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                DrawAction action = actions.get(i);
                // Fill actions are handed the current bitmap again because reset and loadDraft
                // replace the bitmap object.
                if (action instanceof FillAction) {    // 画笔工具颜色填充
                    ((FillAction) action).setBitmap(bitmap);
                }
                action.draw(canvas);
            }
        }
        invalidate();
    }


    /**
     * Runs from both constructors after the context field is set; ensureBitmap comes last because
     * it needs the screen size and that field.
     */
    private void init() {
        resources = getResources();

        drawAttri = new DrawAttributes(context);
        actions = new ArrayList<>();
        undoneActions = new ArrayList<>();

        paint = new Paint();
        paint.setAntiAlias(true);
        midPoint = new PointF();
        records = new ArrayList<>();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // The zoom pivot defaults to the screen center until a pinch sets it.
        pivotX = screenWidth / 2;
        pivotY = screenHeight / 2;

        matrix = new Matrix();
        savedMatrix = new Matrix();

        ensureBitmap();
    }

    /**
     * Creates the bitmap and its canvas only when they are missing, so repeated calls are cheap;
     * reset and loadDraft null the bitmap first to force a fresh one.
     */
    private void ensureBitmap() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();   // 获取屏幕的宽度
            // 分辨率归一化 density = 屏幕宽像素 / 375 x 160
            canvas.setDensity((int) (DisplayMetrics.DENSITY_DEFAULT * (width / 375.0)));    // 画布密度配置
            canvas.drawColor(Color.WHITE);
        }
    }


    public void clear() {
        reset(true);
    }

    /**
     * resetAttri true also replaces the tool settings with defaults; false keeps color, size and
     * mode.
     */
    public void reset(boolean resetAttri) {
        if (resetAttri) {
            drawAttri = new DrawAttributes(context);
        }

        if (actions != null)
            actions.clear();
        if (records != null)
            records.clear();

        // With actions already cleared, this paints the old bitmap white and invalidates; the
        // bitmap is then recycled and a new white one is made.
        redrawAll();
        bitmap.recycle();
        bitmap = null;
        currentAction = null;
        ensureBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("GraffitiView", "w:" + w + ",h:" + h);
    }

    /**
     * 触点换算到画布坐标后是否超出画布范围
     */
    private boolean isOutsideView(MotionEvent event) {
        float ex = event.getX();
        float ey = event.getY();
        float[] values = new float[9];
        matrix.getValues(values);

        // Inverts the matrix: canvas = (touch − translation) / scale. One scale is enough because
        // matrix only gets equal x and y scaling. Example: translation 100, scale 2, touch x 500
        // gives canvas x 200.
        int tranX = (int) values[Matrix.MTRANS_X];
        int tranY = (int) values[Matrix.MTRANS_Y];
        float scale = values[Matrix.MSCALE_X];  // 拉升倍数

        int canvasY = (int) ((ey - tranY) / scale);  // 在画布上的 Y 坐标
        int canvasX = (int) ((ex - tranX) / scale);

        // Example: with touchSlop 10 and screen width 1080, canvas x from −10 to 1090 counts as
        // inside.
        if (canvasX < -touchSlop || canvasX > screenWidth + touchSlop ||
                canvasY < -touchSlop || canvasY > screenHeight + touchSlop) {
            return true;
        }
        return false;
    }


    /**
     * Commits a finished action: it is kept for undo, drawn once into the bitmap, recorded, and
     * the listener is told.
     */
    private void addDrawAction(DrawAction action) {
        if (action == null) {
            return;
        }
        ensureBitmap();

        if (actions != null) {
            actions.add(action);
        }

        // Drawn into the bitmap only here; later frames show it through the bitmap, and only
        // redrawAll paints it again.
        action.draw(canvas);
        Log.d("GraffitiView", "addDrawAction density: " + canvas.getDensity());
        addRecordPoint(action);// 相同的走势的坐标记录
        Log.d("GraffitiView", "addDrawAction: " + action.getClass().getSimpleName() + ", " + actions.size());
        if (drawActionListener != null) {
            drawActionListener.onActionAdded();
        }
    }

    // 吧相同的走势点坐标记录下来方便之后的 获取
    private void addRecordPoint(DrawAction action) {
        // BlurPaintAction counts here through SmoothPathAction. The ActionParams constructor
        // chosen sets the kind, which decides the group getRecord exports the entry under.
        if (action instanceof PenAction || action instanceof SmoothPathAction) {
            records.add(new ActionParams(action.downX, action.downY, action.colorValue));
        } else if (action instanceof EraserAction) {
            records.add(new ActionParams(action.downX, action.downY));
        } else if (action instanceof ImageAction2 && ((ImageAction2) action).label != null) {
            records.add(new ActionParams(((ImageAction2) action).label));
        }
    }
    public void resetToPaint() {
        // The current action is dropped without being committed, then pen mode is selected.
        currentAction = null;
        setDrawType(0);
        invalidate();
    }

    public void setPattern(String type) {
    }

    public Bitmap getBitmap() { // 获取面板
        return bitmap;
    }

    public String getDraft() {
        return drawAttri.draftPath;
    }

    public DrawAttributes getDrawAttri() {
        return drawAttri;
    }

    public int getEraserAlpha() {
        // Scales the opacity by 100 and truncates; for example, 0.456 gives 45.
        return (int) (100 * drawAttri.eraserOpacity);
    }

    public int getEraserSize() {
        return drawAttri.eraserSize;
    }

    public int getPaintAlpha() {
        return (int) (100 * drawAttri.paintOpacity);
    }

    public int getPaintSize() {
        return drawAttri.paintSize;
    }

    @Override
    public void draw(Canvas target) {
        super.draw(target);
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        // Takes the action canvas size from the first view canvas drawn, but only while both
        // stored sizes are non-positive.
        if (drawAttri.canvasWidth <= 0 && drawAttri.canvasHeight <= 0) {
            drawAttri.canvasWidth = viewCanvas.getWidth();
            drawAttri.canvasHeight = viewCanvas.getHeight();
        }


        viewCanvas.save();
        viewCanvas.setMatrix(matrix); // 更新屏幕内容

        // Gray shows around the bitmap when zoomed out or panned.
        viewCanvas.drawColor(Color.GRAY);
        if (bitmap != null) {   // 绘制面板
            viewCanvas.drawBitmap(bitmap, 0, 0, paint);
        }
        // 绘制当前状态
        if (currentAction != null) {
            try {
                // The unfinished action is painted on every frame over the bitmap, since it is not
                // in the bitmap yet.
                currentAction.draw(viewCanvas);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                Log.d("GraffitiView", "draw_oom...");
            }
        }

        viewCanvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * 重写事件方法
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // -1 marks a failed coordinate read, so a touch landing at exactly -1 is also rejected.
        float x = -1;
        float y = -1;
        try {
            x = event.getX();
            y = event.getY();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.d("GraffitiView", "IllegalArgumentException, " + e.getMessage());
        }
        if (x == -1 || y == -1) {
            return false;
        }
        if (blocked) {
            return false;
        }
        boolean shouldDrawPaint = !isOutsideView(event);    // 触发点是否在画布内

        if (!shouldDrawPaint) {
            // Outside the canvas only a lift is handled: the action gets its up event and is
            // committed if done. Every other outside event is ignored and returns false.
            if(event.getAction() == MotionEvent.ACTION_UP){ // 触发点不在画布内 手指抬起
                Log.e("GraffitiView", "onTouchEvent: \u51fa\u754c\u62ac\u624b");
                if(currentAction !=null){
                    currentAction.onUp(event);
                }
                if (currentAction != null && currentAction.getState() == 2) {
                    addDrawAction(currentAction);   // 把这次运动存储起来
                    currentAction = null;
                }
            }
            return false;
        }

        // Masking drops the pointer index bits, so pointer down and pointer up match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:    // 手指点击
                // Returns the state-1 action if one exists, so a sticker being placed keeps
                // receiving touches.
                currentAction = createDrawAction(); // 在画布的坐标绘制
                currentAction.onDown(event);
                undoneActions.clear();  // 每次点击,撤销的走势被清空
                break;
            case MotionEvent.ACTION_CANCEL:
                if (currentAction != null) {
                    currentAction.onCancel(event);
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:  // 第一个手指放下，第二个手指接触屏幕
                // Images and text handle the second finger themselves instead of zooming the view.
                if (currentAction != null
                        && (currentAction instanceof ImageAction2 || currentAction instanceof TextSticker)) {
                    currentAction.onPointerDown(event);
                } else { // 加入第二个手指,开始缩放
                    float x1 = event.getX();
                    float y1 = event.getY();
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    double distanceX = Math.abs(x1 - x2);
                    double distanceY = Math.abs(y1 - y2);
                    lastFingerDistance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);  // 计算两个手指之间的距离
                    // A pinch starts only when the fingers are more than 10 px apart; any stroke
                    // in progress is discarded without being committed.
                    if (lastFingerDistance > 10) {   // 距离大于 10
                        savedMatrix.set(matrix);
                        midPoint.set((x1 + x2) / 2f, (y1 + y2) / 2f);   // 两个手指的距离居中位置
                        currentAction = null;
                        zooming = true;
                        float[] values = new float[9];
                        matrix.getValues(values);   // 获取当前数组转换为矩阵的Matrix

                        int transX = (int) values[Matrix.MTRANS_X];
                        int transY = (int) values[Matrix.MTRANS_Y];
                        float scale = values[Matrix.MSCALE_X];

                        // The pivot is the view center mapped through the matrix. Example: width
                        // 1080, scale 2, transX −200 gives 540 × 2 − 200 = 880. The width is
                        // halved with integer division first.
                        pivotX = (int) (this.getMeasuredWidth() / 2 * scale + transX);
                        pivotY = (int) (this.getMeasuredHeight() / 2 * scale + transY);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:    // 第一个手指不动，第二个手指离开了屏幕
                // Lifting a finger ends a pinch; otherwise the action is told the gesture was
                // cancelled.
                if (zooming) {
                    zooming = false;
                } else {
                    if (currentAction != null)
                        currentAction.onCancel(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:    // 手指滑动
                if (zooming) {
                    try {
                        float x1 = event.getX();
                        float y1 = event.getY();
                        float x2 = event.getX(1);
                        float y2 = event.getY(1);
                        double lengthX = Math.abs(x1 - x2);
                        double lengthY = Math.abs(y1 - y2);
                        float newLength = (float) Math.sqrt(lengthX * lengthX + lengthY * lengthY); // 计算两个手指之间的距离
                        // Each move starts again from savedMatrix, so scaleStep is the total ratio
                        // since pinch start rather than a compounded one. Example: fingers going
                        // from 200 to 300 px apart give 1.5.
                        matrix.set(savedMatrix);    // 更新屏幕内容
                        float disx = (x1 + x2) / 2f - midPoint.x;
                        float disy = (y1 + y2) / 2f - midPoint.y;
                        // Panning happens only when the midpoint has moved more than 10 px on one
                        // axis, which ignores small jitter.
                        if (Math.abs(disx) > 10 || Math.abs(disy) > 10) { // 移动范围大于 10

                            matrix.postTranslate(disx, disy);   // 屏幕拖动
                        }
                        if (newLength > 10) {  // 手指距离大于 10
                            scaleStep = newLength / lastFingerDistance; // 手指距离变化的倍数
                            // Scaling is around the pivot fixed at pinch start, so the zoom does
                            // not drift with the fingers.
                            matrix.postScale(scaleStep, scaleStep, pivotX, pivotY); // 放大, 居中
                            float[] values = new float[9];
                            matrix.getValues(values);
                            currentScale = values[Matrix.MSCALE_X];
                            if (zoomListener != null) {
                                zoomListener.onZoom(currentScale);
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (currentAction != null) {
                        currentAction.onMove(event);    // 手指滑动
                    }
                }
                break;
            case MotionEvent.ACTION_UP: // 触发点在画布内, 触发点的手指 抬起
                // Storing the matrix here lets the next pinch start from the current zoom;
                // onFinish is called on every in-canvas lift, whether or not zooming took place.
                savedMatrix.set(matrix);    // 更新屏幕内容
                float[] valuesMatrix = new float[9];
                matrix.getValues(valuesMatrix);
                currentScale = valuesMatrix[Matrix.MSCALE_X];

                zooming = false;
                if (currentAction != null) {
                    currentAction.onUp(event);
                }
                if (zoomListener != null) {
                    zoomListener.onFinish();    // 放大已经结束
                }
                break;
        }
        // Commits after any event that left the action finished.
        if (currentAction != null && currentAction.getState() == 2) {
            addDrawAction(currentAction);
            currentAction = null;
        }
        invalidate();
        return true;
    }

    public boolean isBlank() {
        if (actions == null || actions.isEmpty()) {
            return true;
        }
        // A board holding only a draft image, as laid down by loadDraft, still counts as blank.
        return actions.size() == 1 && actions.get(0) instanceof ImageAction;
    }

    public void redo() {
        if (undoneActions.size() > 0) {
            DrawAction action = undoneActions.remove(undoneActions.size() - 1);
            actions.add(action);
            // The record is added back so records keeps pace with actions.
            addRecordPoint(action);
        }
        redrawAll();
    }

    public void undo() {    // 撤销上一个
        DrawAction action = null;
        if (actions.size() > 0) {
            // The last record is removed only when the undone action had added one.
            action = actions.remove(actions.size() - 1);
            undoneActions.add(action);
            Log.d("GraffitiView", "undoAction " + action.getClass().getSimpleName() + ", " + actions.size());
        }
        // With no actions, action stays null, every instanceof test fails, and records is left
        // untouched.
        if (records.size() > 0 && (action instanceof PenAction || action instanceof SmoothPathAction
                || action instanceof EraserAction
                || action instanceof ImageAction2 && ((ImageAction2) action).label != null))
            records.remove(records.size() - 1);
        redrawAll();
    }

    public void setBucketColor(int color) {
        drawAttri.bucketColor = color;
        // Choosing a bucket color also switches to fill mode.
        setDrawType(4);
    }

    public void setDrawActionListener(DrawActionListener listener) {
        drawActionListener = listener;
    }

    public void setDrawType(int type) { // 设置绘制的类型
        drawAttri.mode = type;
    }

    public void setEraserAlpha(float alpha) {
        drawAttri.setEraserOpacity(alpha);
    }

    public void setEraserSize(int size) {
        drawAttri.setEraserSize(size);
    }

    public void setPaintAlpha(float alpha) {
        drawAttri.setPaintOpacity(alpha);
    }

    public void setPaintColor(int color) {  // 设置画笔的颜色
        drawAttri.paintColor = color;
        // Choosing a paint color also switches back to pen mode.
        setDrawType(0);
    }

    public void setPaintSize(int size) {    // 设置画笔的大小
        drawAttri.setPaintSize(size);
        // Bigger brushes get a smaller margin. Example: size 20 gives 80 × 0.45 = 36; size 78
        // gives 9.9, raised to the floor of 10.
        touchSlop = Math.max((100 - size) * 0.45f, 10f);
    }

    public void setPaintStyle(int style) {
        drawAttri.paintStyle = style;
    }

    public void setPicture(String path) {
        Log.d("GraffitiView", "setPicture path:" + path);
        // The mode is set before the previous sticker is finished. If the current action is still
        // in state 1 afterwards, createDrawAction returns that action.
        setDrawType(3);
        finishCurrentAction();
        drawAttri.imagePath = path;
        currentAction = createDrawAction();
        invalidate();
    }

    public void setPictureWithName(String path, String label) {
        Log.d("GraffitiView", "setPicture path:" + path);
        setDrawType(3);
        finishCurrentAction();
        drawAttri.imagePath = path;
        currentAction = createDrawAction();
        ((ImageAction2) currentAction).label = label;
        invalidate();
    }

    public void setRecord(String recordStr) {
        records.clear();
        // Records are rebuilt in group order: designs, then erasers, then pen points. A JSON error
        // stops parsing and keeps the entries added so far.
        int height = getMeasuredHeight();   // getRecord wrote y as height - y
        try {
            JSONObject json = new JSONObject(recordStr);
            JSONArray design = json.optJSONArray("designs");
            JSONArray eraser = json.optJSONArray("erasers");
            JSONArray penPoints = json.optJSONArray("penPoints");
            if (design != null && design.length() > 0) {
                for (int i = 0; i < design.length(); i++) {
                    JSONObject item = design.getJSONObject(i);
                    String designId = item.optString("designId", "");
                    int num = item.optInt("num", 0);
                    // Each design count is expanded into that many records; for example, designId
                    // "a" with num 3 gives three entries, and a missing num gives none.
                    for (int j = 0; j < num; j++) {
                        records.add(new ActionParams(designId));   // 分别为走向布局的记录赋值
                    }
                }
            }
            if (eraser != null && eraser.length() > 0) {
                for (int i = 0; i < eraser.length(); i++) {
                    JSONObject item = eraser.getJSONObject(i);
                    int x = item.optInt("x", 0);
                    int y = item.optInt("y", 0);
                    records.add(new ActionParams(x, height - y));

                }
            }
            if (penPoints != null && penPoints.length() > 0) {
                for (int i = 0; i < penPoints.length(); i++) {
                    JSONObject item = penPoints.getJSONObject(i);
                    int x = item.optInt("x", 0);
                    int y = item.optInt("y", 0);
                    String color = item.optString("color", "");
                    records.add(new ActionParams(x, height - y, color));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setZoomActionListener(ZoomListener listener) {
        zoomListener = listener;
    }

    /**
     * 完成当前绘制 (贴图、文字)
     */
    public void finishCurrentAction() {
        // Only a placed image (mode 3) or text (mode 6) still in state 1 is forced to finish and
        // committed; any other action is left as it is.
        if (this.currentAction != null && this.currentAction.getState() == 1) {
            if (this.currentAction.getAttributes().mode == 3 || this.currentAction.getAttributes().mode == 6) {
                this.currentAction.setState(2); // 把文字或图片绘制完成
                addDrawAction(this.currentAction);
                this.currentAction = null;
            }
        }
        invalidate();
    }

    public void addText(String text) { // 添加文本
        Log.d("GraffitiView", "addText text:" + text);
        setDrawType(6);
        finishCurrentAction();
        drawAttri.stickerText = text;
        currentAction = createDrawAction();
        invalidate();
    }

    /**
     * Builds the export JSON: board size, time span, design counts, eraser points and pen points
     * with colors, with y measured from the bottom.
     */
    public String getRecord(String name) {
        JSONObject json = new JSONObject();
        JSONArray designs = new JSONArray();
        JSONArray erasers = new JSONArray();
        JSONArray penPoints = new JSONArray();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        long beginTime, endTime;
        beginTime = endTime = 0;
        // Finds the earliest and latest action start time, with 0 meaning unset; with no actions
        // both stay 0 and are formatted as time 0.
        for (int i = 0; i < actions.size(); i++) {
            DrawAction action = actions.get(i);
            if (beginTime == 0 || action.startTime < beginTime) {
                beginTime = action.startTime;
            }
            if (endTime == 0 || action.startTime > endTime) {
                endTime = action.startTime;
            }
        }
        try {
            // Counts design ids across records; HashMap iteration order means the designs array
            // has no fixed order.
            HashMap<String, Integer> designCounts = new HashMap<>();
            if (records != null && records.size() > 0) {

                for (ActionParams param : records) {

                    if (param.kind == 2) {
                        if (designCounts.containsKey(param.designId)) {
                            int num = designCounts.get(param.designId);
                            designCounts.put(param.designId, num + 1);
                        } else {
                            designCounts.put(param.designId, 1);
                        }
                    }

                    if (param.kind == 0) {
                        JSONObject t = new JSONObject();
                        t.put("x", param.x);

                        // y is flipped to a bottom origin. Example: height 1920 and y 400 give
                        // 1520; setRecord flips it back.
                        t.put("y", height - param.y);

                        t.put("color", param.color);
                        penPoints.put(t);
                    }

                    if (param.kind == 1) {
                        JSONObject t = new JSONObject();
                        t.put("x", param.x);
                        t.put("y", height - param.y);
                        erasers.put(t);
                    }
                }
                Iterator<Map.Entry<String, Integer>> iterator = designCounts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> item = iterator.next();
                    JSONObject t = new JSONObject();
                    t.put("designId", item.getKey());
                    t.put("num", item.getValue());
                    designs.put(t);
                }
            }
            json.put("width", width);
            json.put("height", height);
            json.put("beginTime", formatTime(beginTime));
            json.put("endTime", formatTime(endTime));
            if (!TextUtils.isEmpty(name)) {
                json.put("name", name);
            }
            json.put("designs", designs);
            json.put("erasers", erasers);
            json.put("penPoints", penPoints);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("GraffitiView", "getRecord: " + json.toString());
        return json.toString();
    }
    /**
     * Replaces the board with a draft image and loads its records.
     */
    public void loadDraft(String draft, String record) {
        setDrawType(5);
        drawAttri.draftPath = draft;
        // Order matters here. The old bitmap, actions and undo history are dropped and the zoom
        // reset before the draft image is committed as the first action on a fresh bitmap.
        actions.clear();
        undoneActions.clear();
        bitmap.recycle();
        bitmap = null;
        if (matrix != null)
            matrix.reset();
        if (savedMatrix != null)
            savedMatrix.reset();
        ensureBitmap();
        // Mode 5 builds an ImageAction from draftPath. Forcing state 2 commits it at once as the
        // first action, before pen mode is restored and the records are replaced.
        DrawAction action = createDrawAction();
        action.setState(2);
        addDrawAction(action);

        setDrawType(0);
        setRecord(record);
        invalidate();
    }


    /**
     * Formats in the default time zone with a new formatter on each call; any formatting error
     * gives an empty string.
     */
    public static String formatTime(long times) {
        Date date = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = "";
        try {
            time = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static interface ZoomListener {
        public void onZoom(float scale);
        public void onFinish();
    }
    public GraffitiView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software rendering lets mask filters such as BlurPaintAction's blur be drawn; the
            // one-argument constructor skips this step.
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        init();
    }
    public GraffitiView1(Context context) {
        super(context);
        this.context = context;
        init();
    }

}

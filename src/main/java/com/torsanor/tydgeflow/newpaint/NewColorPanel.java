/*
 * Builds a bottom-anchored color chooser inside a given RelativeLayout and reports the confirmed
 * color to an OnColorSelectListener. The constructor inflates the panel hidden, binds its views,
 * connects the palette grid and the picker, then fetches the palette asynchronously.
 * showSelectPanel and showCustomPanel set colorMode, seed the previews and the picker, and slide
 * the panel up. Grid taps, recent-color taps and picker moves only store a candidate in a view
 * tag. The submit button commits it: it updates selectedColor or customColor, records it in the
 * recent list when colorMode is 0, notifies the listener and slides the panel down. isShown blocks
 * clicks and repeated show or hide calls.
 */
package com.torsanor.tydgeflow.newpaint;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.colorpicker.ColorPickerPanelView;
import com.torsanor.colorpicker.ColorPickerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.paint.DrawableUtils;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.paint.Color;
import com.torsanor.tydgeflow.model.paint.ColorRsp;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

public class NewColorPanel implements AdapterView.OnItemClickListener{

    @BindView(R.id.color_back_btn)
    Button backBtn;
    @BindView(R.id.color_bottom_view)
    View bootomView;
    @BindView(R.id.custom_color_layout)
    View customColorView;
    @BindView(R.id.select_color_view)
    View selectedColorView;
    @BindView(R.id.color_gv)
    GridView selectColorGV;
    @BindView(R.id.remember_color_list)
    LinearLayout remeberColorLayout;

    @BindView(R.id.new_color_tv)
    ColorPickerPanelView newCostomColorView;
    @BindView(R.id.cur_color_tv)
    ColorPickerPanelView curCostumColorView;
    @BindView(R.id.picker_view)
    ColorPickerView customPickerView;
    @BindView(R.id.custom_color_view)
    View customColorBtn;
    @BindView(R.id.select_color_layout)
    View selectColorView;
    /**
     * The inflated panel root, not bound by ButterKnife. It receives the slide animations and
     * visibility changes.
     */
    View rootView;

    @BindView(R.id.color_submit_btn)
    Button submitBtn;

    ColorGridAdapter colorAdapter;
    Context context;
    /**
     * Set true when the show animation starts and false only when the hide animation ends, so
     * clicks are still handled while the panel slides down.
     */
    boolean isShown;
    OnColorSelectListener listener;

    /**
     * Decides which of selectedColor or customColor a submit updates, whether the choice is
     * remembered, and whether back from the picker page returns to the grid or closes.
     */
    int colorMode; // 0  选择颜色 1 自定义颜色
    /**
     * Painted onto selectedColorView in the constructor. It is also the starting picker color for
     * showSelectPanel.
     */
    int selectedColor = android.graphics.Color.BLACK;
    /**
     * Starting color for the picker and both previews on the first showCustomPanel call.
     */
    int customColor = android.graphics.Color.WHITE;

    public NewColorPanel(Context context, RelativeLayout container) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent so the RelativeLayout params built next decide its placement.
        rootView = inflater.inflate(R.layout.new_paint_color_view, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The same 420dp distance serves as the slide offset in showPanel and hidePanel.
        lp.topMargin = -1 * ScreenUtils.dpToPx(420, context.getResources());
        container.addView(rootView, lp);
        rootView.setVisibility(View.GONE);
        // Must run after inflation and before the bound fields are used below.
        ButterKnife.bind(this, rootView);

        this.colorAdapter = new ColorGridAdapter(context);
        this.selectColorGV.setAdapter(colorAdapter);
        this.selectColorGV.setOnItemClickListener(this);

        this.selectedColorView.setBackground(DrawableUtils.createRoundedDrawable(context, selectedColor));
        this.customPickerView.setOnColorChangedListener(this.customColorListener);

        // Until the response arrives the adapter has no list, getCount returns 0 and the grid
        // shows nothing.
        loadColors();
    }

    /**
     * Slides the panel 420dp down over 300ms. fillAfter holds it at the end position until
     * onAnimationEnd hides it. The measured height is only logged.
     */
    private void hidePanel() {

        if (!this.isShown)
            return;

        int height = rootView.getMeasuredHeight();
        Log.d("NewColorPanelHelper", "hide measure height:" + height);

        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, ScreenUtils.dpToPx(420, context.getResources()));
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("NewColorPanelHelper", "hide onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("NewColorPanelHelper", "hide onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("NewColorPanelHelper", "hide onAnimationEnd");
                // Drops the held end transform before hiding, so the view is not left offset by
                // the finished animation.
                rootView.clearAnimation();
                rootView.setVisibility(View.GONE);
                isShown = false;
            }
        });

        rootView.startAnimation(anim);
    }

    /**
     * The request runs on the io scheduler and the result is delivered on the main thread. Any
     * error becomes null through onErrorReturn and is ignored, as is a nonzero code, so the grid
     * keeps its previous contents.
     */
    private void loadColors(){
        ServiceFactory.designService().listColors(MyApplication.getInstance().getAccessToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorReturn(new Func1<Throwable, ColorRsp>() {
                    @Override
                    public ColorRsp call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Action1<ColorRsp>() {
            @Override
            public void call(ColorRsp colorRsp) {
                if (null == colorRsp)
                    return;
                if (colorRsp.getCode() == 0)
                    colorAdapter.setColors(colorRsp.list);
            }
        });
    }

    /**
     * Makes the view visible before the animation so the slide from 420dp below up to 0 can be
     * seen. isShown turns true when the animation starts, so a second call during the slide
     * returns early.
     */
    private void showPanel() {

        if (this.isShown)
            return;
        this.rootView.setVisibility(View.VISIBLE);

        TranslateAnimation anim = new TranslateAnimation(0, 0, ScreenUtils.dpToPx(420, context.getResources()), 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isShown = true;
                Log.d("NewColorPanelHelper", "show onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("NewColorPanelHelper", "show onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("NewColorPanelHelper", "show onAnimationEnd");
            }
        });
        rootView.startAnimation(anim);
    }

    public boolean isVisible() {
        return isShown;
    }

    /**
     * Seeds both previews and the picker with customColor. A later submit commits something only
     * if newCostomColorView has a tag, and only customColorListener sets that tag.
     */
    public void showCustomPanel() {
        colorMode = 1;
        this.curCostumColorView.setColor(customColor);
        newCostomColorView.setColor(customColor);
        customPickerView.setColor(customColor, true);
        this.selectColorView.setVisibility(View.GONE);
        this.customColorView.setVisibility(View.VISIBLE);
        showPanel();
    }

    /**
     * Same seeding as showCustomPanel, but with selectedColor, and the grid page is shown instead
     * of the picker.
     */
    public void showSelectPanel() {
        colorMode = 0;
        this.curCostumColorView.setColor(selectedColor);
        newCostomColorView.setColor(selectedColor);
        customPickerView.setColor(selectedColor, true);
        this.selectColorView.setVisibility(View.VISIBLE);
        this.customColorView.setVisibility(View.GONE);
        showPanel();
    }

    /**
     * Does nothing while isShown is false. R.id.color_bottom_view has no case in the switch, so
     * its clicks have no further effect.
     */
    @OnClick({R.id.color_back_btn, R.id.color_submit_btn, R.id.custom_color_view, R.id.color_bottom_view})
    public void onViewClick(View view) {

        Log.d("NewColorPanelHelper", "onViewClick");
        if (!this.isVisible())
            return;
        switch (view.getId()) {
            case R.id.custom_color_view:
                // Switches to the picker page without changing colorMode, so in select mode a
                // picked color is stored as selectedColor and remembered.
                customColorView.setVisibility(View.VISIBLE);
                selectColorView.setVisibility(View.GONE);
                break;
            case R.id.color_submit_btn:

                // The visible page decides which tag is the candidate: the picker preview's tag or
                // the grid preview's tag.
                if (this.customColorView.getVisibility() == View.VISIBLE){
                    Integer tag = (Integer) this.newCostomColorView.getTag();

                    if (null != tag) {
                        if (colorMode == 0) {
                            selectedColor = tag;
                            rememberColor(selectedColor);
                        } else {
                            customColor = tag;
                        }
                        if (null != this.listener)
                            listener.onColorSelected(this.colorMode, tag);
                    }

                    // The tag is cleared after each submit, so a later submit with no new choice
                    // just hides the panel.
                    this.newCostomColorView.setTag(null);

                } else {

                    Integer tag = (Integer) this.selectedColorView.getTag();
                    if (null != tag) {
                        if (colorMode == 0) {
                            selectedColor = tag;
                            rememberColor(selectedColor);
                        } else {
                            customColor = tag;
                        }
                        if (null != this.listener)
                            listener.onColorSelected(this.colorMode, tag);
                    }
                    this.selectedColorView.setTag(null);
                }
                hidePanel();
                break;
            case R.id.color_back_btn:
                if (this.customColorView.getVisibility() == View.VISIBLE){
                    // In select mode, back from the picker returns to the grid. In every other
                    // case it closes the panel without committing anything.
                    if (this.colorMode == 0) {
                        this.customColorView.setVisibility(View.GONE);
                        this.selectColorView.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        this.hidePanel();
                        break;
                    }
                } else {
                    this.hidePanel();
                    break;
                }
        }
    }

    public void setListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * mode is colorMode at the time of the submit (0 or 1). color is the int stored in the
     * committed tag.
     */
    public interface OnColorSelectListener {
        public void onColorSelected(int mode, int color);
    }

    /**
     * Each palette entry fills four consecutive cells. Position i maps to entry i/4 and shade i%4;
     * for example, i=6 gives entry 1, shade 2. The choice is only previewed here and is committed
     * by submit.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Color color = this.colorAdapter.getItem(i);
        int colorValue = color.getColor(i%4);
        this.selectedColorView.setTag(colorValue);
        this.selectedColorView.setBackground(DrawableUtils.createRoundedDrawable(context, colorValue));
    }

    /**
     * Created on first use. It holds the newest color at index 0 and at most 10 colors, and
     * duplicates are kept.
     */
    List<Integer> recentColors;
    private void rememberColor(int colorValue){

        if (null == recentColors) {
            recentColors = new LinkedList<Integer>();
        }

        // When the list is full, the oldest color (the last one) is removed before the new one is
        // inserted. For example, with 10 colors, index 9 is dropped, the new color goes to index
        // 0, and the size stays 10.
        if (recentColors.size() == 10) {
            recentColors.remove(recentColors.size() - 1);
        }
        recentColors.add(0, colorValue);
        // Rebuilds every row from the list, so the view order always matches recentColors.
        remeberColorLayout.removeAllViews();
        for (int i = 0; i < recentColors.size(); i ++){
            Integer color = recentColors.get(i);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.new_color_item, null);
            view.setTag(color);
            view.setOnClickListener(this.recentColorClickListener);
            view.setBackground(DrawableUtils.createRoundedDrawable(context, color, true));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ScreenUtils.dpToPx(10, context.getResources());
            lp.rightMargin = ScreenUtils.dpToPx(10, context.getResources());
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Adds spacing between rows but not above the first one.
            if (i != 0)
                lp.topMargin = ScreenUtils.dpToPx(10, context.getResources());
            this.remeberColorLayout.addView(view, lp);
        }
        this.remeberColorLayout.invalidate();
    }

    /**
     * Loads a remembered color into the grid preview. It is committed only by a submit made while
     * the grid page is visible.
     */
    private View.OnClickListener recentColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int color = (Integer) view.getTag();
            selectedColorView.setTag(color);
            selectedColorView.setBackground(DrawableUtils.createRoundedDrawable(context, color));
        }
    };

    /**
     * Stores each picker change in newCostomColorView's tag, which a submit from the picker page
     * reads, and shows it in that preview.
     */
    private ColorPickerView.OnColorChangedListener customColorListener = new ColorPickerView.OnColorChangedListener(){
        @Override
        public void onColorChanged(int color) {
            NewColorPanel.this.newCostomColorView.setTag(color);
            NewColorPanel.this.newCostomColorView.setColor(color);
        }
    };

    /**
     * Shows four cells for each Color entry; for example, 3 entries give 12 cells.
     */
    public class ColorGridAdapter extends BaseAdapter {

        Context context;
        List<Color> colors;

        public ColorGridAdapter(Context context){
            this.context = context;
        }

        /**
         * Keeps the given list rather than copying it, then notifies the grid so it queries
         * getCount again.
         */
        public void setColors(List<Color> colors){
            this.colors = colors;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.colors == null ? 0: colors.size()*4;
        }

        @Override
        public Color getItem(int position) {
            if (null == colors)
                return null;
            // Returns null before setColors is called. Otherwise it returns the same Color for all
            // four cells of an entry.
            return colors.get(position/4);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when it is given. The cast requires new_color_item's root to be a
         * TextView. The cell's background uses shade position%4 of its entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Color color = getItem(position);
            TextView v = null;
            if (null == convertView) {
                LayoutInflater inflater = LayoutInflater.from(context);
                v = (TextView) inflater.inflate(R.layout.new_color_item, null);
                convertView = v;
            } else {
                v = (TextView)convertView;
            }
            v.setBackground(DrawableUtils.createRoundedDrawable(context, color.getColor(position%4), true));
            return convertView;
        }
    }
}

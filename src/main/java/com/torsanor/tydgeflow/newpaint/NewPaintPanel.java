/*
 * Shows a pen picker that slides up over the bottom of a given RelativeLayout. A grid lists twelve
 * pens; a tap there only marks a pending choice, and the submit button confirms it, hands the pen
 * index to the listener and slides the panel away. Each confirmed pen that differs from the
 * previous one is pushed onto a list of at most four recent pens, shown as rows that report their
 * pen again with one tap. The shown flag is set when the slide-up starts and cleared when the
 * slide-down ends; show returns early while it is set, and hide returns early while it is clear.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.util.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class NewPaintPanel {
    /**
     * Parallel to penNames: the same index names the same pen in both arrays, and that index is
     * the pen value handed to the listener and stored in the recent list. The grid's size comes
     * from this array alone.
     */
    public static int[] penIcons = {R.drawable.new_pen_default,
                             R.drawable.new_pen_water,
                             R.drawable.new_pen_willow,
                             R.drawable.new_pen_brush,
                             R.drawable.new_pen_square,
                             R.drawable.new_pen_color_light,
                             R.drawable.new_pen_pencil,
                             R.drawable.new_pen_spray,
                             R.drawable.pen_pattern_circular,
            R.drawable.pen_pattern_heart,
            R.drawable.pen_pattern_square,
            R.drawable.pen_pattern_star,};
    public static int[] penNames = {R.string.new_pen_default,
                             R.string.new_pen_water,
                             R.string.new_pen_willow,
                             R.string.new_pen_brush,
                             R.string.new_pen_square,
                             R.string.new_pen_color_light,
                             R.string.new_pen_pencil,
                             R.string.new_pen_spray,
            R.string.new_pen_round,
            R.string.new_pen_love,
            R.string.new_pen_rect,
            R.string.new_pen_star,};

    PenAdapter penAdapter;
    /**
     * pendingPosition is the grid tap not yet confirmed. selectedPen is the last one confirmed by
     * submit. Both start at 0; submitting an unchanged pen reports it again but adds no recent row.
     */
    int pendingPosition = 0;
    int selectedPen = 0;
    /**
     * Set true when the slide-up animation starts and false only when the slide-down animation
     * ends, so it stays true for the whole hide animation.
     */
    boolean shown = false;

    @BindView(R.id.paint_gv)            GridView gridView;
    @BindView(R.id.paint_submit_btn)    Button submitBtn;
    @BindView(R.id.paint_back_btn)      Button backBtn;
    @BindView(R.id.remember_paint_list) LinearLayout remeberPaintLayout;
    Context context;
    OnPenSelectedListener listener;
    /**
     * Created on the first confirmed change. It holds the newest pen first, at most four entries,
     * and may hold the same pen more than once: confirming 1, then 2, then 1 gives [1, 2, 1].
     */
    List<Integer> recentPens;

    View panelView;

    /**
     * Inflates the panel, appends it to layout aligned to the bottom with a top margin of minus
     * 360dp, and leaves it GONE until show is called.
     */
    public NewPaintPanel(Context context, RelativeLayout layout) {
        this.context = context;
        panelView = LayoutInflater.from(context).inflate(R.layout.new_paint_list_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.topMargin = -ScreenUtils.dpToPx(360.0F, context.getResources());
        layout.addView(panelView, params);
        panelView.setVisibility(View.GONE);
        // Binding has to follow inflation and come before the grid is used below, since gridView
        // is null until then.
        ButterKnife.bind(this, panelView);
        penAdapter = new PenAdapter();
        // A grid tap only moves the check mark and the pending choice; nothing is reported until
        // submit.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                penAdapter.setSelected(position);
                pendingPosition = position;
            }
        });
        gridView.setAdapter(penAdapter);
        // Swallows clicks so they do not reach the views below the panel
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Slides the panel 360dp down over 300ms. Fill-after holds it at the end position until the
     * end callback clears the animation and sets the panel GONE.
     */
    private void hide(){
        if(!shown) return;
        TranslateAnimation anim = new TranslateAnimation(0,0,0,ScreenUtils.dpToPx(360.0F, context.getResources()));
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelView.clearAnimation();
                panelView.setVisibility(View.GONE);
                shown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        panelView.startAnimation(anim);
    }

    @OnClick({R.id.paint_submit_btn, R.id.paint_back_btn})
    public void onViewClick(View view){
        switch (view.getId()){
            // Backing out leaves pendingPosition and the grid's check mark as they were, so a
            // later submit still confirms the last tapped pen.
            case R.id.paint_back_btn:
                hide();
                break;
            case R.id.paint_submit_btn:
                // Submitting the pen already confirmed adds no recent row, but is reported again
                // so that it takes over from the eraser.
                if(selectedPen != pendingPosition){
                    // With selectedPen 2 and a pending 5, selectedPen becomes 5, pen 5 goes to the
                    // head of the recent list and the listener receives 5.
                    selectedPen = pendingPosition;
                    onPenSelected(selectedPen);
                }
                if(listener != null){
                    listener.onPenSelected(selectedPen);
                }
                hide();
                break;
        }
    }

    public void setListener(OnPenSelectedListener l){
        this.listener = l;
    }


    public interface OnPenSelectedListener{
        void onPenSelected(int pen);
    }

    /**
     * Pushes pen to the head of the recent list, then rebuilds every recent row from scratch.
     */
    private void onPenSelected(int pen){
        if(recentPens == null) recentPens = new LinkedList<>();
        // When the list is full, the oldest entry at the tail is dropped first: [3, 2, 1, 0] plus
        // 6 becomes [6, 3, 2, 1].
        if(recentPens.size() == 4){
            recentPens.remove(recentPens.size() - 1);
        }

        recentPens.add(0, pen);

        remeberPaintLayout.removeAllViews();
        for(int i = 0; i < recentPens.size(); i++){
            Integer paintIndex = recentPens.get(i);
            View layout = LayoutInflater.from(context).inflate(R.layout.new_bruch_item, null);
            // The tag carries the pen index to the click handler, so each row reports its own pen.
            layout.setTag(paintIndex);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A recent row reports its pen directly, while selectedPen, pendingPosition,
                    // the grid's check mark and the recent order all stay unchanged.
                    Integer pen = (Integer) v.getTag();
                    if(listener != null){
                        listener.onPenSelected(pen);
                    }
                    hide();
                }
            });
            ImageView penImageView = (ImageView) layout.findViewById(R.id.pen_image);
            TextView pentextView = (TextView) layout.findViewById(R.id.tv_name);
            penImageView.setImageResource(penIcons[paintIndex]);
            pentextView.setText(penNames[paintIndex]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenUtils.dpToPx(10.0F, context.getResources());
            params.rightMargin = ScreenUtils.dpToPx(10.0F, context.getResources());
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Only rows after the first get a top margin, giving 10dp gaps between rows but none
            // above the list.
            if(i != 0){
                params.topMargin = ScreenUtils.dpToPx(10.0F, context.getResources());
            }
            remeberPaintLayout.addView(layout, params);
        }
        remeberPaintLayout.invalidate();
    }
    public void show(){
        if(shown) return;
        // The panel is made visible before the animation starts, since a GONE view is not drawn.
        panelView.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0,0, ScreenUtils.dpToPx(360.0F, context.getResources()), 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                shown = true;
                Log.d("NewPaintPanel","show onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("NewPaintPanel","show onAnimationEnd");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("NewPaintPanel","show onAnimationRepeat");
            }
        });
        panelView.startAnimation(anim);
    }

    public class PenAdapter extends BaseAdapter {
        /**
         * Starts at 0 to match the initial pendingPosition, so the first pen shows as checked
         * before any tap.
         */
        private int selectedIndex = 0;


        @Override
        public int getCount() {
            return penIcons.length;
        }

        /**
         * Returns the pen's drawable id, not a pen index; the index is the position itself, which
         * getItemId returns.
         */
        @Override
        public Integer getItem(int position) {
            return penIcons[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView penImageView;
            ImageView selectImage;
            TextView tv;
            if(convertView == null){
                convertView = LayoutInflater.from(NewPaintPanel.this.context).inflate(R.layout.new_bruch_item, null);
                penImageView = (ImageView) convertView.findViewById(R.id.pen_image);
                selectImage = (ImageView) convertView.findViewById(R.id.select_image);
                tv = (TextView) convertView.findViewById(R.id.tv_name);
            } else {
                penImageView = (ImageView) convertView.findViewById(R.id.pen_image);
                selectImage = (ImageView) convertView.findViewById(R.id.select_image);
                tv = (TextView) convertView.findViewById(R.id.tv_name);
            }
            penImageView.setImageResource(penIcons[position]);
            tv.setText(penNames[position]);
            // Only the row at selectedIndex shows its check mark and every other row hides it, so
            // a recycled row never keeps a mark from its earlier position.
            if(selectedIndex == position){
                selectImage.setVisibility(View.VISIBLE);
            } else {
                selectImage.setVisibility(View.GONE);
            }
            return convertView;
        }

        private void setSelected(int position){
            selectedIndex = position;
            // Refreshes the grid so each visible row runs getView again and redraws its check
            // mark.
            notifyDataSetChanged();
        }
    }

}

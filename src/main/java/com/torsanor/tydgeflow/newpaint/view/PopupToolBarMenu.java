/*
 * A popup toolbar menu row shows one icon and label, fades while a finger is down, and reports its
 * item id to a listener when clicked. setItemData must run before anything works. It binds the
 * icon and text children, fills them, stores the id and makes this view its own click listener. A
 * row that never gets data shows no content and reports no clicks.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class PopupToolBarMenu extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.text)
    TextView text;


    /**
     * Stays -1 until setItemData copies an id in; onClick passes on whatever is stored.
     */
    int itemId = -1;

    /**
     * Plain holder for the three values that setItemData copies onto a row.
     */
    public static class MenuItemData {
        public MenuItemData(int itemId, int iconResId, String label) {
            this.itemId = itemId;
            this.iconResId = iconResId;
            this.label = label;
        }

        public int itemId;
        public int iconResId;
        public String label;
    }

    /**
     * Touch feedback: down tints and half-fades the row, up or cancel restores it. The event
     * always goes on to super, so the normal click still fires.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setBackgroundColor(0x80D1F0FA);
                setAlpha(0.5f);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                setAlpha(1.0f);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is dropped.
        if (listener != null) {
            listener.onItemSelected(itemId);
        }
    }

    public interface ItemClickListener {
        public void onItemSelected(int id);
    }

    ItemClickListener listener;

    public PopupToolBarMenu(Context context) {
        super(context);

    }

    public PopupToolBarMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public PopupToolBarMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setItemData(MenuItemData data) {
        // Binding looks the children up again on each call, so they must already be inflated under
        // this view or the lookup throws.
        ButterKnife.bind(this);
        icon.setImageResource(data.iconResId);
        text.setText(data.label);
        itemId = data.itemId;
        setOnClickListener(this);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }


}

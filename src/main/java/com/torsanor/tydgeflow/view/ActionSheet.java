/*
 * Bottom dialog that lists text or icon options, with an optional title row and a cancel button,
 * and slides its panel up when shown. Callers add items and set listeners before the first show,
 * because buildViews runs only on that show and later additions are never inflated. Each option
 * row carries its resource id as tag and its index as view id, and all rows share one click
 * listener. A tap on the background or on cancel dismisses the dialog and then calls
 * dismissListener.
 */
package com.torsanor.tydgeflow.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;

import java.util.ArrayList;

public class ActionSheet extends Dialog {

    /**
     * Pairs of resource id and kind, 1 for an icon and 0 for text; the list is null until the
     * first add.
     */
    ArrayList<Pair<Integer, Integer>> actionItems;

    @BindView(R.id.container_view)
    RelativeLayout mContainerView;

    @BindView(R.id.action_view)
    RelativeLayout mActionView;

    @BindView(R.id.content_view)
    LinearLayout mContentView;

    Context context;
    LayoutInflater inflater;
    ViewGroup rootView;
    TranslateAnimation slideAnimation;
    Handler handler;

    View.OnClickListener itemClickListener;

    String titleText;
    String cancelText;

    /**
     * Set after the first show, so rows are inflated once however often the dialog is shown.
     */
    boolean built;

    View.OnClickListener dismissListener;

    /**
     * Dismisses first and then forwards the click, in the same order as a background tap.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onClick(v);
            }
        }
    };

    public ActionSheet(Context context) {
        super(context, R.style.ActionSheet);

        this.context = context;
        // Main-looper handler, so the posted slide animation runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        inflater = LayoutInflater.from(this.context);
        // Inflated without a parent; ButterKnife binds the three layout fields from it right after
        // it becomes the content.
        rootView = (ViewGroup) inflater.inflate(R.layout.base_action_sheet, null);
        super.setContentView(rootView);
        ButterKnife.bind(this, rootView);
    }

    public static ActionSheet create(Context context) {
        return new ActionSheet(context);
    }

    public void addIcon(int id) {
        addItem(id, 1);
    }

    public void addText(int id) {
        addItem(id, 0);
    }

    public void addItem(int id, int type) {
        if (actionItems == null) {
            actionItems = new ArrayList<>();
        }

        Pair<Integer, Integer> pair = new Pair<>(id, type);

        // Pair equality compares both members, so the same id added once as an icon and once as
        // text gives two rows.
        if (!actionItems.contains(pair)) {
            actionItems.add(pair);
        }
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setCancelText(int cancelText) {
        // The string is resolved now; the cancel row is built only when this has been set.
        this.cancelText = context.getString(cancelText);
    }

    public void setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void show() {
        rootView.setVisibility(View.VISIBLE);
        super.show();

        if (!built) {
            buildViews();
            built = true;
        }

        // The animation is posted rather than started inline, so the panel height is read after
        // show has returned. The panel starts that many pixels lower and moves up into place over
        // 150 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideAnimation = new TranslateAnimation(0, 0, mActionView.getHeight(), 0);
                slideAnimation.setFillEnabled(true);
                slideAnimation.setStartTime(300);
                slideAnimation.setDuration(150);

                mActionView.startAnimation(slideAnimation);
            }
        }, 0);


    }

    private void buildViews() {

        int optionCount = 0;

        if (titleText != null) {
            optionCount++;
            View title = inflater.inflate(R.layout.action_sheet_title, null);
            TextView titleBtn = (TextView) title.findViewById(R.id.action_sheet_title);
            titleBtn.setVisibility(View.VISIBLE);
            titleBtn.setText(titleText);
            mContentView.addView(title, 0);
        }


        if (actionItems != null) {
            // Counts rows including the title. With no title and 3 options, num is 3: index 0 gets
            // the top background, 1 the middle and 2 the bottom. With a title and 1 option, num is
            // 2, so that option takes the bottom branch. A lone option with no title gets the
            // combined top-and-bottom background.
            int num = optionCount + actionItems.size();
            for (int i = 0; i < actionItems.size(); i++) {
                View view = inflater.inflate(R.layout.action_sheet_btn, null);
                TextView btn = (TextView) view.findViewById(R.id.action_sheet_text);
                ImageView icon = (ImageView) view.findViewById(R.id.action_sheet_icon);
                View line = view.findViewById(R.id.action_sheet_line);
                Pair<Integer, Integer> item = actionItems.get(i);
                // The tag holds the resource id and the view id holds the index, so
                // itemClickListener can tell which option was tapped either way.
                view.setTag(item.first);
                if (item.second == 1) {
                    icon.setImageResource(item.first);
                    icon.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.GONE);
                } else if (item.second == 0) {
                    btn.setText(item.first);
                    btn.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);
                }

                if (i == 0 && num == actionItems.size() && num == 1) {
                    view.setBackgroundResource(R.drawable.action_sheet_item_bottom_top);
                } else if (i == 0 && num == actionItems.size() && num > 1) {
                    view.setBackgroundResource(R.drawable.action_sheet_item_top);
                } else if (i == actionItems.size() - 1 && num > 1) {
                    // The divider is made visible on all rows except a first row that has no title
                    // above it.
                    line.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.action_sheet_item_bottom);
                } else {
                    view.setBackgroundResource(R.drawable.action_sheet_item_middle);
                    line.setVisibility(View.VISIBLE);
                }

                view.setId(i);

                // Option taps go straight to the caller's listener; nothing here dismisses the
                // sheet.
                view.setOnClickListener(itemClickListener);
                mContentView.addView(view);
                Log.d("login","addView i "+i);
            }
        }

        if (cancelText != null) {
            View cancelBtnLayout = inflater.inflate(R.layout.action_sheet_cancel_btn, null);
            Button cancelBtn = (Button) cancelBtnLayout.findViewById(R.id.action_sheet_btn);
            cancelBtn.setOnClickListener(cancelClickListener);
            cancelBtn.setText(cancelText);
            cancelBtn.setContentDescription(cancelText);
            // Added last, so cancel sits below all the options.
            mContentView.addView(cancelBtnLayout);
        }
    }

    /**
     * Taps on the background container dismiss the sheet; the binding class routes them through a
     * debouncing listener.
     */
    @OnClick({R.id.container_view})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.container_view:
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                }
                break;
        }
    }
}

/*
 * Message dialog with an optional title and body and up to two buttons, configured through chained
 * with calls. The constructor inflates and binds the layout and sets the root width to 80 percent
 * of the screen width. The with methods only store text and listeners; show calls updateViews each
 * time, which hides empty texts and picks a two-button, one-button or no-button layout. Every
 * button runs the caller's listener, if there is one, and then dismisses.
 */
package com.torsanor.tydgeflow.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class CustomDialog extends Dialog {

    /**
     * Default display of the window service, read only for its width.
     */
    Display display;

    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.title_tv)
    TextView mTitleTV;

    @BindView(R.id.content_tv)
    TextView mContentTV;

    @BindView(R.id.left_btn)
    Button mLeftBTN;

    @BindView(R.id.right_btn)
    Button mRightBTN;

    @BindView(R.id.ver_line)
    View mVerLine;

    @BindView(R.id.hor_line)
    View mHorLine;

    View.OnClickListener leftListener;

    View.OnClickListener rightListener;

    String titleText;
    String contentText;
    String leftText;
    String rightText;

    Context context;


    public CustomDialog(Context context) {
        super(context, R.style.ActionSheet);
        this.context = context;

        // get screen size
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        View root = LayoutInflater.from(this.context).inflate(R.layout.ios_dialog, null);
        ButterKnife.bind(this, root);
        this.setContentView(root);
        // The cast requires root_view's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        // On a display 1080 pixels wide the root becomes 864 pixels wide; the product is truncated
        // to int.
        params.width = (int) (display.getWidth() * .8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRootView.setLayoutParams(params);

    }

    public static CustomDialog create(Context context) {
        return new CustomDialog(context);
    }

    public CustomDialog withTitle(String title) {
        this.titleText = title;
        return this;
    }

    @Override
    public void show() {
        // Applied on every show, so with calls made after an earlier show take effect the next
        // time.
        updateViews();
        super.show();
    }

    public CustomDialog withContent(String content) {
        this.contentText = content;
        return this;
    }

    public CustomDialog withRightButton(String rightText, View.OnClickListener listener) {
        this.rightText = rightText;
        this.rightListener = listener;
        // A null listener is replaced with one that just dismisses the dialog.
        if (rightListener == null) {
            rightListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        return this;
    }

    public CustomDialog withLeftButton(String leftText, View.OnClickListener listener) {
        this.leftText = leftText;
        // A null left listener is kept as null; a click on that button then only dismisses.
        this.leftListener = listener;
        return this;
    }

    private void updateViews() {
        // isEmpty treats null and the empty string alike, so an unset title is hidden.
        if (TextUtils.isEmpty(titleText)) {
            mTitleTV.setVisibility(View.GONE);
        } else {
            mTitleTV.setVisibility(View.VISIBLE);
            mTitleTV.setText(titleText);
        }

        if (TextUtils.isEmpty(contentText)) {
            mContentTV.setVisibility(View.GONE);
        } else {
            mContentTV.setVisibility(View.VISIBLE);
            mContentTV.setText(contentText);
        }


        // When both texts are set, both buttons are shown, each with its own listener.
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            mLeftBTN.setText(leftText);
            mLeftBTN.setVisibility(View.VISIBLE);
            mLeftBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    // Any exception from dismiss is caught and dropped, so the click handler never
                    // throws from it.
                    try {
                        dismiss();
                    } catch (Exception e) {

                    }
                }
            });

            mRightBTN.setText(rightText);
            mRightBTN.setVisibility(View.VISIBLE);
            mRightBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    try {
                        dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        } else if (!TextUtils.isEmpty(leftText)) {
            // With one button, the vertical divider is hidden and the left button takes the
            // single-button background.
            mVerLine.setVisibility(View.GONE);
            mLeftBTN.setText(leftText);
            mLeftBTN.setVisibility(View.VISIBLE);
            mLeftBTN.setBackgroundResource(R.drawable.ios_dialog_single_btn);
            mLeftBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    try {
                        dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            mRightBTN.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(rightText)) {
            mVerLine.setVisibility(View.GONE);
            // A right-only dialog still uses the left button view, carrying the right text and
            // listener, so a lone button always sits in mLeftBTN.
            mLeftBTN.setText(rightText);
            mLeftBTN.setVisibility(View.VISIBLE);
            mLeftBTN.setBackgroundResource(R.drawable.ios_dialog_single_btn);
            mLeftBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    try {
                        dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            mRightBTN.setVisibility(View.GONE);
        } else {
            // With no button text at all, both buttons and the horizontal divider are hidden.
            mLeftBTN.setVisibility(View.GONE);
            mRightBTN.setVisibility(View.GONE);
            mHorLine.setVisibility(View.GONE);
        }


    }
}

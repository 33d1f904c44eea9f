/*
 * An alert-style dialog whose title, message and up to two buttons are stored by chainable setters
 * and written to the views only when show() runs refreshViews. ButterKnife binds the views in the
 * constructor, and the root is sized to 80% of the screen width. refreshViews picks one of four
 * button layouts depending on which button texts are non-empty. Each click handler it installs
 * runs the stored listener, if there is one, and then dismisses the dialog.
 */
package com.torsanor.tydgeflow.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class UpdateDialog extends Dialog {

    /**
     * display
     */
    Context context;
    /**
     * Read only in the constructor, to get the screen width.
     */
    Display display;
    /**
     * These values stay unapplied until show(), so changing them on a visible dialog changes
     * nothing until it is shown again.
     */
    String title, content, leftText, rightText;
    View.OnClickListener leftListener, rightListener;

    /**
     * layout
     */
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

    /**
     * init
     */

    public UpdateDialog(Context context) {
        super(context, R.style.iOSDialogStyle);

        this.context = context;

        // Get the Screen Size
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // Inflate the xml
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.ios_dialog, null);
        // Binding fills the @BindView fields from this view, so it must run before mRootView is
        // used below.
        ButterKnife.bind(this, view);
        setContentView(view);

        // Example: a display 1080 pixels wide gives a root 864 pixels wide, and its height wraps
        // its content.
        mRootView.setLayoutParams(new RelativeLayout.LayoutParams((int) (display.getWidth() * 0.8), RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public static UpdateDialog create(Context context) {
        return new UpdateDialog(context);
    }

    /**
     * A String argument on an UpdateDialog reference selects this overload rather than
     * Dialog.setTitle(CharSequence), so it only stores text for the title TextView and does not
     * set the window title.
     */
    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        // The views are refreshed before the dialog appears, so they show the latest setter
        // values.
        refreshViews();
        super.show();
    }

    public UpdateDialog setContent(String message) {
        this.content = message;
        return this;
    }

    public UpdateDialog setRightButton(String text, View.OnClickListener listener) {
        this.rightText = text;
        this.rightListener = listener;
        // A null listener is replaced by one that only dismisses, so rightListener is not null
        // after this call.
        if (this.rightListener == null) {
            this.rightListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        return this;
    }

    /**
     * Unlike setRightButton, this keeps a null listener as null.
     */
    public UpdateDialog setLeftButton(String text, View.OnClickListener listener) {
        this.leftText = text;
        this.leftListener = listener;
        return this;
    }

    private void refreshViews() {
        // TextUtils.isEmpty treats null and an empty string alike, so an unset title hides the
        // TextView.
        if (TextUtils.isEmpty(title)) {
            mTitleTV.setVisibility(View.GONE);
        } else {
            mTitleTV.setVisibility(View.VISIBLE);
            mTitleTV.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            mContentTV.setVisibility(View.GONE);
        } else {
            mContentTV.setVisibility(View.VISIBLE);
            mContentTV.setText(content);
        }

        // When both texts are set, the two buttons show side by side.
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            mLeftBTN.setText(leftText);
            mLeftBTN.setVisibility(View.VISIBLE);
            // With a null leftListener, no click handler is set on the left button in this branch.
            if (leftListener != null) {
                mLeftBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        // Any exception thrown by dismiss is caught and ignored.
                        try {
                            dismiss();
                        } catch (Exception ex) {
                        }
                    }
                });
            }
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
                    } catch (Exception ex) {
                    }
                }
            });
        } else {
            // When there is only a left label, the vertical divider is hidden and the left button
            // takes the single-button background.
            if (!TextUtils.isEmpty(leftText)) {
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
                        } catch (Exception ex) {
                        }
                    }
                });
                mRightBTN.setVisibility(View.GONE);
            } else {
                // A dialog with only a right label reuses the left button view, which shows
                // rightText and calls rightListener.
                if (!TextUtils.isEmpty(rightText)) {
                    mVerLine.setVisibility(View.GONE);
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
                            } catch (Exception ex) {
                            }
                        }
                    });
                    mRightBTN.setVisibility(View.GONE);
                } else {
                    // With no button text, both buttons and the horizontal divider are hidden.
                    mLeftBTN.setVisibility(View.GONE);
                    mRightBTN.setVisibility(View.GONE);
                    mHorLine.setVisibility(View.GONE);
                }
            }
        }
    }

}

/*
 * A dialog holding a title field, a grid and two buttons, whose views and handlers are wired by
 * SaveActionSheet_ViewBinding. Item taps in the grid arrive as onItemClick(position), and both
 * buttons route to onClick with the clicked view.
 */
package com.torsanor.tydgeflow.paint;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.newpaint.view.BaseDialog;

public class SaveActionSheet extends BaseDialog {

    @BindView(R.id.save_title_et)
    public EditText mTitleET;

    @BindView(R.id.save_gridview)
    GridView mMoodGV;

    @BindView(R.id.save_btn)
    Button mSaveBtn;

    @BindView(R.id.save_hide_btn)
    Button mHideBtn;

    @BindView(R.id.container_view)
    View contentView;

    public SaveActionSheet(Context context) {
        super(context);
    }

    @OnItemClick(R.id.save_gridview)
    public void onItemClick(int position) {

    }

    @OnClick({R.id.save_hide_btn, R.id.save_btn})
    public void onClick(View view) {

    }
}

/*
 * Dialog for choosing a color: the picker view's pick events update selectedColor and the preview
 * panel, and the submit button hands the last picked value to OnColorChangedListener before
 * closing, while cancel closes without reporting. The widget fields are filled by
 * ColorPickerDialog_ViewBinding, which routes both button clicks to onClick.
 */
package com.torsanor.tydgeflow.paint.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.colorpicker.ColorPickerPanelView;
import com.torsanor.colorpicker.ColorPickerView;
import com.torsanor.tydgeflow.R;

/**
 * 颜色选择器
 */
public class ColorPickerDialog extends Dialog implements ColorPickerView.OnColorPickedListener {

    @BindView(R.id.picker_view)
    ColorPickerView mPickerView;
    @BindView(R.id.cur_color_tv)
    ColorPickerPanelView mCurColorView;
    @BindView(R.id.new_color_tv)
    ColorPickerPanelView mNewColorView;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;

    private OnColorChangedListener colorChangedListener;

    /**
     * Last color reported by onColorPicked; read only on submit.
     */
    int selectedColor;

    protected ColorPickerDialog(Context context) {
        super(context);
    }

    /**
     * Each pick overwrites the previous one, so submit reports only the latest.
     */
    @Override
    public void onColorPicked(int color) {
        selectedColor = color;
        mNewColorView.setColor(selectedColor);
    }

    @OnClick({R.id.cancel_btn, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                ColorPickerDialog.this.dismiss();
                break;
            case R.id.submit_btn:
                // The listener is optional; without one submit just closes the dialog.
                if(colorChangedListener != null) {
                    colorChangedListener.onColorChanged(selectedColor);
                }
                ColorPickerDialog.this.dismiss();
                break;
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.colorChangedListener = listener;
    }

    public interface OnColorChangedListener {
        public void onColorChanged(int newColor);
    }
}

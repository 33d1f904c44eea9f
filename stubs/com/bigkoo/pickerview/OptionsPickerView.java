/*
 * Stand-in for Android-PickerView (com.bigkoo:pickerview), which can't be had: up to three linked
 * columns of options on the framework's NumberPicker in a dialog (the second column lists the
 * entries for the first column's choice, the third for the second's). Items show their
 * IPickerViewData text or toString(). Confirm hands the chosen indexes to OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor;
        private int cancelColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(Builder b) {
        super(b.context, b.submitColor, b.cancelColor);
        this.listener = b.listener;
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setTag("options" + (i + 1));
            wheels[i].setWrapSelectorWheel(false);
            content.addView(wheels[i]);
        }
        // The columns are framework NumberPickers tagged options1 to options3 instead of the
        // library's own wheel views; NumberPicker calls this listener only on a user's scroll, not
        // on setValue, so a test that sets a value must call the listener itself for the columns
        // to its right to refill.
        wheels[0].setOnValueChangedListener((p, o, n) -> fill(1, 0));
        wheels[1].setOnValueChangedListener((p, o, n) -> fill(2, 0));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        fill(0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    /** The entries of one column for the current choices to its left. */
    private List<?> column(int i) {
        if (i == 0) {
            return items1;
        }
        if (i == 1) {
            return items2 == null || wheels[0].getValue() >= items2.size() ? null : items2.get(wheels[0].getValue());
        }
        if (items3 == null || wheels[0].getValue() >= items3.size()) {
            return null;
        }
        List<List<T>> l = items3.get(wheels[0].getValue());
        return l == null || wheels[1].getValue() >= l.size() ? null : l.get(wheels[1].getValue());
    }

    /** Fills column i (and those right of it) and selects index sel in column i. */
    private void fill(int i, int sel) {
        for (int c = i; c < 3; c++) {
            List<?> items = column(c);
            NumberPicker w = wheels[c];
            w.setDisplayedValues(null);
            if (items == null || items.isEmpty()) {
                w.setMinValue(0);
                w.setMaxValue(0);
                w.setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[items.size()];
            for (int k = 0; k < texts.length; k++) {
                Object o = items.get(k);
                texts[k] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
            }
            w.setMinValue(0);
            w.setMaxValue(texts.length - 1);
            w.setDisplayedValues(texts);
            w.setValue(c == i ? Math.max(0, Math.min(sel, texts.length - 1)) : 0);
            w.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void returnData(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        }
    }
}

/*
 * Stand-in for Android-PickerView (com.bigkoo:pickerview), which can't be had: a date (and, when
 * the type asks, time) picker on the framework's DatePicker and TimePicker in a dialog. Confirm
 * hands the chosen date to OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;
        private int submitColor;
        private int cancelColor;
        private String[] labels;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * The labels are kept but never shown in this stub; the library writes them beside its
         * year, month, day, hour, minute and second wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Either end may be null: no bound on that side. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    private TimePickerView(Builder b) {
        super(b.context, b.submitColor, b.cancelColor);
        this.listener = b.listener;
        datePicker = new DatePicker(context);
        datePicker.setTag("date");
        if (b.startDate != null) {
            datePicker.setMinDate(b.startDate.getTimeInMillis());
        }
        if (b.endDate != null) {
            datePicker.setMaxDate(b.endDate.getTimeInMillis());
        }
        content.addView(datePicker);
        // Only type[3] and type[4] are read here: the date always shows and seconds never do, so
        // the chosen date always has zero seconds; in the library each of the six flags shows or
        // hides its own wheel.
        boolean withTime = b.type.length > 3 && (b.type[3] || b.type[4]);
        if (withTime) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        } else {
            timePicker = null;
        }
        setDate(b.date);
    }

    /** Puts the wheels on the date; null means now. */
    public void setDate(Calendar date) {
        Calendar c = date == null ? Calendar.getInstance() : date;
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (timePicker != null) {
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
        }
    }

    @Override
    protected void returnData(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), v);
        }
    }
}

/*
 * Stand-in for Android-PickerView (com.bigkoo:pickerview), which can't be had: told when a picker
 * closes, with the picker that closed.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}

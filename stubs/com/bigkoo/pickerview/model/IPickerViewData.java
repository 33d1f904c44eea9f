/*
 * Stand-in for Android-PickerView (com.bigkoo:pickerview), which can't be had: an item that
 * OptionsPickerView shows by the text it gives.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

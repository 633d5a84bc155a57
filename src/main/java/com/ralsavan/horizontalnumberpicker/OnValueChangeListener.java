/*
 * Callback contract that passes a listener a HorizontalNumberPicker and an integer value.
 */
package com.ralsavan.horizontalnumberpicker;

public interface OnValueChangeListener {
    void onValueChange(HorizontalNumberPicker picker, int value);
}

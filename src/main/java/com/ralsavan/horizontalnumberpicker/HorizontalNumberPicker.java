/*
 * Keeps an int clamped to a range and shows it in a text view between a minus and a plus button. A
 * tap steps the value by stepSize through setValue. A long press starts repeat, which keeps
 * stepping and re-posting itself while the button stays pressed. Every change, whether from a
 * button or a caller, goes through setValue, which clamps, redraws the text and tells the listener
 * only when the stored value actually moved.
 */
package com.ralsavan.horizontalnumberpicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A number between a minimum and a maximum, shown between a minus and a plus button that step it
 * by stepSize; holding a button repeats the step every repeatDelay ms. Its layout, ids,
 * attributes and defaults come through R2.
 */
public class HorizontalNumberPicker extends LinearLayout {
    private final TextView minus;
    private final TextView plus;
    private final TextView text;
    private int value;
    private int minValue;
    private int maxValue;
    private final int stepSize;
    private final int repeatDelay;
    private final boolean showLeadingZeros;
    /**
     * Null until set, and setValue skips the callback while it is null.
     */
    private OnValueChangeListener listener;

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R2.Layout.horizontal_number_picker, this);
        minus = (TextView) findViewById(R2.Id.button_minus);
        plus = (TextView) findViewById(R2.Id.button_plus);
        text = (TextView) findViewById(R2.Id.text_value);

        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.HorizontalNumberPicker);
        minValue = a.getInt(R2.Styleable.HorizontalNumberPicker_minValue, res.getInteger(R2.Integer.default_minValue));
        maxValue = a.getInt(R2.Styleable.HorizontalNumberPicker_maxValue, res.getInteger(R2.Integer.default_maxValue));
        stepSize = a.getInt(R2.Styleable.HorizontalNumberPicker_stepSize, res.getInteger(R2.Integer.default_stepSize));
        repeatDelay = a.getInt(R2.Styleable.HorizontalNumberPicker_repeatDelay, res.getInteger(R2.Integer.default_updateInterval));
        showLeadingZeros = a.getBoolean(R2.Styleable.HorizontalNumberPicker_showLeadingZeros, res.getBoolean(R2.Bool.default_showLeadingZeros));
        int initial = a.getInt(R2.Styleable.HorizontalNumberPicker_value, res.getInteger(R2.Integer.default_value));
        if (a.hasValue(R2.Styleable.HorizontalNumberPicker_minusButtonText)) {
            minus.setText(a.getString(R2.Styleable.HorizontalNumberPicker_minusButtonText));
        }
        if (a.hasValue(R2.Styleable.HorizontalNumberPicker_plusButtonText)) {
            plus.setText(a.getString(R2.Styleable.HorizontalNumberPicker_plusButtonText));
        }
        // Called only after the last read from the attribute array.
        a.recycle();

        minus.setOnClickListener(v -> setValue(value - stepSize));
        plus.setOnClickListener(v -> setValue(value + stepSize));
        minus.setOnLongClickListener(v -> repeat(v, -stepSize));
        plus.setOnLongClickListener(v -> repeat(v, stepSize));
        // Assigning value first makes old equal the start value inside setValue, so that call only
        // clamps and draws the text.
        value = initial;
        setValue(initial);
    }

    /**
     * Returning true consumes the long press, so releasing the button does not also fire its click
     * step. The chain ends on the first run that finds the button no longer pressed.
     */
    private boolean repeat(View button, int step) {
        if (button.isPressed()) {
            setValue(value + step);
            postDelayed(() -> repeat(button, step), repeatDelay);
        }
        return true;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public int getValue() {
        return value;
    }

    /** Keeps the value within minValue..maxValue. */
    public void setValue(int newValue) {
        int old = value;
        // Applies the upper bound first, then the lower. With min 0 and max 59, 65 gives 59 and -3
        // gives 0. If min were above max, min would win.
        value = Math.max(minValue, Math.min(maxValue, newValue));
        // Pads to the digit count of maxValue: with max 59 the format is %02d, so 5 shows as 05.
        text.setText(showLeadingZeros
                ? String.format(Locale.US, "%0" + String.valueOf(maxValue).length() + "d", value)
                : String.valueOf(value));
        // A step at a bound clamps back to the same value, so holding plus at the maximum stops
        // calling the listener.
        if (value != old && listener != null) {
            listener.onValueChange(this, value);
        }
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Re-clamps the current value to the new bound and redraws it; the listener hears of it
        // only if the value moved.
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }
}

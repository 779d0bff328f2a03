// Stand-in for com.travijuu.numberpicker.library.HorizontalNumberPicker, a class of a customised
// build of travijuu's numberpicker that no registry serves (the served 1.0.7 has only NumberPicker).
// Like NumberPicker it shows "-", the value and "+": a tap changes the value by one (not below 0)
// and reports it to the ValueChangedListener. a(context, true) locks the "+" button (greyed out),
// a(context, false) unlocks it.
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

public class HorizontalNumberPicker extends LinearLayout {
    private final Button decrementButton;
    private final TextView display;
    private final Button incrementButton;
    private int value = 1;
    private ValueChangedListener valueChangedListener;

    public HorizontalNumberPicker(Context context) {
        this(context, null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decrementButton = new Button(context);
        decrementButton.setText("\u2014");
        display = new TextView(context);
        display.setGravity(Gravity.CENTER);
        incrementButton = new Button(context);
        incrementButton.setText("+");
        addView(decrementButton);
        addView(display);
        addView(incrementButton);
        display.setText(String.valueOf(value));
        decrementButton.setOnClickListener(v -> changeValueBy(-1, ActionEnum.DECREMENT));
        incrementButton.setOnClickListener(v -> changeValueBy(1, ActionEnum.INCREMENT));
    }

    private void changeValueBy(int unit, ActionEnum action) {
        int newValue = value + unit;
        if (newValue < 0) {
            return;
        }
        setValue(newValue);
        if (valueChangedListener != null) {
            valueChangedListener.valueChanged(newValue, action);
        }
    }

    public void setValue(int value) {
        this.value = value;
        display.setText(String.valueOf(value));
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public void a(Context context, boolean locked) {
        incrementButton.setEnabled(!locked);
        incrementButton.setTextColor(locked ? Color.LTGRAY : Color.BLACK);
    }
}

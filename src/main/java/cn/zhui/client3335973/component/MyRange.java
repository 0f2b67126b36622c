/*
 * A horizontal minus, value and plus control that keeps an integer within fixed bounds; each
 * button steps by one through setValue, which clamps the value and redraws it.
 */
package cn.zhui.client3335973.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A number picker between a minimum and a maximum: minus, the value, plus. */
public class MyRange extends LinearLayout {
    private final int min;
    private final int max;
    private int value;
    private final TextView valueView;

    public MyRange(Context context, int min, int max, int value) {
        super(context);
        this.min = min;
        this.max = max;
        setGravity(Gravity.CENTER);
        Button minus = new Button(context);
        minus.setText("-");
        valueView = new TextView(context);
        valueView.setPadding(24, 0, 24, 0);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(valueView);
        addView(plus);
        minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setValue(MyRange.this.value - 1);
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setValue(MyRange.this.value + 1);
            }
        });
        // The start value goes through the same clamp, so a start outside the bounds shows the
        // nearest bound.
        setValue(value);
    }

    /** Sets the value, kept between the minimum and the maximum. */
    public void setValue(int value) {
        // With min 1 and max 10, pressing minus at 1 asks for 0 and stays at 1; if min exceeds
        // max, the result is always min.
        this.value = Math.max(min, Math.min(max, value));
        valueView.setText(String.valueOf(this.value));
    }

    public int getValue() {
        return value;
    }
}

package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/** The number of pieces to buy; anything but a positive number counts as 1. */
public final class QuantityInput extends EditText {
    public QuantityInput(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setText("1");
    }

    public final int getQuantity() {
        try {
            // Empty, non-numeric or too-long text gives 1. "0" and "-3" clamp to 1, and "5" stays
            // 5.
            return Math.max(1, Integer.parseInt(getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}

/*
 * Number-entry field for money amounts: it opens on a decimal keypad, right-aligns its text,
 * attaches a CurrencyTextWatcher and starts at the two-decimal form of zero. Readers get the
 * amount back by stripping non-numeric characters from the text, and the setters format floats to
 * two decimals.
 */
package com.caltelix.weddingplanner.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.CurrencyTextWatcher;

public class CurrencyEditText extends EditText {

    public CurrencyEditText(Context context) {
        super(context);
        init();
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // setRawInputType changes the keyboard without changing how the text is transformed for
        // display.
        setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        addTextChangedListener(new CurrencyTextWatcher());

        setText(AppUtils.formatTwoDecimals(0f));
        // Puts the cursor at the end so that typing continues after the formatted zero.
        setSelection(this.getText().length());
    }

    public String getTextValue() {
        String value = getText().toString().trim();
        value = AppUtils.stripNonNumeric(value);
        return value;
    }

    /**
     * Empty text, for example when every character was stripped, yields 0. Any other remainder
     * that is not a valid float makes Float.valueOf throw NumberFormatException.
     */
    public float getFloatValue() {
        String value = getTextValue();
        if (value.equals("")) {
            return 0f;
        }
        return Float.valueOf(value);
    }

    /**
     * Float.parseFloat throws NumberFormatException for text it cannot read and
     * NullPointerException for null.
     */
    public void setTextValue(String value) {
        setTextValue(Float.parseFloat(value));
    }

    public void setTextValue(float value) {
        setText(AppUtils.formatTwoDecimals(value));
    }


}

/*
 * Stand-in for com.xw.repo.XEditText (the XEditText library, not served here): an EditText with the
 * one member the code calls.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text without leading and trailing blanks. */
    public String getTrimmedString() {
        return getText() == null ? "" : getText().toString().trim();
    }
}

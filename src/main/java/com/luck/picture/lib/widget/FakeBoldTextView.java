/*
 * A TextView that draws its text in synthetic bold and shortens the part between a begin marker
 * and an end marker. Every standard setText call goes through the four-argument overload. That
 * overload rebuilds the string and passes it to the superclass as plain text.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class FakeBoldTextView extends AppCompatTextView {

    private int mLineY;
    private int mViewWidth;

    public FakeBoldTextView(Context context) {
        this(context, null, 0);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Fixes the markers as 【 and 】, with at most eight characters shown after the begin
        // marker; the buffer type passed in is ignored.
        setText(text, "【", "】",8);
    }

    public void setText(CharSequence text, String beginStr, String endStr, int maxShowLength) {

        if (text == null) {
            text = "";
        }

        // Truncates only when the begin marker appears and the last end marker comes after it;
        // otherwise the text is shown unchanged.
        if(text.toString().contains(beginStr) && text.toString().lastIndexOf(endStr) > text.toString().indexOf(beginStr)) {
            int indexBegin = text.toString().indexOf(beginStr);
            int indexEnd = text.toString().lastIndexOf(endStr);
            StringBuilder stringBuilder = new StringBuilder();
            CharSequence preString = "";
            CharSequence behindString = "";
            CharSequence middleString = "";
            if (indexBegin > 0){
                preString = text.subSequence(0, indexBegin);
            }
            // For ab【0123456789】c, indexBegin is 2 and indexEnd is 13. Since 11 exceeds 9, the
            // middle becomes 【01234567 plus an ellipsis, and the result is ab【01234567...】c.
            if (indexEnd - indexBegin > maxShowLength + 1) {
                middleString = text.subSequence(indexBegin, indexBegin + maxShowLength + 1) + "...";
            }else {
                middleString = text.subSequence(indexBegin, indexEnd);
            }
            // Keeps the end marker and everything after it.
            behindString = text.subSequence(indexEnd, text.length());

            String res = stringBuilder
                    .append(preString)
                    .append(middleString)
                    .append(behindString).toString();
            // Converting to a String drops any spans the original text carried.
            super.setText(res.subSequence(0,res.length()), BufferType.NORMAL);
        }else {
            super.setText(text, BufferType.NORMAL);
        }
    }
}

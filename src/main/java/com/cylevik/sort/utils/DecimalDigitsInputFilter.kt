package com.cylevik.sort.utils

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(private val digitsAfterDecimalPoint: Int) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source.isEmpty()) { // 删除等特殊字符，直接返回
            return null
        }

        //遍历字符串中的“.”数量（被替换的部分不算）
        var dotN = 0
        for (i in dest.indices) {
            if (dest[i] == '.' && (i < dstart || i >= dend)) {
                dotN++
            }
        }

        // 是否有两个"."
        if (dotN > 1 || (source.toString().contains(".") && dotN == 1)) {
            // Returning "" drops the typed text; returning null keeps it.
            return ""
        }

        // The text as it reads after the edit: source takes the place of dstart..dend in dest, so
        // "4" typed at the start of "1.23" gives "41.23", and "4" typed at the end of "12.3"
        // gives "12.34": length 5 minus dot index 2 is 3, accepted at two digits.
        val aa = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()

        val indexOf = aa.indexOf('.')

        // 如果小数点后超过digitsAfterDecimalPoint位，则返回空
        if (indexOf != -1 && aa.length - indexOf > digitsAfterDecimalPoint + 1) {
            return ""
        }
        if (aa.length > 8) {//最多只能输入8个字符
            return ""
        }
        return source.toString()
    }
}

/*
 * Static helpers for a sorting app: fixed option lists for keypads and pickers, a routine that
 * filters four-digit strings from a GBK raw resource into a private file, and weight-unit
 * conversion. For conversion, getGoodsValue reads the decimal count through getCommonDecimalUnit,
 * then toUnitValue halves or doubles the amount and decimalValue formats it. The only state is the
 * mutable listUnitDeal, which decides which units get converted.
 */
package com.cylevik.sort.utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.SelectBean
import com.dranerio.common.bean.WeightSettingBean
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKMmkvUtils
import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.text.DecimalFormat

object Utils {
    /**
     * Twelve key labels in order; the empty entry at index 9 comes just before "0".
     */
    fun getKeyboardData(): MutableList<String> {
        return mutableListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ".")
    }

    /**
     * Each option passes a code string and a label; in this list and the next two, code "2" goes
     * with the 全部 label.
     */
    fun getSortType(): MutableList<SelectBean> {
        return mutableListOf(
                SelectBean("2","全部",""),
                SelectBean("1","已分拣",""),
                SelectBean("0","未分拣","")
        )
    }

    fun getWeightType(): MutableList<SelectBean> {
        return mutableListOf(
            SelectBean("2", "全部", ""),
            SelectBean("0", "计重", ""),
            SelectBean("1", "不计重", "")
        )
    }


    fun getTaskType(): MutableList<SelectBean> {
        return mutableListOf(
            SelectBean("2", "全部", ""),
            SelectBean("1", "标记任务", ""),
            SelectBean("0", "未标记", "")
        )
    }


    /**
     * Except for the "0" option, the code string repeats the label text.
     */
    fun receivingTime(): MutableList<SelectBean> {
        return mutableListOf(
            SelectBean("0", "无要求", ""),
            SelectBean("早餐前送达", "早餐前送达", ""),
            SelectBean("午餐前送达", "午餐前送达", ""),
            SelectBean("夜宵前送达", "夜宵前送达", "")
        )
    }

    /**
     * Maps both null and "" to "", so the result is never null despite the nullable return type.
     */
    fun emptyStr(str: String?): String? {
        if (str.isNullOrEmpty()) {
            return ""
        }
        return str
    }

    /**
     * Splits the resource text on double spaces, filters it with guoLv, then appends the items two
     * spaces apart to abc.txt, with a newline before indexes 0, 10, 20 and so on, so the output
     * starts with a newline.
     */
    fun test(context: Context) {
        val stream = context.resources.openRawResource(R.raw.ma)
        val string = stream.use { getString(it) }
        val list = string?.split("  ")
        val items = ArrayList<String>()
        if (list != null) {
            for (s in list) {
                items.add(s)
            }
        }
        val filtered = guoLv(items)
        for (i in 0 until filtered.size) {
            // 每10项换一行
            if (i % 10 == 0) {
                writeSettings(context, "\n")
            }
            writeSettings(context, filtered[i] + "  ")
        }
    }

    /**
     * Removes in place every four-character item that meets any rule: first digit 0, 2, 3, 4, 5 or
     * 6; second 4, 9, 1 or 6; third 5, 0, 9 or 2; fourth 4, 3, 9, 7 or 8; first plus last digit
     * ending in 5 or 6; or a digit sum of at most 6 or at least 30. For example, "7816" survives
     * because no position matches, 7+6=13 ends in 3, and the sum is 22. Items of other lengths
     * pass through, and the same list is returned.
     */
    fun guoLv(list: ArrayList<String>): ArrayList<String> {
        val list1 = ArrayList<String>()
        val list2 = ArrayList<String>()
        val list3 = ArrayList<String>()
        val list4 = ArrayList<String>()
        val list5 = ArrayList<String>()
        val list6 = ArrayList<String>()
        val list7 = ArrayList<String>()
        for (s in list) {
            if (s.length == 4) {
                val first = s.subSequence(0, 1)
                val second = s.subSequence(1, 2)
                val third = s.subSequence(2, 3)
                val fourth = s.subSequence(3, 4)
                if (first == "0" || first == "2" || first == "3" || first == "4"
                    || first == "5" || first == "6"
                ) {
                    list1.add(s)
                }
                if (second == "4" || second == "9" || second == "1" || second == "6") {
                    list2.add(s)
                }
                if (third == "5" || third == "0" || third == "9" || third == "2") {
                    list3.add(s)
                }
                if (fourth == "4" || fourth == "3" || fourth == "9" || fourth == "7" || fourth == "8") {
                    list4.add(s)
                }
            }
        }
        for (s in list) {
            if (s.length == 4) {
                // toInt throws NumberFormatException if a four-character item holds a non-digit.
                val firstDigit = s.subSequence(0, 1).toString().toInt()
                s.subSequence(1, 2).toString().toInt()
                s.subSequence(2, 3).toString().toInt()
                val lastSum = (firstDigit + s.subSequence(3, 4).toString().toInt()) % 10
                // Only a last digit of 5 or 6 passes this test; for example, "1504" gives (1+4)%10
                // = 5 and is collected.
                if (lastSum != 0 && lastSum != 1 && lastSum != 2 && lastSum != 3 && lastSum != 4
                    && lastSum != 7 && lastSum != 8 && lastSum != 9
                ) {
                    list6.add(s)
                }
            }
        }
        Log.e("guoLv", Gson().toJson(list6))
        for (s in list) {
            if (s.length == 4) {
                val sum = s.subSequence(0, 1).toString().toInt() +
                        s.subSequence(1, 2).toString().toInt() +
                        s.subSequence(2, 3).toString().toInt() +
                        s.subSequence(3, 4).toString().toInt()
                if (6 >= sum || sum >= 30) {
                    list7.add(s)
                }
            }
        }
        // removeAll drops every element equal to a collected string, so duplicates in the input
        // are removed together.
        list.removeAll(list1)
        list.removeAll(list2)
        list.removeAll(list3)
        list.removeAll(list4)
        list.removeAll(list6)
        list.removeAll(list7)
        for (s in list) {
            if (s.length == 4) {
                val first = s.subSequence(0, 1)
                val second = s.subSequence(1, 2)
                val third = s.subSequence(2, 3)
                val fourth = s.subSequence(3, 4)
                if (first == second || first == third || first == fourth || second == third
                    || second == fourth || third == fourth
                ) {
                    list5.add(s)
                }
            }
        }
        return list
    }

    /**
     * Decodes the stream as GBK and joins the lines with no separator, since readLine drops line
     * terminators; an IOException stops reading and returns the text gathered so far.
     */
    fun getString(inputStream: InputStream?): String? {
        var reader: InputStreamReader? = null
        try {
            reader = InputStreamReader(inputStream, "gbk")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val bufferedReader = BufferedReader(reader)
        val buffer = StringBuffer("")
        try {
            while (true) {
                val line = bufferedReader.readLine() ?: break
                buffer.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return buffer.toString()
    }

    fun writeSettings(context: Context, data: String?) {
        var writer: OutputStreamWriter? = null
        var stream: FileOutputStream? = null
        try {
            // MODE_APPEND adds to the app-private file rather than replacing it, so repeated calls
            // to test keep growing it.
            stream = context.openFileOutput("abc.txt", Context.MODE_APPEND)
            writer = OutputStreamWriter(stream)
            writer.write(data)
            writer.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Settings not saved", Toast.LENGTH_SHORT).show()
        } finally {
            try {
                writer!!.close()
                stream!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    val listUnitDeal = mutableListOf("斤", "公斤", "千克")
    private fun getCommonDecimalUnit(): Int {
        // Reads the company configuration JSON from MMKV; a missing or empty value and a stored 0
        // both fall back to 2 decimals.
        val ks = ZKMmkvUtils.getString("sortingConfigCompanyConfiguration")
        var commonDecimalUnit = 2
        if (!ks.isNullOrEmpty()) {
            val weightSettingBean =
                ZKGsonUtils.getGsonInstance().fromJson(ks, WeightSettingBean::class.java)
            commonDecimalUnit = weightSettingBean.commonDecimalUnit
            if (commonDecimalUnit == 0) {
                commonDecimalUnit = 2
            }
        }
        return commonDecimalUnit
    }

    /**
     * Builds the pattern "0." followed by decimal zeros, such as "0.00" for 2, which prints at
     * least one integer digit and two decimals; DecimalFormat rounds HALF_EVEN by default, so
     * 3.14159 gives "3.14".
     */
    private fun decimalValue(value: Double, decimal: Int): String {
        var data = "0."
        for (i in 0 until decimal) {
            data += "0"
        }
        val decimalFormat = DecimalFormat(data)
        return decimalFormat.format(value)
    }

    fun keepTwoDecimalPlaces(value: Double): String = decimalValue(value, 2)

    /**
     * Converting to 公斤 halves the amount and converting to 斤 doubles it, since one 公斤 is two 斤;
     * any other target returns the value untouched and unformatted.
     */
    private fun toUnitValue(toUnit: String, value: String, commonDecimalUnit: Int): String {
        var goodValue = value
        if (toUnit == "公斤") {
            val vle = goodValue.toDouble()
            goodValue = decimalValue(vle / 2, commonDecimalUnit)
        } else if (toUnit == "斤") {
            val vle = goodValue.toDouble()
            goodValue = decimalValue(vle * 2, commonDecimalUnit)
        }
        return goodValue
    }

    /**
     * 千克 counts as 公斤 only when comparing units. If unit is in listUnitDeal and differs from
     * defaultUnit, the result is defaultUnit as written with the converted amount; otherwise unit
     * and value come back unchanged. For example, unit 斤, value "3" and defaultUnit 千克 with 2
     * decimals give ["千克", "1.50"].
     */
    fun getGoodsValue(unit: String, value: String, defaultUnit: String): Array<String> {
        var disUnit = unit
        var dftUnit = defaultUnit
        if (unit == "千克") {
            disUnit = "公斤"
        }
        if (dftUnit == "千克") {
            dftUnit = "公斤"
        }

        val commonDecimalUnit = getCommonDecimalUnit()
        var udtUnit = unit
        var udtValue = value

        if (listUnitDeal.contains(disUnit)) {
            if (dftUnit != disUnit) {
                udtUnit = defaultUnit
                udtValue = toUnitValue(dftUnit, udtValue, commonDecimalUnit)
            }
        }
        return arrayOf(udtUnit, udtValue)
    }
}

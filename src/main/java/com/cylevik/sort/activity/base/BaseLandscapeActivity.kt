/*
 * Base activity for landscape pages that puts each subclass's page inside one shared frame, wires
 * the frame's header actions, and offers NFC helpers for reading a scale and printing labels.
 * onCreate runs the parent setup, inflates the layout from getLayoutId() into binding.viewContent
 * as pageBinding, then calls onInit, so subclasses extend onInit rather than onCreate. The
 * delivery date lives in receiptDate and is mirrored in key-value storage; showDate updates both
 * and then calls the onRefresh hook. parseIntent talks to an IsoDep tag, using
 * getCommonDecimalUnit, decimalValue, toUnitValue and getCentBasketNumDefault to format weights
 * and convert between 斤 and 公斤. Loading, error and empty views go through statusViewHelper once
 * initLoadingHelper has created it.
 */
package com.cylevik.sort.activity.base

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.drake.statelayout.StateLayout
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.cylevik.sort.MainActivity
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.activity.login.LoginActivity
import com.cylevik.sort.activity.login.LoginTypeActivity
import com.cylevik.sort.activity.setting.SettingActivity
import com.cylevik.sort.databinding.ActivityBaseLandscapeBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.utils.Utils
import com.dranerio.common.base.ZKStateControl
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.WeightSettingBean
import com.dranerio.common.utils.ConfirmDialogUtils
import com.dranerio.common.utils.PrintUtils
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKMmkvUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.common.widget.TitleView
import com.dranerio.common.widget.statusview.ZKStateLayoutHelper
import java.io.IOException
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * 基类
 */
abstract class BaseLandscapeActivity<V : ViewDataBinding, VM : ZKBaseViewModel<*>>:
    ZKBaseActivity<ActivityBaseLandscapeBinding, VM>(), ZKStateControl {

    // 子页面布局绑定
    protected lateinit var pageBinding: V

    /**
     * Final so every subclass shares the landscape frame; subclasses supply their page through
     * getLayoutId().
     */
    final override fun initContentView(savedInstanceState: Bundle?): Int {
        // The subclass page is not returned here; onCreate inflates it into this frame's
        // viewContent container.
        return R.layout.activity_base_landscape

    }


    //加载布局
    abstract fun getLayoutId(): Int


    /**
     * pageBinding is attached (attachToRoot true) before onInit runs, so an onInit override may
     * use pageBinding right away.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageBinding = DataBindingUtil.inflate(
            layoutInflater,
            getLayoutId(),
            binding.viewContent,
            true
        )
        //初始化视图
        onInit(savedInstanceState)
    }
    /**
     * Left empty and final so that all per-page setup goes through onInit.
     */
    final override fun initData() {

    }

    final override fun initDataMap(savedInstanceState: Bundle?) {

    }

    /**
     * 初始化页面
     */
    protected open fun onInit(savedInstanceState: Bundle?) {

        // Opens MainActivity on top of this one; this activity is not finished.
        findViewById<LinearLayout>(R.id.layoutMain).singleClick {
            val intent = Intent(mActivity, MainActivity::class.java)
            mActivity.startActivity(intent)
        }
        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener { finish() }
        // Uses receiptDate as read when the activity was constructed, with a different suffix from
        // the one showDate writes.
        findViewById<TextView>(R.id.tvDate).text = "${receiptDate}送货时间"
        findViewById<TextView>(R.id.tvDate).singleClick {
            showDate()
        }

        // The time label is hidden but still gets a click handler; a choice from
        // Utils.receivingTime() sets both the label text and deliveryTimePoint to the chosen
        // item's id.
        findViewById<TextView>(R.id.tvTime).visibility = View.GONE
        findViewById<TextView>(R.id.tvTime).singleClick {
            DialogUtils.selectOne(mActivity, Utils.receivingTime()){
                findViewById<TextView>(R.id.tvTime).text = it.name
                deliveryTimePoint = it.id
            }
        }
        findViewById<TextView>(R.id.outLogin).singleClick {
            // Only on confirm: login state is cleared, the login screen opens and this activity
            // finishes.
            ConfirmDialogUtils.showDialog(mActivity, "确定退出登录?", null, {
                ZKMmkvUtils.exitLogin()
                LoginActivity.start(mActivity)
                finish()
            })
        }
        findViewById<TextView>(R.id.tvLoginType).singleClick {
            LoginTypeActivity.start(mActivity)
        }

        findViewById<TextView>(R.id.tvSetting).singleClick {
            SettingActivity.start(this);
        }


    }

    /**
     * Read once per activity instance; showDate writes it back under the same key, so activities
     * created later start from the last picked date.
     */
    var receiptDate = ZKMmkvUtils.getString("receiptDate")
    /**
     * The picker always opens on the current day, not on receiptDate. A pick is formatted with the
     * yyyy-MM-dd pattern, shown, stored, and then onRefresh lets the subclass reload.
     */
    fun showDate() {
        val picker = CalendarPicker(this)
        picker.setSelectedDate(System.currentTimeMillis())
        picker.setOnSingleDatePickListener { date ->
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

            findViewById<TextView>(R.id.tvDate).text = "${simpleDateFormat.format(date)}订单"
            receiptDate = simpleDateFormat.format(date)
            ZKMmkvUtils.put("receiptDate",receiptDate);
            //刷新数据
            onRefresh()
        }
        picker.show()
    }

    /**
     * 设置状态栏颜色
     */
    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    /**
     * Empty hook; showDate calls it after each date pick.
     */
    protected open fun onRefresh() {
    }

    /**
     * 设置深色模式
     */
    fun setDarkMode() {
        ZKStatusBarUtil.setDarkMode(this)
    }

    /**
     * 设置浅色模式
     */
    fun setLightMode() {
        ZKStatusBarUtil.setLightMode(this)
    }

    protected open fun onBackClick() {
        finish()
    }

    protected open fun onMoreClick() {

    }

    protected open fun onRightTextClick() {

    }

    protected fun showMoreButton(show: Boolean) {

    }

    protected fun setRightText(text: String?) {

    }

    protected fun setRightIcon(res: Int) {

    }

    protected fun hideBackButton() {

    }

    protected fun setTitle(text: String?) {

    }

    protected fun setRightTextEnabled(enabled: Boolean) {

    }

    /**
     * Stays null until initLoadingHelper runs; until then, each show method below returns null and
     * changes nothing.
     */
    private var statusViewHelper: ZKStateLayoutHelper? = null

    lateinit var titleBar: TitleView

    /**
     * Builds the helper only once, and only if a view with id view_content exists; repeated calls
     * are no-ops.
     */
    open fun initLoadingHelper() {
        val mContentView = findViewById<View>(R.id.view_content)
        if (statusViewHelper == null && mContentView != null) {
            statusViewHelper = ZKStateLayoutHelper(mContentView)
        }
    }

    override fun showContent(tag: Any?) = statusViewHelper?.showContent(tag)

    override fun showError(clickRes: Int?, tag: Any?) = statusViewHelper?.showError(clickRes, tag)

    /**
     * 加载动画
     */
    override fun showLoading(textId: Int?, msg: String?) = statusViewHelper?.showLoading(textId, msg)

    override fun showEmpty(textId: Int?, msg: String?) = statusViewHelper?.showEmpty(textId, msg)

    /**
     * The config block is dropped silently when no helper has been created.
     */
    open fun stateConfig(config: StateLayout.() -> Unit) {
        statusViewHelper?.stateConfig(config)
    }

    //点击键盘之外的区域关闭键盘
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs only on ACTION_DOWN; the event is always passed on to super, so normal touch
        // handling is unchanged.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            val v: View? = currentFocus
            if (isShouldHideInput(v, ev)) {
                val  imm =  getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // v cannot be null here, because isShouldHideInput returns false for a null view.
                imm.hideSoftInputFromWindow(v!!.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 点击EditText之外的区域隐藏键盘
     * @param v 焦点View
     * @param event MotionEvent
     * @return 是否隐藏键盘
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        //焦点在EditText上时判断点击位置
        if (v != null && v is EditText) {
            // Compares the EditText's bounds in window coordinates with the touch point. For
            // example, with left 100 and width 200, a tap at x 150 keeps the keyboard and a tap at
            // x 350 hides it. The comparisons are strict, so a tap exactly on an edge counts as
            // outside.
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left: Int = l[0]
            val top: Int = l[1]
            val bottom: Int = top + v.height
            val right: Int = left + v.width
            //点击EditText区域取消隐藏
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // Focus on anything other than an EditText never hides the keyboard.
        return false
    }

    var isPrintStr = true
    var deliveryTimePoint: String? = "0"
    /**
     * The weight units that take part in 斤/公斤 conversion; 千克 is treated as the same unit as 公斤.
     */
    val listUnitDeal = mutableListOf("斤", "公斤", "千克")
    /**
     * Reads the NFC tag from the intent and connects IsoDep. Type 0 sends a fixed command and
     * returns the weight as text ("0" on an empty reply). Type 1 sends label data through
     * PrintUtils and returns "". Any other type, a missing tag or a thrown exception also gives
     * "".
     */
    fun parseIntent(intent: Intent?, type: Int, data: ProductClientBean?): String {
        val action = intent?.action
        var isoDep: IsoDep? = null
        try {
            val tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            isoDep = IsoDep.get(tag)
            if (isoDep != null && intent != null) {
                isoDep!!.connect()
                if (isoDep!!.isConnected) {
                    if (type == 0) { //读取秤的重量
                        val command = byteArrayOf(
                            0x00.toByte(), 0xB2.toByte(), 0x02.toByte(), 0x0c.toByte(),
                            0x02.toByte(), 0x50.toByte(), 0x00.toByte()
                        )
                        val b = isoDep!!.transceive(command)
                        // Drops the last two bytes of the reply, the ISO 7816 status word. A reply
                        // shorter than two bytes makes allocate throw, which the catch below turns
                        // into "".
                        var bbf = ByteBuffer.allocate(b.size - 2)
                        for (j in 0 until b.size - 2) {
                            bbf.put(b[j])
                        }
                        val strBufs = bbf.array()
                        val ret = programAnaly(strBufs)
                        if(ret.isEmpty()){
                            isoDep!!.close()
                            return "0";
                        }else{
                            // The weight is doubled when the price unit is 斤. Example: reply
                            // "1.25" with two configured decimals gives 2.5, formatted as "2.50".
                            val result = if(data?.goodsPriceUnit == "斤") {
                                ret.toDouble() * 2
                            } else {
                                ret.toDouble()
                            }
                            val finalResult = decimalValue(
                                result,
                                getCommonDecimalUnit()
                            )
                            isoDep!!.close()
                            return finalResult
                        }
                    } else if (type == 1) {
                        val shipName = if (data?.sellerSupplieAbbr.isNullOrEmpty()) {
                            data?.sellerSupplieName
                        } else {
                            data?.sellerSupplieAbbr
                        }
                        // A null data throws here and is caught, so type 1 then returns "". A
                        // positive centBasketNum from the document is formatted; otherwise a
                        // default is derived from the order.
                        var boxNumStr = if (data!!.centBasketNum!! > 0) {
                            // 单据中有值
                            decimalValue(data.centBasketNum!!.toString().toDouble(), getCommonDecimalUnit())
                        } else {
                            getCentBasketNumDefault(data)
                        }
                        var goodsNumStr = data.bookingNum
                        var goodsNumUnit = data.goodsUnit
                        var goodsPriceUnit = data.goodsPriceUnit
                        // Conversion happens only when the buyer has a usual weight unit; 千克 is
                        // rewritten to 公斤 on both sides so the two kilogram spellings compare
                        // equal.
                        if (!data.buyerUsualWeightUnit.isNullOrEmpty()) {
                            val printUnit = if (data.buyerUsualWeightUnit == "千克") {
                                "公斤"
                            } else {
                                data.buyerUsualWeightUnit
                            }
                            val saleTicketUnit1 = if (goodsNumUnit == "千克") {
                                "公斤"
                            } else {
                                goodsNumUnit
                            }
                            val saleTicketUnit2 = if (goodsPriceUnit == "千克") {
                                "公斤"
                            } else {
                                goodsPriceUnit
                            }
                            val numberUnitDecimal = getCommonDecimalUnit()
                            // 采购斤，销售公斤会自动转换
                            if (listUnitDeal.contains(goodsNumUnit) && printUnit != saleTicketUnit1) {
                                goodsNumUnit = data.buyerUsualWeightUnit
                                goodsNumStr = toUnitValue(printUnit!!, goodsNumStr, numberUnitDecimal)
                            }
                            // 采购斤，销售公斤会自动转换
                            if (listUnitDeal.contains(goodsPriceUnit) && printUnit != saleTicketUnit2) {
                                goodsPriceUnit = data.buyerUsualWeightUnit
                                boxNumStr = toUnitValue(printUnit!!, boxNumStr, numberUnitDecimal)
                            }
                        }

                        // Template "21" sends seven text fields through setData; every other
                        // template uses setSpecialData with a QR payload. Since isZero defaults to
                        // true, decimalValue on a string passes goodsNumStr and boxNumStr through
                        // unchanged.
                        if(data.templateId=="21"){
                            val title = data.buyerSupplierName;
                            val name = data.goodsName;
                            val number = "下单:" + decimalValue(goodsNumStr!!) + goodsNumUnit;
                            val price = "实供:" + decimalValue(boxNumStr) + goodsPriceUnit;
                            val time = "时间:" + data.receiptDatePrint();
                            // Empty when position is null; otherwise the position in parentheses
                            // after 标签.
                            val mark = "${ if (data?.position != null) "(标签"+data?.position!!+")" else "" }";
                            val orderTagCode = data.orderId;
                            PrintUtils.setData(isoDep, title, name, number, price, time, mark, orderTagCode)
                        }else{
                            // The label is cut into two lines at 12 characters, prefix included.
                            // The prefix 商品名: takes 4, so a 10-character name puts 8 characters on
                            // line one and 2 on line two.
                            val productName = "商品名:" + data.goodsName
                            //商品名只能打印12个字符
                            val productName_1 = productName.take(12)
                            val productName_2 = if(productName.length>12)  productName.substring(12) else ""
                            val area = "地址码:" + data.addressCode
                            val qdhCode = "灶点码:" + data.customerId
                            val number = "数量:" + decimalValue(goodsNumStr!!) + goodsNumUnit
                            val time2 = "实供:" + decimalValue(boxNumStr) + goodsPriceUnit
                            val qrData = data.qrCode
                            PrintUtils.setSpecialData(
                                isoDep,
                                productName_1,
                                productName_2,
                                area,
                                qdhCode,
                                number,
                                time2,
                                qrData
                            )
                        }

                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // Close is attempted again even after the type-0 paths closed the tag; an IOException
            // here is only printed.
            if (isoDep != null) {
                try {
                    isoDep!!.close();
                } catch (e: IOException) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for type 1, for unknown types, when no tag is present or connected, and after
        // any caught exception.
        return ""
    }

    // 获取配置的小数位数
    protected fun getCommonDecimalUnit(): Int {
        // The decimal count comes from stored company configuration JSON. It defaults to 2 when
        // nothing is stored, and a stored commonDecimalUnit of 0 also leaves it at 2. For example,
        // 3 gives 3.
        var unitStr = ZKMmkvUtils.getString("sortingConfigCompanyConfiguration")
        var unitNum = 2
        if (!unitStr.isNullOrEmpty()) {
            val item: WeightSettingBean =
                ZKGsonUtils.getGsonInstance().fromJson(unitStr, WeightSettingBean::class.java)
            if (item?.commonDecimalUnit != 0) {
                unitNum = item?.commonDecimalUnit!!
            }
        }
        return unitNum
    }

    // 按指定小数位数格式化
    private fun decimalValue(value :Double, decimal:Int): String{
        // 创建一个DecimalFormat对象，并指定要保留的小数位数
        val formater = "0.${"0".repeat(decimal)}"
        val df = DecimalFormat(formater)
        // 使用format函数将浮点数格式化为字符串
        val formattedString = df.format(value)
        return formattedString
    }

    /**
     * With isZero true the text comes back untouched. Otherwise a whole number loses its decimals
     * ("5.00" becomes "5"), and any other value loses its trailing zeros ("2.50" becomes "2.5").
     */
    private fun decimalValue(value :String, isZero: Boolean = true): String{
        if(isZero) return value
        else if(value.toDouble() == value.toDouble().toInt().toDouble()) {
            return value.toDouble().toInt().toString()
        } else{
            var valueTem = value
            while (true){
                val str = valueTem.substring(valueTem.length - 1)
                if(str=="0"){
                    valueTem = valueTem.substring(0,valueTem.length-1)
                }else{
                    break
                }
            }
            return valueTem
        }

    }

    // 秤的内容解析
    private fun programAnaly(buf: ByteArray): String {
        // Copies the bytes and decodes them with the platform default charset.
        val strBuf = ByteArray(buf.size)
        System.arraycopy(buf, 0, strBuf, 0, buf.size)
        return String(strBuf)
    }
    /**
     * Converting to 公斤 halves the value and converting to 斤 doubles it, both formatted to the
     * given decimals; any other target unit returns the text unchanged. A null value throws.
     */
    fun toUnitValue(toUnit: String, value:String?, commonDecimalUnit: Int): String {
        if(toUnit=="公斤"){
            return decimalValue(value!!.toDouble() / 2, commonDecimalUnit)
        }
        if(toUnit=="斤"){
            return decimalValue(value!!.toDouble() * 2, commonDecimalUnit)
        }
        return value!!
    }

    /**
     * If the order unit is a weight unit, the booked amount is used as is. Otherwise, a weight
     * price unit with a stepLength gives bookingNum × stepLength, for example 3 × 2.5 with two
     * decimals is "7.50". In all other cases bookingNum is returned.
     */
    fun getCentBasketNumDefault(itemBean: ProductClientBean): String{
        val numberUnitDecimal = getCommonDecimalUnit()
        //商品涉及斤，公斤，件大小写互换，斤数=买家下单
        if (listUnitDeal.contains(itemBean.goodsUnit)) {
            return itemBean.bookingNum!!
            //采购单位是斤，斤数=件数*步长
        } else {
            return if(listUnitDeal.contains(itemBean.goodsPriceUnit) && itemBean.stepLength != null){
                decimalValue(itemBean.bookingNum!!.toDouble() * itemBean.stepLength!!, numberUnitDecimal)
            }else{
                return itemBean.bookingNum!!
            }
        }
    }

}

/*
 * Runs the landscape home screen of the sorting app. It shows a two-column grid of feature tiles,
 * and each tile opens a screen. The role menu from SortModel decides which tiles appear: href
 * LIBRARY loads managementList3, SHIPMENT loads managementList4, and anything else uses the stored
 * "pattern" to choose between managementList2 and managementList1. The warehouse list fills mList
 * and a ListPopupWindow, and the chosen warehouse's id goes into warehouseId, which some tiles
 * pass to the screens they open. It also checks for a newer app version and starts a forced
 * update, and it saves config and the print flag that come back from the model.
 */
package com.cylevik.sort

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bass.easySerial.EasySerialBuilder
import com.bass.easySerial.enums.BaudRate
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cylevik.sort.activity.adapter.PopWindowAdapter
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.LiveData
import com.cylevik.sort.activity.bean.MainBean
import com.cylevik.sort.activity.bean.MenuBean
import com.cylevik.sort.activity.bean.StortingWarehouseOutput
import com.cylevik.sort.activity.bean.VersionInfoBean
import com.cylevik.sort.activity.bean.VersionModel
import com.cylevik.sort.activity.login.LoginActivity
import com.cylevik.sort.activity.product.GoodsListActivity
import com.cylevik.sort.activity.search.GoodsSearchActivity
import com.cylevik.sort.activity.setting.PatternActivity
import com.cylevik.sort.activity.shipment.ShipmentActivity
import com.cylevik.sort.activity.sort.OrderSortActivity
import com.cylevik.sort.activity.sort.SortedActivity
import com.cylevik.sort.activity.supplier.SupplierSortActivity
import com.cylevik.sort.databinding.ActivityMainBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.getVM
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKMmkvUtils
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import java.io.File
import listener.Md5CheckResultListener
import model.UiConfig
import model.UpdateConfig
import update.UpdateAppUtils

@Route(path = "/main/main")
class MainActivity : BaseLandscapeActivity<ActivityMainBinding, SortModel>() {
    /**
     * Assigned in onCreateObserver and read by initHttpData, so onCreateObserver must run first;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var versionModel: VersionModel

    companion object {
        /**
         * Opens this screen with a plain explicit Intent that has no extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))

        }
    }


    override fun onCreateObserver() {
        super.onCreateObserver()
        versionModel = getVM(VersionModel::class.java)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a "receiptDate" saved by another screen shows
        // up here without reloading the activity.
        findViewById<TextView>(R.id.tvDate).text =
            ZKMmkvUtils.getString("receiptDate") + "订单"
    }

    /**
     * These are compared with MenuBean.href in selectMenu. Any other href falls back to the
     * pattern-based grid.
     */
    val NORMAL = "1000"//普通仓库
    val LIBRARY = "2000"//中台仓库
    val SHIPMENT = "3000"//出货

    override fun onPause() {
        super.onPause()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Holds the warehouses in popup order, so a popup click position is also an index into this
     * list.
     */
    val mList = mutableListOf<StortingWarehouseOutput>()
    /**
     * Refilled with the same contents as mList on every warehouse result.
     */
    val stortingWarehouseOutput = mutableListOf<StortingWarehouseOutput>()
    private var listPopupWindow: ListPopupWindow? = null

    /**
     * Order matters: setMainItem binds the grid to managementList before any menu result can
     * notify it. listPopupWindow only exists from the assignment below, and selectOrder reaches it
     * through ?., so calls made before then do nothing.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        UpdateAppUtils.init(this);
        setMainItem()
        // Only makes the switch visible; its checked state comes later from the isPrintStatus
        // observer.
        findViewById<SwitchCompat>(R.id.tvSwitch).isVisible = true
        findViewById<TextView>(R.id.tvPrint).isVisible = true
        viewModel?.getIsPrint()
        initHttpData()
        showVersion()
        viewModel.sortingConfigCompanyConfiguration()
        findViewById<TextView>(R.id.tvYs).singleClick {
            PatternActivity.start(this)
        }
        findViewById<LinearLayout>(R.id.ll_allstate).singleClick {
            if (mList.isNotEmpty()) {
                listPopupWindow?.show()
            } else ZKToastUtils.showShort("暂无仓库")
        }
        listPopupWindow = ListPopupWindow(this)
        // The dialog gets the index of the menu whose title matches the current label, which is -1
        // from indexOfFirst when nothing matches. The callback stores posit before calling
        // selectMenu, so a later "改变" event re-applies the same menu.
        findViewById<LinearLayout>(R.id.ll_select_state).singleClick {
            DialogUtils.selectStateDialog(
                this, datalist, datalist.indexOfFirst {
                    it.title == findViewById<TextView>(R.id.tvSelectName).text
                }
            ) {
                posit = it
                selectMenu(it)
                findViewById<TextView>(R.id.tvSelectName).text = datalist[it].title
            }
        }
        //退出
        LiveEventBus.get("退出", String::class.java).observe(this) {
            // On the logout event this clears the stored login, opens LoginActivity and finishes
            // this screen so Back cannot return to it.
            ZKMmkvUtils.exitLogin()
            LoginActivity.start(mActivity)
            finish()
        }
        // selectMenu reads "pattern" again on each call, so re-applying the current menu picks up a
        // changed mode.
        LiveEventBus.get("改变", String::class.java).observe(this) {
             selectMenu(posit)
        }
    }

    /**
     * If the installed versionCode is lower than the server's verNumber, an update starts. For
     * example, installed 12 and server 13 leads to updateApp, while 13 and 13 does nothing. The
     * three model requests below reply only through the observers in initViewObservable.
     */
    private fun initHttpData() {
        versionModel.getLastVersionInfo(success = {
            val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            if (versionCode < it.verNumber) {
                updateApp(it)
            }
        }, error = {
            ZKToastUtils.showShort(it.errorMsg)
        })
        viewModel?.getRoleMenu()
        viewModel?.getSortingCenterName()
        viewModel?.getStortingWarehouseList()
    }


    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let { model ->
            observeState(model.configurationStatus) {
                onSuccess {
                    // Saved as JSON under this key so any later reader of the key gets the latest
                    // company configuration.
                    ZKMmkvUtils.put("sortingConfigCompanyConfiguration", Gson().toJson(it))
                }
            }

            observeState(model.allProductBean) {
                onSuccess {
                    ZKMmkvUtils.put("allProductList", it)
                }
            }
            observeState(model.isPrintStatus) {
                onSuccess {
                    // The checked state is set before the listener is attached, so loading the
                    // server value does not send it straight back through
                    // sortingConfigIsPrintEdit. Each success replaces the listener instead of
                    // adding a second one.
                    findViewById<SwitchCompat>(R.id.tvSwitch).isChecked = it
                    isPrintStr = it
                    findViewById<SwitchCompat>(R.id.tvSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        isPrintStr = isChecked
                        viewModel?.sortingConfigIsPrintEdit(isChecked)
                    }
                }
            }

            observeState(model.versionInfoData) {
                onSuccess {
                    showVersion()
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            observeState(model.menuData) {
                onSuccess {
                    // A menu result decides which tiles the grid shows; see setMenuAdapter.
                    setMenuAdapter(it)
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            observeState(model.string) {
                onSuccess {
                    // The text from model.string goes straight into tv_all_lib.
                    findViewById<TextView>(R.id.tv_all_lib).text = it
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            observeState(model.stortingWarehouseOutputList) {
                onSuccess {
                    // Both lists are cleared before refilling, so a repeated result replaces the
                    // old warehouses instead of adding to them.
                    mList.clear()
                    stortingWarehouseOutput.clear()
                    stortingWarehouseOutput.addAll(it)
                    val warehouseNames = it.map { output -> output.warehouseName }
                    mList.addAll(it)
                    // The first warehouse becomes the default selection, and its id becomes
                    // warehouseId. An empty result leaves the label and warehouseId as they were.
                    if (mList.size > 0) {
                        findViewById<TextView>(R.id.tv_all_state).text = mList[0].warehouseName
                        warehouseId = it[0].id
                        // Rebuilds the popup from the new mList so its positions match the list
                        // that was just loaded.
                        selectOrder(
                            findViewById<LinearLayout>(R.id.ll_allstate),
                            findViewById<TextView>(R.id.tv_all_state)
                        )
                    }
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            LiveEventBus
                .get(LiveData::class.java)
                .observe(this@MainActivity) {

                }
        }
    }


    /**
     * This is the index into datalist of the chosen menu. selectMenu requires it to be non-null.
     */
    var posit: Int? = 0

    /**
     * Stays null until a warehouse list with at least one entry arrives. It is passed as-is to the
     * screens opened by tile indexes 0, 2 and 4.
     */
    var warehouseId: Long? = null
    /**
     * Builds the title "欢迎 <account> 使用分拣系统 <versionCode>", with the account in red and the
     * version number in the primary color. Each span covers only its own piece (0 to length,
     * exclusive at both ends), so text appended after it is not colored. It runs from onInit and
     * again on each versionInfoData success.
     */
    fun showVersion() {
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        val builder = SpannableStringBuilder()
        builder.append("欢迎 ")
        val spannableName = SpannableString(ZKMmkvUtils.getAccount())
        spannableName.setSpan(
            ForegroundColorSpan(getColor(R.color.color_E8452D)),
            0,
            spannableName.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spannableName)
        builder.append(" 使用分拣系统 ")
        val spannableCode = SpannableString(versionCode.toString())
        spannableCode.setSpan(
            ForegroundColorSpan(getColor(R.color.appPrimary)),
            0,
            spannableCode.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spannableCode)
        findViewById<TextView>(R.id.tvTitle).text = builder
    }


    /**
     * This is the list given to the grid adapter in setMainItem. The code here clears and refills
     * it rather than reassigning it, so the adapter keeps seeing the current contents.
     */
    var managementList = mutableListOf<MainBean>()
    /**
     * Non-weighing tile set. Each MainBean's index, not its position, picks the target screen in
     * the click handler, so reordering tiles does not change where they lead.
     */
    var managementList1 = mutableListOf(
        MainBean("按单品分拣", R.drawable.bg_pd_blue_radius_4, false, index = 0),
        MainBean("已分拣", R.drawable.bg_pd_blue_radius_4, false, index = 4),
        MainBean("按订单分拣", R.drawable.bg_ff4655_radius_4, false, index = 2),
        MainBean("商品检索", R.drawable.bg_ff4655_radius_4, false, index = 5),
        MainBean("按供货商分拣", R.drawable.bg_teal_700_radius_4, false, index = 6),
        MainBean("订单出货核验", R.drawable.bg_teal_700_radius_4, false, index = 3)
    )
    /**
     * Weighing tile set. It adds indexes 1, 9, 7 and 8, which open the product list and sorted
     * screens with the type strings "0" and "1".
     */
    var managementList2 = mutableListOf(
        MainBean("计重按单品分拣", R.drawable.bg_pd_blue_radius_4, false, index = 1),
        MainBean("计重已分拣", R.drawable.bg_pd_blue_radius_4, false, index = 9),
        MainBean("按订单分拣", R.drawable.bg_ff4655_radius_4, false, index = 2),
        MainBean("按供货商分拣", R.drawable.bg_ff4655_radius_4, false, index = 6),
        MainBean("商品检索", R.drawable.bg_teal_700_radius_4, false, index = 5),
        MainBean("订单出货核验", R.drawable.bg_teal_700_radius_4, false, index = 3),
        MainBean("不计重按单品分拣", R.drawable.bg_pd_blue_radius_4, false, index = 7),
        MainBean("不计重已分拣", R.drawable.bg_pd_blue_radius_4, false, index = 8)
    )
    /**
     * Tiles for the LIBRARY menu. isPermanent is true, and the click handler passes it on to the
     * product, order and sorted screens.
     */
    var managementList3 = mutableListOf(
        MainBean("按单品分拣", R.drawable.bg_pd_blue_radius_4, false, index = 0, isPermanent = true),
        MainBean("已分拣", R.drawable.bg_pd_blue_radius_4, false, index = 4, isPermanent = true),
        MainBean("按订单分拣", R.drawable.bg_ff4655_radius_4, false, index = 2, isPermanent = true),
    )
    /**
     * Tiles for the SHIPMENT menu: the same three tiles, with isSpecialSupply also true.
     */
    var managementList4 = mutableListOf(
        MainBean("按单品分拣", R.drawable.bg_pd_blue_radius_4, false, index = 0, isPermanent = true,isSpecialSupply= true),
        MainBean("已分拣", R.drawable.bg_pd_blue_radius_4, false, index = 4, isPermanent = true,isSpecialSupply= true),
        MainBean("按订单分拣", R.drawable.bg_ff4655_radius_4, false, index = 2, isPermanent = true,isSpecialSupply= true),
    )

    /**
     * Role-menu entries in the order the server returned them. posit and the state dialog both
     * index into this list.
     */
    var datalist = mutableListOf<MenuBean>()

    /**
     * Last value read from "pattern"; "1" selects managementList2, and any other value, null
     * included, selects managementList1.
     */
    var type: String? = "0"

    /**
     * Sets up a two-column grid with a single item layout; each row gets its MainBean's image as
     * background and its name as text.
     */
    private fun setMainItem() {
        findViewById<RecyclerView>(R.id.mainRecycler).grid(2).setup {
            addType<MainBean>(R.layout.main_item)
            onBind {
                findView<TextView>(R.id.tvType).apply {
                    setBackgroundResource(getModel<MainBean>().image)
                }
                findView<TextView>(R.id.tvType).text = getModel<MainBean>().name
            }
            onClick(R.id.item) {
                // Reads the clicked model by layoutPosition. An index outside 0..9 matches no
                // branch, and the click does nothing.
                var mModel = getModel<MainBean>(layoutPosition)
                when (mModel.index) {
                    0 -> {

                        // Index 0 opens the product list with type "2", the tile's flags and the
                        // current warehouseId. Index 1 uses type "0" and index 7 uses "1", both
                        // without flags.
                        GoodsListActivity.start(
                            this@MainActivity,
                            "2",
                            mModel.isPermanent,
                            mModel.isSpecialSupply,
                            warehouseId
                        )
                    }
                    1 -> {
                        GoodsListActivity.start(
                            this@MainActivity,
                            "0"
                        )
                    }
                    2 -> {
                        OrderSortActivity.start(
                            this@MainActivity,
                            mModel.isPermanent,
                            mModel.isSpecialSupply,
                            warehouseId
                        )
                    }
                    3 -> {
                        ShipmentActivity.start(this@MainActivity)
                    }
                    // SortedActivity receives type "2" with flags for index 4, type "1" for index
                    // 8 and type "0" for index 9.
                    4 -> SortedActivity.start(
                        this@MainActivity, "2",
                        mModel.isPermanent,
                        mModel.isSpecialSupply,
                        warehouseId
                    )
                    5 -> GoodsSearchActivity.start(this@MainActivity)
                    6 -> SupplierSortActivity.start(this@MainActivity)
                    7 -> GoodsListActivity.start(this@MainActivity, "1")
                    8 -> SortedActivity.start(this@MainActivity, "1")
                    9 -> SortedActivity.start(this@MainActivity, "0")
                }
            }
        }
        // Binds the shared managementList, which is still empty here until a menu result fills it.
        findViewById<RecyclerView>(R.id.mainRecycler).bindingAdapter.models = managementList
    }


    fun abcTest() {
        var mEasyKeepReceivePort =
            EasySerialBuilder.createKeepReceivePort("/dev/ttyS4", BaudRate.B4800)
        Log.e("abcTest", "${Gson().toJson(mEasyKeepReceivePort)}")
        mEasyKeepReceivePort?.setMaxReadSize(64)
        mEasyKeepReceivePort?.setReadInterval(100)
        val dataCallBack = mEasyKeepReceivePort?.addDataCallBack {
            Log.e("abcTest", "${Gson().toJson(it)}")
        }
        if (dataCallBack != null) {
            mEasyKeepReceivePort?.addDataCallBack(dataCallBack)
        }
    }


    private fun updateApp(data: VersionInfoBean) {

        // Removes ".overlay/base.apk" under codeCacheDir when that path exists as a directory,
        // before the update starts.
        val apkDir = File(codeCacheDir.absolutePath, ".overlay/base.apk")
        if (apkDir.exists() && apkDir.isDirectory) {
            apkDir.delete()
        }
        // Downloads without a Wi-Fi check, checks the MD5, always shows the download dialog, shows
        // no notification or toast, and forces the update.
        val updateConfig = UpdateConfig()
        updateConfig.checkWifi = false
        updateConfig.needCheckMd5 = true
        updateConfig.alwaysShowDownLoadDialog = true
        updateConfig.showNotification = false
        updateConfig.showDownloadingToast = false
        updateConfig.force = true

        //uiConfig配置
        val uiConfig = UiConfig()
        uiConfig.uiType = "PLENTIFUL"
        UpdateAppUtils
            .getInstance()
            .apkUrl(data.url!!)
            .updateTitle("版本更新")
            .updateContent(data.description!!)
            .uiConfig(uiConfig)
            .updateConfig(updateConfig)
            .setMd5CheckResultListener(object : Md5CheckResultListener {
                override fun onResult(result: Boolean) {
                    // Only a failed MD5 check gets a message here; a passing check needs no action
                    // in this code.
                    if (!result) {
                        Toast.makeText(
                            this@MainActivity,
                            "Md5检验未通过，请晚些再更新！",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
            .update()
    }


    fun setMenuAdapter(data: List<MenuBean>?) {

        // Callers must pass a non-null list. Only an empty list takes this branch, which hides
        // both the top bar and the menu picker and builds the grid from the stored pattern alone.
        if (data?.size == 0) {
            findViewById<LinearLayout>(R.id.ll_top).isGone = true
            type = ZKMmkvUtils.getString("pattern")
            managementList.clear()
            if (type == "1") {//1计重
                managementList.addAll(managementList2)
            } else {
                managementList.addAll(managementList1)
            }

            findViewById<LinearLayout>(R.id.ll_select_state).isGone = true
            findViewById<RecyclerView>(R.id.mainRecycler).bindingAdapter.notifyDataSetChanged()
            // The early return skips selectMenu, which would index into datalist.
            return
        } else {
            // A non-empty menu replaces datalist completely before selectMenu re-applies posit. If
            // posit is now past the end, getOrNull returns null and the pattern-based grid is
            // used.
            findViewById<LinearLayout>(R.id.ll_select_state).isVisible = true
            datalist.clear()
            datalist.addAll(data!!)
        }
        selectMenu(posit)

    }

    /**
     * Examples: href "2000" loads managementList3 and shows ll_top. "3000" loads managementList4
     * and hides ll_top. "1000", or any other href, hides ll_top and chooses tiles by "pattern".
     * ll_top is visible only in the LIBRARY branch.
     */
    fun selectMenu(position: Int? = 0) {
        // position must be non-null. With no menu at that position (an empty menu list) the grid
        // follows the stored pattern.
        val selectMenu = datalist.getOrNull(position!!)
        if (selectMenu?.href == LIBRARY) {
            managementList.clear()
            managementList.addAll(managementList3)
            findViewById<LinearLayout>(R.id.ll_top).isGone = false

        } else if (selectMenu?.href == SHIPMENT) {
            findViewById<LinearLayout>(R.id.ll_top).isGone = true
            managementList.clear()
            managementList.addAll(managementList4)
        } else {
            findViewById<LinearLayout>(R.id.ll_top).isGone = true
            type = ZKMmkvUtils.getString("pattern")
            managementList.clear()
            if (type == "1") {//1计重
                managementList.addAll(managementList2)
            } else {
                managementList.addAll(managementList1)
            }
        }
        // The whole list was replaced in place, so the adapter is told that all of its data
        // changed.
        findViewById<RecyclerView>(R.id.mainRecycler).bindingAdapter.notifyDataSetChanged()


    }

    /**
     * Builds the warehouse popup from mList; a null warehouse name shows as an empty string. The
     * popup is modal, sized to wrap its content and anchored to showView. The current label text
     * marks which row starts highlighted.
     */
    fun selectOrder(showView: LinearLayout?, textview: TextView?) {
        val list = mList.map { it.warehouseName.orEmpty() }
        val adapter = PopWindowAdapter(this@MainActivity, list)
        listPopupWindow?.setAdapter(adapter)
        listPopupWindow?.setAnchorView(showView)
        listPopupWindow?.setWidth(WRAP_CONTENT)
        listPopupWindow?.setHeight(WRAP_CONTENT)
        listPopupWindow?.setModal(true)


        adapter.setSelectedPosition(textview?.text.toString())
        // A click updates the label and warehouseId from the same mList position and moves the
        // highlight. This relies on mList matching the adapter, which holds because every
        // warehouse result calls selectOrder again.
        listPopupWindow?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            textview?.text = mList[position].warehouseName
            warehouseId = mList[position].id
            adapter.setSelectedPosition(textview?.text.toString())
            listPopupWindow?.dismiss()
        })
    }
}

/*
 * Base activity that ties a data-binding layout to a ViewModel whose class is read from its own
 * type arguments. It holds NFC foreground dispatch between onResume and onPause and keeps one
 * reusable, non-cancelable loading dialog for the ZKViewControl calls. Subclasses supply the
 * layout and variable ids and may override four empty hooks.
 */
package com.dranerio.common.base.activity

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dranerio.common.base.ZKViewControl
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 页面基类：onCreate 中依次完成绑定、ViewModel、变量 id、观察者与数据初始化。
 * mIntent 为最近一次 NFC 标签（秤、标签打印机）送来的 intent，页面在前台时由 NFC 前台分发送达。
 */
abstract class ZKBaseActivity<V : ViewDataBinding, VM : ZKBaseViewModel<*>> : AppCompatActivity(), ZKViewControl {

    lateinit var binding: V

    lateinit var viewModel: VM

    var viewModelId: Int = 0

    val mActivity: Activity get() = this

    var mIntent: Intent? = null

    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState))
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(viewModelClass())
        viewModelId = initVariableId()
        binding.setVariable(viewModelId, viewModel)
        onCreateObserver()
        initViewObservable()
        initData()
        initDataMap(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> {
        // Walks up from the runtime class to the first superclass whose second type argument is a
        // concrete class. For SampleActivity : ZKBaseActivity<SampleBinding, SampleModel> the
        // first step gives SampleModel, while a generic intermediate base leaves a type variable
        // there and the walk goes up a level. With no such level, superclass becomes null and the
        // assignment throws.
        var type: Class<*> = javaClass
        while (true) {
            val generic = type.genericSuperclass
            val argument = (generic as? ParameterizedType)?.actualTypeArguments?.getOrNull(1)
            if (argument is Class<*>) return argument as Class<VM>
            type = type.superclass
        }
    }

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    abstract fun initVariableId(): Int

    open fun isSupportSwipeBack(): Boolean = true

    open fun onCreateObserver() {
    }

    open fun initViewObservable() {
    }

    open fun initData() {
    }

    open fun initDataMap(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        // SINGLE_TOP aims the intent at this running instance, so a scanned tag arrives through
        // onNewIntent. FLAG_MUTABLE lets the system add the tag extras, and the null filters take
        // every tag.
        val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        NfcAdapter.getDefaultAdapter(this)?.enableForegroundDispatch(
            this, PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null
        )
    }

    override fun onPause() {
        super.onPause()
        NfcAdapter.getDefaultAdapter(this)?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mIntent = intent
    }

    override fun showDialog(title: String) {
        // Built once and reused; later calls only change the title.
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
            }
        }
        loadingDialog?.setTitle(title)
        loadingDialog?.show()
    }

    override fun dismissDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finished activity.
        dismissDialog()
        super.onDestroy()
    }
}

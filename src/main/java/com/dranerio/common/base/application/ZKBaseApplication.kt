/*
 * Runs process-wide setup when the app starts, then hands control to subclass hooks. onCreate
 * stores this Application in the companion, initializes the image loader, MMKV and ARouter, and
 * runs one batch of init tasks. It then calls initModuleApp and after it initModuleAppData.
 * getContext and getInstance read the stored instance, so calling them before onCreate has run
 * throws, because the lateinit field is still unset.
 */
package com.dranerio.common.base.application

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.imageloader.ZKCoilDefaultImageLoader
import com.dranerio.common.init.tasks.ZKBuglyTask
import com.dranerio.common.init.tasks.ZKCrashTask
import com.dranerio.common.init.tasks.ZKLogTask
import com.dranerio.common.init.tasks.ZKPhoneTask
import com.dranerio.common.init.tasks.ZKToastTask
import com.dranerio.common.init.tasks.ZKXUtilsTask
import com.dranerio.core.init.ZKInitTaskProduct
import com.tencent.mmkv.MMKV

abstract class ZKBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ZKCoilDefaultImageLoader // its init makes the GIF/SVG loader Coil's singleton
        MMKV.initialize(this)
        ARouter.init(this)
        ZKInitTaskProduct(this, listOf(ZKLogTask(), ZKCrashTask(), ZKBuglyTask(), ZKToastTask(), ZKXUtilsTask(), ZKPhoneTask())).process()
        initModuleApp()
        initModuleAppData()
    }

    abstract fun initModuleApp()

    abstract fun initModuleAppData()

    companion object {
        private lateinit var instance: Application

        fun getContext(): Context = instance

        @Suppress("UNCHECKED_CAST")
        fun <T : Application> getInstance(): T = instance as T
    }
}

/*
 * Sends the company's common weight unit and its decimal-place count to the server. Each edit puts
 * a single-entry map through the shared request helper and writes its outcome into its own
 * ResultStateWrapper, so an observer can tell a unit edit from a decimal edit.
 */
package com.cylevik.sort.viewmodel

import com.dranerio.common.api.ZKCommonApi
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.httpbase.ResultStateWrapper

/**
 * 计量单位设置-ViewModel
 */
class WeightSettingModel : ZKBaseViewModel<ZKBaseModel>() {


    // 批量设置计量单位状态
    var setUnitStatus: ResultStateWrapper<Any> = ResultStateWrapper()

    // 设置小数点位数状态
    var setDecimalStatus: ResultStateWrapper<Any> = ResultStateWrapper()

    /**
     * 批量设置计量单位
     * @param unitStr 单位
     */
    fun supplierCommonWeightUnitEdit(unitStr: String) {
        // This map becomes the POST body of supplierCommonWeightUnitEdit, so the key names the
        // field the server receives.
        val map = HashMap<String, Any>().apply {
            put("commonWeightUnit", unitStr)
        }
        request(
            { ZKHttpApi.INSTANCE.getApi(ZKCommonApi::class.java).supplierCommonWeightUnitEdit(map) },
            setUnitStatus,
            true
        )
    }

    /**
     * 设置小数位数
     * @param decimalCount 小数位数
     */
    fun supplierCommonDecimalUnitEdit(decimalCount: Int) {
        val map = HashMap<String, Any>().apply {
            // The count goes in as an Int with no range check, so zero or a negative value is sent
            // unchanged.
            put("commonDecimalUnit", decimalCount)
        }
        request(
            { ZKHttpApi.INSTANCE.getApi(ZKCommonApi::class.java).supplierCommonDecimalUnitEdit(map) },
            setDecimalStatus,
            true
        )
    }
}

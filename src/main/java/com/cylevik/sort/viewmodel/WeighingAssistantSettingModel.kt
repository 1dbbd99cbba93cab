/*
 * Manages frames, each with a name, weight, value and unit: it loads the list into frameList, and
 * saves, updates or deletes one frame with the result going to booleanData. Each method gets
 * SortApi from ZKHttpApi and passes the call, its wrapper and true to request.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.FrameBean
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.common.http.ZKHttpApi

class WeighingAssistantSettingModel  : ZKBaseViewModel<ZKBaseModel>() {
    var frameList = ResultStateWrapper<List<FrameBean>>()
    /**
     * Save, delete and update all report here, so an observer cannot tell from this value alone
     * which call finished.
     */
    var booleanData = ResultStateWrapper<Boolean>()

    fun loadFrameList() {
        request({ ZKHttpApi.INSTANCE.getApi(SortApi::class.java).getFrameList() }, frameList, true)
    }


    /**
     * Puts all five fields in one map under these keys; frameUpdate builds the same map, so the
     * two differ only in the endpoint called.
     */
    fun frameSave(id:Long,frameName:String,weight:Double,value:Double , unit:String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["frameName"] = frameName
        map["weight"] = weight
        map["value"] = value
        map["unit"] = unit
        request({ ZKHttpApi.INSTANCE.getApi(SortApi::class.java).frameSave(map) }, booleanData, true)
    }

    fun frameDelete(id:Long) {
        request({ ZKHttpApi.INSTANCE.getApi(SortApi::class.java).frameDelete(id) }, booleanData, true)
    }

    fun frameUpdate( id:Long, frameName:String, weight:Double , value:Double, unit:String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["frameName"] = frameName
        map["weight"] = weight
        map["value"] = value
        map["unit"] = unit
        request({ ZKHttpApi.INSTANCE.getApi(SortApi::class.java).frameUpdate(map) }, booleanData, true)
    }
}

/*
 * Sends the account and password to the login endpoint of SortApi and reports the outcome through
 * loginData, which holds the String result of the request.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.httpbase.ResultStateWrapper

class LoginModel : ZKBaseViewModel<ZKBaseModel>(){
    var loginData: ResultStateWrapper<String> = ResultStateWrapper()

    fun login(account: String, password: String) {
        val params = HashMap<String, Any>()
        // tenantId is always sent as 0. Only account and password change from one call to the
        // next.
        params["tenantId"] = 0
        params["account"] = account
        params["password"] = password
        request({
            val api = ZKHttpApi.INSTANCE.getApi(SortApi::class.java)
            api.login(params)
        }, loginData, true)
    }
}

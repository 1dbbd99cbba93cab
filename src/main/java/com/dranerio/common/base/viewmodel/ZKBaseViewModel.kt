/*
 * Base ViewModel that releases its optional model when cleared and reacts to token failure with a
 * toast and an exit event. It also runs weighing device configuration requests, each writing its
 * result into its own ResultStateWrapper field. A public key fetch retries when it fails and
 * stores the key in MMKV under "publicKey".
 */
package com.dranerio.common.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.api.ZKCommonApi
import com.dranerio.common.bean.WeightSettingBean
import com.dranerio.common.bean.ZKPublicKeyBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.ext.request
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.common.http.ZKResponse
import com.dranerio.common.utils.ZKMmkvUtils
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.ResultStateWrapper

import java.io.Serializable

open class ZKBaseViewModel<M : ZKBaseModel>(protected var model: M? = null) : ViewModel(), ZKIBaseViewModel, Serializable {

    override fun onCleared() {
        super.onCleared()
        model?.onCleared()
    }

    //重新获取token的liveData
    private var tokenAny: MutableLiveData<HttpResultState<Any>> = MutableLiveData()

    /**
     * 签名验证失败
     */
    fun dealSignFail() {
        // A signature failure is handled by fetching a new public key, which also raises the
        // shared attempt counter.
        getPublicKey()
    }

    private fun expireToken() {
    }

    /**
     * 处理token失效、账号在其他设备登陆等token无效的情况
     */
    fun dealTokenInvalid(code: Int, msg: String?) {
        if (code == ZKConstant.Token_FAIL) {
            ZKToastUtils.showShort(msg)

            // Only the Token_FAIL code reaches this point; it posts on the "退出" LiveEventBus key,
            // so any observer of that key can react. All other codes are ignored.
            LiveEventBus.get<String>("退出").post("退出")
        }
    }

    //region 称重设备配置
    var isPrintStatus: ResultStateWrapper<Boolean> = ResultStateWrapper()
    var setPrintStatus: ResultStateWrapper<Any> = ResultStateWrapper()
    var configurationStatus: ResultStateWrapper<WeightSettingBean> = ResultStateWrapper()

    /**
     * 称重设备配置，查询小票是否打印
     */
    fun getIsPrint() {
        request({ ZKHttpApi.INSTANCE.getApi(ZKCommonApi::class.java).sortingConfigIsPrintInfo() }, isPrintStatus, false)
    }

    /**
     * 称重设备配置，设置小票是否打印
     */
    fun sortingConfigIsPrintEdit(isPrint: Boolean) {
        var hashMap = HashMap<String, Any>()
        hashMap["isPrint"] = isPrint
        request({ ZKHttpApi.INSTANCE.getApi(ZKCommonApi::class.java).sortingConfigIsPrintEdit(hashMap) }, setPrintStatus, false)
    }

    /**
     * 称重设备配置，查询公司配置
     */
    fun sortingConfigCompanyConfiguration() {
        request({ ZKHttpApi.INSTANCE.getApi(ZKCommonApi::class.java).sortingConfigCompanyConfiguration() }, configurationStatus, true)
    }


    var requestPublicKeyCount = 0

    //region 服务端加密   公钥请求
    /**
     * 获取公钥，失败时重试
     */
    fun getPublicKey() {
        request(
            {
                publicKeyRequest<ZKPublicKeyBean>()
            },
            {
                parsePublicKey(it)
            },
            {
                parsePublicKey(null)
            }
        )

        // The count goes up after the request is started, and nothing here resets it, so later
        // calls share the same limit.
        requestPublicKeyCount++
    }

    private fun parsePublicKey(it: ZKResponse<ZKPublicKeyBean>?) {
        // A null response from the failure callback and an unsuccessful response both go to the
        // retry branch.
        if (it != null && it.isSuccess()) {
            val data = it.data
            ZKMmkvUtils.put("publicKey", data.publicKey)
        } else {
            // If each callback arrives after the increment, the count after the nth attempt is n.
            // Retries then follow failed attempts one to four and stop after the fifth failure.
            if (requestPublicKeyCount < 5) {
                getPublicKey()
            }
        }
    }
    //endregion
}

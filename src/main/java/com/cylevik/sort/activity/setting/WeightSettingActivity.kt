/*
 * Shows two pairs of switches for choosing the weight unit ("公斤" or "斤") and the number of
 * decimals (2 or 1). The view model loads the current configuration, and its success result sets
 * the switches and the cached flags and then attaches the switch listeners. A toggle sends an edit
 * only when the choice differs from the cached flag. On success the flag is taken from the switch
 * and both values are stored as JSON under "sortingConfigCompanyConfiguration". On failure the
 * switch is set back to the flag.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.Gson
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.databinding.ActivityWeightSettingBinding
import com.cylevik.sort.viewmodel.WeightSettingModel
import com.dranerio.common.bean.WeightSettingBean
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKMmkvUtils

class WeightSettingActivity : BaseLandscapeActivity<ActivityWeightSettingBinding, WeightSettingModel>()  {

    /**
     * Last unit confirmed by the load or by a successful edit; setUnit compares against it, and a
     * failed edit restores the switch to it.
     */
    var isCurKilo = false
    /**
     * Same role as isCurKilo, for the decimal choice.
     */
    var isCurTwo = false

    companion object {
        fun start(
            context: Context
        ) {
            val intent = Intent(context, WeightSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_weight_setting
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Starts the load whose result arrives through configurationStatus in initViewObservable.
        viewModel.sortingConfigCompanyConfiguration()
    }

    fun setUnit(isKilo: Boolean) {
        // Early return: after a failed edit, the reverted switch fires its listener with b equal
        // to isCurKilo, so no second request is sent.
        if (isKilo == isCurKilo) return
        if (isKilo){
            viewModel?.supplierCommonWeightUnitEdit("公斤")
        }else{
            viewModel?.supplierCommonWeightUnitEdit("斤")
        }

    }

    fun setDecimal(isTwo: Boolean) {
        if (isTwo == isCurTwo) return
        // true maps to 2 and false to 1, the same values read back from configurationStatus.
        viewModel?.supplierCommonDecimalUnitEdit(if (isTwo) 2 else 1)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A unit other than "公斤"/"斤" or a decimal other than 2/1 leaves those switches and flags
        // unchanged.
        observeState(viewModel.configurationStatus) {
            onSuccess { model ->
                if (model.commonWeightUnit == "公斤") {
                    isCurKilo = true
                    findViewById<SwitchCompat>(R.id.tvKiloSwitch).isChecked = true
                    findViewById<SwitchCompat>(R.id.tvJinSwitch).isChecked = false
                } else if (model.commonWeightUnit == "斤") {
                    isCurKilo = false
                    findViewById<SwitchCompat>(R.id.tvKiloSwitch).isChecked = false
                    findViewById<SwitchCompat>(R.id.tvJinSwitch).isChecked = true
                }
                if (model.commonDecimalUnit == 2) {
                    isCurTwo = true
                    findViewById<SwitchCompat>(R.id.tvTwoSwitch).isChecked = true
                    findViewById<SwitchCompat>(R.id.tvOneSwitch).isChecked = false
                } else if (model.commonDecimalUnit == 1) {
                    isCurTwo = false
                    findViewById<SwitchCompat>(R.id.tvTwoSwitch).isChecked = false
                    findViewById<SwitchCompat>(R.id.tvOneSwitch).isChecked = true
                }
                // Each pair of switches is kept mutually exclusive; only the kilo and two-decimal switches send the edit
                findViewById<SwitchCompat>(R.id.tvKiloSwitch).setOnCheckedChangeListener { _, b ->
                    setUnit(b)
                    // Setting jin fires its listener, which sets kilo to b again; that is no
                    // change, so the chain stops.
                    findViewById<SwitchCompat>(R.id.tvJinSwitch).isChecked = !b
                }
                // Turning jin on unchecks kilo, which fires the kilo listener, so setUnit(false)
                // is reached through this path too.
                findViewById<SwitchCompat>(R.id.tvJinSwitch).setOnCheckedChangeListener { _, b ->
                    findViewById<SwitchCompat>(R.id.tvKiloSwitch).isChecked = !b
                }
                findViewById<SwitchCompat>(R.id.tvTwoSwitch).setOnCheckedChangeListener { _, b ->
                    setDecimal(b)
                    findViewById<SwitchCompat>(R.id.tvOneSwitch).isChecked = !b
                }
                findViewById<SwitchCompat>(R.id.tvOneSwitch).setOnCheckedChangeListener { _, b ->
                    findViewById<SwitchCompat>(R.id.tvTwoSwitch).isChecked = !b
                }
            }
        }
        observeState(viewModel.setUnitStatus) {
            onSuccess {
                // The switch still holds the value that produced the successful edit.
                isCurKilo = findViewById<SwitchCompat>(R.id.tvKiloSwitch).isChecked
                // Stores both fields each time, so the cached JSON always holds the current pair.
                setSortConfigCompanyConfiguration()
            }
            onFailed {
                // Reverting fires the kilo listener; setUnit returns early and jin is set back to
                // the opposite.
                findViewById<SwitchCompat>(R.id.tvKiloSwitch).isChecked = isCurKilo
            }
        }
        observeState(viewModel.setDecimalStatus) {
            onSuccess {
                isCurTwo = findViewById<SwitchCompat>(R.id.tvTwoSwitch).isChecked
                setSortConfigCompanyConfiguration()
            }
            onFailed {
                findViewById<SwitchCompat>(R.id.tvTwoSwitch).isChecked = isCurTwo
            }
        }
    }


    fun setSortConfigCompanyConfiguration(){
        val  weightSettingBean = WeightSettingBean()
        // Only "公斤"/"斤" and 2/1 are ever written, derived from the two flags.
        if (isCurKilo) weightSettingBean.commonWeightUnit = "公斤" else weightSettingBean.commonWeightUnit = "斤"
        if (isCurTwo) weightSettingBean.commonDecimalUnit = 2 else weightSettingBean.commonDecimalUnit = 1
        ZKMmkvUtils.put("sortingConfigCompanyConfiguration", Gson().toJson(weightSettingBean))
    }


}

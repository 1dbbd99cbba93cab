/*
 * Screen for adding or editing a weighing frame. start passes an optional FrameBean as an extra,
 * and onInit fills the name, weight, value and unit fields from it, choosing add or edit mode by
 * its id. Save parses the numbers, confirms through a dialog, then calls frameSave or frameUpdate
 * on the view model. initViewObservable watches booleanData, shows a toast with the result and
 * closes the screen on success.
 */
package com.cylevik.sort.activity.weighingAssistant

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.FrameBean
import com.cylevik.sort.databinding.ActivityWeighingAssistantSaveBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.viewmodel.WeighingAssistantSettingModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import kotlinx.android.synthetic.main.activity_weighing_assistant_save.*

class WeighingAssistantSaveActivity :
  BaseLandscapeActivity<ActivityWeighingAssistantSaveBinding, WeighingAssistantSettingModel>() {
  private var frame: FrameBean? = null
  var isCurKilo = false
  var isCurTwo = false
  var listFrame : MutableList<FrameBean> = mutableListOf()
  companion object {
    fun start(context: Context,frame: FrameBean?) {
      val intent = Intent(context, WeighingAssistantSaveActivity::class.java)
      intent.putExtra("frame",frame)
      context.startActivity(intent)
    }
  }

  override fun getLayoutId() = R.layout.activity_weighing_assistant_save

  override fun initVariableId() = BR.viewModel





  override fun onInit(savedInstanceState: Bundle?) {
    super.onInit(savedInstanceState)
    viewModel.loadFrameList()
    // Read under the same "frame" key that start writes. Without the extra, frame stays null and
    // the screen stays in add mode.
    frame = intent.getParcelableExtra("frame")
    // 0 means a new frame is being added, otherwise the existing frame is edited
    var id = 0L
    frame?.let {
      // id is copied into a local because the save lambda below captures it to choose between save
      // and update.
      id = it.id.toString().toLong()
      etName.setText(it.frameName)
      etWeight.setText(it.weight.toString())
      etValue.setText(it.value.toString())
      tvUnit.setText(it.unit)
    }
    tvDate.singleClick {

    }
    if (id == 0L) {
      tvDate.text = "添加称重框"
    }else{
      tvDate.text = "修改称重框"
    }
    tvSave.singleClick{
      val weight = etWeight.text.toString().toDoubleOrNull()
      val value = etValue.text.toString().toDoubleOrNull()
      if (weight == null || value == null) {
        toast("请填写框重量和框价值")
        return@singleClick
      }
      // Nothing is persisted unless the dialog callback runs.
      DialogUtils.exitDialog(mActivity){
        if(id == 0L){
          viewModel.frameSave(id,etName.text.toString(),weight,value,tvUnit.text.toString())
        }else{
          viewModel.frameUpdate(id,etName.text.toString(),weight,value,tvUnit.text.toString())
        }
      }
    }
    tvCancel.singleClick{
      finish()
    }
  }


  override fun initViewObservable() {
    super.initViewObservable()
    observeState(viewModel.booleanData) {
      this.onSuccess {
        // A false result is reported like onFailed. Only true closes the screen.
        if (!it) {
          toast("保存失败")
        }else{
          toast("保存成功")
          finish()
        }
      }
      this.onFailed {
        toast("保存失败")
      }
    }
  }
}

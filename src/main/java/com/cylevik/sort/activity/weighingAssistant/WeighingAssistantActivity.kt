/*
 * Shows the weighing frames in a two-column grid and lets the user open a frame, add one or delete
 * several. The grid reloads from SortApi.getFrameList each time the screen resumes. Tapping a row
 * or the add button opens WeighingAssistantSaveActivity, with that row's FrameBean or with null.
 * The delete button toggles a selection mode. startDelete and deleteList are shared by the row
 * binding, the toggle and the select clicks, so rows bound later show the same state. Leaving the
 * mode sends one viewModel.frameDelete per selected id, and initViewObservable counts the answers
 * in deleting before it reloads the list.
 */
package com.cylevik.sort.activity.weighingAssistant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.iterator
import com.drake.brv.utils.setup
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.FrameBean
import com.cylevik.sort.databinding.ActivityWeighingAssistantBinding
import com.cylevik.sort.viewmodel.WeighingAssistantSettingModel
import com.dranerio.common.ext.doOnRefresh
import com.dranerio.common.ext.observeState
import com.dranerio.common.http.getApi
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import kotlinx.android.synthetic.main.activity_weighing_assistant.*

/**
 * 称重助手
 * */
class WeighingAssistantActivity :
    BaseLandscapeActivity<ActivityWeighingAssistantBinding, WeighingAssistantSettingModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WeighingAssistantActivity::class.java))

        }
    }

    var isCurKilo = false
    var isCurTwo = false

    // Runs after onInit and again on every return to the screen, such as when
    // WeighingAssistantSaveActivity finishes, so saved frames appear. Load-more is turned off, so
    // the grid holds the single result of getFrameList.
    override fun onResume() {
        super.onResume()
        rvFrame.page.setEnableLoadMore(false)
        rvFrame.page.autoRefresh()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_weighing_assistant
    }

    override fun initVariableId() = BR.viewModel

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        viewModel.loadFrameList()
        tvDate.singleClick {

        }
        tvDate.text = "称重框"
        rvFrame.grid(2) {
            setup {
                addType<FrameBean>(R.layout.item_frame)
                // Binding sets the select button and row clickability from startDelete. Rows
                // created after the toggle are not reached by the loop in the delete handler, so
                // binding has to apply the mode to them.
                onBind {
                    findView<TextView>(R.id.tvFrameName).text =
                        getModel<FrameBean>().frameName
                    findView<TextView>(R.id.tvFrameNum).text =
                        getModel<FrameBean>().weight.toString()
                    findView<TextView>(R.id.tvFrameUnit).text =
                        getModel<FrameBean>().unit

                    findView<TextView>(R.id.tvFrameValue).text =
                        getModel<FrameBean>().value.toString()
                    Log.i("info", "${getModel<FrameBean>().frameName.toString()}")
                    if (startDelete) {
                        findView<View>(R.id.ibSelect).visible()
                        findView<ConstraintLayout>(R.id.item).isClickable = false
                    } else {
                        findView<View>(R.id.ibSelect).gone()
                        findView<ConstraintLayout>(R.id.item).isClickable = true
                    }
                    // A recycled button shows this frame's own selection from deleteList.
                    findView<ImageButton>(R.id.ibSelect).isSelected = getModel<FrameBean>().id?.toLong() in deleteList
                    // Toggles this frame's id in deleteList. Nothing is sent to the server until
                    // delete mode is left.
                    findView<ImageButton>(R.id.ibSelect).singleClick {
                        it.isSelected = !it.isSelected
                        if (it.isSelected) {
                            deleteList.add(getModel<FrameBean>().id?.toLong()!!)
                        } else {
                            deleteList.remove(getModel<FrameBean>().id?.toLong()!!)
                        }
                    }
                }
                onClick(R.id.item) {
                    WeighingAssistantSaveActivity.start(
                        mActivity,
                        getModel<FrameBean>()

                    )
                }
            }
        }.doOnRefresh({
            getApi(SortApi::class.java).getFrameList()
        }) {
            onSuccess {
                rvFrame.addData(it)
            }
            onFailed {
                ZKToastUtils.showShort(it.errorMsg)
            }
        }
        layoutAddFrame.singleClick {
            WeighingAssistantSaveActivity.start(mActivity, null)
        }
        // Each tap flips the mode. Entering it shows unselected select buttons and blocks row
        // clicks on the rows the loop visits. Leaving it restores those rows and sends the
        // deletes. Example: with ids 3 and 7 selected, deleting becomes 2 and two frameDelete
        // calls go out.
        layoutDeleteFrame.singleClick {
            startDelete = !startDelete
            if (startDelete) {//开始删除
                for (i in rvFrame.rv) {
                    i.findViewById<ImageButton>(R.id.ibSelect).visible()
                    i.findViewById<ConstraintLayout>(R.id.item).isClickable = false
                    i.findViewById<ImageButton>(R.id.ibSelect).isSelected = false
                }


            } else {

                for (i in rvFrame.rv) {
                    i.findViewById<ImageButton>(R.id.ibSelect).isSelected = false
                    i.findViewById<ConstraintLayout>(R.id.item).isClickable = true

                    i.findViewById<ImageButton>(R.id.ibSelect).gone()
                }
                deleting = deleteList.size
                deleteList.forEach {
                    viewModel.frameDelete(it)
                }

            }
            // This runs in both branches. Entering delete mode therefore starts with no selection,
            // and leaving it empties the list only after every delete has been sent.
            deleteList.clear()
        }

    }

    var startDelete = false // 是否选中框删除
    var frameList: List<FrameBean> = mutableListOf<FrameBean>()
    var deleteList = mutableListOf<Long>()
    var deleting = 0 // deletes not yet answered
    // Each answer to a delete, whether success or failure, lowers deleting by one. With two
    // deletes sent, the first answer takes it from 2 to 1 and does not reload; the second takes it
    // to 0 and reloads. Because the test is <= 0, an answer arriving when deleting is already 0
    // still triggers a reload.
    override fun initViewObservable() {
        super.initViewObservable()
        observeState(viewModel.booleanData) {
            onSuccess {
                // The list reloads once every delete has answered: a reload already running ignores
                // autoRefresh and could miss the later deletes.
                if (--deleting <= 0) rvFrame.page.autoRefresh()
                if (it) {
                    "删除成功".toast()
                } else {
                    "删除失败".toast()
                }
            }
            onFailed {
                if (--deleting <= 0) rvFrame.page.autoRefresh()
                "删除失败".toast()
            }
        }
    }

}

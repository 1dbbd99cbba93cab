/*
 * Lets the user pick one of two work patterns, each with its own set of grid entries. The choice
 * is saved in MMKV under "pattern" as "0" or "1", and a "改变" event is posted on LiveEventBus so
 * other listeners can react. The grid is set up once, and the radio listener clears and refills
 * managementList, then calls notifyDataSetChanged. The listener and the adapter are set up before
 * radioGroup.check, so a selection change made by that call already finds both in place.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.MainBean
import com.cylevik.sort.databinding.ActivityPatternBinding
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.utils.ZKMmkvUtils
import kotlinx.android.synthetic.main.activity_pattern.*

class PatternActivity : BaseLandscapeActivity<ActivityPatternBinding, SortModel>() {
    override fun getLayoutId(): Int = R.layout.activity_pattern

    override fun initVariableId(): Int = BR.viewModel

    // The list the grid shows; it is refilled from managementList1 or managementList2 on every
    // radio change.
    var managementList = mutableListOf<MainBean>()
    // Entries for pattern "0". The last number differs for each entry, and an entry with the same
    // label has the same number in both lists; for example, 按订单分拣 is 2 in each.
    var managementList1 = mutableListOf(
        MainBean(
            "待分拣", R.drawable.bg_pd_blue_radius_4, false, 0
        ),
        MainBean(
            "已分拣", R.drawable.bg_pd_blue_radius_4, false, 4
        ),
        MainBean(
            "按订单分拣", R.drawable.bg_ff4655_radius_4, false, 2
        ),
        MainBean(
            "供货商分拣", R.drawable.bg_ff4655_radius_4, false, 6
        ),
        MainBean(
            "商品检索", R.drawable.bg_teal_700_radius_4, false, 5
        ),
        MainBean(
            "订单出货核验", R.drawable.bg_teal_700_radius_4, false, 3
        )
    )
    // Entries for pattern "1": the same order, supplier, search and shipment-check entries as
    // pattern "0", with the pending and sorted entries split into weighed and unweighed variants,
    // eight in all.
    var managementList2 = mutableListOf(
        MainBean(
            "计重待分拣", R.drawable.bg_pd_blue_radius_4, false, 1
        ),
        MainBean(
            "计重已分拣", R.drawable.bg_pd_blue_radius_4, false, 9
        ),
        MainBean(
            "按订单分拣", R.drawable.bg_ff4655_radius_4, false, 2
        ),
        MainBean(
            "供货商分拣", R.drawable.bg_ff4655_radius_4, false, 6
        ),
        MainBean(
            "商品检索", R.drawable.bg_teal_700_radius_4, false, 5
        ),
        MainBean(
            "订单出货核验", R.drawable.bg_teal_700_radius_4, false, 3
        ),
        MainBean(
            "不计重待分拣", R.drawable.bg_pd_blue_radius_4, false, 7
        ),
        MainBean(
            "不计重已分拣", R.drawable.bg_pd_blue_radius_4, false, 8
        )
    )

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PatternActivity::class.java))
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Any stored value other than "1", including a missing one, selects radio1 below.
        var patternWork = ZKMmkvUtils.getString("pattern");
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            managementList.clear()
            if (checkedId == R.id.radio1) {
                managementList.addAll(managementList1)
                ZKMmkvUtils.put("pattern", "0")
                // The event is posted after the new pattern is saved, so a receiver that reads
                // "pattern" gets the new value.
                LiveEventBus.get<String>("改变").post("改变")
            } else if (checkedId == R.id.radio2) {
                managementList.addAll(managementList2)
                ZKMmkvUtils.put("pattern", "1")
                LiveEventBus.get<String>("改变").post("改变")
            }
            Log.e("managementList", Gson().toJson(managementList))
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }

        // A two-column grid; each MainBean sets the background of tvType from its image field and
        // the text from its name.
        recyclerView.grid(2).setup {
            addType<MainBean>(R.layout.main_item)
            onBind {
                findView<TextView>(R.id.tvType).setBackgroundResource((getModel<MainBean>()).image)
                findView<TextView>(R.id.tvType).text = (getModel<MainBean>()).name
            }
        }
        recyclerView.bindingAdapter.models = managementList
        // This restores the saved pattern, and when it changes the selection the listener fills
        // the list and writes the same value back.
        radioGroup.check(if (patternWork == "1") R.id.radio2 else R.id.radio1)
    }
}

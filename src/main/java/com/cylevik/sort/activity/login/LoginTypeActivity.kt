/*
 * Landscape screen offering two login types. Tapping either option stores "LoginType" as "1" or
 * "2" and opens the main screen. This screen is not finished afterwards, so it stays beneath the
 * main screen, and a later tap overwrites the stored type.
 */
package com.cylevik.sort.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylevik.sort.BR
import com.cylevik.sort.MainActivity
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.databinding.ActivityLoginTypeBinding
import com.cylevik.sort.viewmodel.LoginModel
import com.dranerio.common.utils.ZKMmkvUtils
import com.dranerio.common.utils.singleClick
import kotlinx.android.synthetic.main.activity_login_type.*

class LoginTypeActivity : BaseLandscapeActivity<ActivityLoginTypeBinding, LoginModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_login_type
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        tvType1.singleClick {
            // The stored value is a string, not a number.
            ZKMmkvUtils.put("LoginType", "1")
            MainActivity.start(mActivity)
        }

        tvType2.singleClick {
            ZKMmkvUtils.put("LoginType", "2")
            MainActivity.start(mActivity)
        }
    }

    companion object {
        fun start(context: Context) {
            // Passes no extras, and the screen reads no stored type, so both options are always
            // offered.
            context.startActivity(Intent(context, LoginTypeActivity::class.java))
        }
    }
}

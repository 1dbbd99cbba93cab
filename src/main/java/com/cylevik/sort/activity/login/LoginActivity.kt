/*
 * Login screen that prefills the account and password fields from stored values and sends both to
 * the view model when the button is tapped with neither field empty. It observes the view model's
 * loginData state. On success it saves the result with the entered credentials, opens the main
 * screen and closes itself. On failure it shows the error message as a toast.
 */
package com.cylevik.sort.activity.login

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.cylevik.sort.BR
import com.cylevik.sort.MainActivity
import com.cylevik.sort.R
import com.cylevik.sort.databinding.ActivityLoginBinding
import com.cylevik.sort.viewmodel.LoginModel
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKDateFormatUtil
import com.dranerio.common.utils.ZKMmkvUtils
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import kotlinx.android.synthetic.main.activity_login.*

@Route(path = "/main/login")
class LoginActivity : ZKBaseActivity<ActivityLoginBinding, LoginModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        editAccount.setText(ZKMmkvUtils.getAccount())
        editPassword.setText(ZKMmkvUtils.getString("password"))

        // Overwrites "receiptDate" with today's date each time the screen initializes, whether or
        // not login later succeeds.
        ZKMmkvUtils.put("receiptDate", ZKDateFormatUtil.getTodayDateString())

        btnLogin.singleClick {
            // TextUtils.isEmpty only rejects zero-length text, so a field holding just spaces
            // still passes.
            if (!TextUtils.isEmpty(editAccount.text.toString())
                && !TextUtils.isEmpty(editPassword.text.toString())
            ) {
                // viewModel is nullable; if it is null, a tap with both fields filled does
                // nothing.
                viewModel?.login(
                    editAccount.text.toString(),
                    editPassword.text.toString()
                )
            } else {
                // Toast asking the user to fill in both account and password.
                ZKToastUtils.showShort("请填写账号密码")
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.let { model ->
            observeState(model.loginData) {
                onSuccess {
                    // Stores the field text as it is when the result arrives, which may differ
                    // from the text that was sent if the user edited it meanwhile.
                    ZKMmkvUtils.loginSuccess(
                        it,
                        editAccount.text.toString(),
                        editPassword.text.toString()
                    )
                    MainActivity.start(mActivity)
                    // Removes the login screen from the back stack so going back from the main
                    // screen does not return here.
                    finish()
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}

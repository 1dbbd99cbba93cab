/*
 * Shows short toasts with the application context, quietly skipping null or empty messages.
 */
package com.dranerio.common.utils

import android.widget.Toast
import com.dranerio.common.base.application.ZKBaseApplication

object ZKToastUtils {

    fun showShort(msg: String?) {
        // A null message returns early without showing anything.
        show(msg ?: return, Toast.LENGTH_SHORT)
    }

    fun show(msg: String?) {
        show(msg ?: return, Toast.LENGTH_SHORT)
    }

    fun show(msg: String, duration: Int) {
        if (msg.isEmpty()) return
        // The application context lets a toast be shown without an Activity.
        Toast.makeText(ZKBaseApplication.getContext(), msg, duration).show()
    }
}

fun String.toast() = ZKToastUtils.showShort(this)

@JvmName("toastMessage")
fun toast(msg: String) = ZKToastUtils.showShort(msg)

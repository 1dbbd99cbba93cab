/*
 * Builds bottom-anchored dialogs that list options in a RecyclerView and report the tapped
 * option's id through DialogShareCallback. Both public show methods get a styled Dialog from
 * setDialogLayout, find its rv, configure it with BRV's layout and setup helpers, then assign a
 * fixed model list and show the dialog. A tap dismisses the dialog before the callback runs, and
 * the shown dialog is returned to the caller.
 */
package com.dranerio.common.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dranerio.common.R
import com.dranerio.common.bean.ShareModel

object ShareDialogUtils {

    /**
     * Receives the id of the tapped ShareModel; it is not called when that id is null.
     */
    interface DialogShareCallback {
        fun onConfirmClick(id: Int)
    }

    fun showShareDialog(
        context: Context,
        callback: DialogShareCallback
    ): Dialog {
        val dialog = setDialogLayout(context, R.layout.dialog_share)
        val rv = dialog.findViewById<RecyclerView>(R.id.rv)
        // Four columns, so the five share items fill four cells in the first row and one in the
        // second.
        rv.grid(4)
            .divider {
                setDivider(10)
                orientation = DividerOrientation.GRID
            }
            .setup {
                addType<ShareModel>(R.layout.item_share)
                onBind {
                    findView<TextView>(R.id.tvShareName).text = getModel<ShareModel>().iconName
                    // When resId is null the image view is left untouched, so a recycled view may
                    // still show the icon from an earlier bind.
                    getModel<ShareModel>().resId?.let {
                        findView<ImageView>(R.id.ivShare).setImageResource(it)
                    }
                }
                // Only the icon is clickable here, while in the comment dialog the label text is
                // the click target.
                onClick(R.id.ivShare) {
                    // Dismissing before the null check means the dialog closes even when the model
                    // has no id.
                    dialog.dismiss()
                    getModel<ShareModel>().id?.let { callback.onConfirmClick(it) }
                }
            }
            .models = getShareData()
        dialog.show()
        return dialog
    }

    fun showShareCommentDialog(
        context: Context,
        callback: DialogShareCallback
    ): Dialog {
        val dialog = setDialogLayout(context, R.layout.dialog_share_comment)
        val rv = dialog.findViewById<RecyclerView>(R.id.rv)
        rv.linear()
            .setup {
                addType<ShareModel>(R.layout.item_share_comment)
                onBind {
                    findView<TextView>(R.id.tvShareCommentName).text = getModel<ShareModel>().iconName
                    getModel<ShareModel>().resId?.let {
                        findView<ImageView>(R.id.ivShare).setImageResource(it)
                    }
                }
                onClick(R.id.tvShareCommentName) {
                    dialog.dismiss()
                    getModel<ShareModel>().id?.let { callback.onConfirmClick(it) }
                }
            }
            .models = getShareCommentData()
        dialog.show()
        return dialog
    }

    /**
     * The dialog is filled edge to edge at content height and pinned to the bottom, and touching
     * outside it cancels it.
     */
    private fun setDialogLayout(context: Context, layout: Int): Dialog {
        val dialog = Dialog(context, R.style.dialog)
        dialog.setContentView(layout)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setWindowAnimations(R.style.bottomToTopAnim)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        // Reassigning attributes applies the edited params back to the window.
        window.attributes = params
        return dialog
    }

    /**
     * These ids are the values passed to onConfirmClick, so renumbering or reordering the entries
     * changes what callers receive.
     */
    private fun getShareData(): ArrayList<ShareModel> {
        val list = ArrayList<ShareModel>()
        list.add(ShareModel(1, R.drawable.common_share_qq, "QQ"))
        list.add(ShareModel(2, R.drawable.common_share_qq_moments, "QQ空间"))
        list.add(ShareModel(3, R.drawable.common_share_wechat, "微信"))
        list.add(ShareModel(4, R.drawable.common_share_wechat_moments, "朋友圈"))
        list.add(ShareModel(5, R.drawable.common_share_link, "复制链接"))
        return list
    }

    /**
     * Ids start again at 1, so the same id means a different option than in the share dialog.
     */
    private fun getShareCommentData(): ArrayList<ShareModel> {
        val list = ArrayList<ShareModel>()
        list.add(ShareModel(1, R.drawable.common_share_qq, "分享"))
        list.add(ShareModel(2, R.drawable.common_share_qq_moments, "修改"))
        list.add(ShareModel(3, R.drawable.common_share_wechat, "删除"))
        list.add(ShareModel(4, R.drawable.common_share_wechat_moments, "取消"))
        return list
    }
}

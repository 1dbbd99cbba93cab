/*
 * Builds and shows confirm dialogs from a layout resource. Each showDialog overload fills in
 * defaults and forwards to the full showDialog. That version feeds a Builder, builds the Dialog,
 * then shows and returns it. Builder keeps its settings in mutable fields, and build reads them
 * once to size and place the window. It also fills the title, content and button texts when those
 * views exist in the layout, and wires the confirm and cancel buttons to the caller's lambdas.
 * setLocationView applies the chosen gravity to the window for build.
 */
package com.dranerio.common.utils

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.dranerio.common.R

object ConfirmDialogUtils {

    /**
     * Chooses whether build writes mTitle and mContent into the layout's title and content views;
     * button texts and click handlers are set in both styles.
     */
    enum class DialogStyle {
        STYLE,// 不设置标题和内容
        TITLE // 设置标题和内容
    }

    /**
     * Passes null for both title and content, so only the layout and the button callbacks matter
     * here.
     */
    fun showDialog(
        context: Context?,
        layoutId: Int,
        dialogStyle: DialogStyle = DialogStyle.TITLE,
        blockConfirm: Dialog.() -> Unit = {},
        blockCancel: Dialog.() -> Unit = {}
    ): Dialog = showDialog(
        context,
        layoutId,
        R.style.dialog,
        dialogStyle,
        null,
        null,
        blockConfirm,
        blockCancel
    )


    /**
     * Passes a null title, so with the default layout only the content view is filled.
     */
    fun showDialog(
        context: Context?,
        content: String?,
        blockConfirm: Dialog.() -> Unit = {},
        blockCancel: Dialog.() -> Unit = {}
    ): Dialog = showDialog(
        context,
        R.layout.dialog_title_confirm_btn,
        R.style.dialog,
        DialogStyle.TITLE,
        null,
        content,
        blockConfirm,
        blockCancel
    )

    fun showDialog(
        context: Context?,
        title: String?,
        content: String?,
        blockConfirm: Dialog.() -> Unit = {},
        blockCancel: Dialog.() -> Unit = {}
    ): Dialog = showDialog(
        context,
        R.layout.dialog_title_confirm_btn,
        R.style.dialog,
        DialogStyle.TITLE,
        title,
        content,
        blockConfirm,
        blockCancel
    )


    /**
     * Throws NullPointerException when context is null, before any dialog is created. The dialog
     * is already showing when it is returned, so callers can keep it to dismiss it or look up its
     * views later.
     */
    fun showDialog(
        context: Context?,
        layoutId: Int,
        dialogTheme: Int = R.style.dialog,
        dialogStyle: DialogStyle = DialogStyle.TITLE,
        title: String?,
        content: String?,
        blockConfirm: Dialog.() -> Unit = {},
        blockCancel: Dialog.() -> Unit = {}
    ): Dialog {
        // setDialogStyle is called twice, and the later call with dialogStyle wins. The first
        // TITLE has no effect on the result.
        val dialog = Builder(context!!)
            .setDialogTheme(dialogTheme)
            .setDialogStyle(DialogStyle.TITLE)
            .setTitle(title)
            .setContentView(layoutId)
            .setContent(content)
            .setDialogStyle(dialogStyle)
            .setBlockConfirm(blockConfirm)
            .setBlockCancel(blockCancel)
            .build()
        dialog.show()
        return dialog
    }

    /**
     * Every setter returns this same builder, so calls chain. Each build call creates a new Dialog
     * from the current field values.
     */
    class Builder(private val mContext: Context) {
        private var dialogTheme: Int = R.style.dialog
        /**
         * Layout resource id for the dialog. The default 0 is not a layout, so setContentView must
         * be called before build.
         */
        private var mContentView: Int = 0
        private var mTouchOutsideCancel: Boolean = true
        /**
         * Only BOTTOM, TOP and CENTER change the window in setLocationView; any other value keeps
         * the centered gravity that build writes first.
         */
        private var mGravity = Gravity.CENTER
        /**
         * 0 means no explicit animation; a non-zero id replaces the animation that setLocationView
         * applies for BOTTOM.
         */
        private var mWindowAnimations: Int = 0
        private var mDialogStyle = DialogStyle.STYLE
        private var mTitle: String? = null
        private var mContent: String? = null
        private var mConfirmString: String? = null
        private var mCancelString: String? = null
        private var mCancelable: Boolean = false
        /**
         * Runs with the dialog as receiver when the confirm button is clicked, before the dialog
         * is dismissed.
         */
        private var blockConfirm: Dialog.() -> (Unit) = {}
        private var blockCancel: Dialog.() -> (Unit) = {}

        fun setDialogTheme(dialogTheme: Int): Builder {
            this.dialogTheme = dialogTheme
            return this
        }

        fun setContentView(contentView: Int): Builder {
            this.mContentView = contentView
            return this
        }

        fun setTitle(title: String?): Builder {
            this.mTitle = title
            return this
        }

        fun setContent(content: String?): Builder {
            this.mContent = content
            return this
        }

        fun setTouchOutsideCancel(touchOutsideCancel: Boolean): Builder {
            this.mTouchOutsideCancel = touchOutsideCancel
            return this
        }

        fun setWindowAnimations(mWindowAnimations: Int): Builder {
            this.mWindowAnimations = mWindowAnimations
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.mGravity = gravity
            return this
        }

        fun setDialogStyle(dialogStyle: DialogStyle): Builder {
            this.mDialogStyle = dialogStyle
            return this
        }

        fun setConfirmString(confirmString: String?): Builder {
            mConfirmString = confirmString
            return this
        }

        fun setCancelString(cancelString: String?): Builder {
            mCancelString = cancelString
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.mCancelable = cancelable
            return this
        }

        fun setBlockConfirm(blockConfirm: Dialog.() -> (Unit) = {}): Builder {
            this.blockConfirm = blockConfirm
            return this
        }

        fun setBlockCancel(blockCancel: Dialog.() -> (Unit) = {}): Builder {
            this.blockCancel = blockCancel
            return this
        }

        /**
         * 创建Dialog
         */
        fun build(): Dialog {
            val dialog = Dialog(mContext, dialogTheme)
            dialog.setContentView(mContentView)
            dialog.setCancelable(mCancelable)
            dialog.setCanceledOnTouchOutside(mTouchOutsideCancel)
            // Width fills the screen and height follows the layout's content. The gravity set here
            // is then replaced by setLocationView when mGravity is BOTTOM, TOP or CENTER.
            val window = dialog.window!!
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
            setLocationView(mGravity, window)
            // Runs after setLocationView so that a custom animation overrides the bottom slide-in.
            // For example, gravity BOTTOM with mWindowAnimations 0 keeps bottomToTopAnim.
            if (mWindowAnimations != 0) window.setWindowAnimations(mWindowAnimations)

            if (mDialogStyle === DialogStyle.TITLE) setData(dialog)
            // Button texts are set only when non-empty and only if the layout has a TextView with
            // that id; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(mConfirmString)) dialog.findViewById<TextView>(R.id.btn_dialog_confirm)?.text = mConfirmString
            if (!TextUtils.isEmpty(mCancelString)) dialog.findViewById<TextView>(R.id.btn_dialog_cancel)?.text = mCancelString

            initClick(dialog)

            return dialog
        }

        /**
         * Null or empty text leaves the view as the layout defines it, so a title view the layout
         * hides stays hidden when no title is given. For example, the content-only overload passes
         * a null title and shows just the content.
         */
        private fun setData(dialog: Dialog) {
            val tvTitle: TextView? = dialog.findViewById(R.id.tv_dialog_title)
            if (!TextUtils.isEmpty(mTitle) && tvTitle != null) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = mTitle
            }
            val tvContent: TextView? = dialog.findViewById(R.id.tv_dialog_content)
            if (!TextUtils.isEmpty(mContent) && tvContent != null) {
                tvContent.visibility = View.VISIBLE
                tvContent.text = mContent
            }
        }

        /**
         * Each lambda runs before dismiss, so it can still read the dialog's views; if it throws,
         * dismiss is skipped. Either button may be absent from the layout, and then it gets no
         * listener.
         */
        private fun initClick(dialog: Dialog) {
            dialog.findViewById<View>(R.id.btn_dialog_cancel)?.apply {
                this.setOnClickListener {
                    blockCancel.invoke(dialog)
                    dialog.dismiss()
                }
            }
            dialog.findViewById<View>(R.id.btn_dialog_confirm)?.apply {
                this.setOnClickListener {
                    blockConfirm.invoke(dialog)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Public, so it can also reposition other windows. BOTTOM also sets a bottom-to-top animation,
     * and unmatched gravity values change nothing.
     */
    fun setLocationView(gravity: Int, window: Window) {
        when (gravity) {
            Gravity.BOTTOM -> {
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.bottomToTopAnim)
            }
            Gravity.TOP -> window.setGravity(Gravity.TOP)
            Gravity.CENTER -> window.setGravity(Gravity.CENTER)
        }
    }
}

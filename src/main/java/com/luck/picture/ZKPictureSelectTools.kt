/*
 * Wraps PictureSelector so callers open the camera or the image gallery with one call from an
 * Activity or a Fragment. Both select overloads build a selection model, let initCircleCrop set
 * the look of the crop screen, and hand the model to forResult. forResult applies the shared
 * settings and starts the picker, and results arrive only through the listener.
 */
package com.luck.picture

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.ui.GlideEngine

/**
 * 图片选择器
 */
class ZKPictureSelectTools {
    /**
     * maxSelectNum is a mutable shared value read on each forResult call, so setting it changes
     * the limit for every later selection until it is set again.
     */
    companion object {
        /**
         * 图片最大可选张数
         */
        var maxSelectNum = 3

        fun select(
            activity: Activity, camera: Boolean, listener: OnResultCallbackListener<LocalMedia>,
            singleSelect: Boolean = true, circleCrop: Boolean = true,
            selectionData: List<LocalMedia>? = null, isEnableCrop: Boolean = false
        ) {

            val selectionModel =
                if (camera) PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())
                else PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())

            initCircleCrop(activity, selectionModel,circleCrop)
            forResult(selectionModel, singleSelect, listener, selectionData,isEnableCrop)

        }

        /**
         * Unlike the Activity overload, this one takes no selectionData, so forResult passes null
         * as the selection data.
         */
        fun select(
            fragment: Fragment, camera: Boolean, listener: OnResultCallbackListener<LocalMedia>,
            singleSelect: Boolean = true, circleCrop: Boolean = true,
            isEnableCrop: Boolean = false
        ) {
            val selectionModel =
                if (camera) PictureSelector.create(fragment)
                    .openCamera(PictureMimeType.ofImage())
                else PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())

            // fragment.context is null when the fragment is not attached. initCircleCrop then
            // skips only the dimmed color and still applies the other crop flags.
            initCircleCrop(fragment.context, selectionModel,circleCrop)
            forResult(selectionModel, singleSelect, listener, isEnableCrop = isEnableCrop)
        }

        private fun forResult(
            selectionModel: PictureSelectionModel,
            singleSelect: Boolean = true,
            listener: OnResultCallbackListener<LocalMedia>,
            selectionData: List<LocalMedia>? = null,
            isEnableCrop: Boolean
        ) {
            // Only images can be picked, since both callers pass ofImage. Crops use a fixed 1:1
            // ratio, and cropping runs only when isEnableCrop is true, which both select overloads
            // default to false.
            selectionModel.imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .setRecyclerAnimationMode(-1)
                .isMaxSelectEnabledMask(true)
                .setCustomCameraFeatures(259)
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(4)
                .isAndroidQTransform(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isEditorImage(true)
                // 1 单选, 2 多选
                .selectionMode(if (singleSelect) 1 else 2)
                .isSingleDirectReturn(true)
                .setCameraImageFormat(".jpeg")
                .isCropDragSmoothToCenter(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .withAspectRatio(1, 1)
                .isDragFrame(false)
                .isCamera(false)
                .isEnableCrop(isEnableCrop)
                .isCompress(true)
                .selectionData(selectionData)
                .forResult(listener)
        }

        /**
         * With circleCrop true, the crop screen shows a dimmed circular layer with the frame
         * hidden and free-style cropping off. With false, it shows the frame and allows free-style
         * cropping. The grid is hidden either way.
         */
        private fun initCircleCrop(context: Context?, selectionModel: PictureSelectionModel, circleCrop : Boolean = true) {
            if (circleCrop&&context!=null){
                selectionModel.setCircleDimmedColor(
                    ContextCompat.getColor(
                        context,
                        R.color.app_color_glass_black
                    )
                )
            }
            selectionModel.apply {
                circleDimmedLayer(circleCrop)
                freeStyleCropEnabled(!circleCrop)
                showCropFrame(!circleCrop)
                showCropGrid(false)
            }
        }

    }

}

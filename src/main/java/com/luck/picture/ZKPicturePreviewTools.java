/*
 * Collects media items and a starting index through chained setters, then opens
 * ZKPictureExternalPreviewActivity to page through them. Both show methods pass the stored list
 * and index to openExternalPreview. That method sets PictureSelector's theme, orientation and
 * Glide image engine, then puts the list and position into the launch intent.
 */
package com.luck.picture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.ui.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ZKPicturePreviewTools {
    /**
     * Starts as an empty ArrayList. setSelectList replaces it with the caller's list, so later
     * addMedia and addImgUrl calls append to that same list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Index of the item shown first; the default is the first item.
     */
    private int selectPicPos = 0;

    public ZKPicturePreviewTools setSelectList(List<LocalMedia> selectList){
        this.selectList = selectList;
        return this;
    }
    public ZKPicturePreviewTools setSelectPicPos(int pos){
        selectPicPos = pos;
        return this;
    }
    public ZKPicturePreviewTools addMedia(LocalMedia media){
        selectList.add(media);
        return this;
    }

    /**
     * Wraps a bare path or URL in a new LocalMedia that has only its path set.
     */
    public ZKPicturePreviewTools addImgUrl(String url){
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(url);
        selectList.add(localMedia);
        return this;
    }

    public ZKPicturePreviewTools addImgUrls(List<String> urls){
        // A null list is ignored and leaves the selection unchanged; null entries inside a list
        // are still wrapped.
        if(urls == null){
            return this;
        }
        for (String url:urls){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            selectList.add(localMedia);
        }
        return this;
    }

    public void show(Fragment fragment){
        // Uses the fragment's host activity, which is null when the fragment is detached; the null
        // check in openExternalPreview then throws.
        openExternalPreview(fragment.getActivity(),selectPicPos,selectList);
    }

    public void show(Activity activity){
        openExternalPreview(activity,selectPicPos,selectList);
    }


    public void openExternalPreview(Activity activity, int position, List<LocalMedia> medias) {
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .setPictureStyle(PictureParameterStyle.ofDefaultStyle())// 动态自定义相册主题
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(GlideEngine.createGlideEngine());
        // A value of zero means no custom enter animation is set, so the default
        // picture_anim_enter is used below.
        int enterAnimation = PictureSelectionConfig.windowAnimationStyle.activityPreviewEnterAnimation;

        // Taps repeated within the double-click window are dropped, so a second preview is not
        // started.
        if (!DoubleUtils.isFastDoubleClick()) {
            Objects.requireNonNull(activity, "Starting the PictureSelector Activity cannot be empty ");
            Intent intent = new Intent(activity, ZKPictureExternalPreviewActivity.class);
            // The list is cast to ArrayList before it goes into the intent, so any list passed
            // here or through setSelectList must be an ArrayList.
            intent.putParcelableArrayListExtra("previewSelectList", (ArrayList<? extends
                    Parcelable>) medias);
            intent.putExtra("position", position);
            activity.startActivity(intent);
            activity.overridePendingTransition(enterAnimation == 0 ? R.anim.picture_anim_enter : enterAnimation, R
                    .anim.picture_anim_fade_in);
        }
    }

}

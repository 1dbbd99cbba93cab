package com.dranerio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dranerio.Ui;
import com.luck.picture.ZKPictureExternalPreviewActivity;
import com.luck.picture.ZKPicturePreviewTools;
import com.luck.picture.ZKPictureSelectTools;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zhpan.indicator.IndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The picture picker (camera or gallery) and the external preview with its dot indicator. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    private final AppCompatActivity activity = Ui.activity();
    private final OnResultCallbackListener<LocalMedia> listener = new OnResultCallbackListener<LocalMedia>() {
        @Override public void onResult(List<LocalMedia> result) { }
        @Override public void onCancel() { }
    };

    @Before
    public void pauseForDoubleClickGuard() throws InterruptedException {
        Thread.sleep(900); // the picker ignores a second open within 800 ms
    }

    @Test
    public void selectOpensGalleryOrCamera() throws InterruptedException {
        ZKPictureSelectTools.Companion.select(activity, false, listener, false, true, null, false);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertTrue(gallery.getComponent().getClassName(), gallery.getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum);
        assertTrue(PictureSelectionConfig.getInstance().isCompress);
        pauseForDoubleClickGuard();
        ZKPictureSelectTools.Companion.select(activity, true, listener, true, true, null, true);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertTrue(camera.getComponent().getClassName(), camera.getComponent().getClassName().contains("Camera"));
    }

    @Test
    public void previewOpensAtPositionWithIndicator() {
        new ZKPicturePreviewTools().addImgUrls(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")).setSelectPicPos(1).show(activity);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZKPictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ZKPictureExternalPreviewActivity screen = Robolectric.buildActivity(ZKPictureExternalPreviewActivity.class, preview).setup().visible().get();
        assertEquals(View.GONE, screen.findViewById(com.luck.picture.lib.R.id.picture_title).getVisibility());
        assertEquals(1, ((ViewPager) screen.findViewById(com.luck.picture.lib.R.id.preview_pager)).getCurrentItem());
        IndicatorView indicator = screen.findViewById(com.luck.picture.lib.R.id.indicatorView);
        Ui.idle();
        float dot = screen.getResources().getDimension(com.luck.picture.lib.R.dimen.dotSize);
        assertEquals(Math.round(dot * 3), indicator.getMeasuredWidth());
    }
}

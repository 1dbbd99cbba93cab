/*
 * Tests the picture picker wrapper and the external preview screen of the picture library under
 * Robolectric. The select test checks which activity each call starts and the selection config the
 * gallery call leaves behind. The preview test builds the started preview activity from its own
 * intent and checks its first page and indicator width. The rounded-corners test registers a
 * result listener through select, writes a red PNG, serves it through the MediaStore provider
 * under authority "media", and hands the picked item straight to the stored listener. The @Before
 * pause runs before each test, and the select test calls it again between its two opens.
 */
package com.dranerio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dranerio.Ui;
import com.dranerio.common.imageloader.ImageExtKt;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/** The picture picker (camera or gallery) and the external preview with its dot indicator. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    private final AppCompatActivity activity = Ui.activity();
    /**
     * This listener ignores results and is used where only the started intent matters.
     */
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
        // With false as the first argument the gallery starts, and with true (below) a camera
        // activity starts; maxSelectNum and isCompress are read from the shared config this call
        // filled.
        ZKPictureSelectTools.Companion.select(activity, false, listener, false, true, null, false);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // The class name doubles as the failure message, so a wrong start shows what actually
        // opened.
        assertTrue(gallery.getComponent().getClassName(), gallery.getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum);
        assertTrue(PictureSelectionConfig.getInstance().isCompress);
        // Called directly so the second open is not swallowed by the picker's guard.
        pauseForDoubleClickGuard();
        ZKPictureSelectTools.Companion.select(activity, true, listener, true, true, null, true);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertTrue(camera.getComponent().getClassName(), camera.getComponent().getClassName().contains("Camera"));
    }

    @Test
    public void previewOpensAtPositionWithIndicator() {
        // Two paths with the start position set to 1, so the preview must open on the second
        // picture.
        new ZKPicturePreviewTools().addImgUrls(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")).setSelectPicPos(1).show(activity);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZKPictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is built from the captured intent and made visible so its views are
        // measured.
        ZKPictureExternalPreviewActivity screen = Robolectric.buildActivity(ZKPictureExternalPreviewActivity.class, preview).setup().visible().get();
        assertEquals(View.GONE, screen.findViewById(com.luck.picture.lib.R.id.picture_title).getVisibility());
        assertEquals(1, ((ViewPager) screen.findViewById(com.luck.picture.lib.R.id.preview_pager)).getCurrentItem());
        IndicatorView indicator = screen.findViewById(com.luck.picture.lib.R.id.indicatorView);
        // The looper is idled so the indicator has been measured before its width is read.
        Ui.idle();
        float dot = screen.getResources().getDimension(com.luck.picture.lib.R.dimen.dotSize);
        // With two pictures the indicator must measure three dotSize widths, rounded; with a 6 px
        // dot that is 18 px.
        assertEquals(Math.round(dot * 3), indicator.getMeasuredWidth());
    }

    /** The README's example: the picked picture, a content:// uri on Android 10 and up, shows with rounded corners. */
    @Test
    public void pickedPictureShowsWithRoundedCorners() throws Exception {
        ImageView ivPhoto = new ImageView(activity);
        activity.addContentView(ivPhoto, new ViewGroup.LayoutParams(40, 40));
        // The result callback loads the picked path into ivPhoto with corner radius 8 and
        // crossfade off, so the drawable is the final bitmap.
        ZKPictureSelectTools.Companion.select(activity, false, new OnResultCallbackListener<LocalMedia>() {
            @Override public void onResult(List<LocalMedia> result) {
                ImageExtKt.loadCorner(ivPhoto, result.get(0).getPath(), 8, 0, b -> { b.crossfade(false); return Unit.INSTANCE; });
            }
            @Override public void onCancel() { }
        }, true, true, null, false);

        // The static field is set before the provider exists, and the provider reads it in
        // openFile.
        MediaStore.picture = new File(activity.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(MediaStore.picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(MediaStore.class).create("media");
        LocalMedia picked = new LocalMedia();
        picked.setPath("content://media/external/images/media/1");
        // This relies on select having stored its listener in this static field.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked)); // the gallery's answer
        Ui.await(() -> ivPhoto.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) ivPhoto.getDrawable()).getBitmap();
        // The rounded corner leaves pixel (0,0) transparent, while the centre (20,20) stays red.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.RED, shown.getPixel(20, 20));
    }

    /** The device's media store, holding the one picture the user picks. */
    public static class MediaStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, and the test sets the file
         * from outside.
         */
        static File picture;

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every uri opens the same file read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Only openFile serves data; the other operations return null, 0 or a fixed type.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}

/*
 * Checks the Coil-based image helpers against a red bitmap, or a red PNG the test writes to the
 * cache directory. It covers the round-corners transform, the ImageExtKt extension functions, the
 * default loader and the binding adapters. Loads into views are awaited by polling for a drawable.
 * Pixel checks read a top-left corner, transparent where it was cut, or a pixel that must stay
 * red.
 */
package com.dranerio.common.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranerio.Ui;
import com.dranerio.common.viewadapter.ImageViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import coil.Coil;
import coil.request.ImageRequest;
import coil.size.Dimension;
import coil.size.Size;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** The Coil calls on an image the test writes: corners and circle are cut out, plain loads arrive. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    /**
     * Crossfade is turned off so the drawable set on the view is a BitmapDrawable whose pixels can
     * be read.
     */
    private static final Function1<ImageRequest.Builder, Unit> NO_CROSSFADE = b -> { b.crossfade(false); return Unit.INSTANCE; };
    private final AppCompatActivity activity = Ui.activity();

    @Test
    public void roundCornersTransformCropsAndClips() throws Exception {
        Bitmap input = red(40, 20);
        ZKCoilRoundCornersTransform transform = new ZKCoilRoundCornersTransform(4f, 5);
        // runBlocking drives the suspend transform directly with a requested size of 10 by 10
        // pixels.
        Bitmap out = (Bitmap) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> transform.transform(input, new Size(new Dimension.Pixels(10), new Dimension.Pixels(10)), c));
        // From a 40 by 20 input the result is 20 wide, neither the input's 40 nor the requested
        // 10.
        assertEquals(20, out.getWidth());
        // The top-left corner is cut out, while (0,19) stays red, so with these arguments the
        // bottom-left corner is left intact.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(0, 19));
    }

    @Test
    public void extensionsLoadAndTransform() throws Exception {
        File file = pngFile();
        ImageView corner = view();
        ImageExtKt.loadCorner(corner, file, 6, 0, NO_CROSSFADE);
        assertEquals(0, Color.alpha(pixel(corner, 0, 0)));
        ImageView round = view();
        ImageExtKt.loadRound(round, file, NO_CROSSFADE);
        assertEquals(0, Color.alpha(pixel(round, 0, 0)));
        ImageView normal = view();
        ImageExtKt.loadNormal(normal, file, NO_CROSSFADE);
        assertEquals(Color.RED, pixel(normal, 0, 0));
        ImageView byType = view();
        ImageExtKt.defaultLoad(byType, file, 6, 10, 0, Coil.imageLoader(activity), NO_CROSSFADE);
        // The defaultLoad call must cut out the top-left corner as well.
        assertEquals(0, Color.alpha(pixel(byType, 0, 0)));

        Drawable[] drawable = {null};
        // loadAsDrawable is run on a worker thread because the test thread must keep idling the
        // main looper in Ui.await while the load runs.
        Thread worker = new Thread(() -> {
            try {
                drawable[0] = (Drawable) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                        ImageExtKt.loadAsDrawable(byType, file, Coil.imageLoader(activity), b -> Unit.INSTANCE, c));
            } catch (InterruptedException ignored) {
            }
        });
        worker.start();
        Ui.await(() -> !worker.isAlive());
        // The suspend load must return a drawable.
        assertNotNull(drawable[0]);
    }

    @Test
    public void defaultLoaderAndBindingAdaptersLoad() throws Exception {
        File file = pngFile();
        ImageView loader = view();
        ZKCoilDefaultImageLoader.INSTANCE.loadImage(loader, file, 6, 11, 0, Coil.imageLoader(activity), NO_CROSSFADE);
        assertEquals(0, Color.alpha(pixel(loader, 0, 0)));
        ImageView real = view();
        ZKCoilDefaultImageLoader.INSTANCE.realLoadImage(real, file, Coil.imageLoader(activity), b -> Unit.INSTANCE);
        ImageView adapted = view();
        ImageViewAdapter.loadCorner(adapted, file.getAbsolutePath(), 6);
        ImageView adaptedRound = view();
        ImageViewAdapter.loadRound(adaptedRound, file.getAbsolutePath());
        // For these calls only the arrival of a drawable is checked.
        Ui.await(() -> real.getDrawable() != null && adapted.getDrawable() != null && adaptedRound.getDrawable() != null);
    }

    private ImageView view() {
        ImageView view = new ImageView(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(40, 40)); // Coil loads into attached views only
        return view;
    }

    private static int pixel(ImageView view, int x, int y) throws InterruptedException {
        // Waits for the load to finish, then reads the pixel; a drawable that is not a
        // BitmapDrawable would throw on the cast.
        Ui.await(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    private static Bitmap red(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private File pngFile() throws Exception {
        File file = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at 40 by 40, the same size as the views it is loaded into.
            red(40, 40).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

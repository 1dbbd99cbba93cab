package com.dranerio.common.imageloader;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranerio.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import kotlin.Unit;

/** The app's start sets up the GIF/SVG loader: the first SVG a process loads shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "coil") // a sandbox of its own: Coil and the app start as in a new process
public class FirstSvgTest {

    @Test
    public void firstSvgOfTheProcessLoads() throws Exception {
        AppCompatActivity activity = Ui.activity();
        File svg = new File(activity.getCacheDir(), "dot.svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"20\">"
                + "<rect width=\"20\" height=\"20\" fill=\"red\"/></svg>").getBytes());
        ImageView view = new ImageView(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(20, 20));
        ImageExtKt.loadNormal(view, svg, b -> Unit.INSTANCE);
        Ui.await(() -> view.getDrawable() != null);
    }
}

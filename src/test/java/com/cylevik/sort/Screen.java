/*
 * Gathers the visible text of a view tree in depth-first order. For an activity, it also prints
 * that text and saves a drawing of its window as a PNG.
 */
package com.cylevik.sort;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the texts an activity shows, and a PNG of it. */
public final class Screen {
    private Screen() {
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint. An empty field shows its hint in brackets, so hint "account"
            // reads "[account]", and a view with neither adds nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) out.add(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Prints the screen's name and texts, and writes its PNG to target/screens/<name>.png. */
    public static List<String> show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts);
        // A window not yet laid out reports size 0, so the bitmap falls back to 1280 by 800, the
        // size the tests' qualifiers ask for at mdpi.
        int width = root.getWidth() > 0 ? root.getWidth() : 1280;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by activity class, so a later shot of the same screen overwrites the
        // earlier one.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getAbsolutePath());
        return texts;
    }
}

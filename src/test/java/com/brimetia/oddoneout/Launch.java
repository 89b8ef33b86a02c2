/*
 * Makes screenshots rather than checking anything: it opens the menu, follows its Play button into
 * the game, and saves each screen as a PNG. NATIVE graphics mode is what makes decor.draw()
 * produce real pixels instead of an empty bitmap.
 */
package com.brimetia.oddoneout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: opens the menu, presses Play, and writes both screens to target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(main, "main.png");
        main.findViewById(R.id.idPlayButton).performClick();
        // The game is built from the very intent that Play started, so it gets the same extras
        // that the menu sends.
        Intent next = shadowOf(main).getNextStartedActivity();
        save(Robolectric.buildActivity(OddOneOutActivity.class, next).setup().get(), "game.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so its size gives the bitmap's size; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // mkdirs() creates target/screens on the first run. Its false result when the folder
        // already exists is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}

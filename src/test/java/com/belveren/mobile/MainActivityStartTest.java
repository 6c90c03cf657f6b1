/*
 * Runs the app's start under Robolectric against a GameCenterServer started in the same process.
 * MainActivity is set up, then the main looper is drained until the view tree shows the text 2048
 * or 15 s pass. After a few more passes the tree is printed and drawn to a PNG. The assertions
 * require that the server saw the index-list and played-list requests and that a visible TextView
 * reads exactly 2048.
 */
package com.belveren.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.GameCenterServer;

/**
 * The host app's start (the README's start command runs this class alone): the stand-in server in-process,
 * MainActivity launched, its index tab loaded from the server; prints each visible view and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityStartTest {

    @Test
    public void startShowsTheIndexTabFromTheServer() throws Exception {
        // The server starts before the activity so its first requests have somewhere to go, and
        // the finally block stops it even when an assertion fails.
        GameCenterServer server = GameCenterServer.start();
        try {
            // setup() takes the activity through create, start and resume, so the index tab starts
            // loading here.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            StringBuilder screen = new StringBuilder();
            // Running past the deadline does not fail the test by itself; the assertions below
            // then report what was on screen.
            long deadline = System.currentTimeMillis() + 15000;
            do {
                // idle() runs work posted to the main thread, and the sleep gives work off that
                // thread time to post its results before the next pass.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                // The buffer is cleared on each pass so the check sees only the current tree.
                screen.setLength(0);
                dump(root, "", screen);
            } while (!screen.toString().contains("2048") && System.currentTimeMillis() < deadline);
            // let the rest of the answers and the images arrive
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            screen.setLength(0);
            dump(root, "", screen);
            System.out.println(screen);

            // Native graphics mode makes this draw produce real pixels, at the decor view's own
            // size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The buildDir system property picks the folder, with target, relative to the working
            // directory, as the default.
            File png = new File(System.getProperty("buildDir", "target"), "screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + png.getAbsolutePath());

            assertTrue(server.actions().contains("h5gameList.ashx:getIndexList"));
            assertTrue(server.actions().contains("h5gameList.ashx:getListPlayed"));
            // The quoted form matches only a TextView whose whole text is 2048, and on failure the
            // message prints the full dump.
            assertTrue(screen.toString(), screen.toString().contains("\"2048\""));
        } finally {
            server.stop();
        }
    }

    /**
     * Writes one line per visible view with its class, id entry name and text, indented two spaces
     * per level; a view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries make getResourceEntryName throw, so the raw
                // number is printed instead.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        // Empty text is left off, so only TextViews with text carry a quoted value.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}

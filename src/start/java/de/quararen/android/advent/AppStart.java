package de.quararen.android.advent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import de.quararen.android.advent.views.DoorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, no test: surefire runs it only when -Dtest names it. It opens the app
 * under Robolectric as a user would, through the launcher intent of the manifest (whose
 * application, AdventApp_, Robolectric creates), prints the toolbar title and the door numbers row
 * by row, and writes the window to target/advent-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getActionBar().getTitle());
        TableLayout doors = activity.findViewById(R.id.thedoors);
        for (int row = 0; row < doors.getChildCount(); row++) {
            StringBuilder line = new StringBuilder("Row " + (row + 1) + ":");
            ViewGroup tableRow = (ViewGroup) doors.getChildAt(row);
            for (int door = 0; door < tableRow.getChildCount(); door++) {
                line.append(' ').append(((DoorView) tableRow.getChildAt(door)).getDate());
            }
            System.out.println(line);
        }

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target", "advent-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png.getAbsolutePath());
    }
}

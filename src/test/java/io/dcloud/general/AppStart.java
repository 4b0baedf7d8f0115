/*
 * Runs the app once as a host would: starts the stub server at class load, grants every permission
 * the manifest requests, and launches either the launcher activity or a named one with string
 * extras from system properties. It then waits for pending work, prints the visible texts of the
 * screen in view-tree order, and draws the window into target/screen.png.
 */
package io.dcloud.general;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. Starts the stub server, points the app at it, grants
 * the manifest's permissions, starts the launcher activity (or -Dactivity=CLASS with
 * -Dextras=key=value,key=value), lets the work settle, prints the screen's visible texts and writes
 * target/screen.png. Run by name: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static {
        // Runs when the class loads, before the test method. A static initializer cannot throw
        // checked exceptions, so failures are rethrown unchecked.
        try {
            TestHost.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);

        String name = System.getProperty("activity", "");
        // An empty "activity" property selects the package's launch intent; otherwise the named
        // class is used.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c". Entries
                // without '=', including the empty default, are skipped.
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before drawing.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A condition that never holds makes settle wait as long as it allows, giving queued work
        // time to finish; its result is ignored.
        TestHost.settle(() -> false);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // Each side is at least 1 pixel, since a bitmap cannot have a zero dimension.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped, so only what is on screen is printed,
        // depth first.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Starts the stub server and broker, resolves and launches the app's launcher activity, and dumps
 * what it shows. The start method builds and renders the screen, and writeTexts walks the finished
 * view tree. NATIVE graphics mode lets drawing produce real pixels for the PNG.
 */
package com.norvivex.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norvivex.mobile.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part only. It starts the stand-ins, then the launcher activity named in the
 * manifest under Robolectric, and writes what the screen shows to target/start/ (screen.png and
 * screen.txt with the visible texts). Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Stand.fresh();
        Stand.broker();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // The first match is the fallback. The loop prefers an activity whose class name starts
        // with the app's package, so a launcher entry merged in from a library is not picked. If
        // no launcher resolves, get(0) throws.
        String name = launchers.get(0).activityInfo.name;
        for (ResolveInfo info : launchers) {
            if (info.activityInfo.name.startsWith(main.getPackage())) {
                name = info.activityInfo.name;
                break;
            }
        }
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Runs the work posted during startup before the view tree is measured and drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 1080 by 1920, the same size as the
        // bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            // The first line of screen.txt names the activity class, and the visible texts follow
            // in tree order.
            texts.println(launcher.getName());
            writeTexts(root, texts);
        }
        System.out.println("screen written to " + dir.getAbsolutePath());
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with all its children. A
     * TextView, including an EditText, prints its text, or its hint in parentheses when the text
     * is empty. Views with neither print nothing.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.println(text);
            } else if (hint != null && hint.length() > 0) {
                out.println("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Launches main under Robolectric with native graphics, waits until its main view is visible and
 * the splash is gone, then prints every visible non-empty text and renders the window to a 480x800
 * PNG. The text dump walks the view tree recursively. For list-like views it takes rows from their
 * adapters rather than from their attached children.
 */
package cn.zhui.client3335973;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (its host) against the server stand-in: builds the real launcher,
 * lets its tasks finish, prints the texts on the screen and writes target/start-screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.mainview).getVisibility() == View.VISIBLE);
        // the splash fades after its time
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                .idleFor(java.time.Duration.ofMillis(main.SPLASH_MILLIS));
        // Idling the main looper by SPLASH_MILLIS moves Robolectric's clock past the splash delay,
        // so this wait can succeed.
        waitFor(() -> activity.findViewById(R.id.splash).getVisibility() == View.GONE);
        Thread.sleep(500);
        // An always-true condition that only routes through waitFor once more after the
        // half-second sleep.
        waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Exact 480x800 measure and layout give the decor view the same size as the bitmap, so
        // draw fills the whole image.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // AdapterView is itself a ViewGroup, so it is tested first; the else keeps its attached
        // children from being printed a second time.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // A null convertView makes the adapter build a fresh row for every position, so items
            // not currently laid out are printed too.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                printTexts(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

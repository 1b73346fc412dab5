/*
 * Runs the app start on the JVM and prints the results instead of asserting them. It starts the
 * local web services on stubs/data, gives the device a position and an address, builds
 * MainActivity, and waits until the PM2.5 text arrives. It then prints every visible non-empty
 * text, renders the window to target/start.png and prints the spoken texts. NATIVE graphics mode
 * and the fixed w411dp-h731dp-xxhdpi qualifiers make the drawing produce real pixels at a
 * phone-sized resolution.
 */
package cn.taltevik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.taltevik.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would (MyApplication, then the launcher activity) on this machine:
 * the stand-in web services serve stubs/data, and the device stands in Beijing. Prints the texts
 * of the page shown and writes target/start.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.serve();
        TestSupport.placeDevice(39.915, 116.404, "北京", "北京市东城区东长安街");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The PM2.5 text is filled by work that posts back from another thread; waitFor runs the
        // main looper until the text is non-empty, or fails after 10 s.
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_pm25)).length() > 0);
        View root = activity.getWindow().getDecorView();
        print(root);
        // setup has already laid out the decor view, so its width and height size the bitmap; PNG
        // is lossless, so the quality 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        System.out.println("spoken: " + TestSupport.spoken());
    }

    /**
     * Walks the view tree depth-first. A TextView is printed when it has text and some part of it
     * is on screen; otherwise, view groups are walked child by child.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

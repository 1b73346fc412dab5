/*
 * Runs CardiotachometerActivity's pulse measurement on synthetic camera frames. The test starts
 * the activity from MainActivity's button, fires surfaceCreated, reads the activity's camera and
 * checks that the torch is on. It then feeds NV21 preview frames whose chroma swings as a 1.2 Hz
 * sine, each followed by 33 ms of main-looper time, so the activity sees about 30 frames a second.
 * The loop ends when the camera is released or after 400 frames. The shown rate and the spoken
 * rate must match and lie within 6 of 72.
 */
package cn.taltevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.taltevik.R;
import cn.taltevik.TestSupport;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CardiotachometerActivityTest {

    @Test
    public void pulseOf72IsShownAndSpoken() throws Exception {
        TestSupport.serve();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_cardiotachometer).performClick();
        Activity activity = Robolectric.buildActivity(CardiotachometerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // a camera with a torch
        shadowOf(Camera.open().getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH);
        FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.sv_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Read by reflection from the activity's field named camera.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width×height luma bytes followed by half as many interleaved chroma
        // bytes, e.g. 640×480 gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling every byte with 128 gives a flat grey start; only the chroma bytes change below.
        Arrays.fill(frame, (byte) 128);
        // 30 frames a second; V (NV21: V, U after Y), and so the red, rises and falls 72 times a minute
        for (int n = 0; n < 400 && !shadowOf(camera).isReleased(); n++) {
            for (int k = size.width * size.height; k < frame.length; k += 2) {
                // Stepping by 2 writes the first byte of each chroma pair, giving 150 ± 20 at 1.2
                // cycles a second, which is 72 a minute. Values past 127 wrap when cast, e.g. 170
                // is stored as -86, so they read right only as unsigned bytes.
                frame[k] = (byte) (150 + 20 * Math.sin(2 * Math.PI * 1.2 * n * 0.033));
            }
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        }
        String shown = ((TextView) activity.findViewById(R.id.tv_heart_rate)).getText().toString();
        assertTrue(shown, TestSupport.spoken().contains(shown) && shown.startsWith("你的心率是每分钟"));
        // replaceAll strips every non-digit to leave the number, and a tolerance of 6 accepts 66
        // to 78.
        assertEquals(72, Integer.parseInt(shown.replaceAll("\\D", "")), 6);
    }
}

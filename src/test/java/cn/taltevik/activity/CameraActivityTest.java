/*
 * Drives CameraActivity's spoken answers about photos. JpegCamera replaces Camera.takePicture so
 * the picture callback gets a real 16×16 JPEG. open() starts the activity from MainActivity's
 * camera button and fires the fake surface callbacks by hand, and answer() taps a button and waits
 * for a spoken sentence containing 主人. One test uses the served data as it is. Another writes its
 * own youtu replies into a temporary folder, serves that folder with WebServices and puts
 * stubs/data back in finally. The third never fires surfaceCreated, so no camera is open when a
 * face is asked for.
 */
package cn.taltevik.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.taltevik.R;
import cn.taltevik.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import stubs.WebServices;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /** Robolectric's camera hands an empty picture: this one hands a real JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera being shadowed, handed back to the callback as the camera that took the
         * picture.
         */
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 16×16 bitmap compressed at quality 90 gives a small but valid JPEG. Only the
            // jpeg callback is called, never shutter or raw.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    private Activity camera;

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_camera).performClick();
        camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Created and then changed, in that order, as a real surface would report; the
            // camera-not-open test skips created.
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 100, 100);
        }
    }

    /** The answer spoken after a tap. */
    private String answer(int button) {
        // Cleared so that speech left by an earlier tap cannot be taken as this answer.
        ShadowLog.clear();
        camera.findViewById(button).performClick();
        // findAny returns any matching line, so only one line containing 主人 should be present
        // after each tap.
        Supplier<String> reply = () -> TestSupport.spoken().stream().filter(s -> s.contains("主人")).findAny().orElse(null);
        TestSupport.waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void tagsAndFaceAreSpoken() throws Exception {
        TestSupport.serve();
        open();
        assertEquals("主人，照片里面有：猫  ", answer(R.id.btn_pic));
        assertEquals("主人，这幅图里面有一名戴眼镜大约30岁的男性他看起来兴高采烈！我对他相貌的评价是:城北徐公 貌若潘安。"
                + "最后再悄悄告诉你，他的颜值是85，爆表了，当明星吧，可以靠脸来吃饭了。", answer(R.id.btn_face));
    }

    @Test
    public void cameraThatDidNotOpenIsSpoken() {
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceChanged(holder, 0, 100, 100);
        }
        assertEquals("对不起主人，相机没有打开，拍不了照片！", answer(R.id.btn_face));
    }

    @Test
    public void twoFacesAndServiceErrorAreSpoken() throws Exception {
        TestSupport.serve();
        // A temporary folder with a youtu subfolder holds this test's own reply files.
        File data = Files.createTempDirectory("youtu").toFile();
        new File(data, "youtu").mkdir();
        // Two empty face entries for detection, and a non-zero error code for tagging.
        Files.writeString(new File(data, "youtu/detectface.json").toPath(), "{\"errorcode\":0,\"face\":[{},{}]}");
        Files.writeString(new File(data, "youtu/imagetag.json").toPath(), "{\"errorcode\":-1101}");
        WebServices services = WebServices.start(data);
        try {
            open();
            assertEquals("对不起主人，主人这里面头像太多了。你让我分析那个呀。你再发发给我只有一个头像的照片吧！^_^", answer(R.id.btn_face));
            assertEquals("对不起主人，我短路了，不想看图了。你等一会再让我看吧！", answer(R.id.btn_pic));
            // The face reply is rewritten between taps, and the next answer must follow it: an
            // empty face list gives the retake sentence.
            Files.writeString(new File(data, "youtu/detectface.json").toPath(), "{\"errorcode\":0,\"face\":[]}");
            assertEquals("对不起主人，请重新拍照吧！我们没有看清楚图片有啥！", answer(R.id.btn_face));
        } finally {
            services.stop();
            WebServices.start(new File("stubs/data")); // the settings back on stubs/data
        }
    }
}

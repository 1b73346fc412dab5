/*
 * Opens the camera with the torch on once the preview surface exists, and hands every preview
 * frame to onPreviewFrame. That method reduces each frame to a mean red level and counts beats
 * until SPAN has passed, then releases the camera and reports the rate. releaseCamera checks for
 * null, so the timeout, a failed open and surface destruction can each call it.
 */
package cn.taltevik.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.taltevik.R;

import java.util.List;

/**
 * 心率测定：手指盖住摄像头和闪光灯，每帧预览图像的平均红色随脉搏起伏，
 * 红色每次从下向上穿过它的滑动平均值记为一次心跳
 */
public class CardiotachometerActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	// 测量时长（毫秒）
	private static final long SPAN = 10000;
	// 两次心跳的最短间隔（毫秒），挡住噪声引起的重复计数
	private static final long MIN_BEAT_GAP = 300;

	private Camera camera;
	private Camera.Size previewSize;
	private TextView tvHeartRate;

	// 第一帧的时间，-1 表示还没开始
	private long start;
	private long lastBeat;
	private double mean;
	/**
	 * Records whether the previous frame was above the average, so only an upward crossing counts.
	 */
	private boolean above;
	private int beats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardiotachometer);
		initTopBarLeftAndHelp("心率测定", "该界面为心率测定界面，请用手指轻轻盖住手机背面的摄像头和闪光灯，保持不动，十秒后会播报你的心率");
		baiduTTSSpeak("主人,进入了心率测定界面,请用手指盖住摄像头和闪光灯,保持不动");
		tvHeartRate = (TextView) findViewById(R.id.tv_heart_rate);
		((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		start = -1;
		beats = 0;
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			List<String> flashModes = parameters.getSupportedFlashModes();
			// The torch is set only where the camera supports it; without it, frames still arrive
			// and are measured.
			if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
			}
			previewSize = camera.getParameters().getPreviewSize();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
			baiduTTSSpeak("对不起主人，打不开摄像头，没法测心率");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		long now = SystemClock.elapsedRealtime();
		double red = meanRed(data, previewSize.width, previewSize.height);
		if (start < 0) {
			start = now;
			// Backdating lastBeat by the gap lets the very first crossing count. mean starts at
			// this frame's red, so this frame itself cannot cross.
			lastBeat = now - MIN_BEAT_GAP;
			mean = red;
		}
		if (red > mean && !above && now - lastBeat >= MIN_BEAT_GAP) {
			beats++;
			lastBeat = now;
		}
		above = red > mean;
		// Moves the average one eighth of the way toward this frame: mean 100 and red 108 give
		// 101.
		mean += (red - mean) / 8;
		if (now - start >= SPAN) {
			releaseCamera();
			// Scales the beats to one minute using the real elapsed time: 12 beats over 10000 ms
			// gives 12 * 60000 / 10000 = 72.
			String rate = "你的心率是每分钟" + beats * 60000 / (now - start) + "次";
			tvHeartRate.setText(rate);
			baiduTTSSpeak(rate);
		}
	}

	/**
	 * 一帧YUV420SP(NV21)图像的平均红色：Y一像素一个，其后每2x2像素共用一对V、U
	 */
	private static double meanRed(byte[] yuv, int width, int height) {
		int frameSize = width * height;
		long sum = 0;
		for (int j = 0; j < height; j++) {
			// The V,U pairs follow the Y plane, with one row of width bytes for every two image
			// rows. So pixel (5,3) reads its V at frameSize + width + 4.
			int uvRow = frameSize + (j >> 1) * width;
			for (int i = 0; i < width; i++) {
				int y = Math.max((yuv[j * width + i] & 0xff) - 16, 0);
				// i & ~1 picks the even byte of the pair, which is V in NV21. U is never read
				// because the red formula does not use it.
				int v = (yuv[uvRow + (i & ~1)] & 0xff) - 128;
				// R = 1.164(Y-16) + 1.596(V-128)，放大1024倍用整数计算
				sum += Math.min(255, Math.max(0, (1192 * y + 1634 * v) >> 10));
			}
		}
		return (double) sum / frameSize;
	}

	private void releaseCamera() {
		if (camera != null) {
			// Clearing the callback first stops frames from reaching a camera that is being
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}

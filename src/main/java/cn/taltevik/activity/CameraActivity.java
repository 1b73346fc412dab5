/*
 * Takes a photo with the device camera and speaks back a description of it, either image tags or
 * an analysis of one face. Opening the surface opens the camera and starts the preview, and a
 * button click captures a JPEG. MyPictureCallback saves that JPEG, decodes it and starts a worker
 * thread that calls the Youtu client. The worker builds a sentence and posts it through
 * sendPicMessage to GetPictureHandler, which passes it to baiduTTSSpeak on the thread that created
 * the handler. The camera field is set in surfaceCreated and cleared in surfaceDestroyed, and
 * every user of it checks it for null first.
 */
package cn.taltevik.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import cn.taltevik.R;
import cn.taltevik.config.AppConfig;
import cn.taltevik.utils.ImageHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.youtu.Youtu;
import com.youtu.bean.FaceItem;
import com.youtu.bean.ImageTag;
import com.youtu.bean.tags;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图像标签、人脸检测Demo
 */
public class CameraActivity extends BaseActivity {

	// 拍照
	private Camera camera;

	// 相机参数
	private Camera.Parameters parameters = null;

	// 获取控件
	private Button btnPic;
	private Button btnFace;

	// 照片url
	public String picUrl;

	/**
	 * Passed to MyPictureCallback to choose the analysis: YOUTU_IMAGE runs image tagging, and any
	 * other value runs face detection.
	 */
	private static final int YOUTU_IMAGE = 1;
	private static final int YOUTU_FACE = 2;
	

	private SurfaceView surfaceView;

	/**
	 * Holds the most recently decoded photo and is overwritten on every capture.
	 */
	private Bitmap bitmap;

	/**
	 * Created in initVariables during onCreate, so its messages are handled on that thread while
	 * worker threads send to it.
	 */
	public Handler mGetPictureHandler;

	/**
	 * A single client built from AppConfig and shared by all worker threads started by the two
	 * buttons.
	 */
	public Youtu youTu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aicamera);
		// The order matters: initView must assign the buttons before listener attaches click
		// handlers to them.
		initVariables();
		initView();
		listener();
	}

	private void initVariables() {
		initTopBarLeftAndHelp("智能相机", "该界面为智能相机界面，最下方区域从左到右分别是图像识图和人脸识别按钮");
		baiduTTSSpeak("主人,进入了智能相机界面");
		youTu = new Youtu(AppConfig.YOUTU_APP_ID, AppConfig.YOUTU_SECRET_ID, AppConfig.YOUTU_SECRET_KEY, AppConfig.YOUTU_URL);
		mGetPictureHandler = new GetPictureHandler();
	}

	private void initView() {
		btnPic = (Button) this.findViewById(R.id.btn_pic);
		btnFace = (Button) this.findViewById(R.id.btn_face);
		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The surface buffer is fixed at 100 by 100 pixels, so surfaceChanged is handed those
		// dimensions and not the view's size.
		surfaceView.getHolder().setFixedSize(100, 100);
		surfaceView.getHolder().setKeepScreenOn(true);
		
		surfaceView.getHolder().addCallback(new SurfaceCallback());
	}


	/**
	 * 
	 * @desc 绑定监听器 
	 * void
	 *
	 */
	private void listener() {
		// 照片分析
		btnPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (camera == null) {
					baiduTTSSpeak("对不起主人，相机没有打开，拍不了照片！");
					return;
				}
				baiduTTSSpeak("正在分析图片,需要一段时间请稍后");
				// Preview is restarted first because onPictureTaken stops it after each capture.
				camera.startPreview();
				camera.takePicture(null, null, new MyPictureCallback(YOUTU_IMAGE));
			}
		});

		// 人脸识别分析
		btnFace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (camera == null) {
					baiduTTSSpeak("对不起主人，相机没有打开，拍不了照片！");
					return;
				}
				baiduTTSSpeak("正在分析人脸,需要一段时间,请稍后");
				camera.startPreview();
				camera.takePicture(null, null, new MyPictureCallback(YOUTU_FACE));
			}
		});
	}

	/**
	 * 处理 图像识别的threadd --万能标签识别 --人脸识别分析
	 */


	/**
	 * 
	 * @desc 执行方法来发送消息到handler
	 *
	 *       void
	 *
	 */
	public void sendPicMessage(String str) {
		// Uses what = 1 because GetPictureHandler reacts only to that value, and obj carries the
		// text to speak.
		Message picTagMessage = new Message();
		picTagMessage.obj = str;
		picTagMessage.what = 1;
		mGetPictureHandler.sendMessage(picTagMessage);
	}

	private void imageTagThread(final Bitmap bitMap) {
		new Thread(new Runnable() {
			// The prefix is kept even if no tag passes the filter, so a non-empty list whose
			// confidences are all 5 or lower speaks only the prefix.
			String tagsStr = "主人，照片里面有：";

			@Override
			public void run() {
					try {
						ImageTag imageTag = youTu.getImageTag(bitMap);
						List<tags> tagList = imageTag.getTags();
						if (tagList.size() <=0 ) {
							sendPicMessage("对不起主人，请重新拍照吧！我们没有看清楚图片有啥！");
						}else{
							
							for (tags tag : tagList) {
								// Only tags with a confidence above 5 are spoken. For example,
								// tags cat (30) and sofa (3) give "主人，照片里面有：cat  ".
								if (tag.getTag_confidence() > 5) {									
									tagsStr += tag.getTag_name() + "  ";
								}
							}
							sendPicMessage(tagsStr);
						}
						
					} catch (IOException e) {
						sendPicMessage("对不起主人，我短路了，不想看图了。你等一会再让我看吧！");
						e.printStackTrace();
					} catch (JSONException e) {
						sendPicMessage("对不起主人，我看到图片有啥，但是一激动忘记了图片的内容了！");
						e.printStackTrace();
					} catch (KeyManagementException e) {
						sendPicMessage("对不起主人，我累了，现在不看图了，等一会吧！");
						e.printStackTrace();
					} catch (NoSuchAlgorithmException e) {
						sendPicMessage("对不起主人，我眼瞎了，让我休息会吧！");
						e.printStackTrace();
					} catch (org.json.JSONException e) {
						e.printStackTrace();
						sendPicMessage("对不起主人，我眼瞎了，让我休息会吧！");					}
			}
		}).start();

	}

	private void detectFaceThread(final Bitmap bitMap) {

		new Thread(new Runnable() {
			@Override
			public void run() {
					try {
						JSONObject jsonObject = youTu.DetectFace(bitMap, 0);
						// A non-zero errorcode falls through to the generic failure message in the
						// else branch below.
						if (jsonObject.getInt("errorcode") == 0) { // 有识别结果
							JSONArray jsonArray = jsonObject.getJSONArray("face");
							// More than one face is refused, and exactly one face goes on to be
							// analysed.
							if(jsonArray.length() > 1){
								sendPicMessage("对不起主人，主人这里面头像太多了。你让我分析那个呀。你再发发给我只有一个头像的照片吧！^_^");
							}else{
								// 获取face
								JSONObject faceJsonObject = jsonArray.getJSONObject(0);
								// 使用fastjson 解析
								FaceItem face = JSON.parseObject(faceJsonObject.toString(), FaceItem.class);
								int age = face.getAge();
								String glassStr;
								String genderStr;
								String faceStr;
								if (face.isGlass()) {
									glassStr = "戴眼镜";
								} else {
									glassStr = "没有戴眼镜";
								}
								String expressionStr;
								int expression = face.getExpression();
								// Buckets of width 10, so an expression of 47 fails the tests
								// below 40 and matches the one below 50, giving "喜气洋洋！". A value
								// of 90 or more gets the last phrase.
								if (expression < 10) {
									expressionStr = "好忧伤呀！";
								} else if (expression < 20) {
									expressionStr = "黯然伤神！";
								} else if (expression < 30) {
									expressionStr = "怡然自乐！";
								} else if (expression < 40) {
									expressionStr = "兴高采烈！";
								} else if (expression < 50) {
									expressionStr = "喜气洋洋！";
								} else if (expression < 60) {
									expressionStr = "笑逐颜开！";
								} else if (expression < 70) {
									expressionStr = "满面春风！";
								} else if (expression < 80) {
									expressionStr = "眉开眼笑！";
								} else if (expression < 90) {
									expressionStr = "心花怒放！";
								} else {
									expressionStr = ",再笑嘴巴要裂了哦~！";
								}
								String beautyManStr;
								String beautyWomanStr;
								String beautyString;
								int beauty = face.getBeauty();
								// Below 40 the score sentence is empty, so the reply ends "颜值是。".
								// From 40 to 69 fixed words are used, and from 70 up the number
								// itself is included, as in 83 giving "83，爆表了…".
								if (beauty < 10) {
									beautyString = "";
									beautyManStr = "呵呵 哒";
									beautyWomanStr = "呵呵 哒";
								} else if (beauty < 20) {
									beautyString = "";
									beautyManStr = "容光焕发";
									beautyWomanStr = "小家碧玉";
								} else if (beauty < 30) {
									beautyString = "";
									beautyManStr = "文质彬彬";
									beautyWomanStr = "眉清目秀";
								} else if (beauty < 40) {
									beautyString = "";
									beautyManStr = "威风凛凛";
									beautyWomanStr = "亭亭玉立";
								} else if (beauty < 50) {
									beautyString = "中等";
									beautyManStr = "相貌堂堂";
									beautyWomanStr = "秀色可餐";
								} else if (beauty < 60) {
									beautyString = "中上等，可以参加参加笑星比赛";
									beautyManStr = "风流倜傥";
									beautyWomanStr = "花容月貌";
								} else if (beauty < 70) {
									beautyString = "中上等，化妆后要比明星还要好看的";
									beautyManStr = "一表人才";
									beautyWomanStr = "千娇百媚";
								} else if (beauty < 80) {
									beautyString = beauty + "，有当明星的潜质";
									beautyManStr = "玉树临风 英俊潇洒";
									beautyWomanStr = "国色天香 倾国倾城";
								} else if (beauty < 90) {
									beautyString = beauty + "，爆表了，当明星吧，可以靠脸来吃饭了";
									beautyManStr = "城北徐公 貌若潘安";
									beautyWomanStr = "沉鱼落雁 闭月羞花";
								} else {
									beautyString = beauty + "，超爆表了，就是这种人拉高我们总体人的颜值";
									beautyManStr = "太帅了，魔芋已把持不住";
									beautyWomanStr = "太美了，魔芋要炸了";
								}
								// 性别值小于50为女性
								if (face.getGender() < 50) {
										genderStr = "女性";
									// Worked example: no glasses, age 25, expression 47, beauty 83
									// and gender 30 give
									// "…一名没有戴眼镜大约25岁的女性,她看起来喜气洋洋！我对她的相貌的评价是:沉鱼落雁
									// 闭月羞花。最后再悄悄告诉你，她的颜值是83，爆表了…".
									faceStr = "主人，这幅图里面有一名" + glassStr + "大约" + age + "岁的" + genderStr + ",她看起来" + expressionStr
											+ "我对她的相貌的评价是:" + beautyWomanStr + "。最后再悄悄告诉你，她的颜值是" + beautyString + "。";
								} else {
										genderStr = "男性";
									faceStr = "主人，这幅图里面有一名" + glassStr + "大约" + age + "岁的" + genderStr + "他看起来" + expressionStr
											+ "我对他相貌的评价是:" + beautyManStr + "。最后再悄悄告诉你，他的颜值是" + beautyString + "。";
								}
								sendPicMessage(faceStr);
							}
						} else {
							sendPicMessage("对不起主人，我短路了，不想看图了。你等一会再让我看吧！");
						}
					} catch (KeyManagementException | NoSuchAlgorithmException | IOException | JSONException e) {
						sendPicMessage("对不起主人，我短路了，不想看图了。你等一会再让我看吧！");
						e.printStackTrace();
					} catch (org.json.JSONException e) {
						// An empty face array or an unreadable answer asks for another photo.
						e.printStackTrace();
						sendPicMessage("对不起主人，请重新拍照吧！我们没有看清楚图片有啥！");
					}
			}
		}).start();

	}

	/**
	 * @desc 根据屏幕方向调整预览角度
	 * @param activity
	 * @return int
	 * 		0     90
	 * 		1     0
	 * 		2     270
	 * 		3     180
	 *
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		// Any rotation value not listed below leaves the degree at 0.
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
			
		switch (rotation) {
			case Surface.ROTATION_0: 
				degree = 90; 
				break;
			case Surface.ROTATION_90: 
				degree = 0; 
				break;
			case Surface.ROTATION_180: 
				degree = 270; 
				break;
			case Surface.ROTATION_270: 
				degree = 180; 
				break;
			default:
				break;
		}
		return degree;
	}

	/**
	 * 图片获取回调
	 *
	 */
	private final class MyPictureCallback implements Camera.PictureCallback {
		/**
		 * The mode chosen when the button was clicked, either YOUTU_IMAGE or YOUTU_FACE.
		 */
		private int tag;
		MyPictureCallback(int tag){
			this.tag = tag;
		}
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				// The JPEG bytes are written to storage first, and the bitmap is then decoded from
				// the saved path rather than from the byte array.
				picUrl = ImageHelper.saveToSDCard(data);

				bitmap = ImageHelper.imagePathToBitmap(picUrl);
				if(tag == YOUTU_IMAGE){
					imageTagThread(bitmap);
				}else{
					detectFaceThread(bitmap);
				}
				// Preview stops after the worker thread is started. The next button click restarts
				// it before capturing again.
				camera.stopPreview();

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while saving or decoding is reported by voice through the same
				// handler path the workers use.
				sendPicMessage("对不起主人，我短路了，不想看图了。你等一会再让我看吧！");
			}
		}

	}

	/**
	 * 接收handler发送的message，设置UI改变
	 **/
	class GetPictureHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with any other what value are ignored.
			switch (msg.what) {
				case 1:
					baiduTTSSpeak((String) msg.obj);
					break;
			}
		}

	}

	/**
	 * surface监听
	 */
	private final class SurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// Exceptions here are only logged, so camera stays null if opening fails, and the
				// other callbacks and the buttons then leave it alone.
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
				// The rotation is chosen from the current screen rotation using the table in
				// getPreviewDegree.
				camera.setDisplayOrientation(getPreviewDegree(CameraActivity.this));
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (camera == null) {
				return;
			}
			parameters = camera.getParameters();
			parameters.setPictureFormat(PixelFormat.JPEG);
			// Width and height are the surface size fixed in initView, so the preview and picture
			// sizes are both set to 100 by 100 here.
			parameters.setPreviewSize(width, height);
			parameters.setPreviewFrameRate(5);
			parameters.setPictureSize(width, height);
			parameters.setJpegQuality(80);
			parameters.setJpegThumbnailSize(50, 50);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				// Release frees the camera, and resetting the field makes the buttons and
				// surfaceChanged treat it as closed until a new surfaceCreated opens it again.
				camera.release();
				camera = null;
			}

		}

	}


}

/*
 * Shows the life section: onCreateView inflates fragment_life and initView binds eight buttons,
 * all sent to this fragment's onClick. onClick chooses by view id. Three buttons open a screen
 * through the inherited startAnimActivity. One opens WebActivity with a title and a URL built from
 * the location held in MyApplication. Four open XimalayaActivity and differ only in the category
 * value stored under AppConfig.XM_INTENT.
 */
package cn.taltevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.taltevik.MyApplication;
import cn.taltevik.R;
import cn.taltevik.activity.CardiotachometerActivity;
import cn.taltevik.activity.VoiceHelpActivity;
import cn.taltevik.activity.WebActivity;
import cn.taltevik.activity.XimalayaActivity;
import cn.taltevik.config.AppConfig;
import cn.taltevik.hitmouse.HitmouseActivity;

/**
 * “生活”板块的Fragment
 */

public class LifeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Root view kept from onCreateView; initView looks up every button inside it.
	 */
	private View lifeView;
	private Button btnHitMouse, btnDiDi, btnHelp, btnCardiotachometer, btnBroadcast, btnAudioBooks, btnAudioEducation, btnAudioMovie;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		lifeView = inflater.inflate(R.layout.fragment_life, container, false);
		initView(lifeView);
		return lifeView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView(View view) {
		// Each lookup assumes the id exists in fragment_life; a missing id gives null, and the
		// matching setOnClickListener below would then throw.
		btnHitMouse = (Button)view.findViewById(R.id.btn_hitmouse);
		btnDiDi = (Button)view.findViewById(R.id.btn_didi);
		btnHelp = (Button)view.findViewById(R.id.btn_help);
		btnCardiotachometer = (Button)view.findViewById(R.id.btn_cardiotachometer);
		btnBroadcast = (Button)view.findViewById(R.id.btn_broadcast);
		btnAudioBooks = (Button)view.findViewById(R.id.btn_audio_books);
		btnAudioEducation = (Button)view.findViewById(R.id.btn_audio_education);
		btnAudioMovie = (Button)view.findViewById(R.id.btn_audio_movie);
		// All eight buttons share one listener, so a new button needs a line here and a case in
		// onClick.
		btnHitMouse.setOnClickListener(this);
		btnDiDi.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		btnCardiotachometer.setOnClickListener(this);
		btnBroadcast.setOnClickListener(this);
		btnAudioBooks.setOnClickListener(this);
		btnAudioEducation.setOnClickListener(this);
		btnAudioMovie.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Ids not listed fall through the switch and do nothing.
		switch (view.getId()) {
			case R.id.btn_hitmouse:
				startAnimActivity(HitmouseActivity.class);
				break;
			case R.id.btn_didi:
				//打开网页
				Intent it = new Intent(getActivity(), WebActivity.class);
				it.putExtra("title", "滴滴打车");
				// Latitude and longitude are read at click time and joined in as query values, so
				// the page gets whatever position MyApplication holds at that moment.
				String didiStr = "http://common.diditaxi.com.cn/general/webEntry?maptype=baidu&fromlat=" + MyApplication.getInstance().getLatitude() + "&fromlng=" + MyApplication.getInstance().getLongitude();
				it.putExtra("url", didiStr);
				startActivity(it);
				break;
			case R.id.btn_help:
				//语音帮助
				startAnimActivity(VoiceHelpActivity.class);
				break;
			case R.id.btn_cardiotachometer:
				//心率测定
				startAnimActivity(CardiotachometerActivity.class);
				break;
			case R.id.btn_broadcast:
				//直播
				Intent broadcastIntent = new Intent(getActivity(), XimalayaActivity.class);
				// The four audio cases below build the same intent and differ only in the constant
				// stored under AppConfig.XM_INTENT.
				broadcastIntent.putExtra(AppConfig.XM_INTENT, AppConfig.XM_BROADCAST);
				startActivity(broadcastIntent);
				break;
			case R.id.btn_audio_books:
				//听书
				Intent booksIntent = new Intent(getActivity(), XimalayaActivity.class);
				booksIntent.putExtra(AppConfig.XM_INTENT, AppConfig.XM_BOOKS);
				startActivity(booksIntent);
				break;
			case R.id.btn_audio_education:
				//教育
				Intent educationIntent = new Intent(getActivity(), XimalayaActivity.class);
				educationIntent.putExtra(AppConfig.XM_INTENT, AppConfig.XM_EDUCATION);
				startActivity(educationIntent);
				break;
			case R.id.btn_audio_movie:
				//戏曲
				Intent movieIntent = new Intent(getActivity(), XimalayaActivity.class);
				movieIntent.putExtra(AppConfig.XM_INTENT, AppConfig.XM_MOVIE);
				startActivity(movieIntent);
				break;
		}
	}

}

/*
 * Loads the intro string once and uses it three ways: as the top bar's help text, as the text on
 * screen and as speech when the screen opens.
 */
package cn.taltevik.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.taltevik.R;

/**
 * 启明：介绍本软件各页面的功能，显示并播报
 */
public class QiMingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiming);
        String intro = getString(R.string.qiming_intro);
        initTopBarLeftAndHelp("启明", intro);
        ((TextView) findViewById(R.id.tv_intro)).setText(intro);
        baiduTTSSpeak(intro);
    }
}

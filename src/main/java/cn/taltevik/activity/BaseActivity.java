/*
 * Base for screens with a top bar. initTopBarLeftAndHelp sets the title, makes the back button
 * close the screen and makes the help button read the help text aloud. All speech in subclasses
 * goes through baiduTTSSpeak and the single synthesizer kept in MyApplication.
 */
package cn.taltevik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.taltevik.MyApplication;
import cn.taltevik.R;

/**
 * 带顶部栏（返回、标题、帮助）的界面基类
 */
public class BaseActivity extends Activity {

    /**
     * 顶部栏：返回键关闭界面，帮助键播报该界面的帮助信息
     */
    public void initTopBarLeftAndHelp(String title, final String help) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_top_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduTTSSpeak(help);
            }
        });
    }

    public void baiduTTSSpeak(String text) {
        // stop comes before speak, so each new message goes to the shared synthesizer after the
        // current one is stopped.
        MyApplication.speechSynthesizer.stop();
        MyApplication.speechSynthesizer.speak(text);
    }
}

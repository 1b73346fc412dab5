/*
 * The intent's CHAT_TYPE selects which stored number is edited, and CHAT_TITLE names it in the
 * title and the prompts. The field starts with the number SPUtils holds for that type; saving
 * writes the field back under the same type and closes the screen.
 */
package cn.taltevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.taltevik.R;
import cn.taltevik.config.AppConfig;
import cn.taltevik.utils.SPUtils;

/**
 * 聊天按钮的号码设置界面：长按聊天界面的按钮进入
 */
public class SettingChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_chat);
        final String type = getIntent().getStringExtra(AppConfig.CHAT_TYPE);
        String title = getIntent().getStringExtra(AppConfig.CHAT_TITLE);
        initTopBarLeftAndHelp(title, "输入" + title + "的号码,点击保存按钮保存号码");
        baiduTTSSpeak("进入了" + title + "号码设置界面");

        final EditText etNum = (EditText) findViewById(R.id.et_num);
        etNum.setText(SPUtils.getNum(this, type));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces are not saved; an empty field is passed on as an
                // empty string.
                SPUtils.setNum(SettingChatActivity.this, type, etNum.getText().toString().trim());
                baiduTTSSpeak("号码已保存");
                finish();
            }
        });
    }
}

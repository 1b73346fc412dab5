package cn.taltevik.activity;

// TODO: skeleton, filled by its issue
public class SettingChatActivity extends BaseActivity {
}

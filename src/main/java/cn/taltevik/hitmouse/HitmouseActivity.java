package cn.taltevik.hitmouse;

import cn.taltevik.activity.BaseActivity;

// TODO: skeleton, filled by its issue
public class HitmouseActivity extends BaseActivity {
}

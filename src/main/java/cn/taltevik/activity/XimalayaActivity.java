package cn.taltevik.activity;

// TODO: skeleton, filled by its issue
public class XimalayaActivity extends BaseActivity {
}

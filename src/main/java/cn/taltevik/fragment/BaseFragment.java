/*
 * Base fragment with shared helpers: speech calls forward to the static synthesizer held on
 * MyApplication, toasts reuse one Toast per fragment, log helpers tag each line with the subclass
 * name, and two starters launch activities through the host. The log helpers rely on onCreate
 * having run, since TAG is set there.
 */
package cn.taltevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.taltevik.MyApplication;
import cn.taltevik.utils.LogUtils;

public class BaseFragment extends Fragment {


    private String TAG;
    public Toast toast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getClass() returns the runtime subclass, so a ChatFragment logs as ChatFragment; the
        // helpers also prepend the name to each message.
        TAG = getClass().getSimpleName();

    }

    public void baiduTTSSpeak(String text) {
        // Stop runs before every speak, so each request starts from a stopped synthesizer.
        MyApplication.speechSynthesizer.stop();
        MyApplication.speechSynthesizer.speak(text);
    }

    public void baiduTTSPause() {
        MyApplication.speechSynthesizer.pause();
    }

    public void baiduTTSResume() {
        MyApplication.speechSynthesizer.resume();
    }

    public void baiduTTSStop() {
        MyApplication.speechSynthesizer.stop();

    }


    /**
     * 显示Toast消息
     */
    protected void ShowToast(String str) {
        if (!TextUtils.isEmpty(str)) {
            // One Toast is created on first use and then reused with new text, so repeated calls
            // update it rather than stacking toasts; null or empty strings show nothing.
            if (toast == null) {
                toast = Toast.makeText(getActivity(), str, Toast.LENGTH_LONG);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    protected void ShowToast(int id) {

        // Unlike the String overload, the resource id is not checked before use.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), id, Toast.LENGTH_LONG);
        } else {
            toast.setText(id);
        }
        toast.show();
    }

    public void ShowVLog(String msg) {
        LogUtils.v(TAG, TAG + msg);
    }

    public void ShowDLog(String msg) {
        LogUtils.d(TAG, TAG + msg);
    }

    public void ShowELog(String msg) {
        LogUtils.e(TAG, TAG + msg);
    }

    public void ShowILog(String msg) {
        LogUtils.i(TAG, TAG + msg);
    }

    public void ShowWLog(String msg) {
        LogUtils.w(TAG, TAG + msg);
    }

    /**
     * 启动activity
     *
     * @param cls
     */
    public void startAnimActivity(Class<?> cls) {
        // Both starters go through getActivity(), so the fragment must be attached when they are
        // called.
        getActivity().startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 启动activity
     *
     * @param intent
     */
    public void startAnimActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

}

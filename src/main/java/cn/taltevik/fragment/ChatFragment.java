/*
 * Lets the user reach eight saved numbers with one press each: four phone slots, btnQQ,
 * btnQQVoice, btnWeChat and btnWeChatVideo. A short click reads the number saved under the
 * button's CHAT_ key through SPUtils and hands it to the matching ChatHelper call, or speaks a
 * prompt when nothing is saved. A long click opens SettingChatActivity with that key and a title
 * so the number can be set. btnQQVoice, btnWeChat and btnWeChatVideo respond on either press only
 * when findChatAccounts, run in onActivityCreated, found an account of the matching type.
 */
package cn.taltevik.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.taltevik.R;
import cn.taltevik.activity.SettingChatActivity;
import cn.taltevik.config.AppConfig;
import cn.taltevik.utils.ChatHelper;
import cn.taltevik.utils.SPUtils;

public class ChatFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    private View chatView;
    private Button btn11;
    private Button btn12;
    private Button btn21;
    private Button btn22;
    private Button btnQQ;
    private Button btnQQVoice;
    private Button btnWeChat;
    private Button btnWeChatVideo;
    /**
     * Set in onActivityCreated and passed to every ChatHelper call; it is null until then.
     */
    private Context context = null;
    /**
     * Both flags start false and only ever become true in findChatAccounts; an account added after
     * the scan is not seen until onActivityCreated runs again.
     */
    Boolean isWeChatAccount = false;
    Boolean isQQAccount = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment's container adds it; kept so initView can
        // look up the buttons once the activity exists.
        chatView = inflater.inflate(R.layout.fragment_chat, container, false);
        return chatView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Accounts are scanned before initView wires the listeners, so both flags are settled
        // before any button can respond.
        findChatAccounts();
        initView(chatView);
    }

    /**
     * Logs every account type it sees, which shows what is present when a flag stays false.
     */
    private void findChatAccounts() {
        //判断微信qq账号是否存在，避免异常
        AccountManager accountManager = AccountManager.get(getActivity());
        // Every account type is tested against both ChatHelper checks; an empty array leaves both
        // flags false.
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            ShowILog("type"+account.type);
            if (ChatHelper.isQQAccount(account.type)) {
                isQQAccount = true;
                ShowILog("QQ" + isQQAccount);
            }
            if (ChatHelper.isWeChatAccount(account.type)) {
                isWeChatAccount = true;
                ShowILog("weixin:" + isWeChatAccount);

            }
        }

    }

    private void initView(View view) {


        // The layout must contain all eight ids, since each lookup result is used without a null
        // check.
        btn11 = (Button) view.findViewById(R.id.btn11);
        btn12 = (Button) view.findViewById(R.id.btn12);
        btn21 = (Button) view.findViewById(R.id.btn21);
        btn22 = (Button) view.findViewById(R.id.btn22);

        // This fragment is both listener types for every button; onClick and onLongClick tell the
        // buttons apart by view id.
        btn11.setOnClickListener(this);
        btn11.setOnLongClickListener(this);
        btn12.setOnClickListener(this);
        btn12.setOnLongClickListener(this);
        btn21.setOnClickListener(this);
        btn21.setOnLongClickListener(this);
        btn22.setOnClickListener(this);
        btn22.setOnLongClickListener(this);

        btnQQ = (Button) view.findViewById(R.id.btn_qq);
        btnQQ.setOnClickListener(this);
        btnQQ.setOnLongClickListener(this);
        btnQQVoice = (Button) view.findViewById(R.id.btn_qq_voice);
        btnQQVoice.setOnClickListener(this);
        btnQQVoice.setOnLongClickListener(this);
        btnWeChat = (Button) view.findViewById(R.id.btn_wechat);
        btnWeChatVideo = (Button) view.findViewById(R.id.btn_wechat_video);
        btnWeChat.setOnClickListener(this);
        btnWeChat.setOnLongClickListener(this);
        btnWeChatVideo.setOnClickListener(this);
        btnWeChatVideo.setOnLongClickListener(this);


    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {

        // Ids not listed match no case and do nothing.
        switch (v.getId()) {




            /////////////////////////////////////////////////////电话区

            case R.id.btn11:
                // isEmpty treats a never-saved (null) and an empty saved number alike, so both
                // speak the prompt instead of dialing.
                String num11 = SPUtils.getNum(getActivity(), AppConfig.CHAT_11);
                if (TextUtils.isEmpty(num11)) {
                    baiduTTSSpeak("没有设置号码,长按可以进行号码设置界面");
                } else {
                    ChatHelper.toTelCall(context, num11);
                }
                break;
            case R.id.btn12:
                String num12 = SPUtils.getNum(getActivity(), AppConfig.CHAT_12);
                if (TextUtils.isEmpty(num12)) {
                    baiduTTSSpeak("没有设置号码,长按可以进入号码设置界面");
                } else {
                    ChatHelper.toTelCall(context, num12);
                }
                break;
            case R.id.btn21:
                String num21 = SPUtils.getNum(getActivity(), AppConfig.CHAT_21);
                if (TextUtils.isEmpty(num21)) {
                    baiduTTSSpeak("没有设置号码,长按可以进入号码设置界面");
                } else {
                    ChatHelper.toTelCall(context, num21);
                }
                break;

            case R.id.btn22:
                String num22 = SPUtils.getNum(getActivity(), AppConfig.CHAT_22);
                if (TextUtils.isEmpty(num22)) {
                    baiduTTSSpeak("没有设置号码,长按可以进入号码设置界面");
                } else {
                    ChatHelper.toTelCall(context, num22);
                }
                break;

            //////////////////////////////////////////////////////qq区
            case R.id.btn_qq:
                // btn_qq needs no account check, and it is the only case here that also speaks a
                // confirmation after starting the chat.
                String qqNum = SPUtils.getNum(getActivity(), AppConfig.CHAT_QQ);
                if (TextUtils.isEmpty(qqNum)) {
                    baiduTTSSpeak("没有设置QQ号码,长按可以进入QQ号码设置界面");
                } else {
                    ChatHelper.toQQChat(context, qqNum);
                    baiduTTSSpeak("进入了QQ为"+qqNum+"的界面");
                }
                break;
            case R.id.btn_qq_voice:
                // The account check comes before reading the number, so without an account the
                // saved number is never looked up.
                if (isQQAccount) {
                    String qqVoiceNum = SPUtils.getNum(getActivity(), AppConfig.CHAT_QQ_VIDEO);
                    if (TextUtils.isEmpty(qqVoiceNum)) {
                        baiduTTSSpeak("没有设置绑定过QQ的手机号码,长按可以进入号码设置界面");
                    } else {
                        ChatHelper.toQQChatVideo(context, qqVoiceNum);
                    }
                } else {
                    baiduTTSSpeak("亲,在手机设置中的其他账户界面添加QQ账号信息后才可以使用");
                }
                break;

            //////////////////////////////////////////////////////////微信区

            case R.id.btn_wechat:
                // Chat and video share the isWeChatAccount check but read separate keys,
                // CHAT_WECHAT and CHAT_WECHAT_VIDEO, so each needs its own number saved.
                if (isWeChatAccount) {
                    String weChatNum = SPUtils.getNum(getActivity(), AppConfig.CHAT_WECHAT);
                    if (TextUtils.isEmpty(weChatNum)) {
                        baiduTTSSpeak("没有设置绑定过微信的手机号码,长按可以进入号码设置界面");
                    } else {
                        ChatHelper.toWeChat(context, weChatNum);
                    }
                } else {
                    baiduTTSSpeak("亲,在手机设置中的其他账户界面添加微信账号信息后才可以使用");
                }
                break;
            case R.id.btn_wechat_video:
                if (isWeChatAccount) {
                    String weChatVideoNum = SPUtils.getNum(getActivity(), AppConfig.CHAT_WECHAT_VIDEO);
                    if (TextUtils.isEmpty(weChatVideoNum)) {
                        baiduTTSSpeak("没有设置绑定过微信的手机号码,长按可以进入号码设置界面");
                    } else {
                        ChatHelper.toWeChatVideo(context, weChatVideoNum);
                    }
                } else {
                    baiduTTSSpeak("亲,在手机设置中的其他账户界面添加微信账号信息后才可以使用");
                }
                break;

        }

    }

    @Override
    public boolean onLongClick(View v) {


        // The intent is built before the switch and each case adds the slot key as CHAT_TYPE plus
        // a display title; a long press on btn21, for example, opens SettingChatActivity with type
        // chat21.
        Intent intent = new Intent(getActivity(), SettingChatActivity.class);
        switch (v.getId()) {

            case R.id.btn11:
                intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_11);
                intent.putExtra(AppConfig.CHAT_TITLE, "亲人电话1");
                break;
            case R.id.btn12:
                intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_12);
                intent.putExtra(AppConfig.CHAT_TITLE, "亲人电话2");
                break;
            case R.id.btn21:
                intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_21);
                intent.putExtra(AppConfig.CHAT_TITLE, "朋友电话1");
                break;
            case R.id.btn22:
                intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_22);
                intent.putExtra(AppConfig.CHAT_TITLE, "朋友电话2");
                break;



            /////////////////////////////////////////////////////qq区
            case R.id.btn_qq:
                // Like the four phone buttons, btn_qq opens settings with no account check.
                intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_QQ);
                intent.putExtra(AppConfig.CHAT_TITLE, "QQ聊天");
                break;

            case R.id.btn_qq_voice:
                if (isQQAccount) {
                    intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_QQ_VIDEO);
                    intent.putExtra(AppConfig.CHAT_TITLE, "QQ语音聊天");


                } else {
                    // Returning true here skips startActivity yet still consumes the press, so the
                    // spoken prompt is the only response.
                    baiduTTSSpeak("亲,请在手机设置中的其他账户界面添加QQ账号信息后才可以使用");
                    return true;
                }
                break;

            ///////////////////////////////////////////////////微信区

            case R.id.btn_wechat:
                if (isWeChatAccount) {
                    intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_WECHAT);
                    intent.putExtra(AppConfig.CHAT_TITLE, "微信聊天");
                } else {
                    baiduTTSSpeak("亲,在手机设置中的其他账户界面添加微信账号信息后才可以使用");
                    return true;
                }
                break;
            case R.id.btn_wechat_video:
                if (isWeChatAccount) {
                    intent.putExtra(AppConfig.CHAT_TYPE, AppConfig.CHAT_WECHAT_VIDEO);
                    intent.putExtra(AppConfig.CHAT_TITLE, "微信视频聊天");
                } else {
                    baiduTTSSpeak("亲,在手机设置中的其他账户界面添加微信账号信息后才可以使用");
                    return true;
                }
                break;
        }


        // Reached only by cases that filled both extras, since each account-missing branch has
        // already returned.
        startActivity(intent);

        // 消费长按事件，避免松手后再触发点击
        return true;
    }
}

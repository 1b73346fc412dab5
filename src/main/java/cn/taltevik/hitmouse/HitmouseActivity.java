/*
 * Runs a timed game on the main thread. next hides the current mouse, shows one in a random hole
 * and reposts itself every INTERVAL until ROUNDS mice have been shown, then shows and speaks the
 * score. onClick scores a tap on the hole holding the mouse, and onDestroy cancels the pending
 * round.
 */
package cn.taltevik.hitmouse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taltevik.R;
import cn.taltevik.activity.BaseActivity;

import java.util.Random;

/**
 * 打地鼠：地鼠每隔一秒出现在九个洞中随机的一个，点中得分；若干轮后显示并播报得分
 */
public class HitmouseActivity extends BaseActivity implements View.OnClickListener {
    private static final int INTERVAL = 1000;
    private static final int ROUNDS = 20;

    private final ImageView[] holes = new ImageView[9];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private TextView tvScore;
    /**
     * mouse is the hole now showing a mouse, or -1 for none; round counts the mice shown so far.
     */
    private int mouse = -1, round, score;

    // 每隔INTERVAL换一次地鼠的位置，满ROUNDS轮后结束
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            hide();
            // After the last mouse its hole is hidden and the runnable is not posted again, which
            // ends the game.
            if (round == ROUNDS) {
                String result = "游戏结束，你一共打中了" + score + "只地鼠";
                tvScore.setText(result);
                baiduTTSSpeak(result);
                return;
            }
            round++;
            // The same hole may come up twice in a row.
            mouse = random.nextInt(holes.length);
            holes[mouse].setImageResource(R.drawable.mouse);
            // The description changes with the image, so screen readers announce a mouse or a
            // hole.
            holes[mouse].setContentDescription("地鼠");
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitmouse);
        initTopBarLeftAndHelp("打地鼠", "地鼠每秒出现在九个洞中的一个，点中它就得一分，" + ROUNDS + "轮后播报得分.");
        tvScore = (TextView) findViewById(R.id.tv_score);
        ViewGroup rows = (ViewGroup) findViewById(R.id.ll_holes);
        for (int i = 0; i < holes.length; i++) {
            // Hole i is cell i % 3 of row i / 3 in the layout.
            holes[i] = (ImageView) ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3);
            holes[i].setOnClickListener(this);
        }
        baiduTTSSpeak("打地鼠游戏开始");
        // The first mouse appears one INTERVAL after the start.
        handler.postDelayed(next, INTERVAL);
    }

    private void hide() {
        if (mouse >= 0) {
            holes[mouse].setImageResource(R.drawable.hole);
            holes[mouse].setContentDescription("洞");
            mouse = -1;
        }
    }

    @Override
    public void onClick(View v) {
        if (mouse >= 0 && v == holes[mouse]) {
            score++;
            // Hiding the mouse right away means a second tap on it scores nothing.
            hide();
            tvScore.setText("得分：" + score);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending round keeps next from touching views after the screen is gone.
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}

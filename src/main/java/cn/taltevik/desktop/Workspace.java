/*
 * Lays its children side by side, each one screen wide, and shows page mCurScreen by scrolling.
 * Once a horizontal drag passes the touch slop it is taken from the children, and the content
 * follows the finger. On release, snapToScreen settles on a page and tells the listener if the
 * page changed.
 */
package cn.taltevik.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 桌面的分页容器：每个子View占满一屏，左右并排；横向滑动超过阈值时翻到下一页或上一页
 */
public class Workspace extends ViewGroup {
    public interface OnViewChangedListener {
        /**
         * Receives the page count and the new page index.
         */
        void onChange(int count, int index);
    }

    private final int mTouchSlop;
    private OnViewChangedListener mListener;
    private int mCurScreen;
    private float mDownX, mLastX;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the parent's own specs, so every page is measured at the full size.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits at x = i * width, so scrolling to screen * width shows page screen.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    // 横向移动超过系统阈值时拦截，点按仍交给格子
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            // Scrolling then starts from the point of interception instead of jumping by the slop.
            mLastX = ev.getX();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolls opposite to the finger: moving left by 30 px scrolls right by 30 px.
                scrollBy((int) (mLastX - x), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 滑过四分之一屏宽才翻页，否则回到当前页
                int threshold = getWidth() / 4;
                // A drag of more than a quarter width to the left goes to the next page, and to
                // the right goes to the previous one. With width 1080, a drag of -300 px pages
                // forward and -200 px snaps back.
                if (x - mDownX < -threshold) {
                    snapToScreen(mCurScreen + 1);
                } else if (x - mDownX > threshold) {
                    snapToScreen(mCurScreen - 1);
                } else {
                    snapToScreen(mCurScreen);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    private void snapToScreen(int screen) {
        // Clamped to existing pages, so dragging past either end snaps back to the first or last
        // page.
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        scrollTo(screen * getWidth(), 0);
        // The listener hears only real page changes.
        if (screen != mCurScreen) {
            mCurScreen = screen;
            if (mListener != null) {
                mListener.onChange(getChildCount(), screen);
            }
        }
    }
}

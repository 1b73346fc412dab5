/*
 * Draws mCount dots centred in the view, with the mIndex dot larger and yellow. setIndication
 * updates both values, sets a spoken description and redraws.
 */
package cn.taltevik.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示：每页一个圆点，当前页的点换色并放大
 */
public class PageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mCount, mIndex;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setIndication(int count, int index) {
        mCount = count;
        mIndex = index;
        // 供读屏软件播报当前页
        setContentDescription("第" + (index + 1) + "页，共" + count + "页");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 20 * mDensity;
        // Centres the row of dots: 3 dots at density 2 in a width of 300 give a gap of 40 and dots
        // at 110, 150 and 190.
        float x = (getWidth() - (mCount - 1) * gap) / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mIndex ? Color.YELLOW : Color.GRAY);
            // The current dot has a radius of 6 dp; the others have 4 dp.
            canvas.drawCircle(x + i * gap, getHeight() / 2f, (i == mIndex ? 6 : 4) * mDensity, mPaint);
        }
    }
}

package cn.taltevik.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// TODO: skeleton, filled by its issue
public class PageIndicator extends View {
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndication(int count, int index) {
    }
}

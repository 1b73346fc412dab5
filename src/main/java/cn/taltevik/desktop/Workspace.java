package cn.taltevik.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

// TODO: skeleton, filled by its issue
public class Workspace extends ViewGroup {
    public interface OnViewChangedListener {
        void onChange(int count, int index);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}

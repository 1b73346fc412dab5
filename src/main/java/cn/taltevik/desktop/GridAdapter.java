package cn.taltevik.desktop;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

// TODO: skeleton, filled by its issue
public class GridAdapter extends BaseAdapter {
    public GridAdapter(Context context, List<ResolveInfo> apps, int page) {
    }

    @Override
    public int getCount() { return 0; }

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { return null; }
}

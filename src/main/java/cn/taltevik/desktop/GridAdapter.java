/*
 * Shows one page of a shared app list in a grid and launches the tapped app. The constructor cuts
 * out the page's slice, and getView fills each cell with the app's icon and label, loaded through
 * PackageManager. The adapter registers itself as the grid's click listener, so onItemClick starts
 * the app behind a cell.
 */
package cn.taltevik.desktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taltevik.R;

import java.util.List;

/**
 * 桌面一页的格子：共享列表中第page页的12个应用，图标加名称，点击启动该应用
 */
public class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public static final int APP_PAGE_SIZE = 12;
    private final Context mContext;
    private final PackageManager pm;
    private final List<ResolveInfo> mList;

    public GridAdapter(Context context, List<ResolveInfo> apps, int page) {
        mContext = context;
        pm = context.getPackageManager();
        int start = page * APP_PAGE_SIZE;
        // A view of at most APP_PAGE_SIZE entries from apps, not a copy. With 20 apps, page 1
        // covers entries 12 to 19, which is eight cells.
        mList = apps.subList(start, Math.min(start + APP_PAGE_SIZE, apps.size()));
    }

    @Override
    public int getCount() { return mList.size(); }

    @Override
    public Object getItem(int position) { return mList.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 点击由所在的格子视图处理（读屏软件的双击也走这里）
        ((AdapterView<?>) parent).setOnItemClickListener(this);
        // Cells are recycled: only a missing view is inflated, and the icon and label are reset
        // every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_desktop_app, parent, false);
        }
        ResolveInfo app = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_app_icon)).setImageDrawable(app.loadIcon(pm));
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.loadLabel(pm));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfo info = mList.get(position).activityInfo;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Targets the exact launcher activity taken from the ResolveInfo.
        intent.setComponent(new ComponentName(info.packageName, info.name));
        // NEW_TASK lets the launch work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

/*
 * Builds a paged grid of launchable apps: it queries the activities matching MAIN with the
 * LAUNCHER category, adds one three-column GridView per page to the Workspace, and keeps the
 * PageIndicator in step by listening for page changes. Each page's adapter gets the full app list
 * plus its page index.
 */
package cn.taltevik.desktop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridView;

import cn.taltevik.R;

import java.util.List;

/**
 * desktop
 * 格子图标布局界面
 */
public class DesktopActivity extends Activity implements Workspace.OnViewChangedListener
{

    private PageIndicator mIndicator;
    private Workspace mWorkspace;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        List<ResolveInfo> apps = loadApps();
        // Multiplying by 1.0f forces float division so a partial last page still counts: with a
        // page size of 12, 25 apps give ceil(2.08) = 3 pages, while an empty list gives no pages
        // and an indicator count of zero.
        for (int i = 0; i < Math.ceil(1.0f * apps.size() / GridAdapter.APP_PAGE_SIZE); i++)
        {
            GridView grid = new GridView(this);
            grid.setNumColumns(3);
            grid.setHorizontalSpacing(10);
            grid.setVerticalSpacing(20);
            grid.setPadding(10, 10, 10, 10);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new GridAdapter(this, apps, i));
            mWorkspace.addView(grid);
        }
        mWorkspace.setOnViewChangedListener(this);
        mIndicator.setIndication(mWorkspace.getChildCount(), 0);

    }

    /**
     * Flag 0 adds no extra filtering to the MAIN plus LAUNCHER match.
     */
    private List<ResolveInfo> loadApps()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }

    @Override
    public void onChange(int cnt, int index)
    {
        mIndicator.setIndication(cnt, index);
    }

}

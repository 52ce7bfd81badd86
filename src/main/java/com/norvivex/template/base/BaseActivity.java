/*
 * Base screen that every subclass builds on. onCreate drops the title bar, inflates the layout id
 * the subclass returns, and then calls the subclass's init before it creates the cache and dialog
 * helper. On every resume it re-applies permission-driven visibility to the views that
 * Constants.resourceMap lists for that same layout id. Subclasses fill fragmentList and switch
 * pages with replaceFragment, and onDestroy releases the shared LoadingHelper.
 */
package com.norvivex.template.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvivex.mobile.R;
import com.norvivex.mobile.common.Constants;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.ACache;
import com.norvivex.template.utils.DialogUtil;
import com.norvivex.template.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity {
    private String[] authRes;   //每个页面的id
    /**
     * Filled by subclasses; replaceFragment picks the page shown in R.id.frag by its position in
     * this list.
     */
    protected List<Fragment> fragmentList = new ArrayList<>();
    DialogUtil dialogUtil;
    /**
     * Assigned only after init returns, so it is still null while a subclass's init runs.
     */
    protected ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the next step.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayoutId());

        // Runs after the layout is set, so findViewById works here, but before mCache and
        // dialogUtil exist.
        init(savedInstanceState);

        mCache = ACache.get(getApplicationContext());
        dialogUtil = new DialogUtil();
        Log.i("create", "create");
    }

    protected void showToast(String message) {
        ToastUtils.show(message);
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected void setAuthRes(String... ids) {
        this.authRes = ids;
    }

    protected String[] getAuthRes() {
        return authRes;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on each resume so visibility reflects the current contents of Constants.authSet
        // whenever the screen comes back to the foreground.
        refreshAuthResources();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * 通过能力souce.id动态显示和隐藏按钮
     */
    public void refreshAuthResources() {
        // For root users every listed view that exists is made visible and none are hidden, so
        // views hidden earlier are shown again.
        if (Constants.IS_ROOT) {
            String[] ids = Constants.resourceMap.get(getLayoutId());
            // Nothing changes when this layout has no entry or an empty entry, or when authSet is
            // unset.
            if (ids == null || ids.length == 0 || Constants.authSet == null) {
                return;
            }
            for (String id : ids) {
                // getIdentifier returns 0 for an unknown name, findViewById then gives null, and
                // the null check skips that view.
                int rid = getResources().getIdentifier(id, "id", getPackageName());
                View v = findViewById(rid);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        String[] ids = Constants.resourceMap.get(getLayoutId());
        if (ids == null || ids.length == 0 || Constants.authSet == null) {
            return;
        }
        for (String id : ids) {
            // These two ids keep whatever visibility they already have for non-root users.
            // Example: ids {"btn_add","work_all"} with authSet {"btn_add"} shows btn_add and
            // leaves work_all untouched; with an empty authSet, btn_add becomes GONE.
            if (id.equals("work_all")||id.equals("work_repair")){
                continue;
            }
            int rid = getResources().getIdentifier(id, "id", getPackageName());
            View v = findViewById(rid);
            if (v != null) {
                if (Constants.authSet.contains(id)) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }


    protected void replaceFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // index must lie within fragmentList or get throws; commit schedules the swap rather than
        // applying it at once.
        ft.replace(R.id.frag, fragmentList.get(index));
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        LoadingHelper.release();
        super.onDestroy();
    }
}

package com.norvivex.template.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvivex.template.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base page: subclasses supply the layout id and their setup in init(). The layout is inflated
 * into rootView and its @BindView fields are bound before init runs.
 */
public abstract class BaseV4Fragment extends Fragment {
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        init(savedInstanceState);
        return rootView;
    }

    /**
     * A page shown later than its activity's resume (e.g. on a tab switch) still gets the view
     * gating of Constants.resourceMap for the current permissions.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).refreshAuthResources();
        }
    }

    protected void showToast(String message) {
        ToastUtils.show(message);
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract int getLayoutId();
}

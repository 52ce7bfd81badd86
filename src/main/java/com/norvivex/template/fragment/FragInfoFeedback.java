/*
 * Feedback demo menu: each row either opens a demo activity or shows a feedback element in place.
 * The in-place elements are a loading dialog closed after LOADING_TIME, a toast, and the icon
 * dialog, which is built from arguments. The fragment gives BaseV4Fragment its layout id, and init
 * does no setup.
 */
package com.norvivex.template.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseV4Fragment;
import com.norvivex.template.ui.ActionSheetActivity;
import com.norvivex.template.ui.ExceptionActivity;
import com.norvivex.template.ui.NoticeBarActivity;
import com.norvivex.template.ui.RefreshActivity;
import com.norvivex.template.ui.ResultActivity;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.ToastUtils;

//信息反馈
public class FragInfoFeedback extends BaseV4Fragment {
    /**
     * Milliseconds the demo loading dialog stays up, so 2000 means two seconds.
     */
    private static final long LOADING_TIME = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_info_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @OnClick({R.id.rl_notic_back_bar, R.id.rl_action_sheet, R.id.rl_to_loading, R.id.rl_to_refresh,
            R.id.rl_to_toast, R.id.rl_modal_box, R.id.rl_result_page, R.id.rl_to_exception})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_notic_back_bar:
                startActivity(new Intent(getContext(), NoticeBarActivity.class));
                break;
            case R.id.rl_action_sheet:
                startActivity(new Intent(getContext(), ActionSheetActivity.class));
                break;
            case R.id.rl_to_loading:
                // The hide is posted on the clicked row view, so it runs on the main thread about
                // LOADING_TIME ms later; nothing keeps the Runnable, so each tap posts its own
                // hide.
                LoadingHelper.showDialogForLoading(getContext(), "加载中...");
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.hideDialogForLoading();
                    }
                }, LOADING_TIME);
                break;
            case R.id.rl_to_refresh:
                startActivity(new Intent(getContext(), RefreshActivity.class));
                break;
            case R.id.rl_to_toast:
                ToastUtils.show("这是一条轻提示");
                break;
            case R.id.rl_modal_box:
                CustomImgDialogFrag dialogFrag = new CustomImgDialogFrag();
                // CustomImgDialogFrag reads exactly these two keys, title and msg, in its
                // onCreateView.
                Bundle args = new Bundle();
                args.putString("title", "提示");
                args.putString("msg", "这是一个带图标的模态框");
                dialogFrag.setArguments(args);
                // The listener only shows a toast; the dialog closes itself after calling it.
                dialogFrag.setListen(new OnDiaClickListen() {
                    @Override
                    public void setClick(DialogFragment dialog, boolean isSure) {
                        ToastUtils.show(isSure ? "确定" : "取消");
                    }
                });
                // CustomImgDialogFrag extends android.app.DialogFragment, so it is shown through
                // the activity's platform getFragmentManager.
                dialogFrag.show(getActivity().getFragmentManager(), "CustomImgDialogFrag");
                break;
            case R.id.rl_result_page:
                startActivity(new Intent(getContext(), ResultActivity.class));
                break;
            case R.id.rl_to_exception:
                startActivity(new Intent(getContext(), ExceptionActivity.class));
                break;
            default:
                break;
        }
    }
}

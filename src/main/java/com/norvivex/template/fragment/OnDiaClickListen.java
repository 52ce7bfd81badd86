package com.norvivex.template.fragment;

import android.app.DialogFragment;

/**
 * One callback serves both buttons, and the dialog argument says which dialog fired.
 */
public interface OnDiaClickListen {
    /**
     * @param dialog 对话框的对象
     * @param isSure true=确认 false=取消
     */
    public void setClick(DialogFragment dialog, final boolean isSure);
}

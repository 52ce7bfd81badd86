package com.norvivex.template.fragment;

import android.app.DialogFragment;

/**
 * One callback serves both buttons, and the dialog argument says which dialog fired.
 */
public interface OnDiaClickListen {
    /**
     * @param de 对话框的对象
     * @param btype true=确认 false=取消
     */
    public void setClick(DialogFragment de, final boolean btype);
}

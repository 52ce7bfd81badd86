package com.norvivex.template.utils;

/**
 * 页面持有的对话框工具（BaseActivity 创建，目前未使用任何方法）
 */
public class DialogUtil {
}

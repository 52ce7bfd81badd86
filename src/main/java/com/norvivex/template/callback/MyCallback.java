package com.norvivex.template.callback;

public interface MyCallback {
    /**
     * 删除第 position 张图片
     */
    void removeImg(int position);
}

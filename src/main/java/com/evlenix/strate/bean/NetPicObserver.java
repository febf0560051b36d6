/*
 * Callback that receives a loaded picture's PicAction together with a pagination id.
 */
package com.evlenix.strate.bean;

public interface NetPicObserver {

    /**
     * 轮循调用，更新相应在加载的item的图片
     */
    public void notifyBitmap(PicAction action, int paginationId);

}

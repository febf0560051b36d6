/*
 * Pairs a picture URL with a caller's tag; bitmap is left null by the constructor for callers to
 * set.
 */
package com.evlenix.strate.bean;

import android.graphics.Bitmap;

/**
 * 图片和对应标记
 */
public class PicAction {

    public Object oTag;

    /**
     * 图片
     */
    public Bitmap bitmap;

    /**
     * 地址URL
     */
    public String path;

    public PicAction(Object oTag, String path) {
        this.oTag = oTag;
        this.path = path;
    }

}

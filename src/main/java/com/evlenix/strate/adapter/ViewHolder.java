/*
 * Holds the title, del and synopsis text views of one list row.
 */
package com.evlenix.strate.adapter;

import android.widget.TextView;

/**
 * 基于ListView的listitem布局建立一个列表对象
 */
class ViewHolder {
    public TextView title;
    public TextView del;
    public TextView synopsis;
}

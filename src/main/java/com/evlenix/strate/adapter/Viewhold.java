/*
 * Holds the views of a two-picture row: two images, two titles and del.
 */
package com.evlenix.strate.adapter;

import android.widget.TextView;

import com.evlenix.strate.bean.WebImageView;

class Viewhold {
    public TextView del;
    public WebImageView img1;
    public WebImageView img2;
    public TextView title1;
    public TextView title2;
}

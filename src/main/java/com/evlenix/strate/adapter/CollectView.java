/*
 * View references for one CollectChamberAdapter row: title, synopsis and delete control.
 */
package com.evlenix.strate.adapter;

import android.widget.TextView;

class CollectView {
	public TextView title;
	public TextView synopsis;
	public TextView del;
}

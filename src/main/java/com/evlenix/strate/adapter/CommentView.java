/*
 * Holds the views of one comment row: the issue and reply name, date and content, plus a reply
 * button.
 */
package com.evlenix.strate.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

//通过类来实现标记ListView中的子项
class CommentView {
	public TextView issueName;

	public TextView issueDate;

	public TextView issueContent;

	public TextView replyName;

	public TextView replyDate;

	public TextView replyContent;

	public ImageButton replyBtn;
}

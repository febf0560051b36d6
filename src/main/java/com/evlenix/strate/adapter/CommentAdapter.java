/*
 * Shows Comment entries in item_comment rows. Each row has reply fields for user name, date and
 * content, with the content passed through StringTool.deleltFace first. An optional issue section
 * appears only when the comment has a name. The reply button writes the comment's id into the
 * static CommentPageAcitiviyt.comid.
 */
package com.evlenix.strate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.activity.CommentPageAcitiviyt;
import com.evlenix.strate.bean.Comment;
import com.evlenix.strate.tools.StringTool;

import java.util.ArrayList;

/**
 * 评论的Adapter
 */
public class CommentAdapter extends BaseAdapter {

	private Activity act; // 上下文
	private ArrayList<Comment> comments; // 评论元数据List

	private String id;

	/**
	 * 评论Adapter的构造函数
	 * 
	 * @param act
	 *            上下文
	 * @param cs
	 *            评论元数据List
	 */

	public CommentAdapter(Activity act, ArrayList<Comment> cs, String id) {
		this.act = act;
		this.comments = cs;
		this.id = id;
	}

	/**
	 * A null batch is ignored. comments must be non-null whenever the batch is not.
	 */
	public void addData(ArrayList<Comment> com) {
		if (com != null) {
			comments.addAll(com);
		}
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns the Comment itself, while getItemId returns the position.
		return comments.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup group) {
		try {
			// A new row is inflated on each call, so the issue section starts from the layout's
			// own visibility and never carries over from another comment.
			convertView = LayoutInflater.from(act).inflate(
					R.layout.item_comment, null);

			if (comments != null) {
				final Comment c = comments.get(i);
				// The section is shown only for a name that is neither empty nor null; either case
				// leaves it as inflated.
				if (!"".equals(c.getName()) && c.getName() != null) {
					convertView
							.findViewById(R.id.item_comment_issue_ll)
							.setVisibility(View.VISIBLE);
					TextView issueName = (TextView) convertView
							.findViewById(R.id.item_comment_issuename_tv);
					TextView issueDate = (TextView) convertView
							.findViewById(R.id.item_comment_issuedate_tv);
					TextView issueContent = (TextView) convertView
							.findViewById(R.id.item_comment_issuecontent_tv);

					issueName.setText(c.getName());
					issueDate.setText(c.getPubdate());
					issueContent.setText(c.getUcontent());
				}
				TextView replyName = (TextView) convertView
						.findViewById(R.id.item_comment_replyname_tv);
				TextView replyContent = (TextView) convertView
						.findViewById(R.id.item_comment_replycontent_tv);
				TextView replyDate = (TextView) convertView
						.findViewById(R.id.item_comment_datetime_tv);

				replyName.setText(c.getUsername());
				replyDate.setText(c.getCompubdate());
				replyContent.setText(StringTool.deleltFace(c.getContent()));

				ImageButton replyBtn = (ImageButton) convertView
						.findViewById(R.id.item_comment_reply_ib);
				replyBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only records the id; the tap does nothing else in this adapter.
						CommentPageAcitiviyt.comid = c.getId();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}

/*
 * Binds a list of comment records to rows that show the avatar, name, time, text, vote counts and
 * a per-row action panel, and carries out those actions: support, oppose, reply, copy and share.
 * Local vote counts change only when a short float-up animation ends, and the vote is posted to
 * the server only if the network check passes. The reply and share actions hand off to a shared
 * bottom bar, which keeps one listener per button that each getView call rebinds. Sharing needs an
 * authorized ShareSDK platform; otherwise authorization starts, and its callbacks reach
 * handleMessage, which resumes the share from the remembered row and share type.
 */
package com.evlenix.strate.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evlenix.util.CircleImageView;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.activity.Share_renren;
import com.evlenix.strate.bean.CommentlistInfo;
import com.evlenix.tool.HttpUtil;
import com.evlenix.tool.NetTool;
import com.evlenix.tool.ShareTool;
import com.evlenix.tool.Tool;
import com.evlenix.util.CommentBottomBarView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter and ShareSDK callback target at once. authorize passes this object as the platform
 * listener, and the platform callbacks post their results back to it through UIHandler.
 */
public class PKCommentAdapter extends BaseAdapter implements
		PlatformActionListener, Handler.Callback {
	/**
	 * Used for image loading, toasts, the clipboard, the network check and starting the share
	 * activity.
	 */
	private Context context;
	/**
	 * The list is held by reference, so getView, the animation callbacks and the share code all
	 * read whatever list was last passed in.
	 */
	private List<CommentlistInfo.Data> data;
	private LayoutInflater inflate;
	/**
	 * Id of the comment being replied to. Because it is public static, every adapter instance
	 * shares it and other classes can read it; the bottom-bar listener uses it as the key for
	 * saving draft text.
	 */
	public static String commentid = "";
	/**
	 * The three auth message codes are sent through UIHandler and switched on in handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	/**
	 * The platform objects are fetched once in the constructor. isValid on each one decides
	 * whether a share tap shares at once or starts authorization first.
	 */
	private Platform qZonePlatform;

	private Platform weChatMomentsPlatform;

	private Platform weChatPlatform;

	private Platform sinaPlatform;

	private Platform renRenPlatform;
	private DisplayImageOptions mOptions;
	/**
	 * One of "qZone", "weChatMoments", "weChat", "sina" or "renRen". It is set by the last share
	 * button tapped and read after authorization completes, to redo that share.
	 */
	private String shareType;
	private ShareTool shareUtil;// 分享的工具类
	/**
	 * Row index of the comment chosen for sharing. It is set by the row's share action and read by
	 * the shared bottom-bar share listeners and by handleMessage.
	 */
	private int pos;
	private CommentBottomBarView cbb;// 底部bar
	/**
	 * Row whose action panel is open. -1 means no row is open, and getView shows the panel only
	 * for the row that matches.
	 */
	private int selectedPosition = -1;// 选中的位置
	/**
	 * Counts taps on row bodies. An even count closes the panel; each finished action resets it to
	 * 0.
	 */
	public int num_flag = 0;// 统计点击的次数的标签
	/**
	 * Draft reply text keyed by comment id. It is saved when the bottom bar is clicked and put
	 * back when the same comment is replied to again.
	 */
	private Map<String, String> commentsMap = new HashMap<String, String>();

	/**
	 * The bottom bar passed in is shared by every row, and getView rebinds its listeners on each
	 * call.
	 */
	public PKCommentAdapter(Context context, List<CommentlistInfo.Data> data,
			CommentBottomBarView cbb) {
		super();
		this.context = context;
		this.data = data;
		this.cbb = cbb;
		inflate = LayoutInflater.from(context);
		// Shows the default avatar while loading, on failure and for an empty URI. Images are
		// cached in memory and on disk, and decoded downsampled by powers of two in ARGB_8888.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pinglun_touxiang)
				.showImageOnFail(R.drawable.pinglun_touxiang)
				.showImageForEmptyUri(R.drawable.pinglun_touxiang)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// 分享
		ShareSDK.initSDK(context);
		// 获取想要授权的平台对象
		qZonePlatform = ShareSDK.getPlatform(context, QZone.NAME);
		// 获取想要授权的平台对象
		weChatMomentsPlatform = ShareSDK.getPlatform(context,
				WechatMoments.NAME);
		// 获取想要授权的平台对象
		weChatPlatform = ShareSDK.getPlatform(context, Wechat.NAME);
		// 获取想要授权的平台对象
		sinaPlatform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		// 获取想要授权的平台对象
		renRenPlatform = ShareSDK.getPlatform(context, Renren.NAME);

		// The SDK is initialised before the platform objects are fetched; the share helper built
		// here does the actual sharing in the click handlers and in handleMessage.
		shareUtil = new ShareTool(context);
	}

	/**
	 * 更新数据
	 * 
	 * @param data
	 */
	public void updateListView(List<CommentlistInfo.Data> data) {
		// Replaces the list reference without copying it; notifyDataSetChanged then makes the list
		// view call getView again for the visible rows.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so an adapter built or updated with null shows no rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount this does not guard against null, so it needs a non-null list and a
		// position in range.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just row positions, so an id stays the same only while the list order does.
		return position;
	}

	/**
	 * Reuses the recycled row and its cached holder when one is given, then resets every view from
	 * the record at this position, because a recycled row still shows its last record. It ends by
	 * rebinding all row and bottom-bar listeners.
	 */
	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		// 创建视图
		ViewHolder holderView = null;
		if (rowView == null) {
			// Inflated with no parent, so the item layout's own layout params are not applied
			// against the list.
			rowView = inflate.inflate(R.layout.pinglun_item_pk, null);
			holderView = new ViewHolder();
			holderView.lay = (LinearLayout) rowView.findViewById(R.id.lay);
			holderView.head = (CircleImageView) rowView.findViewById(R.id.head);
			holderView.name = (TextView) rowView.findViewById(R.id.name);
			holderView.time = (TextView) rowView.findViewById(R.id.time);
			holderView.info = (TextView) rowView.findViewById(R.id.info);
			holderView.item_comment_issue_ll = (LinearLayout) rowView
					.findViewById(R.id.item_comment_issue_ll);
			holderView.item_comment_issuename_tv = (TextView) rowView
					.findViewById(R.id.item_comment_issuename_tv);
			holderView.item_comment_issuedate_tv = (TextView) rowView
					.findViewById(R.id.item_comment_issuedate_tv);
			holderView.item_comment_issuecontent_tv = (TextView) rowView
					.findViewById(R.id.item_comment_issuecontent_tv);
			holderView.caozuo = (LinearLayout) rowView.findViewById(R.id.caozuo);// 操作，弹出框内容

			holderView.lay1 = (LinearLayout) rowView.findViewById(R.id.lay1);
			holderView.lay2 = (LinearLayout) rowView.findViewById(R.id.lay2);
			holderView.lay3 = (LinearLayout) rowView.findViewById(R.id.lay3);
			holderView.lay4 = (LinearLayout) rowView.findViewById(R.id.lay4);
			holderView.lay_fuzhi = (LinearLayout) rowView
					.findViewById(R.id.lay_fuzhi);

			holderView.zhichi = (LinearLayout) rowView
					.findViewById(R.id.zhichi);
			holderView.fandui = (LinearLayout) rowView
					.findViewById(R.id.fandui);

			holderView.zhichi_no = (TextView) rowView
					.findViewById(R.id.zhichi_no);
			holderView.num_zhichi = (TextView) rowView
					.findViewById(R.id.num_zhichi);

			holderView.fandui_no = (TextView) rowView
					.findViewById(R.id.fandui_no);
			holderView.num_fandui = (TextView) rowView
					.findViewById(R.id.num_fandui);

			holderView.xuanxiang = (ImageView) rowView
					.findViewById(R.id.xuanxiang);// 选项按钮
			holderView.img_zhichi = (ImageView) rowView
					.findViewById(R.id.img_zhichi);// 支持按钮
			holderView.img_fandui = (ImageView) rowView
					.findViewById(R.id.img_fandui);// 反对按钮

			holderView.info_long = (TextView) rowView.findViewById(R.id.info_long);//长文本
			holderView.tv_show = (TextView) rowView.findViewById(R.id.tv_show);//更多
			
			holderView.iv_pk_arrow = (ImageView) rowView.findViewById(R.id.iv_pk_arrow);
			
			holderView.chakanquanwen = (LinearLayout) rowView.findViewById(R.id.chakanquanwen);//查看全文

			// The holder stored in the tag lets a recycled row skip the findViewById calls.
			rowView.setTag(holderView);
		} else {
			holderView = (ViewHolder) rowView.getTag();
		}
		// 评论的字体大小
		int size;
		// The record gives its font size as a string; it must parse as a decimal integer, and it
		// is applied to both the short and the long text views.
		size = Integer.parseInt(data.get(position).getSize());

		// 加载头像
		ImageLoaderDownloader.getInstance(context).displayImage(
				data.get(position).getAvatar(), holderView.head, mOptions);
		// 显示昵称
		holderView.name.setText(data.get(position).getUsername());
		// 显示发表评论时间
		holderView.time.setText(data.get(position).getPubdate());

		// 评论的文字大小
		holderView.info.setTextSize(size);
		holderView.info_long.setTextSize(size);

		// A quote whose commentid is not null means this comment replies to another, so the text
		// becomes content, then "  || " and the quoted user, then "  :  " and the quoted content.
		if (data.get(position).getQuote().getCommentid() != null) {
			holderView.info.setText(data.get(position).getContent() + "  || "
					+ data.get(position).getQuote().getUsername() + "  :  "
					+ data.get(position).getQuote().getContent());
			SpannableStringBuilder style = new SpannableStringBuilder(
					holderView.info.getText().toString());
			ForegroundColorSpan span = new ForegroundColorSpan(
					Color.parseColor("#7D9FE0"));
			// Colors the quoted part. For content "abc", user "u" and quote "xy" the text is 16
			// chars; the span runs from 3+4=7 to 16-2-1=13, which covers " u  : ", that is the
			// username with its surrounding spaces and the colon.
			style.setSpan(span,
					data.get(position).getContent().length() + 4,
					holderView.info.length()
							- data.get(position).getQuote().getContent()
									.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 将编辑框的字体改变
			holderView.info.setText(style);

			
			//长文本
			holderView.info_long.setText(data.get(position).getContent()
					+ "  || "
					+ data.get(position).getQuote().getUsername()
					+ "  :  "
					+ data.get(position).getQuote().getContent());
			// Same text and span math as the short view, so the expanded long view is colored the
			// same way.
			SpannableStringBuilder style1 = new SpannableStringBuilder(
					holderView.info_long.getText().toString());
			ForegroundColorSpan span1 = new ForegroundColorSpan(
					Color.parseColor("#7D9FE0"));
			style1.setSpan(span1,
					data.get(position).getContent().length() + 4,
					holderView.info_long.length()
							- data.get(position).getQuote().getContent()
									.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 将编辑框的字体改变
			holderView.info_long.setText(style1);
			
		} else {
			// Without a quote both views show the plain content.
			holderView.info.setText(data.get(position).getContent());
			holderView.info_long.setText(data.get(position).getContent());
		}

		// 设置支持和反对的人的个数
		holderView.zhichi_no.setText(data.get(position).getAgreenum());
		holderView.fandui_no.setText(data.get(position).getOpposenum());
		// Resets the collapsed state every bind, so a recycled row that was expanded earlier
		// starts collapsed again.
		holderView.info.setVisibility(View.VISIBLE);
		holderView.info_long.setVisibility(View.GONE);
		holderView.tv_show.setVisibility(View.VISIBLE);

		// The holder is copied to a final local so the layout listener and the click handler
		// inside it can use it.
		final ViewHolder finalHolder = holderView; 
		ViewTreeObserver vto = holderView.info.getViewTreeObserver(); 
		// Line count is known only after layout, so a one-shot global layout listener checks it
		// once the text has been laid out.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    @Override 
		    public void onGlobalLayout() { 
		        ViewTreeObserver obs = finalHolder.info.getViewTreeObserver(); 
		        // Removes itself at once, so each bind checks the line count only once and
		        // listeners don't pile up on the shared tree observer.
		        obs.removeGlobalOnLayoutListener(this); 
		 
		        // 6是设定需要显示的行数，大于6显示展开全文 
		        if(finalHolder.info.getLineCount()>6) { 
		        	// With more than 6 lines, the expand control is shown; tapping it swaps the
		        	// short view for the full-length view and hides tv_show.
		        	finalHolder.chakanquanwen.setVisibility(View.VISIBLE); 
		        	finalHolder.chakanquanwen.setOnClickListener(new View.OnClickListener() { 
		                @Override 
		                public void onClick(View v) { 
		                	finalHolder.info.setVisibility(View.GONE); 
		                	finalHolder.info_long.setVisibility(View.VISIBLE); 
		                	finalHolder.tv_show.setVisibility(View.GONE);
		                } 
		            }); 
		        } else { 
		        	finalHolder.chakanquanwen.setVisibility(View.GONE); 
		        } 
		    } 
		}); 
		
		// The quote block is set to GONE on both branches; its text views are still filled with
		// the quoted user, date and content.
		if (data.get(position).getQuote().getCommentid() != null) {
			holderView.item_comment_issue_ll.setVisibility(View.GONE);
			holderView.item_comment_issuename_tv.setText(data.get(position)
					.getQuote().getUsername());
			holderView.item_comment_issuedate_tv.setText(data.get(position)
					.getQuote().getPubdate());
			holderView.item_comment_issuecontent_tv.setText(data.get(position)
					.getQuote().getContent());
		} else {
			holderView.item_comment_issue_ll.setVisibility(View.GONE);

		}
		// The action panel is open only on the row stored in selectedPosition, which is set by row
		// taps and by selectItemPosition.
		if (selectedPosition == position) {// 选择状态的Item
			holderView.caozuo.setVisibility(View.VISIBLE);
		} else {
			holderView.caozuo.setVisibility(View.GONE);
		}

		// 控制反对lay4是否显示
		if (data.get(position).getOpposenum() != null) {
			// A null oppose count hides the oppose button; lay4 is hidden on both branches.
			holderView.fandui.setVisibility(View.VISIBLE);
			holderView.lay4.setVisibility(View.GONE);
		} else {
			holderView.fandui.setVisibility(View.GONE);
			holderView.lay4.setVisibility(View.GONE);

		}

		// 判断是否显示支持按钮的颜色
		if (data.get(position).getIsagree().equals("1")) {
			// Flags are the strings "1" and "0"; getIsagree and getIsoppose must not be null here,
			// or equals throws.
			holderView.img_zhichi.setImageResource(R.drawable.zhichi_lan);
		} else {
			holderView.img_zhichi.setImageResource(R.drawable.zhichi_hui);
		}
		// 判断是否显示反对按钮的颜色
		if (data.get(position).getIsoppose().equals("1")) {
			holderView.img_fandui.setImageResource(R.drawable.fandui_lan);
		} else {
			holderView.img_fandui.setImageResource(R.drawable.fandui_hui);
		}

		// 选项按钮点击事件
		holderView.lay.setOnClickListener(new MyOnClickListener(holderView) {
			// Example: with num_flag 0, tapping row 2 gives 1 (odd) and opens row 2. Tapping row 5
			// then gives 2 (even) and closes all panels. Tapping row 5 again gives 3 and opens row
			// 5. Tapping an open row on an odd count closes it.
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				num_flag++;
				if (num_flag % 2 == 0) {
					selectedPosition = -1;
				} else {
					if (selectedPosition == position) {
						selectedPosition = -1;
					} else {
						selectedPosition = position;
					}
				}
				// Redraws the rows so the panel of the newly selected row shows and the others
				// hide.
				notifyDataSetChanged();
			}
		});
		// 支持点击事件
		holderView.zhichi.setOnClickListener(new MyOnClickListener(holderView) {
			// A vote counts only when the comment has neither support nor oppose. Otherwise a
			// toast tells why it is refused and the panel closes.
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				// 如果既没有点击支持也没有点击反对的时候
				if (data.get(position).getIsagree().equals("0")
						&& data.get(position).getIsoppose().equals("0")) {
					// Shows the floating +1 marker; support animates it and raises the count once
					// the animation ends.
					mViewHolder.num_zhichi.setVisibility(View.VISIBLE);
					support(mViewHolder, position);
					// The local count changes even offline; the vote of type "1" is posted only
					// when the network check passes.
					if (NetTool.checkNet(context)) {
						submitCommentVote(data.get(position).getCommentid(),
								"1");
					}
				} else {
					if (data.get(position).getIsagree().equals("1")) {
						Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT)
								.show();
						mViewHolder.caozuo.setVisibility(View.GONE);
					} else if (data.get(position).getIsoppose().equals("1")) {
						Toast.makeText(context, "您已反对，不能支持",
								Toast.LENGTH_SHORT).show();
						mViewHolder.caozuo.setVisibility(View.GONE);

					}
				}
				// 操作完成，改变选择位置，以及标志位
				selectedPosition = -1;
				num_flag = 0;
			}
		});

		// 反对点击事件
		holderView.fandui.setOnClickListener(new MyOnClickListener(holderView) {

			// Mirror of the support handler: it animates the oppose marker and posts a vote of
			// type "2".
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				if (data.get(position).getIsoppose().equals("0")
						&& data.get(position).getIsagree().equals("0")) {
					mViewHolder.num_fandui.setVisibility(View.VISIBLE);
					unSpport(mViewHolder, position);
					if (NetTool.checkNet(context)) {
						submitCommentVote(data.get(position).getCommentid(),
								"2");
					}
				} else {
					if (data.get(position).getIsagree().equals("1")) {
						Toast.makeText(context, "您已支持，不能反对",
								Toast.LENGTH_SHORT).show();
						mViewHolder.caozuo.setVisibility(View.GONE);
					} else if (data.get(position).getIsoppose().equals("1")) {
						Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT)
								.show();
						mViewHolder.caozuo.setVisibility(View.GONE);
					}
				}
				// 操作完成，改变选择位置，以及标志位
				selectedPosition = -1;
				num_flag = 0;
			}

		});

		// 支持点击事件
		holderView.lay1.setOnClickListener(new MyOnClickListener(holderView) {

			// Same support logic as the zhichi button, started from the action panel, so the panel
			// is closed first.
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				mViewHolder.caozuo.setVisibility(View.GONE);
				// 如果既没有点击支持也没有点击反对的时候
				if (data.get(position).getIsagree().equals("0")
						&& data.get(position).getIsoppose().equals("0")) {
					mViewHolder.num_zhichi.setVisibility(View.VISIBLE);
					support(mViewHolder, position);
					if (NetTool.checkNet(context)) {
						submitCommentVote(data.get(position).getCommentid(),
								"1");
					}
				} else {
					if (data.get(position).getIsagree().equals("1")) {
						Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT)
								.show();
						mViewHolder.caozuo.setVisibility(View.GONE);
					} else if (data.get(position).getIsoppose().equals("1")) {
						Toast.makeText(context, "您已反对，不能支持",
								Toast.LENGTH_SHORT).show();
						mViewHolder.caozuo.setVisibility(View.GONE);

					}
				}
				// 操作完成，改变选择位置，以及标志位
				selectedPosition = -1;
				num_flag = 0;
			}
		});

		// 回复点击事件
		holderView.lay2.setOnClickListener(new MyOnClickListener(holderView) {

			// Opens the keyboard on the bottom bar, prefixes the target user's name and records
			// which comment is being answered.
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				mViewHolder.caozuo.setVisibility(View.GONE);
				// 设置软键盘进入回复布局
				cbb.setkeybord();
				cbb.setCommentContent("回复\t"
						+ data.get(position).getUsername() + ":");
				// 将评论的id存储到类变量中
				commentid = data.get(position).getCommentid();
				
				// Logs every saved draft, key and value, to standard output.
				Set<String> keSet = commentsMap.keySet();
				Iterator<String> iterator = keSet.iterator();
				while (iterator.hasNext()) {
					String s = iterator.next();
					System.out.println(s + " value: " + commentsMap.get(s));
				}

				// Restores this comment's saved draft; if none is saved, the bar is cleared so no
				// other comment's draft is left in it.
				if (commentsMap.containsKey(commentid)) {
					cbb.setCommentContentText(commentsMap.get(commentid));
				} else {
					cbb.clear();
				}

				// 操作完成，改变选择位置，以及标志位
				selectedPosition = -1;
				num_flag = 0;
			}
		});

		// 底部bar按钮点击监听事件
		cbb.setLl_comment_bar(new View.OnClickListener() {

			// Rebound on every getView call. When the bar is clicked it lowers the keyboard and
			// saves the current text under the static commentid, which holds the last comment
			// replied to.
			@Override
			public void onClick(View v) {
				cbb.setkeyDown();
				String info = cbb.getCommentContent();
				// If no reply has set commentid yet, the draft is stored under its starting value,
				// the empty string.
				commentsMap.put(commentid, info);
			}
		});

		// 分享点击监听事件
		holderView.lay3.setOnClickListener(new MyOnClickListener(holderView) {

			// Records the row to share in pos before the bottom bar switches to its share view;
			// the platform listeners below read pos.
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {

				mViewHolder.caozuo.setVisibility(View.GONE);

				pos = position;
				cbb.setShare();

				// 操作完成，改变选择位置，以及标志位
				selectedPosition = -1;
				num_flag = 0;
			}
		});

		// 复制点击监听事件
		holderView.lay_fuzhi.setOnClickListener(new MyOnClickListener(
				holderView) {

			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				// The toast appears before copying; copy needs non-null content.
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				copy(data.get(position).getContent(), context);
			}
		});

		// 反对点击监听事件
		holderView.lay4.setOnClickListener(new MyOnClickListener(holderView) {
			// Same oppose logic as the fandui button, started from the action panel.
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				mViewHolder.caozuo.setVisibility(View.GONE);

				if (data.get(position).getIsoppose().equals("0")
						&& data.get(position).getIsagree().equals("0")) {
					mViewHolder.num_fandui.setVisibility(View.VISIBLE);
					unSpport(mViewHolder, position);
					if (NetTool.checkNet(context)) {
						submitCommentVote(data.get(position).getCommentid(),
								"2");
					}
				} else {
					if (data.get(position).getIsagree().equals("1")) {
						Toast.makeText(context, "您已支持，不能反对",
								Toast.LENGTH_SHORT).show();
						mViewHolder.caozuo.setVisibility(View.GONE);
					} else if (data.get(position).getIsoppose().equals("1")) {
						Toast.makeText(context, "不得重复支持", Toast.LENGTH_SHORT)
								.show();
						mViewHolder.caozuo.setVisibility(View.GONE);
					}
				}
				// 操作完成，改变选择位置，以及标志位
				selectedPosition = -1;
				num_flag = 0;
			}
		});
		// 分享QQ点击事件
		cbb.setOnShareQQClickListener(new MyOnClickListener(holderView) {
			// A valid platform shares at once. Otherwise authorize runs, and the share happens in
			// handleMessage once authorization completes.
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				// All rows share these bottom-bar listeners. Each getView call replaces them, so
				// they read the row stored in pos when that row's share was tapped.
				shareType = "qZone";
				cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				if (qZonePlatform.isValid()) {
					shareUtil.share(qZonePlatform, data.get(pos).getContent(), data.get(pos).getWapurl(),
							data.get(pos).getContent(), "");
				} else {
					authorize(qZonePlatform);
				}
			}
		});
		// 微信朋友圈分享点击事件
		cbb.setOnShareFriendClickListener(new MyOnClickListener(holderView) {
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				shareType = "weChatMoments";
				cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				if (weChatMomentsPlatform.isValid()) {
					shareUtil.share(weChatMomentsPlatform,
							data.get(pos).getContent(), data.get(pos).getWapurl(), data.get(pos).getContent(),
							"");
				} else {
					authorize(weChatMomentsPlatform);
				}
			}
		});

		// 微信好友分享点击事件
		cbb.setOnShareweixinClickListener(new MyOnClickListener(holderView) {
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				shareType = "weChat";
				cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				if (weChatPlatform.isValid()) {
					shareUtil.share(weChatPlatform, data.get(pos).getContent(), data.get(pos).getWapurl(),
							data.get(pos).getContent(), "");
				} else {
					authorize(weChatPlatform);
				}
			}
		});

		// 新浪微博分享点击事件
		cbb.setOnShareSinaClickListener(new MyOnClickListener(holderView) {
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				shareType = "sina";
				cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				// Sina is the one share whose third argument is a fixed hashtag text instead of
				// the comment content.
				if (sinaPlatform.isValid()) {
					shareUtil.share(sinaPlatform, data.get(pos).getContent(), data.get(pos).getWapurl(),
							"#战略军事#", "");
				} else {
					authorize(sinaPlatform);
				}
			}
		});

		// 当点击人人应用时，授权功能
		cbb.setOnRenRenClickListener(new MyOnClickListener(holderView) {
			@Override
			public void onClick(View view, ViewHolder mViewHolder) {
				shareType = "renRen";
				cbb.setViewsVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				// Renren is shared through the Share_renren activity with title, wapurl, summary
				// and an empty img passed as extras, not through the share helper.
				if (renRenPlatform.isValid()) {
					Intent intent = new Intent(context, Share_renren.class);
					intent.putExtra("title", data.get(pos).getContent());
					intent.putExtra("wapurl", data.get(pos).getWapurl());
					intent.putExtra("summary", data.get(pos).getContent());
					intent.putExtra("img", "");
					context.startActivity(intent);
				} else {
					authorize(renRenPlatform);
				}
			}
		});
		// The returned row carries its holder in its tag for reuse.
		return rowView;
	}

	/**
	 * Passes the holder captured when the listener was made to the two-argument onClick, so each
	 * handler acts on that row's views; the row position comes from getView's final parameter.
	 */
	private abstract class MyOnClickListener implements View.OnClickListener {
		private ViewHolder mViewHolder;

		public MyOnClickListener(ViewHolder holderView) {
			mViewHolder = holderView;
		}

		public abstract void onClick(View view, ViewHolder mViewHolder);

		@Override
		public void onClick(View v) {
			onClick(v, mViewHolder);
		}
	}

	/**
	 * Caches a row's views so rebinding a recycled row needs no lookups.
	 */
	static class ViewHolder {
		LinearLayout chakanquanwen;
		LinearLayout caozuo, lay1, lay2, lay3, lay4, lay_fuzhi, zhichi, fandui,
				lay;
		ImageView xuanxiang, img_zhichi, img_fandui;
		CircleImageView head;
		TextView name, time, info, zhichi_no, fandui_no, num_zhichi, num_fandui,
				info_long,tv_show;

		LinearLayout item_comment_issue_ll;
		TextView item_comment_issuename_tv;
		TextView item_comment_issuedate_tv;
		TextView item_comment_issuecontent_tv;
		ImageView iv_pk_arrow;
	}

	/**
	 * 点击复制按钮操作
	 * 
	 * @param content
	 * @param context
	 */
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the trimmed text using the older text-only clipboard API.
		cmb.setText(content.trim());
	}

	/**
	 * 将选中位置传递给适配器用来控制
	 * 
	 * @param position
	 */
	public void selectItemPosition(int position) {
		// Lets a caller open a row's action panel. It takes effect on the next getView of that row
		// and leaves num_flag untouched.
		selectedPosition = position;
	}

	/**
	 * 向服务器提交支持或反对，更新投票信息
	 * 
	 * @param commentid
	 * @param type
	 */
	private void submitCommentVote(String commentid, String type) {
		// Posts commentid and type ("1" support, "2" oppose). Both handlers only call super, so
		// the response never changes the local counts.
		String url = Tool.url_pk_vote_comment;
		RequestParams params = new RequestParams();
		params.put("commentid", commentid);
		params.put("type", type);
		HttpUtil.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * 支持数量+1
	 * 
	 * @param i
	 */
	private void support(final ViewHolder holder, final int i) {

		// Moves the marker 50 pixels up and fades it to 0.1 alpha over 500 ms. AnimationSet(true)
		// gives both parts one shared interpolator.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				0.0f, -0.0f, -50f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(500);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the marker, then adds one to the count string. Example: "7" becomes "8".
				// The count must parse as an integer.
				holder.num_zhichi.setVisibility(View.GONE);
				data.get(i)
						.setAgreenum(
								(Integer.valueOf(data.get(i).getAgreenum()) + 1)
										+ "");
				// Marks the comment as supported so later taps are refused. The flag is set only
				// here, after the animation ends.
				data.get(i).setIsagree("1");
				// Redraws so the row shows the new count and the highlighted support icon.
				notifyDataSetChanged();
			}
		});

		holder.num_zhichi.startAnimation(animationSet);

	}

	/**
	 * 反对数量+1
	 * 
	 * @param i
	 */

	private void unSpport(final ViewHolder holder, final int i) {

		// Same animation as support, applied to the oppose marker.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				0.0f, -0.0f, -50f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(500);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				holder.num_fandui.setVisibility(View.GONE);
				// Adds one to the oppose count string and marks the comment as opposed; the count
				// must parse as an integer.
				data.get(i).setOpposenum(
						(Integer.valueOf(data.get(i).getOpposenum()) + 1) + "");
				data.get(i).setIsoppose("1");
				notifyDataSetChanged();
			}
		});

		holder.num_fandui.startAnimation(animationSet);
	}

	/**
	 * 向上移动动画效果
	 * 
	 * @return
	 */
	public static Animation getTranslateAnimation(long duration) {
		// Moves a view 300 pixels up over the given duration in milliseconds; the delta values are
		// absolute pixels.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				0.0f, 0.0f, -300.0f);
		translateAnimation.setDuration(duration);
		return translateAnimation;
	}

	/**
	 * 授权的方法
	 * 
	 * @param plat
	 */
	private void authorize(Platform plat) {
		if (plat != null) {
			// This adapter becomes the listener, so the result of the user-info request comes back
			// through onComplete, onError or onCancel.
			plat.setPlatformActionListener(this);
			// Requesting user info on an unauthorized platform makes ShareSDK run its
			// authorization flow first.
			plat.showUser(null);
		}
	}

	/**
	 * 授权时的回调部分
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Only the user-info action started by authorize is reported; the message is handled on
		// the UI thread by handleMessage.
		if (arg1 == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {

		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			// Clears any stored credentials after a failed user-info request, so the next share
			// tap starts authorization again.
			plat.removeAccount();
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// The error is printed for every action, not only for user info.
		t.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the UI thread by way of UIHandler, so toasts and startActivity can be called
		// here directly.
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_COMPLETE: {

			Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
			// Initialises the SDK again before redoing the share that started authorization.
			ShareSDK.initSDK(context);
			// 把分享内容放置到授权时调用的方法里面边
			try {
				// shareType holds the last share button tapped. The row comes from
				// pos. An index out of range throws inside this try and is only
				// logged, so nothing is shared.
				if (shareType.equals("qZone")) {
					shareUtil.share(qZonePlatform, data.get(pos).getContent(), data.get(pos).getWapurl(),
							data.get(pos).getContent(), "");
				} else if (shareType.equals("weChat")) {
					shareUtil.share(weChatPlatform, data.get(pos).getContent(), data.get(pos).getWapurl(),
							data.get(pos).getContent(), "");
				} else if (shareType.equals("weChatMoments")) {
					shareUtil.share(weChatMomentsPlatform, data.get(pos).getContent(),
							data.get(pos).getWapurl(), data.get(pos).getContent(), "");
				} else if (shareType.equals("sina")) {
					shareUtil.share(sinaPlatform, data.get(pos).getContent(), data.get(pos).getWapurl(),
							"#战略军事#", "");
				} else if (shareType.equals("renRen")) {
					Intent intent = new Intent(context, Share_renren.class);
					intent.putExtra("title", data.get(pos).getContent());
					intent.putExtra("wapurl", data.get(pos).getWapurl());
					intent.putExtra("summary", data.get(pos).getContent());
					intent.putExtra("img", "");
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
			break;
		}
		// Returns false whatever message was handled.
		return false;
	}

}

/*
 * Binds received comments to list rows with avatar, username, time, address and content. When an
 * item quotes another comment, it also builds a combined text with the quoted author coloured,
 * plus a short view and an expanded view. Tapping the reply area, the content, the address block
 * or the username stores the row index in the static mypositon, slides in the shared
 * UserReplayView with a "回复 name:" prompt and calls notifyDataSetChanged. The last three of those
 * also toggle the soft keyboard through setkeybord. A null list counts as zero rows.
 */
package com.evlenix.strate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.util.CircleImageView;
import com.evlenix.img.ImageLoaderDownloader;
import com.evlenix.strate.R;
import com.evlenix.strate.bean.UserReceiveComm;
import com.evlenix.util.UserReplayView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 *
收到的评论的Adapter
 */
public class UserReceiveCommAdapter extends BaseAdapter {
	/**
	 * Index of the row last tapped for a reply. Being static, every instance writes the same
	 * value, and it can be read without an adapter reference.
	 */
	public static int mypositon=0;
    private LayoutInflater inflate;
    private List<UserReceiveComm.UserReceiveCommResult> receiveCommResults;
    private Context context;
    private DisplayImageOptions mOptions;
    /**
     * Reply panel passed in by the caller. All rows share it, so each tap overwrites its prompt
     * with the newest target.
     */
    private UserReplayView replayView;

    public UserReceiveCommAdapter(Context context, List<UserReceiveComm.UserReceiveCommResult> receiveCommResults, UserReplayView replayView){
        this.context= context;
        this.receiveCommResults=receiveCommResults;
        this.replayView=replayView;
        inflate=LayoutInflater.from(context);
        // One option set is reused for every avatar: ce_name shows while loading and on failure,
        // and images are cached in memory and on disk and decoded with power-of-two subsampling at
        // ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ce_name)
                .showImageOnFail(R.drawable.ce_name)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    public void updateListView(List<UserReceiveComm.UserReceiveCommResult> receiveCommResults) {
        this.receiveCommResults=receiveCommResults;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return receiveCommResults==null?0:receiveCommResults.size();
    }

    @Override
    public Object getItem(int position) {
        return receiveCommResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row takes its holder from
        // the tag. tv_content_quanwen is bound to the tv_content_chakan id.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflate.inflate(R.layout.receive_common_item,null);
            holder.civ_receive_common_head_icon=(CircleImageView)convertView.findViewById(R.id.civ_receive_common_head_icon);
            holder.tv_receive_common_username=(TextView)convertView.findViewById(R.id.tv_receive_common_username);
            holder.tv_receive_commom_time=(TextView)convertView.findViewById(R.id.tv_receive_commom_time);
            holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            holder.tv_content_long=(TextView)convertView.findViewById(R.id.tv_content_long);
            holder.tv_content_quanwen=(TextView)convertView.findViewById(R.id.tv_content_chakan);
            holder.tv_my_content=(TextView)convertView.findViewById(R.id.tv_my_content);
            holder.ll_replay=(LinearLayout)convertView.findViewById(R.id.ll_replay);
            holder.dizhi_quanbu = (LinearLayout) convertView.findViewById(R.id.dizhi_quanbu);
            holder.address_pinglun=(TextView)convertView.findViewById(R.id.address_pinglun);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
		 ImageLoaderDownloader.getInstance(context).displayImage(receiveCommResults.get(position).getAvatar(),
				 holder.civ_receive_common_head_icon, mOptions);
        holder.tv_receive_common_username.setText(receiveCommResults.get(position).getUsername());
        holder.tv_receive_commom_time.setText(receiveCommResults.get(position).getGmdate());
        holder.address_pinglun.setText(receiveCommResults.get(position).getAddress());
        holder.tv_content.setText(receiveCommResults.get(position).getContent());
        // Each bind resets the row to the short view, because a recycled row may still be showing
        // the expanded tv_content_long from an earlier tap on its full-text link.
        holder.tv_content.setVisibility(View.VISIBLE);
        holder.tv_content_long.setVisibility(View.GONE);
        // Every item must carry a non-null quote, since getQuote() is used directly. A non-null
        // comment id marks an item that quotes another comment.
        if(receiveCommResults.get(position).getQuote().getCommentid()!=null){
            holder.tv_my_content.setVisibility(View.GONE);
            holder.tv_my_content.setText(Html.fromHtml("<font color=#326BAB>[我的评论]: </font>"+receiveCommResults.get(position).getQuote().getContent()));
            // The combined text is the content, "  || ", the quote's username, "  :  ", and then
            // the quote's content.
            holder.tv_content.setText(receiveCommResults.get(position).getContent()+"  || "+receiveCommResults.get(position).getQuote().getUsername()+"  :  "+receiveCommResults.get(position).getQuote().getContent());
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_content.getText().toString());
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#7D9FE0"));
            // The span starts at the content length plus 4, which is the space after "||", and
            // ends the quote-content length plus 1 before the end. For example, content "hi", user
            // "Tom" and quote "ok" give "hi  || Tom  :  ok", of length 17, so indices 6 to 14 ("
            // Tom  : ") are coloured. The end depends on tv_content.length() matching the text
            // just set.
            builder.setSpan(blueSpan, receiveCommResults.get(position).getContent().length()+4, holder.tv_content.length()-receiveCommResults.get(position).getQuote().getContent().length()-1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_content.setText(builder);

            // The expanded view gets the same highlighted text, so the full-text link can swap to
            // it without rebuilding anything.
            holder.tv_content_long.setText(receiveCommResults.get(position).getContent()+"  || "+receiveCommResults.get(position).getQuote().getUsername()+"  :  "+receiveCommResults.get(position).getQuote().getContent());
            SpannableStringBuilder builder1 = new SpannableStringBuilder(holder.tv_content_long.getText().toString());
            ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(Color.parseColor("#7D9FE0"));
            builder1.setSpan(blueSpan1, receiveCommResults.get(position).getContent().length()+4, holder.tv_content_long.length()-receiveCommResults.get(position).getQuote().getContent().length()-1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_content_long.setText(builder1);

            final ViewHolder finalHolder = holder;
            ViewTreeObserver vbo = holder.tv_content.getViewTreeObserver();
            // getLineCount only has a value after layout, so the check waits for the next global
            // layout pass. The listener removes itself first, so it runs once per bind.
            vbo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = finalHolder.tv_content.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    int lc = finalHolder.tv_content.getLineCount();
                    // More than six lines shows the full-text link; tapping it hides the short
                    // view and the link and shows tv_content_long. Otherwise the link is hidden,
                    // which also clears any state left from a recycled row.
                    if(lc>6){
                        finalHolder.tv_content_quanwen.setVisibility(View.VISIBLE);
                        finalHolder.tv_content_quanwen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalHolder.tv_content.setVisibility(View.GONE);
                                finalHolder.tv_content_quanwen.setVisibility(View.GONE);
                                finalHolder.tv_content_long.setVisibility(View.VISIBLE);
                            }
                        });
                    }else{
                        finalHolder.tv_content_quanwen.setVisibility(View.GONE);
                    }
                }
            });
        }
        else{
            // With no quote there is no expanded text, so the full-text link stays hidden.
            holder.tv_my_content.setVisibility(View.GONE);
            holder.tv_content_quanwen.setVisibility(View.GONE);
        }
        //切换到回复页面
        holder.ll_replay.setOnClickListener(new View.OnClickListener() {
            // Listeners are set again on every bind, so the captured position is the row this
            // recycled view now shows. The tap records it, animates the reply panel in with the
            // prompt, and refreshes the list.
            @Override
            public void onClick(View v) {
            	mypositon=position;
            	replayView.setViewBg(R.color.buttom_bar_bg);
                replayView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
                replayView.setVisibility(View.VISIBLE);
                replayView.setCommentContent("回复"+"\t"+receiveCommResults.get(position).getUsername()+":");
                notifyDataSetChanged();
            }
        });
        // A tap on the content does what the reply area does and also toggles the soft keyboard.
        // The address block and username handlers below repeat the same steps.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 mypositon=position;
				 replayView.setViewBg(R.color.buttom_bar_bg);
                replayView.setViewBg(R.color.tab_bg);
				  replayView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
				  replayView.setVisibility(View.VISIBLE);
				  setkeybord();
		        replayView.setCommentContent("回复"+"\t"+receiveCommResults.get(position).getUsername()+":");
		        notifyDataSetChanged();
				
			}
		});
        holder.dizhi_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mypositon=position;
                replayView.setViewBg(R.color.buttom_bar_bg);
                replayView.setViewBg(R.color.tab_bg);
                replayView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
                replayView.setVisibility(View.VISIBLE);
                setkeybord();
                replayView.setCommentContent("回复"+"\t"+receiveCommResults.get(position).getUsername()+":");
                notifyDataSetChanged();

            }
        });
        holder.tv_receive_common_username.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mypositon=position;
                replayView.setViewBg(R.color.buttom_bar_bg);
                replayView.setViewBg(R.color.tab_bg);
                replayView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
                replayView.setVisibility(View.VISIBLE);
                setkeybord();
                replayView.setCommentContent("回复"+"\t"+receiveCommResults.get(position).getUsername()+":");
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * toggleSoftInput with HIDE_NOT_ALWAYS shows the keyboard when it is hidden and hides it when
     * it is shown, so repeated taps alternate. Any exception from the lookup or the call is caught
     * and printed.
     */
    public void setkeybord() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's views after the first findViewById lookup, so rebinding only sets text,
     * images, visibility and listeners.
     */
    static class ViewHolder {
        CircleImageView civ_receive_common_head_icon;
        TextView tv_receive_common_username;
        TextView tv_receive_commom_time;
        TextView tv_content;
        TextView tv_content_long;
        TextView tv_content_quanwen;
        TextView tv_my_content;
        LinearLayout ll_replay;
        LinearLayout dizhi_quanbu;
        TextView address_pinglun;
    }
}

/*
 * Hosts five child activities in a TabHost and switches between them with a custom row of five
 * RelativeLayout buttons, each paired with a flag TextView. onCreate registers the tabs under
 * string tags and highlights the first button. It then reads two stored values from the
 * "pk_chamber" preferences and sends them to an async check request whose reply reaches handler h.
 * A reply can make flag3 and flag4 visible. Clicking a button switches to its tab by tag, logs an
 * analytics event, moves the highlight and hides that button's flag, so a shown flag lasts until
 * its tab is first clicked.
 */
package com.evlenix.strate.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.bean.Checkisnew;
import com.evlenix.strate.global.AsyncLoader;
import com.evlenix.strate.global.InterfaceAddressV2;
import com.umeng.analytics.MobclickAgent;

public class TabsActivity extends TabActivity implements OnClickListener
{
  public TabHost tabHost;
  private RadioGroup group;
  /**
   * Index mapping: flagN belongs to radio_button(N-1)_news, so flag4 is the chamber button's flag
   * and flag3 is the debate button's flag.
   */
  private TextView flag1,flag2,flag3,flag4,flag5;
  private RelativeLayout radio_button0_news,radio_button1_news,radio_button2_news,radio_button3_news,radio_button4_news;
  /**
   * Each string is both a tab spec tag and its indicator text, and onClick switches tabs through
   * the same tags, so a tag changed here changes both uses together.
   */
  private final String news="news",photo="photo",debate="debate",chamber="chamber",more="more";
  private static final String TAG="TabsActivity";
  
 
  /**
   * requestWindowFeature must come before setContentView, or Android throws. setContentView must
   * come before getTabHost and the findViewById calls, because they look up views in that layout.
   */
  @SuppressWarnings("deprecation")
protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    Log.i(TAG, "TabsActivity onCreate");
    requestWindowFeature(Window.FEATURE_NO_TITLE); 
    setContentView(R.layout.tabs_buttom);
    tabHost=this.getTabHost();
    // Each tab's content is an Intent, so the TabHost runs that activity as the tab body. The
    // first tab added becomes current, which is why button 0 gets the highlight below.
    tabHost.addTab(tabHost.newTabSpec(news).setIndicator(news).setContent(new Intent(this,NewsActivity.class)));
    tabHost.addTab(tabHost.newTabSpec(photo).setIndicator(photo).setContent(new Intent(this,PhotoActivity.class)));
    tabHost.addTab(tabHost.newTabSpec(debate).setIndicator(debate).setContent(new Intent(this,DebateActivity.class)));
    tabHost.addTab(tabHost.newTabSpec(chamber).setIndicator(chamber).setContent(new Intent(this,ChamberActivity.class)));
    tabHost.addTab(tabHost.newTabSpec(more).setIndicator(more).setContent(new Intent(this,MoreActivity.class)));
    
    radio_button0_news=(RelativeLayout)findViewById(R.id.radio_button0_news);
    radio_button1_news=(RelativeLayout)findViewById(R.id.radio_button1_news); 
    radio_button2_news=(RelativeLayout)findViewById(R.id.radio_button2_news);
    radio_button3_news=(RelativeLayout)findViewById(R.id.radio_button3_news);
    radio_button4_news=(RelativeLayout)findViewById(R.id.radio_button4_news);
    
    radio_button0_news.setOnClickListener(this);
    radio_button1_news.setOnClickListener(this);
    radio_button2_news.setOnClickListener(this);
    radio_button3_news.setOnClickListener(this);
    radio_button4_news.setOnClickListener(this);
    
    flag1=(TextView) findViewById(R.id.flag1);  
    flag2=(TextView) findViewById(R.id.flag2);
    flag3=(TextView) findViewById(R.id.flag3);
    flag4=(TextView) findViewById(R.id.flag4); 
    flag5=(TextView) findViewById(R.id.flag5);
       
    // The initial highlight matches the news tab shown first. Each onClick branch repeats this
    // pattern for its own button.
    radio_button0_news.setBackgroundResource(R.drawable.tabs_buttom_clicked);   
    radio_button1_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
    radio_button2_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0)); 
    radio_button3_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
    radio_button4_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
      
    // Both values come from the same preferences file and default to "0" when missing, so a first
    // run sends "0" for both.
    String chamberissue = this.getSharedPreferences("pk_chamber", Context.MODE_PRIVATE).getString("chamberissue", "0");
    String debateissue = this.getSharedPreferences("pk_chamber", Context.MODE_PRIVATE).getString("debateissue", "0");
    System.out.println(chamberissue+"=================="+debateissue);
    
    // The debate value fills the first parameter (newsid) and the chamber value the second
    // (lastTime). Swapping them changes the URL built in getCommentData.
    getCommentData(debateissue,chamberissue);
  }
  
  /**
   * Every branch performs the same steps for its index. For example, button 3 shows the chamber
   * tab, logs "OnClick_chamber", gives itself the clicked drawable, clears the other four and
   * hides flag4. Adding a tab means editing every branch plus onCreate.
   */
  @Override
  public void onClick(View v) {
	  switch (v.getId()) {
	  case R.id.radio_button0_news:
		    tabHost.setCurrentTabByTag(news);     
		    MobclickAgent.onEvent(this,"OnClick_news");
		    radio_button0_news.setBackgroundResource(R.drawable.tabs_buttom_clicked);   
		    radio_button1_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
		    radio_button2_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0)); 
		    radio_button3_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
		    radio_button4_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
              flag1.setVisibility(View.GONE);
			break;
		case R.id.radio_button1_news:
	    tabHost.setCurrentTabByTag(photo);	
	    MobclickAgent.onEvent(this,"OnClick_photo");
	    radio_button1_news.setBackgroundResource(R.drawable.tabs_buttom_clicked);   
	    radio_button0_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button2_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0)); 
	    radio_button3_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button4_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    flag2.setVisibility(View.GONE);
			break;
		case R.id.radio_button2_news:
	    tabHost.setCurrentTabByTag(debate);  
	    MobclickAgent.onEvent(this,"OnClick_debate");
	    radio_button2_news.setBackgroundResource(R.drawable.tabs_buttom_clicked);   
	    radio_button1_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button0_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0)); 
	    radio_button3_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button4_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	      flag3.setVisibility(View.GONE);
			break;
		case R.id.radio_button3_news:
	    tabHost.setCurrentTabByTag(chamber); 
	    MobclickAgent.onEvent(this,"OnClick_chamber");
	    radio_button3_news.setBackgroundResource(R.drawable.tabs_buttom_clicked);   
	    radio_button1_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button2_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0)); 
	    radio_button0_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button4_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	      flag4.setVisibility(View.GONE);
			break;
		case R.id.radio_button4_news:
	    tabHost.setCurrentTabByTag(more);
	    MobclickAgent.onEvent(this,"OnClick_more");
	    radio_button4_news.setBackgroundResource(R.drawable.tabs_buttom_clicked);   
	    radio_button1_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button2_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0)); 
	    radio_button3_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    radio_button0_news.setBackgroundResource(this.getResources().getColor(R.color.APLHA_0));
	    flag5.setVisibility(View.GONE);
			break;

		default:
			break;
		}
}

  /**
   * Builds the check URL from the two values and starts AsyncLoader with request code "903" and
   * handler h. Nothing is returned here; the outcome arrives later in h.
   */
  private void getCommentData(String newsid,String lastTime) {
		String url = InterfaceAddressV2.getCheckisnew(newsid,lastTime);
		// "%03d" pads to three digits, so 903 stays "903", while a code such as 7 would become
		// "007".
		String testCase = String.format("%03d", Integer.valueOf(903));
		new AsyncLoader(h).execute(new String[]{testCase, url});
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views. Replies with a null obj and codes other than
	 * 903 are ignored.
	 */
	private Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				switch (msg.what) {				
				case 903:
					// The cast and both string comparisons sit inside the try. A reply of another
					// type, or a null field, is caught and printed, and both flags stay as they
					// were.
					try {						
							Checkisnew ch= (Checkisnew) msg.obj;
							System.out.println(ch.getIsnew()+"=66666666666666==="+ch.getNewinfo());
							// A value of "0" is what shows a flag. Each flag hides again only when
							// its tab's button is clicked.
							if(ch.getIsnew().equals("0")){
								flag4.setVisibility(View.VISIBLE);
							}
							if(ch.getNewinfo().equals("0")){
								flag3.setVisibility(View.VISIBLE);
							}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
					
				default:
					break;
				}
			}			
		}
	};

}

/*
 * Shows one travel record with its colleagues, customers, reviewers, replies and attachment
 * thumbnails. onCreate reads TRAVELID and TABLE from the intent. For "travel" it loads the record
 * through TravelManager and then either hands loading to TravelContentLoadTask or fills replies
 * locally and calls bindTravelInfo, loadReplies and loadSlides in that order. For "travelqueue" it
 * uses the locally queued record with an empty reply list. Those three methods read the shared
 * travelInfo and replies fields, so both must be set before they run, and onDestroy recycles the
 * bitmaps and views that loadSlides collects.
 */
package cn.alvovia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.attachment.TravelView;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.TravelReceiverDao;
import cn.alvovia.service.TravelManager;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;
import cn.alvovia.util.DotIndicator;
import cn.alvovia.util.ScrollViewExtend;
import cn.alvovia.widget.WebImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <br/>功能描述：差旅详细信息
 *
 */
public class TravelContentActivity extends BaseActivity{
	
	/*定义查旅manger*/ TravelManager travelManager = null; 
	
	/*定义查旅评论manger*/
	private TravelReceiverDao reviewManager = null;
	
	/*独立返回按键*/
	private ImageButton backButton;
	
	//底部编辑按钮
	private ImageButton editorButton;
	
	//底部回复按钮
	private ImageButton replyButton;
	
	//底部答复按钮
	private ImageButton reviewButton;
	
	private LinearLayout circleLayout;  //装载小圆点视图的容器

	private ViewPager imagePager;       //滑动视图对象
	TextView slideTitle;                //滑动视图标题

	/**
	 * Stays 0 when the intent has no TRAVELID extra.
	 */
	int travelId = 0;//差旅ID
	
	/**
	 * Only "travel" and "travelqueue" lead to any loading. A null or other value leaves every view
	 * unbound, since both comparisons call equals on the literal.
	 */
	String table;//来源table
	
	DotIndicator dotIndicator;	//小点指示器
	
	/**
	 * Holds one PhotoPage per attachment, in attachment order; its size sets the dot indicator
	 * count.
	 */
	List slideItems;

	private ScrollViewExtend galleryLayout;//缩略图页面
	ScrollViewExtend mainLayout;//主页面
	LinearLayout errorLayout;//主页面出错误
	
	/**
	 * Created only when the record has attachments, so it stays null otherwise; onDestroy checks
	 * for that.
	 */
	private List bitmaps;

	private List imageViews;
	private Button errorButton;
	
	private LinearLayout replyLayout;
	private ImageView replyImage;
	private TextView timeView;
	private TextView addressView;
	private TextView customerView;
	private TextView workmateView;
	private TextView contentView;
	private TextView titleView;
	private TextView reviewerView;
	private LinearLayout reviewerLayout;
	
	/**
	 * loadReplies calls size() on this list, so it must be non-null first; queued records get an
	 * empty list.
	 */
	List replies = null;//批复内容
	
	/*按钮监听器*/
	View.OnClickListener buttonClickListener = new TravelContentClickListener(this);
	
	LinearLayout.LayoutParams lineParams= new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	LinearLayout.LayoutParams textParams= new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	/**
	 * This single instance is reused for every sender label in loadReplies, so the rule and
	 * margins set there apply to all of them.
	 */
	RelativeLayout.LayoutParams titleParams= new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	/*时间*/
	RelativeLayout.LayoutParams timeParams= new RelativeLayout.LayoutParams(
			200,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	/**
	 * Set from travelInfo.getType(); together with state it decides which bottom buttons
	 * bindTravelInfo shows.
	 */
	private int reviewStatus;//批阅状态
	private int state;
	/**
	 * Read by bindTravelInfo and loadSlides, so it has to be assigned before either one runs.
	 */
	TravelView travelInfo = null;
	
	//图片查看点击监听
	View.OnClickListener itemClickListener = new AttachmentClickListener2(this); 
	
	/**
	 * 
	 * @Title: onCreate 
	 * @Description: 界面初始化
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travelcontent);//加载视图
		
		travelManager = new TravelManager(context);
		
		reviewManager = new TravelReceiverDao(context); 
		
		/*从Intent中取值*/
	    newIntent = getIntent();
	    // Defaults to 0 when the extra is missing.
	    travelId = newIntent.getIntExtra("TRAVELID", 0);
	    table = newIntent.getStringExtra("TABLE");
		
	    replyLayout = (LinearLayout)findViewById(R.id.replyContent);
		replyImage = findImageView(R.id.replyImg);
		timeView = (TextView)findViewById(R.id.time);
		addressView = (TextView)findViewById(R.id.address);
		customerView = (TextView)findViewById(R.id.customer);
		workmateView = (TextView)findViewById(R.id.workmate);
		contentView = (TextView)findViewById(R.id.content);
		titleView = (TextView)findViewById(R.id.title);
		reviewerView = (TextView)findViewById(R.id.reviewer);
		reviewerLayout = (LinearLayout)findViewById(R.id.reviewer_layout);
		
		//独立返回
		backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setOnClickListener(buttonClickListener);
		
		imagePager = (ViewPager) findViewById(R.id.image_slide_page);
	    slideTitle = (TextView) findViewById(R.id.tvSlideTitle);
	    circleLayout = (LinearLayout) findViewById(R.id.layout_circle_images);
	    galleryLayout = (ScrollViewExtend) findViewById(R.id.gallery_layout);
	    mainLayout = (ScrollViewExtend) findViewById(R.id.main_layout);
	    
	    errorLayout = (LinearLayout) findViewById(R.id.error_layout);
	    errorButton = (Button)findViewById(R.id.errorBtn);
	    
	    // The error layout's button gets its own refresh listener instead of the shared button
	    // listener.
	    errorButton.setOnClickListener(new TravelContentRefreshListener(this));
		
		/*获取差旅信息,包括详情、评论、抄送人、评阅人、附件*/
	    if("travel".equals(table)){
    		travelInfo = travelManager.getTravelInfo(AppConfig.loginId, travelId);
    		if(CommonUtil.isNetworkAvailable(context)){// 联网
    			// When online, a record with isRequest 1 is loaded through TravelContentLoadTask.
    			// Any other isRequest, or no network, binds straight from local data.
    			if(1==travelInfo.getIsRequest()){
    				new TravelContentLoadTask(this,context).showDefaultProgressIfConnected();
    			}else{
    				// Replies come from the local receiver DAO for this login and travel id and
    				// are set before the binders run, because loadReplies iterates them.
    				replies = reviewManager.findReceivers(AppConfig.loginId, travelId, 4);
    				bindTravelInfo();
    				loadReplies();
    				loadSlides();
    			}
    		}else{// 离线状态
    			replies = reviewManager.findReceivers(AppConfig.loginId, travelId, 4);
    			bindTravelInfo();
    			loadReplies();
    			loadSlides();
    		}
    	}else if ("travelqueue".equals(table)){// table为队列时使用
    		// Queued records come from local storage only and have no replies, so an empty list
    		// keeps loadReplies from adding rows.
    		travelInfo = travelManager.getLocalTravelInfo(AppConfig.loginId, travelId);
    		replies = new ArrayList();
    		bindTravelInfo();
    		loadReplies();
    		loadSlides();
    	}
    	
	}
	
	/**
	 * 
	 * @Title: bindTravelInfo 
	 * @Description: 界面信息绑定(差旅数据)
	 */
	final void bindTravelInfo(){
		
		// The travel date is shown as relative time through DateUtil.
		timeView.setText(DateUtil.formatRelativeTime(travelInfo.getTravelDate()));
		addressView.setText(travelInfo.getProvince() + " " + travelInfo.getCity() + " " + travelInfo.getAddress());
		
		//抄送人
		List groups = travelInfo.getColleagues();
		
		// With no colleagues the whole workmate row is hidden rather than left with empty text.
		if(groups.size() > 0){
			StringBuffer workmater = new StringBuffer();
			for(Object obj : groups){
				ReceiverView receiverView = (ReceiverView)obj;
				
				// An entry with no title shows only its name; otherwise it shows "name ( title )".
				// Four spaces separate entries.
				if(receiverView.getTitle() == null || "".equals(receiverView.getTitle())){
					workmater.append(receiverView.getName()).append("    ");	
				}else{
					workmater.append(receiverView.getName()).append(" ( ").append(receiverView.getTitle()).append(" )    ");
				}
			}
			
			workmateView.setText(workmater.toString());
		}else{
			findViewById(R.id.workmate_layout).setVisibility(View.GONE);
		}
		String token = travelInfo.getContent();
		// An empty token falls back to the simplified text with a prefix. Either way the text is
		// rendered as HTML.
		if(token == null || "".equals(token)){
			token = "缩略文 :" + travelInfo.getSimplified();
		}
		contentView.setText(Html.fromHtml(token));
		//客户
		List customers = travelInfo.getCustomers();
		// Customers are always written, even when the list is empty, which gives an empty string.
		// Each name is followed by one space, so names A and B give "A B ".
		StringBuffer customer = new StringBuffer();
		for(Object obj : customers){
			ReceiverView receiverView = (ReceiverView)obj;
			customer.append(receiverView.getName()).append(" ");
		}
		customerView.setText(customer.toString());
		
		//评阅人
		List reviewers = travelInfo.getReviewers();
		// The reviewer row is made visible only when there is at least one reviewer; otherwise its
		// layout visibility is left as it is.
		if(reviewers.size() > 0){
			StringBuffer reviewer = new StringBuffer();
			for(Object obj : reviewers){
				ReceiverView receiverView = (ReceiverView)obj;
				reviewer.append(receiverView.getName()).append(" ");
			}
			reviewerView.setText(reviewer.toString());
			reviewerLayout.setVisibility(View.VISIBLE);
		}
		
		titleView.setText(travelInfo.getTitle());
		//添加按钮
		reviewStatus = travelInfo.getType();//批阅状态
		state = travelInfo.getFlag();//差旅状态
		
		//按钮事件（界面底部）
		if((2 == reviewStatus || 3 == reviewStatus)&&(2 == state || 3 == state)){
			reviewButton = findImageButton(R.id.reviewBtn);
			reviewButton.setOnClickListener(buttonClickListener);
			reviewButton.setVisibility(View.VISIBLE);
		}
		
		// Edit and reply appear for flag 1 with type 0, or for flag 25 or 20 whatever the type.
		// For example, flag 20 with type 3 shows edit and reply but not review, since 20 is
		// outside {2, 3}. Buttons are only ever made visible here, never hidden.
		if((1 == state && 0 == reviewStatus)||state == 25|| state == 20){
			editorButton = findImageButton(R.id.pereditorBtn);
			editorButton.setOnClickListener(buttonClickListener);
			editorButton.setVisibility(View.VISIBLE);
			replyButton = findImageButton(R.id.MessFuncSendReplyBtn);
			replyButton.setOnClickListener(buttonClickListener);
			replyButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * @Title: loadSlides 
	 * @Description: 加载缩略图
	 */
	final void loadSlides(){
		// A fresh list on each call, so the page count reflects only the current record's
		// attachments.
		slideItems = new ArrayList();
		List contacts = travelInfo.getAttachments();
		if(contacts != null && contacts.size()>0){
			// The screen width caps each thumbnail's width, and its height is capped at 180.
			int defaultWidth = getWindowManager().getDefaultDisplay().getWidth();// 获取窗口宽度
			
			galleryLayout.setVisibility(View.VISIBLE);
			String cacheDir = "";
			
			bitmaps = new ArrayList();
			imageViews = new ArrayList();
			
			// Each thumbnail source is tried in order and the first existing file wins: the
			// localThumbUrl path as given, then the url file name in the T_<travelId> cache folder,
			// then the thumbUrl file name in the same folder.
			for(Object obj:contacts){
				AttachmentView attachmentView = (AttachmentView)obj;
				
				PhotoPage pp = new PhotoPage(this);
				pp.setCaption(attachmentView.getNote());//图片说明
				
				WebImageView ivImage = new WebImageView(context);
				ivImage.setAdjustViewBounds(true);
				ivImage.setMaxWidth(defaultWidth);
				ivImage.setMaxHeight(180);
				ivImage.setLayoutParams(timeParams);
				ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
				String cacheImage = "";
				String pathFile = attachmentView.getLocalThumbUrl();
				//是否有缩略图本地
				boolean skip = false;
				// A null, empty or whitespace-only local thumbnail path counts as missing without
				// checking the file system.
				if(pathFile != null && !"".equals(pathFile.trim())){
					skip = new File(pathFile).exists();
				}
				
				if(!skip){
					pathFile = attachmentView.getUrl();
					if(pathFile != null && !"".equals(pathFile.trim())){
						// The cache name is the part after the last '/'. For example, "a/b/p1.jpg"
						// gives "p1.jpg", and a string with no '/' is used whole because
						// lastIndexOf returns -1 and -1 + 1 = 0.
						cacheImage = pathFile.substring(pathFile.lastIndexOf("/") + 1);
						
						cacheDir = AppConfig.rootPath;
						// For example basePath + userFolder + "/T_" + travelId + "/p1.jpg", with travelId
						// taken from the travel record.
						pathFile = cacheDir+AppConfig.loginId+"/T_" + travelInfo.getTravelId() + "/"+cacheImage;
						skip = new File(pathFile).exists();
					}
				}
				
				
				if(!skip){
					pathFile = attachmentView.getThumbUrl();
					if(pathFile != null && !"".equals(pathFile.trim())){
						cacheImage = pathFile.substring(pathFile.lastIndexOf("/") + 1);
						
						cacheDir = AppConfig.rootPath;
						
						pathFile = cacheDir+AppConfig.loginId+"/T_" + travelInfo.getTravelId() + "/"+cacheImage;
						skip = new File(pathFile).exists();
					}
				}
				
				if(skip){// 本地缓存
					// BitmapFactory.decodeFile returns null when the file cannot be decoded, which
					// is what the next check relies on.
					Bitmap bit = BitmapFactory.decodeFile(pathFile);
					// If a cached file fails to decode, skip is reset, so the image is fetched
					// from the thumbUrl instead.
					if(bit != null){
						ivImage.setImageBitmap(bit);
						
						// Only images decoded here from local files are added; images loaded
						// through WebImageView are not added to this list.
						bitmaps.add(bit);
					}else{
						skip = false;
					}
				}
				
				if(!skip){// 没有缓存
					// The download uses the thumbUrl and caches it under the cacheImage name set
					// above. Without a thumbUrl the placeholder is set as the background.
					pathFile = attachmentView.getThumbUrl();
					if(pathFile != null && !"".equals(pathFile.trim())){
						ivImage.setImageResource(R.drawable.picture_1);//图片加载中默认显示图片
						ivImage.loadImageOrClear(CommonUtil.getFullUrl(pathFile), "/alvovia/" + AppConfig.loginId + "/T_"
								+ travelInfo.getTravelId() + "/", cacheImage);
					}else{
						ivImage.setBackgroundResource(R.drawable.picture_1);
					}
				} 
				
				// The click listener reads the AttachmentView back from this tag.
				ivImage.setTag(attachmentView);
				
				ivImage.setOnClickListener(itemClickListener);
				
				pp.setImage(ivImage);
				
				slideItems.add(pp);
				imageViews.add(ivImage);
			}
			
			// Only the first page's caption sets the initial title; the list is non-empty inside
			// this branch, so get(0) is valid. Newlines and carriage returns are stripped to keep
			// the title on one line, and an empty caption hides the title view.
			String title = ((PhotoPage)slideItems.get(0)).getCaption();
			if(title != null && !"".equals(title)){
				slideTitle.setText(title.replaceAll("[\\n\\r]", ""));
			}else{
				slideTitle.setVisibility(View.GONE);
			}
			
		}else{
			galleryLayout.setVisibility(View.GONE);
		}
		
		// The adapter and page listener are set even with no attachments, so the pager always has
		// an adapter; pageCount is then 0.
		imagePager.setAdapter(new PhotoPagerAdapter(this, (byte) 0));
		imagePager.setOnPageChangeListener(new PhotoPageChangeListener(this, (byte) 0));
		int pageCount = slideItems.size();
		dotIndicator = new DotIndicator(this, circleLayout, pageCount);
		// Only exactly one page hides the dots. With zero pages the gallery was already hidden
		// above.
		if(pageCount == 1){
			circleLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * @Title: loadReplies 
	 * @Description: 加载批复内容
	 */
	final void loadReplies(){
		
		// The reply icon is shown only when at least one reply exists.
		if(replies.size() > 0){
			replyImage.setVisibility(View.VISIBLE);
		}
		// Each reply appends three children to replyLayout: a row with the sender on the left and
		// the time on the right, the review text, and a divider image. Existing children are never
		// cleared, so each call adds further rows.
		for(Object obj : replies){
			ReceiverView receiverView = (ReceiverView)obj;
			
			RelativeLayout contentLayout = new RelativeLayout(context);
			replyLayout.addView(contentLayout);
			
			TextView sender = new TextView(this);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			titleParams.setMargins(20, 5, 0, 15);
			sender.setLayoutParams(titleParams);
			sender.setTextColor(Color.rgb(68, 68, 68));
			sender.setTextSize(18);
			sender.setText(receiverView.getName());
			contentLayout.addView(sender);
			
			TextView time = new TextView(this);
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			timeParams.setMargins(0, 5, 15, 0);
			time.setTextColor(Color.rgb(181, 181, 181));
			time.setTextSize(14);
			time.setLayoutParams(timeParams);
			time.setGravity(Gravity.RIGHT);
			time.setText(DateUtil.formatShortDateTime(receiverView.getCreateDate()));
			contentLayout.addView(time);
			
			TextView content = new TextView(this);
			content.setText(receiverView.getReview());
			textParams.setMargins(20, 10, 10,10);
			content.setLayoutParams(textParams);
			content.setTextColor(Color.rgb(113, 113, 113));
			content.setTextSize(16);
			replyLayout.addView(content);
			ImageView line = new ImageView(this);
			line.setBackgroundResource(R.drawable.lines);
			replyLayout.addView(line);
		}
	}
	
	/**
	 * 
	 * @Title: onDestroy 
	 * @Description: 界面被回收时处理类
	 *               释放本页面所有新开的Bitmap
	 */
	protected void onDestroy() {
		super.onDestroy();

		// Both lists are null when the record had no attachments or loadSlides never ran, so each
		// is null-checked before looping.
		if(imageViews != null && imageViews.size() > 0){
			for(Object oi:imageViews){
				WebImageView iv = (WebImageView) oi;
				iv.recycleBitmap();
			}
		}
		
		if(bitmaps != null && bitmaps.size() > 0){
			for(Object o:bitmaps){
				Bitmap bit = (Bitmap)o;
				// Bitmaps that are already recycled are skipped, so recycle is not called on them
				// again.
				if(bit != null && (!bit.isRecycled())){
					bit.recycle();
				}
			}
		}
		
	}
	
	/**
	 * Description: 独立返回按键操作
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up by finishing with a left-slide transition; returning true
		// keeps the default back handling from also running. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//当前界面返回
			finish();
			CommonUtil.slideInFromLeft(this);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}
}

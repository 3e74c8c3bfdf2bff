/*
 * Screen for composing or editing a message: a rich text editor plus a list of attachments
 * (photos, album images, files and recorded voice). Each attachment becomes an AttachmentPm that
 * addAttachment checks against a per-file limit and a running total budget, stores in
 * attachmentMap under itemIdCounter, and shows as a row whose delete button carries the same
 * counter as its tag. When the EDITOR extra is above 0, onCreate calls loadEditingMessage, which
 * fills the editor and attachments from the passed message. Saving goes through buildMessagePm,
 * and confirmExit compares the current state with what was loaded before leaving.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.StringUtils;
import cn.alvovia.api.params.AttachmentPm;
import cn.alvovia.api.params.MsgAddOrUPdatePm;
import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.util.AlbumPicker;
import cn.alvovia.util.AudioRecorder;
import cn.alvovia.util.CameraImageSource;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.FileUtils;
import cn.alvovia.util.FilePicker;
import cn.alvovia.util.MediaTypes;
import cn.alvovia.util.PanelIntentFactory;
import cn.alvovia.util.PhotoHelper;
import cn.alvovia.widget.WebImageView;

import com.commonsware.cwac.richedit.RichEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Relies on BaseActivity for screenWidth and findImageButton, which are used here but not declared
 * in this class.
 */
public class MessageAddActivity extends BaseActivity {

	private ImageButton saveButton, moreSaveButton, returnButton;
	private TextView titleView;
	RichEditText   contentEdit;
	MsgAddOrUPdatePm messagePm;
	/**
	 * Set only when editorMode is above 0; whether it is null decides which branch buildMessagePm
	 * and confirmExit take.
	 */
	private MessageView editingMessage;
	/**
	 * Read from the EDITOR extra; 0 means a new message, 4 prepends a quoted header, and 5 may
	 * keep the original message id.
	 */
	private int editorMode;
	//附件列表
	private List attachmentList, bitmaps, attachmentViews;
	/**
	 * Chosen in fun, then reused in onActivityResult to decode the result and read savePath, so
	 * the result is handled by whichever picker was set last.
	 */
	PhotoHelper mediaPicker;
	public String  savePath;
	protected ProgressBar progressBar;
	Context context2;
	Thread recordThread;
	RelativeLayout recordLayout;
	LinearLayout attachmentsLayout;
	RelativeLayout itemLayout;
	Intent pickIntent = new Intent();
	//request code constants
	private final int requestTakePhoto = 5, requestAlbum = 1, requestRecord = 2, requestFile = 4, requestTargets = 12;
	//限制文件的总大小
	int maxTotalSize=100*1024;
	//限制单个文件的大小
	private final int maxFileSize=20*1024;	
	/**
	 * addAttachment reads and updates the budget, map and counter through
	 * attachmentHelper.activity rather than through the fields directly.
	 */
	MessageAddHelper attachmentHelper = new MessageAddHelper(this);

	protected boolean saveEnabled = true;

	int queueId = 0;
	/**
	 * An empty messageId is what buildMessagePm sends for a message that is not being updated;
	 * targets stays null until receivers are chosen or passed in.
	 */
	private String messageId = "", targets[] = null;
	/**
	 * When status is 0, buildMessagePm always sends an empty target list.
	 */
	int messageType, status = 0;
	boolean hasDraft = false;
	boolean wifiConnected = false;
	String draftText = "";
	String fromSource = "";
	/**
	 * Holds the quoted header (mode 4) and the original content; confirmExit converts it back to
	 * text to detect edits.
	 */
	private StringBuffer htmlBuffer = new StringBuffer(0);
	Handler handler = new MessageHandler(this);;
	AudioRecorder recorder = new AudioRecorder();
	String voicePath = null;
	/**
	 * Keys are the itemIdCounter value at the time of adding, so a row's delete tag and its map
	 * key come from the same counter.
	 */
	HashMap attachmentMap = new HashMap();
	/**
	 * Starts at 1 and is raised once per row added, so each attachment gets a fresh key.
	 */
	int itemIdCounter = 1;
	View.OnClickListener clickListener = new MessageClickListener(this);
	int saveResult = 0;
	int stepLimit = 3;
	
	/**
	 * Builds one attachment row (an image, or an icon with name and size) with a delete button,
	 * wraps it in a padded line and appends it to attachmentsLayout. It must run after the map
	 * entry is stored, because both use the current itemIdCounter.
	 */
	private RelativeLayout addAttachmentItem(String fileName, int fileSize, String category, WebImageView imageView) {
		// 创建区域容器
		RelativeLayout.LayoutParams tvLayParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 创建文字区域容器
		RelativeLayout.LayoutParams tvLayParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 定义删除按钮的布局
		RelativeLayout.LayoutParams btLayParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Non-image rows use 200 plus the counter as the icon id, e.g. counter 3 gives 203, so the
		// text column's RIGHT_OF rule points to this row's own icon.
		int id = 200;
		itemLayout = new RelativeLayout(this);
		if ("image".equals(category)) {
			itemLayout.setBackgroundResource(R.drawable.iamge_border); // 设置item容器的颜色
			imageView.setScaleType(ScaleType.CENTER_CROP);
			itemLayout.addView(imageView);
		} else {
			// Stays 0 for any category other than voice or other.
			int RESID = 0;
			if ("voice".equals(category))
				RESID = R.drawable.voice;
			else if ("other".equals(category))
				RESID = R.drawable.attachment;
			id = id + itemIdCounter;
			itemLayout.setBackgroundResource(R.color.attachment); // 设置item容器的颜色
			// 充当图标
			ImageView image = new ImageView(context2);
			// 定义图标的布局
			RelativeLayout.LayoutParams imLayParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			imLayParams.setMargins(25, 0, 20, 0); // 四个参数一次是：左上右下
			imLayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					1);// 该图标位于itemLayout容器的左边
			imLayParams.addRule(RelativeLayout.CENTER_VERTICAL);// 该图标在itemLayout容器中垂直居中显示
			image.setLayoutParams(imLayParams); // 为图标设置布局
			image.setId(id); // 设置该图标的id
			image.setImageResource(RESID);// 为该图标设置资源来源
			itemLayout.addView(image); // 将该图标添加到itemLayout容器中

			// 编辑区垂直方向容器
			LinearLayout textSize = new LinearLayout(context2);
			textSize.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.RIGHT_OF, id);// 水平排列
			lp.addRule(RelativeLayout.CENTER_VERTICAL);// 在itemLayout容器中垂直居中显示
			itemLayout.addView(textSize, lp);

			// 定义名字和大小
			TextView tv = new TextView(context2);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setLayoutParams(tvLayParams); // 为tv设置布局
			tv.setTextSize(13);
			tv.setTextColor(Color.BLACK);
			tv.setText(fileName);
			textSize.addView(tv);

			TextView ts = new TextView(context2);
			ts.setLayoutParams(tvLayParams);
			ts.setTextSize(13);
			ts.setTypeface(Typeface.create("default", Typeface.BOLD));
			// The size is shown through StringUtils.formatFileSize in parentheses under the name.
			ts.setText("(" + StringUtils.formatFileSize(Long.valueOf(fileSize)) + ")");
			textSize.addView(ts);
		}

		// 定义删除按钮
		ImageButton deleteButton = new ImageButton(this);
		deleteButton.setBackgroundResource(R.drawable.messdelete);
		deleteButton.getBackground().setAlpha(255); // 0到255透明度值
		btLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置该按钮的位于父容器的右边
		deleteButton.setLayoutParams(btLayParams); // 为该按钮设置布局
		deleteButton.getBackground().setAlpha(255); 
		// The tag is the counter as a string, the same value addAttachment just used as the map
		// key.
		deleteButton.setTag(itemIdCounter + "");
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		itemLayout.addView(deleteButton);

		LinearLayout lineLayout = new LinearLayout(context2);
		lineLayout.setPadding(0, 6, 0, 6);
		lineLayout.addView(itemLayout);

		attachmentsLayout.addView(lineLayout);
		// Raised only after tagging, so the next row and map entry get the next value.
		itemIdCounter++;
		return itemLayout;
	}

	/**
	 * Appends the given relative path to the external storage root and creates missing
	 * directories; a failed mkdirs is only printed, and the path string is returned either way.
	 */
	private static String createDirectory(String appDirectoryName) {
		String galleryPath = Environment.getExternalStorageDirectory()
				.getPath() + appDirectoryName;
		File path = new File(galleryPath);

		if (!path.exists()) {
			try {
				path.mkdirs();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return galleryPath;
	}

	/**
	 * A null or empty size counts as 0. Example: budget 102400 and size "500" is accepted, leaving
	 * 101900; size "20480" hits the per-file limit and only a toast is shown.
	 */
	void addAttachment(String category, AttachmentPm att, WebImageView imageView) {
		boolean goodPic = false;
		int picFileSize = (att.getSize() != null && !"".equals(att.getSize())) ? Integer.parseInt(att.getSize()) : 0;
		if (picFileSize < maxFileSize)
		{
			//附件总数不能超过100M
			if (attachmentHelper.activity.maxTotalSize > picFileSize) {
				goodPic = true;
				String originalPath = att.getFileName();
				// maxTotalSize is a running remaining budget. Each accepted attachment lowers it, and
				// DeleteClickListener gives the size back when the attachment is removed.
				attachmentHelper.activity.maxTotalSize = attachmentHelper.activity.maxTotalSize - picFileSize;
				attachmentHelper.activity.attachmentMap.put(attachmentHelper.activity.itemIdCounter, att);
			} else
				Toast.makeText(attachmentHelper.activity.context2, attachmentHelper.activity.getResources().getString(R.string.file_size_total_extra), Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(attachmentHelper.activity.context2, attachmentHelper.activity.getResources().getString(R.string.file_size_extra), Toast.LENGTH_SHORT).show();

		// Only accepted attachments get a visible row.
		if (goodPic) {
			addAttachmentItem(att.getFileName() + "." + att.getType(), Integer.parseInt(att.getSize()), category, imageView);
		}
	}
	/**
	 * Describes a local file as an attachment. For "/x/pic/a.jpg" it gives name "a", type "jpg", a
	 * new random guid, flag "0", empty remote URLs, and "/x/pic/thumb_a.jpg" as the local
	 * thumbnail only if that file exists.
	 */
	static AttachmentPm buildAttachmentPm(String outPath)
	{
		AttachmentPm att = new AttachmentPm();
		File dataFile = new File(outPath);
		att.setFileName(dataFile.getName().substring(0, dataFile.getName().lastIndexOf(".")));
		att.setFlag("0");
		att.setGuid(UUID.randomUUID().toString());
		att.setSize(FileUtils.getSizeKb(dataFile)+"");
		att.setType(outPath.substring(outPath.lastIndexOf(".") + 1));
		att.setLocalUrl(outPath);
		String thumbPath=outPath.substring(0, (outPath.lastIndexOf("/")+1));
		thumbPath+="thumb_"+outPath.substring(outPath.lastIndexOf("/")+1);
		if(new File(thumbPath).exists()) att.setLocalThumbUrl(thumbPath);
		else	att.setLocalThumbUrl("");
		att.setUrl("");
		att.setThumbUrl("");
		return att;
	}
	/**
	 * Runs only for editorMode above 0, reading the message from the VO extra.
	 */
	private void loadEditingMessage() {
		// 此处对编辑内容进行判断
		//仅对回复、编辑、转发进行解析（新增时不进行）
		if (editorMode > 0) {
			titleView.setText("编辑消息");
			editingMessage = (MessageView) getIntent().getSerializableExtra("VO");
			messageType = editingMessage.getMark();
			switch (editorMode) {
			// Mode 4 writes a separator and a line with the sender name and date before the
			// original content.
			case 4:
				htmlBuffer.append("&nbsp;<p>-----------------------------------<p>")
						  .append(editingMessage.getName() + "于" + editingMessage.getCreateDate().trim() + " 的消息如下：<p>");
				break;
			// Mode 5 keeps the original mid as messageId unless the message is queued with flag 20
			// or 21, or unqueued with status 1; in those cases the id is left empty. queueId is
			// kept only for queued messages.
			case 5:
				if (editingMessage.getQueueId() > 0)
				{
					if(editingMessage.getFlag() == 20 || editingMessage.getFlag() == 21)
					{
						messageId="";
					} else
					{
						messageId = editingMessage.getMid() + "";
						queueId = editingMessage.getQueueId();
					}
				}
				else
				{
					if(1 == editingMessage.getStatus())
					{
						messageId="";
					} else
					{
						messageId = editingMessage.getMid() + "";
					}
				}
				break;
			}
			// The header and the original content share one buffer, so confirmExit later compares
			// against both together.
			Spanned spanned = Html.fromHtml(htmlBuffer.append(editingMessage.getContent()).toString());
			contentEdit.setText(spanned);
			
			//加载所有附件
			List<AttachmentView> attachList = editingMessage.getAttachments();
			if(attachList != null && attachList.size()>0)
			{
				// Each existing attachment passes through addAttachment, so it also uses up the
				// size budget and may be refused.
				for(AttachmentView vo : attachList)
				{
					//构建附件对象
					AttachmentPm att=new AttachmentPm();
					att.setFileName(vo.getFileName());
					att.setFlag(vo.getFlag() + "");
					att.setGuid(vo.getGuid());
					att.setSize(vo.getFileSize() + "");
					att.setType(vo.getFileType());
					att.setLocalUrl(vo.getLocalUrl());
					att.setLocalThumbUrl(vo.getLocalThumbUrl());
					att.setUrl(vo.getUrl());
					att.setThumbUrl(vo.getThumbUrl());
					att.setFileId(vo.getDid() + "");
					
					if("image".equals(MediaTypes.getFileCategory(vo.getFileType())))
					{
						WebImageView imageView = new WebImageView(context2);
						
						// Downloaded copies for this message are looked up under a folder built
						// from the login id and the message mid.
						String folderPath = "/alvovia/"+AppConfig.loginId+"/"+"M_"+editingMessage.getMid()+"/";
						boolean isExist=false;
						// Tries three local files in turn: localUrl, then the url's file name
						// under the message folder, then the thumbUrl's file name there.
						String filePath=vo.getLocalUrl();
						if(filePath!=null && !filePath.trim().isEmpty())	isExist=new File(filePath).exists();
						if(!isExist)
						{
							filePath=vo.getUrl();
							if(filePath!=null && !filePath.trim().isEmpty())
							{
								filePath=AppConfig.storagePath 
										+ folderPath 
										+ filePath.substring(filePath.lastIndexOf("/") + 1);
								isExist=new File(filePath).exists();
							}
						}
						
						if(!isExist)
						{
							filePath=vo.getThumbUrl();
							if(filePath!=null && !filePath.trim().isEmpty())
							{
								filePath=AppConfig.storagePath 
										+ folderPath 
										+ filePath.substring(filePath.lastIndexOf("/") + 1);
								isExist=new File(filePath).exists();
							}
						}
						if(isExist)
						{
							Bitmap bm = BitmapFactory.decodeFile(filePath);
							if(bm!=null)
							{
								imageView.setMinimumWidth(screenWidth-16);
								// Keeps the aspect ratio, e.g. screenWidth 1080 gives width 1064,
								// and an 800x600 bitmap gets height 798.
								imageView.setMinimumHeight((screenWidth-16) * bm.getHeight() / bm.getWidth());
								imageView.setImageBitmap(bm);
								bitmaps.add(bm);
							}
							else	isExist=false;
						}
						if(!isExist)
						{
							String loadPath=vo.getThumbUrl();
							if(loadPath!=null && !loadPath.trim().isEmpty())
							{
								imageView.setImageResource(R.drawable.picture_1);
								
								// Width and height come from the thumbnail name between the last
								// "_" and the last "."; e.g. "p_640X480.jpg" gives w 640 and h
								// 480, scaled to 810 for screenWidth 1080.
								String picSize=loadPath.substring(loadPath.lastIndexOf("_") + 1, loadPath.lastIndexOf("."));
								int w=Integer.parseInt(picSize.substring(0, picSize.lastIndexOf("X")));
								int h=Integer.parseInt(picSize.substring(picSize.lastIndexOf("X") + 1));
								h = h * screenWidth / w;
								
								String serverUrl = CommonUtil.getFullUrl(loadPath);
								// Shows a placeholder, then loads the server thumbnail into the
								// message folder under the thumbnail's own file name.
								imageView.loadImageSized(
										serverUrl, 
										folderPath,
										loadPath.substring(loadPath.lastIndexOf("/") + 1),
										w, 
										h
										);
							} else
								imageView.setBackgroundResource(R.drawable.picture_1);
						}
						addAttachment("image", att, imageView);
						// Tracked for recycling even if addAttachment refused the attachment.
						attachmentViews.add(imageView);
					} else
					{
						addAttachment(MediaTypes.getFileCategory(vo.getFileType()), att, null);
					}
				}
			}
		}
	}

	
	/**
	 * Decides whether leaving would lose work. Editor text is trimmed and stripped of tabs and
	 * line breaks before comparing.
	 */
	final void confirmExit() {
		boolean hasChanged = false;
		// 对编辑内容进行判断
		String contentViews = contentEdit.getEditableText().toString().trim().replaceAll("[\\t\\n\\r]", "");
		if (editingMessage != null) {
			// 判断文字
			Spanned sp = Html.fromHtml(htmlBuffer.toString());
			String content = sp.toString().replaceAll("[\\t\\n\\r]", "");
			hasChanged = !contentViews.equals(content);
			if (!hasChanged) {
				// 判断附件
				List<AttachmentView> attachList = editingMessage.getAttachments();
				// For an edited message, the attachments count as unchanged only if the count
				// matches and every current guid appears among the original guids. The loop stops
				// at the first guid not found.
				if (attachmentMap.size() != (attachList == null ? 0 : attachList.size())) {
					hasChanged = true;
				} else {
					// hasChanged is set before each inner search, so a guid with no match stays
					// marked as changed and ends the outer loop.
					out: for (Object attObj : attachmentMap.values()) {
						hasChanged = true;
						for (AttachmentView vo : attachList) {
							if (vo.getGuid().equals(((AttachmentPm) attObj).getGuid())) {
								hasChanged = false;
								break;
							}
						}
						if (hasChanged)
							break out;
					}
				}
			}
		} else {
			// For a new message, any text or any attachment counts as a change.
			if(!"".equals(contentViews))
			{
				hasChanged=true;
			} else if(attachmentMap.size() > 0)
			{
				hasChanged = true;
			}
		}
		final boolean doContinue = hasChanged;
		if (doContinue) {
			// ExitDialogListener handles the three choices; with no change the screen closes at
			// once with a slide animation.
			new AlertDialog.Builder(context2)
					.setTitle("消息尚未保存，你要")
					.setItems(new String[] { "不保存退出", "保存草稿", "取消" }, new ExitDialogListener(this))
					.show();
		} else {
			finish();
			CommonUtil.slideInFromLeft(this);
		}
	}
	
	/**
	 * 构建更新消息的参数实体
	 * 
	 * @return MsgAddOrUPdatePm
	 */
	public final MsgAddOrUPdatePm buildMessagePm() {
		MsgAddOrUPdatePm msg = new MsgAddOrUPdatePm();
		// Rebuilt on each call from the map values, so removed attachments are not sent.
		attachmentList = new ArrayList();
		for (Object att : attachmentMap.values()) {
			attachmentList.add((AttachmentPm) att);
		}
		msg.setAttachment(attachmentList);
		msg.setIsReply(0);
		// The editor content is sent as HTML with tabs and line breaks removed.
		msg.setMessage(Html.toHtml(contentEdit.getEditableText()).replaceAll("[\\t\\n\\r]", ""));
		msg.setMobile(AppConfig.mobile);
		msg.setPassword(AppConfig.password);
		msg.setStatus(status);
		msg.setTeamId(AppConfig.teamId);
		if (editingMessage != null) {// 编辑消息
			// Status 0 sends no targets. Otherwise explicitly chosen targets are used, or else the
			// targets are rebuilt from the edited message's receivers.
			if (status == 0) {
				msg.setTargets(new String[] {});
			} else {
				if (targets == null) {
					List<ReceiverView> teamMemberList = editingMessage.getReceivers();
					if (teamMemberList != null && teamMemberList.size() > 0) {
						// Fills the targets field itself, so later calls reuse these receivers
						// instead of rebuilding them.
						targets = new String[teamMemberList.size()];
						int i = 0;
						for (ReceiverView mem : teamMemberList) {
							targets[i] = mem.getTeamUserId() + "";
							i++;
						}
						msg.setTargets(targets);
					} else {
						msg.setTargets(new String[] {});
					}
				} else {
					msg.setTargets(targets);
				}
			}
			// Only mode 5 can set a non-empty id; other modes send "".
			msg.setMessageId(messageId);
		} else { // 新消息
			msg.setMessageId("");
			// A new message gets targets only when status is not 0 and targets were chosen or
			// passed in.
			if (status != 0 && targets != null) {
				msg.setTargets(targets);
			} else { // 非群发信息
				msg.setTargets(new String[] {});
			}
		}
		return msg;
	}
	
	public void allTools(View v){
		LinearLayout layout=(LinearLayout)findViewById(R.id.allTools);
		// Toggles the tool panel based on isShown, which also reflects whether its ancestors are
		// visible.
		if(layout.isShown()){
			layout.setVisibility(View.GONE);
		} else{
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	public void fun(View v) {
		// At 9 attachments no picker is started.
		if (attachmentMap.size() >= 9)
			CommonUtil.showToast(context2, "附件数量已经达到9个，请删除后再添加");
		else {
			// Each button picks a storage folder and a picker; the picker supplies both the intent
			// and the request code.
			switch (v.getId()) {
			case R.id.takephoto:
				savePath = createDirectory("/alvovia/"+AppConfig.loginId+"/pic/");
				mediaPicker = new CameraImageSource(requestTakePhoto);
				break;
			case R.id.albu:
				savePath = createDirectory("/alvovia/"+AppConfig.loginId+"/albu/");
				mediaPicker = new AlbumPicker(requestAlbum);
				break;
			case R.id.pic:
				savePath = createDirectory("/alvovia/"+AppConfig.loginId+"/pic/");
				mediaPicker = new PanelIntentFactory(this);
				break;
			case R.id.file:
				savePath = createDirectory("/alvovia/"+AppConfig.loginId+"/other/");
				mediaPicker = new FilePicker(this);
				break;
			}
			pickIntent = mediaPicker.createIntent(savePath);
			// If no app can handle the intent, only a toast is shown.
			if(CommonUtil.isIntentResolvable(context2,pickIntent))
			{
				startActivityForResult(pickIntent,mediaPicker.requestCode);
			}
			else
			{
				CommonUtil.showToast(context2, "相册不可用");
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The album branch is the only one that checks data for null before use.
		if (data != null && requestCode == requestAlbum && resultCode == RESULT_OK) {
			WebImageView imageView = new WebImageView(context2);
			Bitmap bm=mediaPicker.decodeResult(this, data);
			if(bm!=null)
			{
				bitmaps.add(bm);
				imageView.setImageBitmap(bm);
				imageView.setMinimumWidth(screenWidth);
				imageView.setMinimumHeight(screenWidth * bm.getHeight() / bm.getWidth());
				AttachmentPm attItem=buildAttachmentPm(mediaPicker.savePath);
				addAttachment("image", attItem, imageView);
			}
			else
			{
				CommonUtil.showToast(context2,"您选择的图片不存在,请重新选择");
			}
		} else if (requestCode == requestTakePhoto && resultCode == RESULT_OK) {
			// Any exception while reading the camera image is printed and the photo is dropped.
			try {
				WebImageView imageView = new WebImageView(context2);
				Bitmap bitmap = mediaPicker.getCameraImage();
				bitmaps.add(bitmap);
				imageView.setImageBitmap(bitmap);
				imageView.setMinimumWidth(screenWidth);
				imageView.setMinimumHeight(screenWidth * bitmap.getHeight() / bitmap.getWidth());
				AttachmentPm attItem =  buildAttachmentPm(mediaPicker.savePath);
				addAttachment("image", attItem, imageView);
				mediaPicker.clearCache();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (resultCode == RESULT_OK&&requestCode ==requestFile ) {
			// The chosen path comes from the file_chooser extra; its suffix decides the category.
			String filepath = data.getStringExtra("file_chooser");
			String suffix=filepath.substring(filepath.lastIndexOf(".")+1);
			if (MediaTypes.isImage(suffix)) {
				// Image files are processed by the picker, and the attachment is built from the
				// picker's savePath rather than from the chosen path.
				Bitmap bitmap = mediaPicker.processImage(filepath);
				WebImageView imageView = new WebImageView(context2);
				imageView.setImageBitmap(bitmap);
				bitmaps.add(bitmap);
				imageView.setMinimumWidth(screenWidth);
				imageView.setMinimumHeight(screenWidth * bitmap.getHeight() / bitmap.getWidth());
				AttachmentPm attItem =  buildAttachmentPm(mediaPicker.savePath);
				addAttachment("image", attItem, imageView);
			} else if (MediaTypes.isVoice(suffix)) {
				// Voice and other files are copied to the cache first, and the attachment
				// describes the copy.
				AttachmentPm attItem =  buildAttachmentPm(mediaPicker.copyToCache(filepath));
				addAttachment("voice", attItem, null);
			} else {
				AttachmentPm attItem =  buildAttachmentPm(mediaPicker.copyToCache(filepath));
				addAttachment("other", attItem, null);
			}
		} else if (resultCode == requestRecord && requestCode == requestRecord) {
			String voicePath = data.getStringExtra("fileName");
			String thumbNail = data.getStringExtra("thumbName");
			WebImageView imageView = new WebImageView(context2);
			Bitmap bm=mediaPicker.loadBitmap(voicePath);
			bitmaps.add(bm);
			imageView.setImageBitmap(bm);
			imageView.setMinimumWidth(screenWidth);
			imageView.setMinimumHeight(screenWidth * bm.getHeight() / bm.getWidth());
			AttachmentPm attItem =  buildAttachmentPm(voicePath);
			addAttachment("image", attItem, imageView);
		} else if (requestTargets == resultCode && requestCode == requestTargets) {
			// Stored for buildMessagePm, which uses it when status is not 0.
			targets = data.getStringArrayExtra("TARGETS");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Views must be found before loadEditingMessage, which writes into contentEdit, titleView
		// and attachmentsLayout.
		setContentView(R.layout.createmessage);
		progressBar = (ProgressBar)findViewById(R.id.size);
		attachmentsLayout = (LinearLayout) findViewById(R.id.attachments);
		context2 = this;
		saveButton = findImageButton(R.id.perSaveBtn);
		returnButton = findImageButton(R.id.ReturnToEntrance);
		returnButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		contentEdit = (RichEditText)findViewById(R.id.content);

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("消    息");
		moreSaveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		moreSaveButton.setOnClickListener(clickListener);
		editorMode = getIntent().getIntExtra("EDITOR", 0);
		fromSource = getIntent().getStringExtra("FROM");
		// Receivers passed by the caller become the initial targets.
		targets=getIntent().getStringArrayExtra("targets");
		// Both lists must exist before loadEditingMessage, which adds images to them.
		bitmaps=new ArrayList();
		attachmentViews=new ArrayList();
		loadEditingMessage();
		
	}

	@Override
	protected void onDestroy()
	{
		// Stops any recording still running and interrupts the recording thread before the screen
		// goes away.
		if (recorder != null) {
			recorder.stopRecording();
			recorder = null;
		}
		if (recordThread != null) {
			recordThread.interrupt();
		}
		super.onDestroy();
		 // Releases every collected bitmap not yet recycled, then each WebImageView's own bitmap.
		 for (Object bm : bitmaps) {
			 if(bm!=null && !((Bitmap)bm).isRecycled())
			 {
				 ((Bitmap)bm).recycle();
			 }
		 }
		 for (Object wv : attachmentViews) {
			 ((WebImageView)wv).recycleBitmap();
		 }
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is handled by confirmExit and reported as consumed, so the default back handling
		// does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			handled = true;
		} else
			handled = super.onKeyUp(keyCode, event);
		return handled;
	}

	public void record(View view) {
		// Same 9-attachment limit as fun.
		if (attachmentMap.size() >= 9)
			CommonUtil.showToast(context2, "附件数量已经达到9个，请删除后再添加");
		else {
			recordLayout = (RelativeLayout) findViewById(R.id.recordView);
			Chronometer chronometer = ((Chronometer) findViewById(R.id.time));
			chronometer.setOnChronometerTickListener(new RecordTickListener(this,chronometer));
			View show = findViewById(R.id.title_layout);
			switch (view.getId()) {
			case R.id.record:
				// The end button sets recorder to null, so a new one is made for each recording.
				if (recorder == null) {
					recorder = new AudioRecorder();
				}
				savePath = createDirectory("/alvovia/data/voice/");
				recordLayout.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				// The output file name is based on the current time in the voice folder.
				recorder.generateOutputPath(System.currentTimeMillis(),savePath);
				try {
					recorder.startRecording();
					voicePath = recorder.getOutputPath();
					chronometer.setBase(SystemClock.elapsedRealtime());
					chronometer.start();
					Toast.makeText(this, "本次录音最长为30分钟", Toast.LENGTH_SHORT).show();
					// A daemon thread runs alongside the recording; on failure the record panel is
					// hidden and the title bar restored.
					recordThread = new RecordThread(this);
					recordThread.setDaemon(true);
					recordThread.start();
				} catch (Exception e) {
					e.printStackTrace();
					recordLayout.setVisibility(View.GONE);
					show.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.end:
				recordLayout.setVisibility(View.GONE);
				show.setVisibility(View.VISIBLE);
				recorder.stopRecording();
				recorder = null;
				// Builds the voice attachment from the path captured when recording started.
				AttachmentPm attItem =  buildAttachmentPm(voicePath);
				addAttachment("voice", attItem, null);
				break;
			}

		}
	}
	
}

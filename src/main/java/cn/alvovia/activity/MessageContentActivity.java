/*
 * Shows one message in full: the sender, time, HTML body, receivers, replies and attachments, with
 * a bottom action bar that changes for system messages, the user's own stored messages, other
 * people's stored messages and queued messages. onCreate binds the views and listeners, then loads
 * the message. When the QUEUEID extra equals previousQueueId it reads the stored message by MSGID;
 * otherwise it reads a queued message by QUEUEID. refreshView fills the header and then appends
 * the replies and attachments. Image attachments come from local files or are loaded remotely,
 * while other attachments become rows that start downloads through DownloadHelper and are tracked
 * in the shared AppConfig.downloadTasks map. Touches on the scroll view, the error layout and the
 * images feed one GestureDetector, the back key returns to the list, and onDestroy recycles the
 * bitmaps this screen created.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.StringUtils;
import cn.alvovia.api.params.MsgDelPm;
import cn.alvovia.api.params.MsgMarkPm;
import cn.alvovia.attachment.ReplyView;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.MessageService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;
import cn.alvovia.util.DownloadHelper;
import cn.alvovia.util.MediaTypes;
import cn.alvovia.widget.WebImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Implements OnTouchListener so that every view that registers this activity as its touch listener
 * passes its events to the same gestureDetector built in onCreate.
 */
public class MessageContentActivity extends BaseActivity implements OnTouchListener {
    /**
     * Both ids come from the intent extras MSGID and QUEUEID in onCreate, and each is 0 when the
     * extra is absent.
     */
    int queueId, msgId;
    private ImageButton returnButton;
    ScrollView mainLayout;
    LinearLayout errorLayout;
    private RelativeLayout dropdownLayout;
    ImageButton dropdownButton;
    private LinearLayout attachmentLayout;
    private ImageButton editButton;
    private ImageButton deleteButton;
    ImageButton markButton;
    private ImageButton replyAllButton;
    private ImageButton replyWriterButton;
    private ImageButton transpondButton;
    private Button errorButton;
    private WebImageView headImage;
    private TextView nameTitle;
    private TextView contentText;
    private TextView timeText;
    TextView receiverName;
    TextView receiverName2;
    private LinearLayout replyLayout;
    MessageService messageManager;
    /**
     * The message being shown. onCreate sets it before any call to refreshView, and every render,
     * mark and delete step reads it.
     */
    MessageView message;
    /**
     * Raw lists: attachmentList holds AttachmentView items taken from message.getAttachments(),
     * and replyList holds ReplyView items taken from message.getReplies().
     */
    List attachmentList, replyList;
    /**
     * Filled only when showAttachments finds attachments. They hold the locally decoded bitmaps
     * and the image views so that onDestroy can release them, and they stay null when there are no
     * attachments.
     */
    private List bitmapList;
    private List imageViewList;
    /**
     * Sentinel compared with queueId. If the intent's QUEUEID is -10, the message is read by msgId
     * and gets the stored-message behaviour (mark button and reply actions). Any other QUEUEID,
     * including the default 0, is treated as a queued message.
     */
    int previousQueueId = -10;
    private final int kindText = 0, kindImage = 1, kindVoice = 2, kindFile = 3, kindVideo = 4, kindOther = 5;
    private GestureDetector gestureDetector = null;
    /**
     * Set from message.getMark() in refreshView for stored messages only; 0 means unmarked.
     */
    int markStatus;
    DownloadHelper downloadHelper;
    private long downloadId;
    /**
     * refreshFlag is sent to the list screen as REFRESH_KEY when returnToList runs.
     */
    boolean refreshFlag = false, downloadBusy = false;
    
    OnClickListener returnListener = new MessageContentClickListener(this);
    OnClickListener actionListener = new MessageDetailClickListener(this);
    
    /**
     * These layout params are single shared instances. Every reply row that uses them gets the
     * same object, so a margin or rule set for one row applies to all of them. Sizes given in the
     * constructors are pixels, so avatars are 78 by 78 pixels on any screen.
     */
    RelativeLayout.LayoutParams fullWidthParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(78, 78);
    RelativeLayout.LayoutParams textParams = null, timeParams = null, replyTextParams = null;
    LayoutParams fullWidthLinearParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT), wrapLinearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams attachmentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    
    /**
     * Handler created with this activity while the activity is being constructed, and available to
     * its helper classes.
     */
    Handler handler = new ProgressHandler2(this);
    
    /**
     * Image attachments open through imageClickListener. A file row uses downloadClickListener
     * when its file is already on disk and nothing is tracking it, and fileClickListener
     * otherwise.
     */
    OnClickListener imageClickListener = new OpenPicListener(this);
    OnClickListener fileClickListener = new AttachmentClickListener(this), downloadClickListener = new OpenLocalFileListener(this);
    
    //按扩展名选择MIME类型打开本地文件
    static void openFile(MessageContentActivity activity, File file) {
        // Builds an ACTION_VIEW intent for the local file. NEW_TASK is added because the activity
        // is started through activity.context.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String fileName = file.getName();
        // The extension is the text after the last dot, lowercased. With no dot, lastIndexOf gives
        // -1, so the whole name is used. For example, "Report.PDF" gives "pdf", which falls
        // through to "*", and "notes" gives "notes", which also becomes "*".
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        String type;
        if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") || extension.equals("xmf")
                || extension.equals("ogg") || extension.equals("wav") || extension.equals("amr")) {
            type = "audio";
        } else if (extension.equals("3gp") || extension.equals("mp4")) {
            type = "video";
        } else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png")
                || extension.equals("jpeg") || extension.equals("bmp")) {
            type = "image";
        } else if (extension.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else if (extension.equals("txt") || extension.equals("java")) {
            type = "text";
        } else {
            type = "*";
        }
        String mimeType = !extension.equals("apk") ? type + "/*" : type;
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        // If no installed app handles the data and type, startActivity throws
        // ActivityNotFoundException, and nothing here catches it.
        activity.context.startActivity(intent);
    }
    
    /**
     * Scans every network the ConnectivityManager reports and returns true at the first one whose
     * type name is "WIFI" and that is connected. It returns false when there is no manager, no
     * network array or no match.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos != null) {
            for (int i = 0; i < networkInfos.length; i++) {
                if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends one divider and one row per reply to replyLayout without removing earlier children.
     * A null or empty list adds nothing.
     */
    private void showReplies() {
        if (replyList == null || replyList.size() <= 0) return;
        ReplyView reply;
        int id = 1;
        // Each pass takes three ids through id++ (divider, avatar, name), and the loop then adds
        // 2. The first reply uses 1, 2 and 3, the second uses 6, 7 and 8, and the third uses 11,
        // 12 and 13. The RIGHT_OF and BELOW rules inside a row need the avatar and name ids to be
        // distinct.
        for (Iterator iter =  replyList.iterator(); iter.hasNext(); id += 2) {
        	reply = (ReplyView)(iter.next());
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(fullWidthParams);
            // The divider line comes before each reply, so the first reply also gets a line above
            // it.
            imageView.setId(id++);
            imageView.setPadding(10, 0, 10, 0);
            imageView.setBackgroundResource(R.drawable.lines);
            replyLayout.addView(imageView);
            
            RelativeLayout layout = new RelativeLayout(context);
            // fullWidthLinearParams is shared, so this sets the same 10-pixel top and bottom
            // margins on the object used by every row.
            fullWidthLinearParams.setMargins(0, 10, 0, 10);
            layout.setLayoutParams(fullWidthLinearParams);
            
            WebImageView headView = new WebImageView(context);
            headView.setId(id++);
            
            // avatarParams is one shared object, so every reply avatar shares these rules and
            // margins.
            avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            avatarParams.setMargins(10, 0, 10, 0);
            headView.setLayoutParams(avatarParams);
            String avatarFileUrl = reply.getPrePhoto();
            headView.setBackgroundResource(R.drawable.headimage);
            headView.setImageDrawable(null);
            // A non-blank photo path is loaded from its full URL and cached under
            // /alvovia/<loginId>/avatar/, using the text after the last slash as the file name.
            // For example, "u/7/p.jpg" is cached as "p.jpg". A blank path keeps the default head
            // background.
            if (avatarFileUrl != null && !avatarFileUrl.trim().isEmpty()) {
                headView.loadImageOrClear(CommonUtil.getFullUrl(avatarFileUrl), "/alvovia/" + AppConfig.loginId + "/avatar/", avatarFileUrl.substring(avatarFileUrl.lastIndexOf("/") + 1));
            } else {
                headView.setBackgroundResource(R.drawable.headimage);
            }
            layout.addView(headView);
           
            TextView nameView = new TextView(context);
            nameView.setId(id++);
            textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.setMargins(8, 0, 0, 0);
            // A reply type of 0 adds the private icon to the right of the name. Other types get no
            // icon.
            if(reply.getType()==0){
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.privateicon), null);
            }
            textParams.addRule(RelativeLayout.RIGHT_OF, headView.getId());
            nameView.setLayoutParams(textParams);
            String title = reply.getTitle();
            // A non-empty title is added in parentheses. Name "N" with title "T" shows "N (T)",
            // and a null or empty title shows just "N".
            if (title != null && !"".equals(title)) {
            	nameView.setText(reply.getName()+" ("+title+")");
             } else {
             nameView.setText(reply.getName());
             }
            nameView.setTextColor(Color.BLACK);
            nameView.setTextSize(14);
            layout.addView(nameView);
            
            TextView timeView = new TextView(context);
            // The time sits on the row's right edge and is formatted relative to now by DateUtil.
            timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeView.setLayoutParams(timeParams);
            timeView.setTextColor(Color.BLACK);
            timeView.setText(DateUtil.formatRelativeTime(reply.getSendDate()));
            layout.addView(timeView);
            
            TextView replyView = new TextView(context);
            replyTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            replyTextParams.setMargins(8, 0, 0, 10);
            // The reply text goes below the name and to the right of the avatar, which is why both
            // ids were set earlier in this pass.
            replyTextParams.addRule(RelativeLayout.BELOW, nameView.getId());  
            replyTextParams.addRule(RelativeLayout.RIGHT_OF, headView.getId());  
            replyView.setLayoutParams(replyTextParams);
            replyView.setText(reply.getContent());
            replyView.setTextSize(16);
            replyView.setTextColor(Color.BLACK);
            layout.addView(replyView);
            
            replyLayout.addView(layout);
        }
    }
    
    /**
     * Sends the given mark value for the shown message; this method does not read or change
     * markStatus. It needs message and messageManager to be set, which onCreate does.
     */
    static void markMessage(MessageContentActivity activity, int mark) throws ApiException {
        MsgMarkPm param = new MsgMarkPm();
        param.setMark(mark);
        // The server message id is the message's mid, and credentials and team come from
        // AppConfig. ApiException goes to the caller.
        param.setMessageId(activity.message.getMid());
        param.setMobile(AppConfig.mobile);
        param.setPassword(AppConfig.password);
        param.setTeamId(AppConfig.teamId);
        activity.messageManager.markMessage(param);
    }
    
    /**
     * Checks whether a downloaded copy exists at rootPath + loginId + "/M_" + forlder + "/" + the
     * url's last segment. For example, url ".../f/a.doc" with forlder "42" checks rootPath +
     * loginId + "/M_42/a.doc". A null url returns false.
     */
    static boolean isCached(String url, String forlder) {
        if (url == null) return false;
        String fullLocalPath = AppConfig.rootPath + AppConfig.loginId + "/M_" + forlder + "/" + url.substring(url.lastIndexOf("/") + 1);
        return new File(fullLocalPath).exists();
    }
    
    /**
     * The for header creates downloadHelper and reads the attachments. Its body runs at most once
     * because it ends in return, so it acts as an if. downloadHelper is created even when there
     * are no attachments, and downloadAttachment depends on it, so this method must run before any
     * download starts.
     */
    private void showAttachments() {
        for (downloadHelper = new DownloadHelper(context), attachmentList = message.getAttachments(); attachmentList != null && attachmentList.size() > 0;) {
            // The attachment area becomes visible only when at least one attachment exists.
            attachmentLayout.setVisibility(View.VISIBLE);
            // Each call replaces both lists, so onDestroy only releases what the latest call
            // created.
            bitmapList = new ArrayList();
            imageViewList = new ArrayList();
            AttachmentView item;
            for (Iterator iter = attachmentList.iterator(); iter.hasNext();) {
                item = (AttachmentView)iter.next();
                // Only the "image" category takes the picture branch. Every other category,
                // including an unknown one, becomes a file row.
                String category = MediaTypes.getFileCategory(item.getFileType());
                if ("image".equals(category)) {
                    WebImageView imageView = new WebImageView(context);
                    imageView.setScaleType(ScaleType.CENTER_CROP);
                    // Cached images live under <sdcardPath>/alvovia/<userId>/M_<message mid>/,
                    // named by the url's last path segment.
                    String cateroty = "/alvovia/" + AppConfig.loginId + "/M_" + message.getMid() + "/", url = item.getLocalUrl();
                    Bitmap smallImageBitmap = null;
                    boolean flag = false;
                    // Local lookup order is getLocalUrl() as a full path, then the file name of
                    // getUrl(), then that of getThumbUrl(), both in the message folder. The first
                    // file that exists wins.
                    if (url != null && !url.trim().isEmpty()) {
                        File file = new File(url);
                        flag = file.exists();
                    }
                    if (!flag) {
                        url = item.getUrl();
                        if (url != null && !url.trim().isEmpty()) {
                            url = AppConfig.storagePath + cateroty + url.substring(url.lastIndexOf("/") + 1);
                            File file = new File(url);
                            flag = file.exists();
                        }
                    }
                    if (!flag) {
                        url = item.getThumbUrl();
                        if (url != null && !url.trim().isEmpty()) {
                            url = AppConfig.storagePath + cateroty + url.substring(url.lastIndexOf("/") + 1);
                            File file = new File(url);
                            flag = file.exists();
                        }
                    }
                    // A file that exists but cannot be decoded sets flag back to false, so the
                    // code falls back to loading the remote thumbnail.
                    if (flag) {
                        smallImageBitmap = BitmapFactory.decodeFile(url);
                        if (smallImageBitmap != null) {
                            // Width is screenWidth - 16 and height keeps the aspect ratio. With
                            // screenWidth 480 and a 800x600 bitmap, width is 464 and height is 464
                            // * 600 / 800 = 348.
                            imageView.setMinimumWidth(screenWidth - 16);
                            imageView.setMinimumHeight((screenWidth - 16) * smallImageBitmap.getHeight() / smallImageBitmap.getWidth());
                            imageView.setImageBitmap(smallImageBitmap);
                            bitmapList.add(smallImageBitmap);
                        } else {
                            flag = false;
                        }
                    }
                    // Remote fallback. picture_3 is shown while loading, and a missing thumb URL
                    // leaves picture_3 as the background.
                    if (!flag) {
                        url = item.getThumbUrl();
                        if (url != null && !url.trim().isEmpty()) {
                        	imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.picture_3));
                            //文件名末尾为 _宽X高.扩展名
                            String sizeText = url.substring(url.lastIndexOf("_") + 1, url.lastIndexOf("."));
                            int imageWidth = Integer.parseInt(sizeText.substring(0, sizeText.lastIndexOf("X"))), 
                                    imageHeight = Integer.parseInt(sizeText.substring(sizeText.lastIndexOf("X") + 1));
                            // Only the height is rescaled to the screen, and the original width is
                            // passed on. With screenWidth 480, the height becomes 480 * 480 / 640
                            // = 360.
                            imageHeight = imageHeight * screenWidth / imageWidth;
                            imageView.loadImageSized(CommonUtil.getFullUrl(url), cateroty, url.substring(url.lastIndexOf("/") + 1), imageWidth, imageHeight);
                        } else {
                            imageView.setBackgroundResource(R.drawable.picture_3);
                        }
                    }
                    // The tag carries the AttachmentView so that imageClickListener can tell which
                    // image was tapped.
                    imageView.setTag(item);
                    imageView.setOnClickListener(imageClickListener);
                    // The image also forwards touches to the gesture detector, so a swipe that
                    // starts on an image still counts.
                    imageView.setOnTouchListener(this);
                    attachmentLayout.addView(imageView);
                    imageViewList.add(imageView);
                } else {
                    RelativeLayout item2 = new RelativeLayout(context);
                    item2.setPadding(0, 8, 10, 0);
                    item2.setLayoutParams(attachmentParams);
                    item2.setBackgroundResource(R.color.msgListAttach);
                    
                    View attachmentView = LayoutInflater.from(context).inflate(R.layout.attachments, null);
                    item2.addView(attachmentView);
                    // The holder copies ids, name, size, type and URL from the attachment. mid is
                    // taken from getMtId() and names the M_ folder used by isCached and
                    // downloadAttachment.
                    FileRow holder = new FileRow();
                    holder.setPrimaryButton(item.getActionButton());
                    holder.setDid(Integer.toString(item.getDid()));
                    holder.setDownloadId(item.getDownloadId());
                    holder.setFileName(item.getFileName());
                    holder.setFileSize(item.getFileSize());
                    holder.setFileType(item.getFileType());
                    holder.setMid(Integer.toString(item.getMtId()));
                    holder.setLoadingBar(item.getProgressBar());
                    holder.setUrl(item.getUrl());//设置url
                    ImageView imageView = (ImageView) attachmentView.findViewById(R.id.headView);
                    TextView nameTxt = (TextView) attachmentView.findViewById(R.id.fileName);
                    TextView numerTxt = (TextView) attachmentView.findViewById(R.id.filesize);
                    // mp3, wav, amr and awb get the voice icon, and every other type gets the
                    // generic attachment icon.
                    if(holder.getFileType().equals("mp3")||holder.getFileType().equals("wav")||holder.getFileType().equals("amr")||holder.getFileType().equals("awb"))
                    {
                    	imageView.setImageResource(R.drawable.messvoice);
                    }else
                    {
                    	imageView.setImageResource(R.drawable.messatta);
                    }
                    // Names of 10 or more characters are cut to 10 and followed by "..." and the
                    // type, with no dot. For example, "quarterly_report" with type pdf shows
                    // "quarterly_...pdf", while "memo" shows "memo.pdf".
                    if(holder.getFileName().length()>=10)
                    {
                    	nameTxt.setText(holder.getFileName().substring(0, 10)+"..."+holder.getFileType());
                    }else
                    {
                    	nameTxt.setText(holder.getFileName()+"."+holder.getFileType());
                    }
                    // The size string must be numeric for Long.valueOf to parse it.
                    numerTxt.setText(StringUtils.formatFileSize(Long.valueOf(holder.getFileSize())));
                    
                    // These replace the button and bar copied from the attachment, so the holder
                    // controls the views of this inflated row.
                    holder.setPrimaryButton((Button)attachmentView.findViewById(R.id.cancelDownload));
                    holder.setLoadingBar((ProgressBar)attachmentView.findViewById(R.id.progressDataList));
                    holder.setSecondaryButton((Button)attachmentView.findViewById(R.id.Download));
                    holder.setIcon((ImageView)attachmentView.findViewById(R.id.downfinish));
                    holder.setTitleView(numerTxt);
                    // The row's tag is the holder, which the click listeners use to reach the URL,
                    // ids and views.
                    item2.setTag(holder);
                    // downloadTasks is keyed by the attachment's getDid() value. An entry means
                    // an earlier download is still tracked, so the progress bar returns, the
                    // cancel button gets the stored holder and a thread resumes progress updates.
                    if (AppConfig.downloadTasks.get(Integer.parseInt(holder.getDid())) != null) {
                        holder.getLoadingBar().setVisibility(View.VISIBLE);
                        holder.getPrimaryButton().setVisibility(View.VISIBLE);
                        holder.getTitleView().setVisibility(View.INVISIBLE);
                        holder.getPrimaryButton().setTag(AppConfig.downloadTasks.get(Integer.parseInt(holder.getDid())));
                        holder.getPrimaryButton().setOnClickListener(new CancelDownloadListener(this));
                        // A separate thread resumes progress updates for this tracked row, using
                        // the holder just registered.
                        new Thread(new ProgressUpdateRunnable(this, holder)).start();
                    } else {
                        holder.getLoadingBar().setVisibility(View.GONE);
                        holder.getTitleView().setVisibility(View.VISIBLE);
                        holder.getPrimaryButton().setVisibility(View.GONE);
                    }
                    // Each row is wrapped in a padded LinearLayout before it is added to the
                    // attachment area.
                    LinearLayout entireLayout = new LinearLayout(context);
                    entireLayout.setPadding(10, 5, 10, 5);
                    entireLayout.addView(item2);
                    // A file counts as downloaded only if it exists on disk and no task is
                    // tracking it. A file that is still downloading keeps the download listener
                    // and has no finished icon.
                    if (isCached(holder.getUrl(), holder.getMid()) && AppConfig.downloadTasks.get(Integer.parseInt(holder.getDid())) == null) {
                    	holder.getIcon().setVisibility(View.VISIBLE);
                        item2.setOnClickListener(downloadClickListener);
                    } else {
                    	holder.getIcon().setVisibility(View.GONE);
                        item2.setOnClickListener(fileClickListener);
                    }
                    attachmentLayout.addView(entireLayout);
                }
            }
            return;
        }
    }
    
    /**
     * Opens the list screen with MODULE_KEY 100 and the current refreshFlag, then finishes this
     * activity and plays the slide-in-from-left transition.
     */
    final void returnToList() {
        newIntent = new Intent();
        newIntent.setClass(this, MainListInfoActivity.class);
        newIntent.putExtra("MODULE_KEY", 100);
        newIntent.putExtra("REFRESH_KEY", refreshFlag);
        startActivity(newIntent);
        finish();
        CommonUtil.slideInFromLeft(this);
    }
    
    /**
     * Deletes the shown message using the same id and credentials as markMessage. ApiException and
     * JSONException go to the caller.
     */
    static void deleteMessage(MessageContentActivity activity) throws ApiException, JSONException {
        MsgDelPm param = new MsgDelPm();
        param.setMessageId(activity.message.getMid());
        param.setMobile(AppConfig.mobile);
        param.setPassword(AppConfig.password);
        param.setTeamId(AppConfig.teamId);
        activity.messageManager.deleteMessage(param);
    }
    
    /**
     * Fills the whole screen from message. It is called directly from onCreate, or later by
     * LoadMessageDetailTask after the detail loads. Each call appends more reply and attachment
     * views.
     */
    public final void refreshView() {
        String realName;
        int level;
        String senderName;
        // A type of 1 marks a system message: fixed sender name, system avatar and, further down,
        // no bottom action bar.
        if (message.getType() == 1) {
            nameTitle.setText("团队通小秘书");
        } else {
        	senderName = message.getTitle();
            if(senderName !=null && !"".equals(senderName))
            {
            	senderName=message.getName()+ " ("+ senderName + ") ";
            }else
            {
            	senderName=message.getName();
            }
            nameTitle.setText(senderName);
        }
        // Own messages are those whose teamUserId equals the team user id. Only those with status 0 get the
        // save icon.
        if (AppConfig.teamUserId == message.getTeamUserId() && message.getStatus()==0) {
            nameTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.megsave, 0);
        }
        timeText.setText(DateUtil.formatRelativeTime(message.getUpdateDate()));
        // senderName is reused here to hold the body. A non-empty body is rendered as HTML, and
        // null or empty clears the text.
        senderName = message.getContent();
        if (senderName != null && !"".equals(senderName)) {
            Spanned content = Html.fromHtml(senderName);
        	contentText.setText(content);
        } else {
            contentText.setText("");
        }
        // Only stored messages get a mark button. markStatus keeps the mark for the mark action,
        // and 0 means unmarked.
        if (previousQueueId == queueId) {
            // level and markStatus both take the current mark, and the icon shows the unmarked
            // state only for 0.
            level = markStatus = message.getMark();
            if (level == 0) {
                markButton.setImageResource(R.drawable.meg_mark);
            } else {
                markButton.setImageResource(R.drawable.clmeg_mark);
            }
        } else {
            // Queued messages have no mark button at all.
            markButton.setVisibility(View.GONE);
        }
        // Receivers are shown with a ">>" prefix. A null or blank receiver hides the line and
        // leaves the dropdown area as the layout has it.
        realName = message.getReceiverName();
        if (realName != null && !realName.trim().isEmpty()) {
            String fullText = ">>" + realName;
            receiverName.setText(fullText);
            receiverName.setVisibility(View.VISIBLE);
            int length = fullText.length();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = context.getResources().getDisplayMetrics().density;
            //文字过长时折叠，显示下拉按钮
            if (length > (int)((dm.densityDpi - 30) * density / 14.0F)) {
                receiverName2.setText(fullText);
                receiverName2.setVisibility(View.GONE);
                dropdownButton.setVisibility(View.VISIBLE);
                dropdownLayout.setOnClickListener(returnListener);
            }
            // The dropdown area is shown whenever there are receivers, even when the text is
            // short.
            dropdownLayout.setVisibility(View.VISIBLE);
        } else {
            receiverName.setVisibility(View.GONE);
        }
        String url;
        // Only types 0 and 1 set the head image; other values leave it as the layout has it.
        switch(message.getType()){
        case 0:
        	url = message.getPrePhoto();
        	// The default head is set and any old image is cleared before loading, so a blank
        	// photo path or a failed load leaves the default head.
        	headImage.setBackgroundResource(R.drawable.headimage);
        	headImage.setImageDrawable(null);
        	if (url != null && !url.trim().isEmpty()) {
        		headImage.loadImageOrClear(CommonUtil.getFullUrl(url), "/alvovia/" + AppConfig.loginId + "/avatar/", url.substring(url.lastIndexOf("/") + 1));
        	}
        	break;
        case 1:
        	headImage.setBackgroundResource(R.drawable.system_head_80px);
        	break;
        }
        // Replies are appended first and attachments last (after the action bar), so each goes
        // into its own container below the body.
        showReplies();
        // The action bar is hidden for system messages. Stored messages get a split between own
        // and others' actions, and queued messages (not stored and not system) get only edit and
        // delete.
        if (message.getType() == 1) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        } else if (previousQueueId == queueId) {
            // Only this branch applies the status rule. A status other than 0 or 1 shows neither
            // delete nor reply-all.
            if (AppConfig.teamUserId == message.getTeamUserId()) {//自己的消息
            	// Shown when the simplified text is empty or the content is not exactly "". A null
            	// content also passes this test.
            	if("".equals(message.getSimplified())||!"".equals(message.getContent()))
            	{
            		((RelativeLayout) editButton.getParent()).setVisibility(View.VISIBLE);
            	}
                ((RelativeLayout) markButton.getParent()).setVisibility(View.VISIBLE);
                // status 0 shows delete and 1 shows reply-all; other values show neither.
                if(message.getStatus()==0){//显示删除消息
                ((RelativeLayout) deleteButton.getParent()).setVisibility(View.VISIBLE);
                }else if(1==message.getStatus())//显示回复全部
                {
                ((RelativeLayout) replyAllButton.getParent()).setVisibility(View.VISIBLE);
                }
             } else {//别人的消息
            	// Uses the same content test as the own-message branch, here to decide forwarding.
            	// Reply-to-writer, reply-all and mark are always shown for others' stored
            	// messages.
            	if("".equals(message.getSimplified())||!"".equals(message.getContent()))
            	{
                 ((RelativeLayout) transpondButton.getParent()).setVisibility(View.VISIBLE);
            	}
            	((RelativeLayout) replyWriterButton.getParent()).setVisibility(View.VISIBLE);
            	((RelativeLayout) replyAllButton.getParent()).setVisibility(View.VISIBLE);
            	((RelativeLayout) markButton.getParent()).setVisibility(View.VISIBLE);
             }
        } else {
            ((RelativeLayout) editButton.getParent()).setVisibility(View.VISIBLE);
            ((RelativeLayout) deleteButton.getParent()).setVisibility(View.VISIBLE);
        }
        // Attachments come last, and this call also creates the downloadHelper that
        // downloadAttachment needs.
        showAttachments();
        
    }
    /**
     * Only asks the user to confirm. It does not check the size itself, and the confirm button
     * passes the holder to ConfirmDownloadListener.
     */
    protected final void showSizeWarning(final FileRow holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("该文件超过5MB，建议WIFI时下载，是否继续下载？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new ConfirmDownloadListener(this, holder));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    /**
     * Returns silently when the URL is null or blank or no network is available. Otherwise it
     * starts a download only while fewer than two tasks are tracked, and shows a toast when the
     * queue is full.
     */
    public final void downloadAttachment(FileRow holder) {
        String url = holder.getUrl();
        if (url == null || "".equals(url.trim()) || !CommonUtil.isNetworkAvailable(context)) {//url非空判断
            return;
        }
        try {
            if (AppConfig.downloadTasks.size() < 2) {//小于2个任务可以下载
                // Saves into /alvovia/<loginId>/M_<mid>/. The file-name argument keeps the leading
                // slash, so ".../f/a.doc" passes "/a.doc".
                downloadId = downloadHelper.enqueue(CommonUtil.getFullUrl(url), "/alvovia/" + AppConfig.loginId + "/M_" + holder.getMid() + "/", url.substring(url.lastIndexOf("/")));
                holder.getLoadingBar().setVisibility(View.VISIBLE);
                holder.setDownloadId(Long.toString(downloadId));
                // The cancel button's tag is the holder, matching what showAttachments sets when
                // it restores a tracked download.
                holder.getPrimaryButton().setTag(holder);
                holder.getPrimaryButton().setVisibility(View.VISIBLE);
                holder.getTitleView().setVisibility(View.INVISIBLE);
                holder.getPrimaryButton().setOnClickListener(new CancelDownloadListener(this));
                // The progress thread gets the attachment's did and the id returned by enqueue, so
                // it can follow this exact download.
                new DownloadProgressThread(this, Integer.parseInt(holder.getDid()), downloadId).start();
                holder.setDownloadId(Long.toString(downloadId));//下载id
                // The expected local path uses rootPath, the M_<mid> folder and the name plus
                // type, not the URL's file name.
                holder.setLocalUrl(AppConfig.rootPath + AppConfig.loginId + "/M_" + holder.getMid() + "/" + holder.getFileName() + "." + holder.getFileType());
                holder.setDownloadId(Long.toString(downloadId));
                // Registering the holder by did makes it count toward the two-task limit. It also
                // lets a rebuilt screen restore the progress views and keeps isCached rows on the
                // download listener. Any exception in this block is printed and the method returns
                // normally.
                AppConfig.downloadTasks.put(Integer.parseInt(holder.getDid()), holder);
            } else {
                CommonUtil.showToast(context, "下载队列已满，请稍后再试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
	protected void onCreate(Bundle icicle) {
        // The layout must be set before any findViewById below, and every view field is bound
        // before the message is loaded and rendered.
        super.onCreate(icicle);
        setContentView(R.layout.messagecontent);
        mainLayout = (ScrollView)findViewById(R.id.mainLayout);
        // The scroll view's touches feed a GestureDetector whose listener gets this activity.
        mainLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new SwipeBackGestureListener(this));
        headImage = (WebImageView)findViewById(R.id.head_img);
        nameTitle = (TextView)findViewById(R.id.name_title);
        timeText = (TextView)findViewById(R.id.msg_time);
        timeText.setTextColor(Color.rgb(181, 181, 181));
        contentText = (TextView)findViewById(R.id.msg_content);
        receiverName = (TextView)findViewById(R.id.recevier_name);
        receiverName2 = (TextView)findViewById(R.id.recevier_name2);
        receiverName.setTextColor(Color.rgb(68, 138, 202));
        receiverName2.setTextColor(Color.rgb(68, 138, 202));
        attachmentLayout = (LinearLayout)findViewById(R.id.attachment_layout);
        replyLayout = (LinearLayout)findViewById(R.id.reply_layout);
        dropdownButton = findImageButton(R.id.dropdownBtn);
        dropdownLayout = (RelativeLayout) findViewById(R.id.dropdownLayout);
        returnButton = findImageButton(R.id.ReturnToMegList);
        returnButton.setOnClickListener(returnListener);
        editButton = (ImageButton)findViewById(R.id.editBtn);
        deleteButton = (ImageButton)findViewById(R.id.delBtn);
        markButton = (ImageButton)findViewById(R.id.markBtn);
        replyAllButton = (ImageButton)findViewById(R.id.replyallBtn);
        replyWriterButton  = (ImageButton)findViewById(R.id.replywriterBtn);
        transpondButton = (ImageButton)findViewById(R.id.transpondBtn);
        // markButton is looked up a second time with the same id, so the field ends up pointing at
        // the same view.
        markButton = (ImageButton)findViewById(R.id.markBtn);
        editButton.setOnClickListener(actionListener);
        deleteButton.setOnClickListener(actionListener);
        markButton.setOnClickListener(actionListener);
        replyAllButton.setOnClickListener(actionListener);
        replyWriterButton.setOnClickListener(actionListener);
        transpondButton.setOnClickListener(actionListener);
        errorLayout = (LinearLayout)findViewById(R.id.error_layout);
        errorLayout.setOnTouchListener(this);
        errorButton = (Button)findViewById(R.id.errorBtn);
        errorButton.setOnClickListener(new RefreshClickListener(this));
        // messageManager must exist before the message is read below, and markMessage and
        // deleteMessage use it later.
        messageManager = new MessageService(context);
        newIntent = getIntent();
        msgId = newIntent.getIntExtra("MSGID", 0);
        queueId = newIntent.getIntExtra("QUEUEID", 0);
        // The stored-message path is chosen when the QUEUEID extra equals -10. Any other value
        // reads the queue.
        if (previousQueueId == queueId) {
            int teamIndex = AppConfig.teamId;
            message = messageManager.getMessage(msgId);
            // The replies start from the stored message's replies. With network and an isRequest of 1,
            // the detail is fetched first and the task renders it; otherwise the view renders at
            // once.
            replyList = message.getReplies();
            if (CommonUtil.isNetworkAvailable(context) && 1 == message.getIsRequest()) {
            	// With a network connection and isRequest equal to 1, the task fetches the detail
            	// and renders it, so refreshView is not called here.
            	new LoadMessageDetailTask(this, context).showDefaultProgressIfConnected();
            } else {
            	refreshView();
            }
        } else {
        	// A queued message is always rendered at once, with no network request.
        	message=messageManager.getQueuedMessage(queueId);
        	refreshView();
        }
        
    }
    
    
    @Override
	protected void onDestroy() {
        super.onDestroy();
        // First the image views release their bitmaps, then the locally decoded bitmaps are
        // recycled unless they already were. Both lists are null when no attachments were shown.
        if (imageViewList != null && imageViewList.size() > 0) {
            Iterator iterator = imageViewList.iterator();
            while (iterator.hasNext()) {
                ((WebImageView)iterator.next()).recycleBitmap();
            }
        }
        if (bitmapList != null && bitmapList.size() > 0) {
             Iterator iterator = bitmapList.iterator();
             while (iterator.hasNext()) {
                 Bitmap bitmap = (Bitmap)iterator.next();
                // The check skips null entries and bitmaps that were already recycled.
                if (bitmap != null && !bitmap.isRecycled()) {
                     bitmap.recycle();
                 }
            }
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed and goes to returnToList. Other keys use the default handling.
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            returnToList();
            break;
        default:
            result = super.onKeyUp(keyCode, event);
            break;
        }
        return result;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The return value is whatever the detector reports, so a touch is consumed only when the
        // detector handles it.
        return gestureDetector.onTouchEvent(event);
    }
    
}

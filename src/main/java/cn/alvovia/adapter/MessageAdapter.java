/*
 * Backs a list of MessageView rows. getView inflates a row or reuses a recycled one, keeps its
 * child views in a MessageViewHolder stored as the row's tag, and then fills in the name, avatar,
 * content, action button, icons, replies and attachments from the item. SyncClickListener and
 * ReplyClickListener are created once in the constructor and shared by every row. Each reads the
 * row's MessageView from the clicked view's tag, so getView sets that tag whenever it attaches one
 * of them. HtmlImageGetter renders the reply icon through this adapter's resources field.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.StringUtils;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.attachment.ReplyView;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;
import cn.alvovia.util.MediaTypes;
import cn.alvovia.widget.WebImageView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 对话列表数据适配器
 */

public final class MessageAdapter extends BaseAdapter
{
    //消息实体列表
    private List messages;
    //上下文 
    Context context;

    //上下文控制类
    private LayoutInflater inflater;
    
    /**
     * Taken from the context in the constructor. HtmlImageGetter reads it to load the reply icon
     * drawable.
     */
    Resources resources = null;

    //线性布局参数定义
    LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * One instance serves every non-image attachment row built in getView.
     */
    LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Replaced by a fresh instance for the icon and for the text block of each attachment, because
     * rules added to one params object would otherwise pile up across views.
     */
    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    //更新按钮功能
    View.OnClickListener syncClickListener = null;

    //回复按钮功能
    View.OnClickListener replyClickListener = null;

    /**
     * Compared with each row's queueId to choose between the action button and the update time,
     * and to decide whether the reply icon shows. It is private and never reassigned in this
     * class, so every row is compared with this starting value.
     */
    private int currentMsgId = -10;

    /**
     * 消息适配器构造方法<br>
     * @param context
     * @param messages
     */
    public MessageAdapter(Context context, List messages)
    {
        super();
        // Built once and shared by all rows. They find their message through the clicked view's
        // tag, not through fields of their own.
        syncClickListener = new SyncClickListener(this);
        replyClickListener = new ReplyClickListener(this);
        //初始化消息实体
        this.messages = messages;
        //初始化上下文
        this.context = context;
        //初始化上下文控制类
        inflater = LayoutInflater.from(context);
        
        resources = context.getResources();
    }

    /**
    * 为消息实体列表赋值
    * @param messages
    */
    public void setMessages(List messages)
    {
        // Only the reference changes. Observers are not notified here, so the list keeps showing
        // the old rows until the caller asks it to refresh.
        this.messages = messages;
    }

    /**
    * 得到消息数量
    */
    public int getCount()
    {
        // The list must not be null, or this call throws.
        return messages.size();
    }

    /**
    * 根据索引得到消息对象
    */
    public Object getItem(int index)
    {
        return messages.get(index);
    }

    /**
    * 根据索引得到索引号
    */
    public long getItemId(int index)
    {
        // The position doubles as the id, so an item's id changes whenever entries before it are
        // added or removed.
        return index;
    }

    /**
     * Binds one MessageView row. Rows are recycled, so every view that depends on the item is
     * set on both branches or cleared before being filled.
     */
    public View getView(int index, View inView, ViewGroup parent)
    {
        MessageViewHolder viewHolder = null;
        // A null inView means there is no recycled row. In that case a fresh layout is inflated,
        // and its children are looked up once and kept in a holder set as the view's tag.
        if (inView == null)
        {
            viewHolder = new MessageViewHolder();
            // With a null parent, the root gets no layout params from the list at inflation time.
            inView = inflater.inflate(R.layout.message_list_item_layout, null);
            viewHolder.headImg = (WebImageView)inView.findViewById(R.id.msg_headImg);
            viewHolder.teamNameText = (TextView)inView.findViewById(R.id.msg_teamName);
            viewHolder.updateTimeText = (TextView)inView.findViewById(R.id.msg_update_time);
            viewHolder.contentText = (TextView)inView.findViewById(R.id.msg_content);
            viewHolder.attachImgsLayout = (LinearLayout)inView.findViewById(R.id.msg_attach_imgs);
            viewHolder.attachsLayout = (LinearLayout)inView.findViewById(R.id.msg_attachs);
            viewHolder.replyIcon = (ImageView)inView.findViewById(R.id.msg_reply_icon);
            viewHolder.markIcon = (ImageView)inView.findViewById(R.id.msg_mark);
            viewHolder.replyLayout = (LinearLayout)inView.findViewById(R.id.msg_reply_layout);
            viewHolder.mainReplyLayout = (LinearLayout) inView.findViewById(R.id.main_reply_layout);

            viewHolder.sendButton = (Button)inView.findViewById(R.id.sendTv);
            viewHolder.imperialIcon = (ImageView) inView.findViewById(R.id.msg_imperial);
            viewHolder.saveIcon = (ImageView) inView.findViewById(R.id.meg_svae);
            inView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (MessageViewHolder)inView.getTag();
        }
        // 填充值
        MessageView  messageInfo  = (MessageView)messages.get(index);
        if (messageInfo != null)
        {
            switch (messageInfo.getTeamUserId())
            {
                // teamUserId 0 rows get a fixed name and a local head drawable, and never load a
                // remote avatar.
                case 0:
                    // 系统小秘书显示
                    viewHolder.teamNameText.setText("团队通小秘书");
                    // Clearing the image lets the local background show, and drops any avatar left
                    // on a recycled row.
                    viewHolder.headImg.setImageDrawable(null);
                    viewHolder.headImg.setBackgroundResource(R.drawable.system_head_80px);
                    break;
                default:
                    // A title is appended in parentheses, e.g. name "A" with title "B"
                    // shows "A (B)". Otherwise only the name is shown.
                    String orderNameStr = messageInfo.getTitle();
                    if(orderNameStr != null && !"".equals(orderNameStr))
                    {
                        orderNameStr = " (" + orderNameStr + ")";
                    }
                    else
                    {
                        orderNameStr = "";
                    }
                    viewHolder.teamNameText.setText(messageInfo.getName() + orderNameStr);
                    String headImgUrl = messageInfo.getPrePhoto();
                    // The default background and the cleared image reset a recycled row before a
                    // new avatar is requested, so a blank URL leaves only the default head.
                    viewHolder.headImg.setBackgroundResource(R.drawable.headimage);
                    viewHolder.headImg.setImageDrawable(null);
                    
                    if(headImgUrl != null && !headImgUrl.trim().isEmpty()){

                        String imgPath = CommonUtil.getFullUrl(headImgUrl);
                        String downPath = "/alvovia/"+AppConfig.loginId+"/avatar/";
                        // The saved file name is the last path segment. For example, a/b/c.jpg
                        // saves as c.jpg, and a URL with no slash gives lastIndexOf -1 plus 1,
                        // which is 0, so the whole string is used.
                        String savePath = headImgUrl.substring(headImgUrl.lastIndexOf("/")+1);
                        viewHolder.headImg.loadImageOrClear(imgPath,downPath,savePath);
                    }
                    break;
            }
            // A null or empty simplified text hides the content line.
            if (messageInfo.getSimplified() == null || "".equals(messageInfo.getSimplified()))
            {
                viewHolder.contentText.setVisibility(TextView.GONE);
            }
            else 
            {
                // A non-empty receiveDate shows the content in gray at normal weight. Otherwise it is
                // black and fake bold.
                if(messageInfo.getReceiveDate() != null && !"".equals(messageInfo.getReceiveDate()))
                {
                    viewHolder.contentText.setTextColor(Color.rgb(87, 87, 87));
                    viewHolder.contentText.getPaint().setFakeBoldText(false);
                }
                else
                {
                    viewHolder.contentText.setTextColor(Color.BLACK);
                    viewHolder.contentText.getPaint().setFakeBoldText(true);
                }
                viewHolder.contentText.setText(messageInfo.getSimplified());
                viewHolder.contentText.setVisibility(TextView.VISIBLE);
            }
            // 判断此处是否需要更新时间，从队列中查出是否有更新或发送的按钮
            if(currentMsgId != messageInfo.getQueueId())
            {
                // A row whose queueId differs from currentMsgId hides the time and shows the
                // action button. A row whose queueId matches takes the else branch and shows its
                // relative update time instead.
                viewHolder.updateTimeText.setVisibility(TextView.GONE);
                viewHolder.sendButton.setVisibility(TextView.VISIBLE);
                
                String uploadType = "";
                
                // status 0 labels the button for sync and 1 for send. Other values leave the label
                // empty, which SyncClickListener ignores.
                switch (messageInfo.getStatus()) {
                case 0:
                    uploadType = "同步";
                    break;
                case 1:
                    uploadType = "发送";
                    break;

                default:
                    break;
                }
                
                // Searches the global upload queue for a type-1 entry whose queueId equals this
                // message's id, which is the same key SyncClickListener stores. A match shows the
                // in-progress label and attaches no listener.
                boolean isShow = true;
                for (QueueEntity entity : AppConfig.uploadQueue) {
                    if(entity.getType() == 1 && entity.getQueueId() == messageInfo.getId())
                    {
                        // For example, status 0 yields the in-progress sync text, the same text
                        // SyncClickListener sets on the button when it is tapped.
                        viewHolder.sendButton.setText("正在"+uploadType);
                        isShow = false;
                        break;
                    }
                }
                if(isShow)
                {
                    viewHolder.sendButton.setText(uploadType);
                    // SyncClickListener reads the message from this tag and picks its action from
                    // the button text set just above.
                    viewHolder.sendButton.setTag(messageInfo);
                    viewHolder.sendButton.setOnClickListener(syncClickListener);
                }
            }
            else
            {
                // 添加更新时间
                viewHolder.updateTimeText.setText(DateUtil.formatRelativeTime(messageInfo.getUpdateDate()));
                viewHolder.updateTimeText.setVisibility(TextView.VISIBLE);
                viewHolder.sendButton.setVisibility(TextView.GONE);
            }
            //如果是同步，显示小标志
            if(messageInfo.getStatus() == 0){
                viewHolder.saveIcon.setVisibility(ImageView.VISIBLE);
                
            }else{
                viewHolder.saveIcon.setVisibility(ImageView.GONE);
            }
            
            // Reply is offered only for send rows outside teamUserId 0 whose queueId matches
            // currentMsgId.
            if(1 == messageInfo.getStatus() && messageInfo.getTeamUserId() != 0 && messageInfo.getQueueId() == currentMsgId)
            {
                // ReplyClickListener reads the message from this tag to build its intent.
                viewHolder.replyIcon.setTag(messageInfo);
                viewHolder.replyIcon.setOnClickListener(replyClickListener);
                viewHolder.replyIcon.setVisibility(ImageView.VISIBLE);
            }
            else
            {
                viewHolder.replyIcon.setVisibility(ImageView.GONE);
            }
            
            // roleId 1 and mark 1 each turn on their own icon. Any other value hides it, so a
            // recycled row does not keep an icon from its previous item.
            if (1 == messageInfo.getRoleId())
            {
                viewHolder.imperialIcon.setVisibility(ImageView.VISIBLE);
            }
            else
            {
                viewHolder.imperialIcon.setVisibility(ImageView.GONE);
            }
            if(1 == messageInfo.getMark()){
                viewHolder.markIcon.setVisibility(ImageView.VISIBLE);
            }else{
                viewHolder.markIcon.setVisibility(ImageView.GONE);
            }
            
            //添加自定义回复信息
            viewHolder.replyLayout.removeAllViews();
            
            // The reply layout was emptied just above because a recycled row keeps the children
            // added on an earlier bind. All replies then go into a single TextView.
            List replys = messageInfo.getReplies();
            if(replys != null && replys.size()>0){
                
                TextView customreplyView = new TextView(this.context);
                
                customreplyView.setLayoutParams(this.wrapParams);
                
                // Each reply becomes a blue name with its short send time, an optional icon, and
                // then gray content in a span closed by a br tag. For example, two replies give
                // two such spans, one after the other.
                StringBuffer sb = new StringBuffer();
                for (Iterator iterator = replys.iterator(); iterator.hasNext();) {
                    ReplyView reply = (ReplyView) iterator.next();
                    sb.append("<span style=\"margin:10 10 10 10;\"><font size = \"10\" color=\"#448ACA\"> ")
                        .append(reply.getName())
                        .append("(")
                        .append(DateUtil.formatShortDateTime(reply.getSendDate()))
                        .append("): </font>");
                    // HtmlImageGetter ignores the source, so this img tag needs no src attribute
                    // to get the icon.
                    if(reply.getType() == 0)
                    {
                        //标志为0时，后面加图标
                        sb.append("<img />");
                    }
                    sb.append("<font size = \"10\" color=\"#575757\">"+ reply.getContent() +"</font></span><br>");
                }
                // Dropping the last four characters removes the trailing br tag, so no empty line
                // follows the final reply. For example, "x<br>" becomes "x".
                if(sb.length() > 4) {
                    String htmlStr = sb.substring(0, sb.length() - 4);
                    // Html.fromHtml asks the HtmlImageGetter for each img tag it meets while
                    // parsing.
                    customreplyView.setText(Html.fromHtml(htmlStr , new HtmlImageGetter(this) , null));
                }else{
                    customreplyView.setText(Html.fromHtml(sb.toString() , new HtmlImageGetter(this) , null));
                }
                
                viewHolder.replyLayout.addView(customreplyView);
                // The outer reply area is shown only when there is at least one reply. A null or
                // empty list hides it.
                viewHolder.mainReplyLayout.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mainReplyLayout.setVisibility(View.GONE);
            }

            //消息附件
            List attachs = messageInfo.getAttachments();
            // A null or empty attachment list leaves this at 0, so the loop below is skipped
            // without a separate null check.
            int attachsSize = 0;
            if(attachs != null && attachs.size() > 0){
                attachsSize = attachs.size();
            }

            // Both attachment layouts are emptied before refilling, because a recycled row still
            // holds the views of the previous message.
            viewHolder.attachImgsLayout.removeAllViews();
            viewHolder.attachsLayout.removeAllViews();
            
            // Counts image attachments. Only the first image gets a thumbnail view, and a count
            // above one adds a more-images marker after the loop.
            int imgIndex = 0;
            for (int i = 0; i < attachsSize; i++)
            {
                final AttachmentView attach = (AttachmentView)attachs.get(i);
                String fileType = MediaTypes.getFileCategory(attach.getFileType());
                if ("image".equals(fileType))
                {
                    if(imgIndex == 0){
                        // A new image view is created on every bind. It is added to the layout
                        // that was just emptied.
                        final WebImageView imgView = new WebImageView(this.context);
                        
                        // Each message has its own download folder, keyed on getMid().
                        String downPath = "/alvovia/"
                            + AppConfig.loginId
                            + "/M_"+messageInfo.getMid()+"/";
                        boolean isExist = false;
                        //先判断本地路径上是否存在图片
                        String imgPath = attach.getLocalUrl();
                        // Lookup order is the local path first, then the file named after
                        // getThumbUrl() in the download folder.
                        if(imgPath != null && !imgPath.trim().isEmpty()){
                            isExist = new File(imgPath).exists();
                        }
                        if(!isExist){
                            //再判断下载目录中是否存在图片
                            imgPath = attach.getThumbUrl();
                            if(imgPath != null && !imgPath.trim().isEmpty()){
                                // For example, a thumbUrl of a/b/t.jpg resolves to storagePath,
                                // then /alvovia/, the login id, /M_ and the message's mid, then
                                // /t.jpg.
                                imgPath = AppConfig.storagePath + downPath
                                    + imgPath.substring(imgPath.lastIndexOf("/")+1);
                                isExist = new File(imgPath).exists();
                            }
                        }
                        if (isExist)
                        {
                            //如果存在，则获取本地图片
                            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                            if(bitmap!=null){
                                imgView.setImageBitmap(bitmap);
                            }else{
                                // A file that exists but fails to decode counts as missing, so the
                                // remote load below still runs.
                                isExist = false;
                            }
                        }
                        
                        if(!isExist){
                            String imgPath_sd_origin = attach.getThumbUrl();
                            
                            // The placeholder stays if getThumbUrl() is empty and nothing is loaded.
                            imgView.setBackgroundResource(R.drawable.picture_2);
                            if(imgPath_sd_origin != null && !imgPath_sd_origin.trim().isEmpty()){
                                imgPath = CommonUtil.getFullUrl(imgPath_sd_origin);
                                String savePath = imgPath_sd_origin.substring(imgPath_sd_origin.lastIndexOf("/")+1);
                                
                                // The download is given the same downPath and last-segment file
                                // name that the local lookup above builds.
                                imgView.loadImageOrClear(imgPath,downPath,savePath);
                            }
                        }
                        viewHolder.attachImgsLayout.addView(imgView);
                    }
                    imgIndex++;
                }
                else
                {
                    // Adding 200 to the loop index gives each icon an id that is unique within the
                    // row, so the text block can be placed RIGHT_OF it.
                    int id = i+200;
                    RelativeLayout item = new RelativeLayout(this.context);
                    
                    // matchParams is one object reused by every attachment row, so these margins
                    // apply to each of them.
                    this.matchParams.setMargins(0, 3, 10, 0);
                    item.setPadding(0, 5, 10, 0);
                    item.setLayoutParams(matchParams);
                    item.setBackgroundResource(R.color.msgListAttach);

                    //添加icon
                    ImageView iconView = new ImageView(this.context);
                    this.relativeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    this.relativeParams.setMargins(15, 0, 20, 0);
                    this.relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                    this.relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    iconView.setLayoutParams(this.relativeParams);
                    iconView.setId(id);

                    if("voice".equals(fileType)){
                        iconView.setImageResource(R.drawable.messvoice);
                    }else{
                        iconView.setImageResource(R.drawable.messatta);
                    }
                    item.addView(iconView);

                    //添加文件信息，名称和大小
                    LinearLayout container = new LinearLayout(this.context);
                    container.setOrientation(LinearLayout.VERTICAL);
                    
                    // A new params object is needed because the previous one is already attached
                    // to iconView with its own rules.
                    this.relativeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    this.relativeParams.addRule(RelativeLayout.RIGHT_OF, id);
                    this.relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);

                    item.addView(container,this.relativeParams);
                    //名称
                    TextView nameView1 = new TextView(this.context);
                    nameView1.setGravity(Gravity.CENTER_VERTICAL);
                    nameView1.setLayoutParams(this.wrapParams);
                    nameView1.setTextSize(13);
                    nameView1.setTextColor(Color.rgb(35, 24, 21));
                    nameView1.setTypeface(Typeface.create("default", Typeface.BOLD));
                    // The name and the type are joined by a dot. For example, report and pdf show
                    // as report.pdf.
                    nameView1.setText(attach.getFileName() + "." +attach.getFileType());
                    container.addView(nameView1);
                    //大小
                    TextView sizeView = new TextView(this.context);
                    sizeView.setLayoutParams(this.wrapParams);
                    sizeView.setTextSize(13);
                    sizeView.setTextColor(Color.rgb(113, 113, 113));
                    sizeView.setTypeface(Typeface.create("default", Typeface.BOLD));
                    sizeView.setText(StringUtils.formatFileSize(Long.valueOf(attach.getFileSize())));
                    container.addView(sizeView);

                    viewHolder.attachsLayout.addView(item);
                }
                
            }
            
            // For example, three images give one thumbnail plus this marker, while a single image
            // gives no marker.
            if(imgIndex > 1){
                ImageView moreImgsView = new ImageView(this.context);
                moreImgsView.setImageResource(R.drawable.moreimg);
                viewHolder.attachImgsLayout.addView(moreImgsView);
            }
            // Visibility is restored because a recycled row may have been hidden earlier for a
            // null item.
            inView.setVisibility(ImageView.VISIBLE);
        }else{
            // A null entry keeps its slot in the list and still counts in getCount, but its row is
            // hidden.
            inView.setVisibility(ImageView.GONE);
        }
        return inView;
    }
}

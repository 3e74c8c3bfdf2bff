/*
 * Holds the child views of one message row. They are found once when getView inflates the row and
 * are reused through the row's tag on later binds.
 */
package cn.alvovia.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

/**
 * 消息相关界面控制
 */
final class MessageViewHolder
{
    WebImageView headImg;
    
    ImageView saveIcon;

    TextView teamNameText;

    TextView updateTimeText;

    TextView contentText;

    LinearLayout attachImgsLayout;

    LinearLayout attachsLayout;

    ImageView replyIcon;
    
    ImageView imperialIcon;

    ImageView markIcon;
    
    LinearLayout replyLayout;

    LinearLayout mainReplyLayout;
    //更新按钮
    Button sendButton;
}

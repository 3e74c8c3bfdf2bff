package cn.alvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.TravelView;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;
import cn.alvovia.widget.WebImageView;

import java.util.LinkedList;
import java.util.List;

/**
 * 行军列表适配器类
 * @ClassName TravelListAdapter
 */
public final class TravelListAdapter extends BaseAdapter {
	/**
	 * One listener serves every send button; it reads the row's TravelView back from the button
	 * tag.
	 */
	View.OnClickListener sendClickListener;
	/**
	 * Elements must be TravelView; a null entry still counts in getCount, but its row is hidden.
	 */
	private List items;
	private LayoutInflater inflater;
	Context context;

	public TravelListAdapter(Context context, List items) {
		this.sendClickListener = new SendActionClickListener(this);
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravelViewHolder holder = null;
		if (convertView == null) {
			holder = new TravelViewHolder(this);
			convertView = inflater.inflate(R.layout.travel_item, null);
			holder.headImage = (WebImageView) convertView
					.findViewById(R.id.head);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.travelTitle);
			holder.noreviewIcon = (ImageView) convertView
					.findViewById(R.id.noreview);
			holder.timeView = (TextView) convertView.findViewById(R.id.timeTv);
			holder.cityView = (TextView) convertView.findViewById(R.id.cityName);
			holder.authorIcon = (ImageView) convertView.findViewById(R.id.authorView);
			holder.authorView = (TextView) convertView.findViewById(R.id.author);
			holder.contentView = (TextView) convertView.findViewById(R.id.contentTv);
			holder.sendButton = (Button) convertView.findViewById(R.id.sendBtn);
			convertView.setTag(holder);
		} else {
			holder = (TravelViewHolder) convertView.getTag();
		}
		TravelView travel = (TravelView) items.get(position);
		if (travel != null) {
			String headImageUrl = travel.getPrePhoto();
			// An empty prePhoto sets only the default background and loads nothing.
			if (headImageUrl != null && !headImageUrl.isEmpty()) {
				holder.headImage.loadImageOrClear(CommonUtil.getFullUrl(headImageUrl), "/alvovia/"+AppConfig.loginId+"/avatar/", headImageUrl.substring(headImageUrl.lastIndexOf("/")+1));
			} else {
				holder.headImage.setBackgroundResource(R.drawable.headimage);
			}
			
			// Titles longer than 10 characters keep the first 9 plus "...", e.g. a 12-character
			// title shows 9 characters and the dots.
			if (travel.getTitle() != null
				&& travel.getTitle().length() > 10) {
				holder.titleView.setText(travel.getTitle().subSequence(0, 9) + "...");
			} else {
				holder.titleView.setText(travel.getTitle());
			}
			
			holder.timeView.setText(DateUtil.formatMonthDay(travel.getTravelDate()));
			holder.cityView.setText(travel.getCity());
			// hasReply is true when the receiveDate is non-empty or fromTable is not "travel"; only
			// type 2 and 3 with commentFlag 0 read it.
			boolean hasReply = false;
			// 有回复信息或不是行军类型时以普通样式显示
			if (travel.getReceiveDate() != null && !"".equals(travel.getReceiveDate())
					|| !"travel".equals(travel.getFromTable())) {
				holder.contentView.setTextColor(Color.rgb(87, 87, 87));
				holder.contentView.getPaint().setFakeBoldText(false);// 取消一个文本字符串以伪粗体显示
				hasReply = true;
			} else {
				holder.contentView.setTextColor(Color.BLACK);
				holder.contentView.getPaint().setFakeBoldText(true);// 一个文本字符串是否以伪粗体显示的设置
			}
			holder.contentView.setText(travel.getSimplified());
			holder.authorView.setText(travel.getName());
			// 默认显示作者和状态图标，隐藏发送按钮
			holder.authorView.setVisibility(View.VISIBLE);
			// These defaults are reset on every bind because the type branches below hide views on
			// recycled rows.
			holder.authorIcon.setVisibility(View.VISIBLE);
			holder.sendButton.setVisibility(View.GONE);
			holder.noreviewIcon.setVisibility(View.VISIBLE);

			switch (travel.getType()) {
			case -1:
				// 隐藏不必要的view
				holder.noreviewIcon.setVisibility(View.GONE);
				holder.authorIcon.setVisibility(View.GONE);
				holder.authorView.setVisibility(View.GONE);

				holder.sendButton.setVisibility(View.VISIBLE);
				String buttonText = "";
				// Status 1 gives "同步" and 2 gives "发送"; any other value leaves the button text
				// empty.
				switch (travel.getStatus()) {
				case 1:
					holder.noreviewIcon.setImageResource(R.drawable.sendicon);
					buttonText = "同步";
					break;
				case 2:
					buttonText = "发送";
					holder.noreviewIcon.setImageResource(R.drawable.saveicon);
					break;
				default:
					break;
				}
				boolean isExecute = true;
				// The cast requires AppConfig.uploadQueue to be a LinkedList. A type-2 entry whose
				// queueId equals this id means the item is already queued, so the button shows
				// "正在" plus its text and gets no new tag or listener.
				for (QueueEntity queueEntiey : (LinkedList<QueueEntity>) AppConfig.uploadQueue) {
					if (queueEntiey.getType() == 2 && queueEntiey.getQueueId() == travel.getId()) {
						holder.sendButton.setText("正在" + buttonText);
						isExecute = false;
						break;
					}
				}
				// 队列中不存在该项时才绑定点击事件
				if (isExecute) {
					holder.sendButton.setText(buttonText);
					holder.sendButton.setTag(travel);// 向view绑定一个对象
					holder.sendButton.setOnClickListener(sendClickListener);
				}
				break;
			case 0:
				holder.authorView.setVisibility(View.GONE);
				holder.authorIcon.setVisibility(View.GONE);
				// Flag 1 shows save, 2 send, 3 reply; other values leave the image unchanged.
				switch (travel.getFlag()) {
				case 1:
					holder.noreviewIcon.setImageResource(R.drawable.saveicon);
					break;
				case 2:
					holder.noreviewIcon.setImageResource(R.drawable.sendicon);
					break;
				case 3:
					holder.noreviewIcon.setImageResource(R.drawable.replyicon);
					break;
				default:
					break;
				}
				break;
			case 1:
				// Only flags 2 and 3 change the icon for type 1.
				switch (travel.getFlag()) {
				case 2:
					holder.noreviewIcon.setImageResource(R.drawable.sendicon);
					break;
				case 3:
					holder.noreviewIcon.setImageResource(R.drawable.replyicon);
					break;
				default:
					break;
				}
				break;
			case 2:
			case 3:
				// With commentFlag 0 the icon is hidden when hasReply is true, or else shows the
				// no-review image; commentFlag 1 shows the reply icon.
				switch (travel.getCommentFlag()) {
				case 0:
					if (hasReply) {
						holder.noreviewIcon.setVisibility(View.GONE);
					} else { 
						holder.noreviewIcon.setImageResource(R.drawable.noreview);
					}
					break;
				case 1:
					holder.noreviewIcon.setImageResource(R.drawable.replyicon);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// Set explicitly because a recycled row may have been hidden for a null entry.
			convertView.setVisibility(View.VISIBLE);
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

}

/*
 * Binds GroupEntity items to rows of the groups screen, wires each row to open a member screen,
 * and builds the per-row action menus. There are two menu layouts, one dropped below the row and
 * one raised above it. initPopWindow or initUpdatePopWindow must run before the listeners show or
 * dismiss the popup field it fills. Menu buttons carry the row holder as their tag. The listeners
 * share this adapter's context, group list, popups and GroupService; the delete handler uses these
 * to remove a group and refresh the list.
 */
package cn.alvovia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.entity.GroupEntity;
import cn.alvovia.service.GroupService;

import java.util.List;

public final class GroupListAdapter extends BaseAdapter {
	/**
	 * Menu shown below a row; null until initPopWindow first runs, which is why DeleteGroupHandler
	 * checks it before dismissing.
	 */
	PopupWindow popup;
	/**
	 * Menu shown above a row near the screen bottom; null until initUpdatePopWindow first runs.
	 */
	PopupWindow updatePopup;
	/**
	 * Group rows as GroupEntity items; DeleteGroupHandler removes entries from this same list.
	 */
	List groups;
	LayoutInflater inflater;
	/**
	 * Buttons of the most recently built menu; each init method reassigns all three.
	 */
	ImageButton sendButton;
	ImageButton deleteButton;
	ImageButton editButton;
	/**
	 * Service that DeleteGroupHandler uses to delete a group.
	 */
	GroupService dbHelper;
	/**
	 * Screen size in pixels as passed in; GroupItemClickListener uses it to place the menu.
	 */
	int screenHeight = 0;
	int screenWidth = 0;
	/**
	 * Group id of the row last tapped or last fetched through getItem.
	 */
	int selectedGroupId;
	Context context;

	public GroupListAdapter(Context context, List groups, int screenHeight,
			int screenWidth) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.context = context;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		this.dbHelper = new GroupService(context);
	}

	/** Builds the menu popup that drops down below the item. */
	void initPopWindow(GroupViewHolder holder) {
		popup = new PopupWindow(
				inflater.inflate(R.layout.dialog, null),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touch, focus and a background drawable together let a tap outside the popup
		// close it.
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.update();
		popup.setBackgroundDrawable(new BitmapDrawable());
		deleteButton = (ImageButton) popup
				.getContentView().findViewById(R.id.addressdel);
		editButton = (ImageButton) popup
				.getContentView().findViewById(R.id.addresseditor);
		sendButton = (ImageButton) popup
				.getContentView().findViewById(R.id.sendmeg);

		Log.e("initPopWindow",
				new StringBuilder(String.valueOf(holder.position)).toString());
		// The holder tag tells each button listener which row the menu belongs to.
		deleteButton.setTag(holder);
		deleteButton.setOnClickListener(new DeleteButtonListener(this));
		editButton.setTag(holder);
		editButton.setOnClickListener(new EditButtonListener(this));
		sendButton.setTag(holder);
		sendButton.setOnClickListener(new SendMessageListener(this));
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	/** Builds the menu popup that is shown above the item, near the screen bottom. */
	void initUpdatePopWindow(GroupViewHolder holder) {
		updatePopup = new PopupWindow(inflater.inflate(
				R.layout.updialog, null),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		updatePopup.setOutsideTouchable(true);
		updatePopup.setFocusable(true);
		updatePopup.update();
		updatePopup.setBackgroundDrawable(new BitmapDrawable());
		// The button ids match the lower menu, but the buttons are wired to the Update listeners,
		// which work on updatePopup instead of popup.
		deleteButton = (ImageButton) updatePopup
				.getContentView().findViewById(R.id.addressdel);
		editButton = (ImageButton) updatePopup
				.getContentView().findViewById(R.id.addresseditor);
		sendButton = (ImageButton) updatePopup
				.getContentView().findViewById(R.id.sendmeg);

		Log.e("initPopWindow", new StringBuilder(String.valueOf(holder.position))
				.toString());

		deleteButton.setTag(holder);
		deleteButton.setOnClickListener(new UpdateDeleteListener(this));
		editButton.setTag(holder);
		editButton.setOnClickListener(new UpdateEditListener(this));
		sendButton.setTag(holder);
		sendButton.setOnClickListener(new UpdateSendListener(this));
		if (updatePopup.isShowing()) {
			updatePopup.dismiss();
		}
	}

	/**
	 * The dialog message embeds the row's shown name. The positive button starts deletion through
	 * ConfirmDeleteListener; the negative one only closes the dialog.
	 */
	protected final void showDeleteDialog(GroupViewHolder holder) {
		Log.e("dialog", new StringBuilder(String.valueOf(holder.position))
				.toString());
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(new StringBuilder("\u60a8\u786e\u8ba4\u5220\u9664 ")
				.append(holder.nameView.getText().toString()).append(" \u7fa4\u7ec4\u5417\uff1f")
				.toString());
		builder.setTitle("\u63d0\u793a");
		builder.setPositiveButton("\u786e\u8ba4", new ConfirmDeleteListener(this,
				holder));
		builder.setNegativeButton("\u53d6\u6d88", new CancelDialogListener(this));
		builder.create().show();
	}

	public int getCount() {
		return this.groups.size();
	}

	/**
	 * Besides returning the entity, this records its group id as selected, so calling getItem has
	 * a side effect.
	 */
	public Object getItem(int position) {
		this.selectedGroupId = ((GroupEntity) this.groups.get(position))
				.getGroupId();
		return this.groups.get(position);
	}

	/**
	 * The position itself serves as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created only when a new row is inflated; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			GroupViewHolder holder = new GroupViewHolder();
			convertView = this.inflater.inflate(R.layout.grouplist_item, null);
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));
			holder.countView = ((TextView) convertView
					.findViewById(R.id.altogether));
			holder.arrowView = ((ImageView) convertView
					.findViewById(R.id.downimages));
			holder.llView = ((LinearLayout) convertView
					.findViewById(R.id.ll_grouplist));
			holder.rlView = ((RelativeLayout) convertView.findViewById(R.id.rl));
			convertView.setTag(holder);
		}
		GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
		// Position and group id are rewritten on each bind because a recycled row may now show
		// another group.
		holder.position = position;
		holder.nameView.setText(((GroupEntity) this.groups.get(position))
				.getName().toString());
		// The count is wrapped in parentheses; a count of 5 shows as (5).
		holder.countView
				.setText(new StringBuilder("(")
						.append(((GroupEntity) this.groups.get(position))
								.getCount()).append(")").toString());
		holder.groupId = ((GroupEntity) this.groups.get(position)).getGroupId();
		// The clickable parts carry the holder so their listeners can find the row.
		holder.llView.setTag(holder);
		holder.rlView.setTag(holder);
		holder.popup = new PopupWindow(this.inflater
				.inflate(R.layout.dialog, null), -2, -2);
		holder.arrowView.setTag(holder);
		holder.rlView.setOnClickListener(new GroupItemClickListener(this));
		// Row 0 opens the all-group screen; every other row opens the member screen for its group
		// id.
		if (position == 0) {
			holder.llView.setOnClickListener(new AllGroupClickListener(this));
		} else {
			holder.llView.setOnClickListener(new GroupPerClickListener(this));
		}
		return convertView;
	}
}

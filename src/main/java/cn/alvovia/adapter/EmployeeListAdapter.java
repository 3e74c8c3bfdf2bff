/*
 * Adapts EmployeeEntity objects to adduser_item rows whose extra controls depend on the type fixed
 * at construction: "address" shows the delete icon and binds PositionClickListener to the action
 * layout, "groupUser" binds SelectCountClickListener to a check icon, "groupDel" binds
 * SelectItemClickListener to a more icon, and "groupSingle" gives row 0 an add-members background
 * while online. Each bound view carries the row's GroupMemberHolder as its tag. Two static helpers
 * lazily build the downward and upward address popups, wire their buttons and dismiss a popup that
 * is showing.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

public final class EmployeeListAdapter extends BaseAdapter {
	Context context;
	int mode;
	LayoutInflater inflater;
	List employees;
	/**
	 * Must be non-null: getView calls equals on it for every row.
	 */
	private String type;	//类型，地址接入
	String label;
	String hint;
    /**
     * Only the first constructor sets this; it is separate from the position passed to getView.
     */
    int position;
	int screenWidth;	//屏幕宽度
	int screenHeight;//屏幕高度
    TelephonyManager telephonyManager;
    /**
     * These three are shared by both popups and reassigned whenever either popup is first built,
     * so they point at the buttons of the popup built last.
     */
    ImageButton addGroupButton;
    ImageButton sendMsgButton;
    ImageButton addPhoneButton;
    PopupWindow addressPopup;
    PopupWindow upAddressPopup;
    
    /**
     * Maps the SIM states listed to text; any other state returns "正常", and a null manager throws.
     */
    public static String getSimStateText(TelephonyManager telephonyManager) {
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT: return "无卡";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED: return "需要NetworkPIN解锁";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED: return "需要PIN解锁";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED: return "需要PUK解锁";
            case TelephonyManager.SIM_STATE_READY: return "良好";
            case TelephonyManager.SIM_STATE_UNKNOWN: return "未知状态";
        }

        return "正常";
    }
    
	/**
	 * This form sets position but leaves telephonyManager null and the screen size at 0.
	 */
	public EmployeeListAdapter(Context context, List employees, int position, String type) {
		this.inflater = LayoutInflater.from(context);
		this.employees = employees;
		this.context = context;
		this.type = type;
		this.position = position;
	}

	/**
	 * This form sets the telephony field and the screen size, and position stays 0.
	 */
	public EmployeeListAdapter(Context context, List employees, String type, TelephonyManager telephonyManager, int screenHeight, int screenWidth) {
		this.inflater = LayoutInflater.from(context);
		this.employees = employees;
		this.context = context;
		this.type = type;
		this.telephonyManager = telephonyManager;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	// 创建地址弹出框，正在显示时关闭
	static void showAddressPopup(EmployeeListAdapter adapter, int position) {
		// The popup and its other listeners are built once. The phone listener is bound on every
		// call, so it always uses the position passed last.
		if (adapter.addressPopup == null) {
			adapter.addressPopup = new PopupWindow(adapter.inflater.inflate(R.layout.addressdialog, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adapter.sendMsgButton = (ImageButton) adapter.addressPopup.getContentView().findViewById(R.id.sendmeg);
			adapter.addPhoneButton = (ImageButton) adapter.addressPopup.getContentView().findViewById(R.id.addressphone);
			adapter.addGroupButton = (ImageButton) adapter.addressPopup.getContentView().findViewById(R.id.addressgroup);
			// Outside-touchable and focusable with a background drawable, so an outside touch or
			// Back closes it; PopupWindow needs a background for this on older Android versions.
			adapter.addressPopup.setOutsideTouchable(true);
			adapter.addressPopup.setFocusable(true);
			adapter.addressPopup.update();
			adapter.addressPopup.setBackgroundDrawable(new BitmapDrawable());
			// The send and group buttons keep the listeners made on first build, bound to this
			// adapter.
			adapter.sendMsgButton.setOnClickListener(new SendMessageClickListener(adapter));
			adapter.addGroupButton.setOnClickListener(new SelectGroupClickListener(adapter));
		}
		((ImageButton) adapter.addressPopup.getContentView().findViewById(R.id.addressphone)).setOnClickListener(new CallEmployeeClickListener(adapter, position));
		if (adapter.addressPopup.isShowing()) {
			adapter.addressPopup.dismiss();
		}
	}

	// 创建向上的地址弹出框，正在显示时关闭
	static void showUpAddressPopup(EmployeeListAdapter adapter, int position) {
		// Built apart from addressPopup, from upaddressdialog, with the Dismiss variants of the
		// same three listeners.
		if (adapter.upAddressPopup == null) {
			adapter.upAddressPopup = new PopupWindow(adapter.inflater.inflate(R.layout.upaddressdialog, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adapter.sendMsgButton = (ImageButton) adapter.upAddressPopup.getContentView().findViewById(R.id.sendmeg);
			adapter.addPhoneButton = (ImageButton) adapter.upAddressPopup.getContentView().findViewById(R.id.addressphone);
			adapter.addGroupButton = (ImageButton) adapter.upAddressPopup.getContentView().findViewById(R.id.addressgroup);
			adapter.upAddressPopup.setOutsideTouchable(true);
			adapter.upAddressPopup.setFocusable(true);
			adapter.upAddressPopup.update();
			adapter.upAddressPopup.setBackgroundDrawable(new BitmapDrawable());
			adapter.sendMsgButton.setOnClickListener(new SendMessageDismissListener(adapter));
			adapter.addGroupButton.setOnClickListener(new SelectGroupDismissListener(adapter));
		}
		((ImageButton) adapter.upAddressPopup.getContentView().findViewById(R.id.addressphone)).setOnClickListener(new CallEmployeeDismissListener(adapter, position));
		if (adapter.upAddressPopup.isShowing()) {
			adapter.upAddressPopup.dismiss();
		}
	}
 
	public final int getCount() {
		return this.employees.size();
	}

	public final Object getItem(int position) {
		return this.employees.get(position);
	}

	/**
	 * Ids equal positions, so they do not follow an employee when the list changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View view, ViewGroup parent) {
	    GroupMemberHolder holder;
		
		if (view == null) {
			holder = new GroupMemberHolder();
			
			view = this.inflater.inflate(R.layout.adduser_item, null);
			holder.avatar = (WebImageView) view.findViewById(R.id.headimage);
			holder.deleteIcon = (ImageView) view.findViewById(R.id.images);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl);
			holder.actionLayout = (RelativeLayout) view.findViewById(R.id.redown);
			// Visibility of the three optional icons is set only on inflate, which stays right for
			// recycled views because type never changes after construction.
			if (type.equals("address")) {
			    holder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
			    holder.deleteIcon.setVisibility(View.GONE);
			}
			holder.phoneText = (TextView) view.findViewById(R.id.ids);
			holder.identityIcon = (ImageView) view.findViewById(R.id.king);
			holder.idText = (TextView) view.findViewById(R.id.teamUId);
			holder.checkIcon = (ImageView) view.findViewById(R.id.addpress);
			holder.moreIcon = (ImageView) view.findViewById(R.id.delpress);
			if(type.equals("groupDel")) {
				holder.moreIcon.setVisibility(View.VISIBLE);
			} else {
				holder.moreIcon.setVisibility(View.GONE);
			}
			if(type.equals("groupUser")) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}

			view.setTag( holder );
		} else {
			holder = (GroupMemberHolder) view.getTag();
		}
		
		// Rows whose entity has a null name are blanked instead of filled.
		if (((EmployeeEntity) this.employees.get(position)).getName() != null) {
			// Unlike the DataListAdapter holder, position is refreshed on every bind of a named
			// row.
			holder.position = position;
			holder.nameText.setText(((EmployeeEntity) this.employees.get(position)).getName().toString());
			// Employees with hasCode set get grey name text; others use the employeeName color.
			if (((EmployeeEntity) this.employees.get(position)).isHasCode()){
				holder.nameText.setTextColor(Color.GRAY);		//名称置灰
			} else {
				holder.nameText.setTextColor(this.context.getResources().getColor(R.color.employeeName));
			}
            
			// A non-blank title is wrapped in parentheses, e.g. "Manager" shows "(Manager)"; a
			// null or blank one clears the text.
			if (((EmployeeEntity) this.employees.get(position)).getTitle() != null && !((EmployeeEntity) this.employees.get(position)).getTitle().trim().isEmpty()) {
			    holder.titleText.setText("(" + ((EmployeeEntity) this.employees.get(position)).getTitle().toString() + ")");
                if (((EmployeeEntity) this.employees.get(position)).isHasCode()){
                    holder.titleText.setTextColor(Color.GRAY);		//名称置灰
				}
			} else {
				holder.titleText.setText("");
			}
            
            if (((EmployeeEntity) this.employees.get(position)).getPhone() != null) {
                holder.phoneText.setText(((EmployeeEntity) this.employees.get(position)).getPhone().toString());
			} else {
				holder.phoneText.setText("");
			}
            
            // The team user id is shown as plain text in the row.
            holder.idText.setText(""+((EmployeeEntity) this.employees.get(position)).getTeamUserId()+"");
            // The head image background stays behind a cleared image when there is no photo.
            holder.avatar.setBackgroundResource(R.drawable.headimage);
            
            // The name passed to loadImage is the part of getPrePhoto after the last slash, e.g.
            // "u/7/a.png" gives "a.png".
            if (((EmployeeEntity) this.employees.get(position)).getPrePhoto() != null && !((EmployeeEntity) this.employees.get(position)).getPrePhoto().trim().isEmpty()) {				
                holder.avatar.loadImage(CommonUtil.getFullUrl(((EmployeeEntity) this.employees.get(position)).getPrePhoto()), "/alvovia/" + AppConfig.loginId + "/avatar/", ((EmployeeEntity) this.employees.get(position)).getPrePhoto().substring(((EmployeeEntity) this.employees.get(position)).getPrePhoto().lastIndexOf("/") + 1));
            } else {
            	holder.avatar.setImageDrawable(null);
            }
            
            if (((EmployeeEntity) this.employees.get(position)).getRoleId() == 1) {		//是团队创建人,团队创建人角色ID为1
                holder.identityIcon.setVisibility(View.VISIBLE);
            } else {
            	holder.identityIcon.setVisibility(View.GONE);
            }
            
            // Each bind sets the holder tag and attaches a new listener instance.
            if (this.type.equals("address")) {
                holder.deleteIcon.setTag( holder );
                
                holder.actionLayout.setTag( holder );
                holder.actionLayout.setOnClickListener(new PositionClickListener(this));
            }
            if (this.type.equals("groupUser")) {
            	  holder.checkIcon.setTag( holder );
                  holder.checkIcon.setOnClickListener(new SelectCountClickListener(this));
            }
            
            if (this.type.equals("groupDel")) {
            	holder.moreIcon.setTag( holder );
                holder.moreIcon.setOnClickListener(new SelectItemClickListener(this));
            }
            
		} else {
			// A null name clears image, crown, name and title; phone and id texts keep whatever
			// the recycled view held.
			holder.avatar.setImageDrawable(null);
			holder.identityIcon.setVisibility(View.GONE);
			holder.nameText.setText("");
			holder.titleText.setText("");
		}
        
        //首项显示添加成员图标
		if (CommonUtil.isNetworkConnected(this.context)) {
			if (this.type.equals("groupSingle")) {
	            if (position == 0) {
	                holder.avatar.setBackgroundResource(R.drawable.addmembers);
	            }
			}
		} 

		return view;
	}
}

/*
 * Reads every phone number row from the device contacts in the background and adds company, title
 * and email from that contact's data rows. Each entry is marked as already an employee or a
 * customer, depending on functionName, and the list is stored on the activity. onSuccess then
 * shows the list, or a toast when nothing was found. One ContactItem is made per phone number row,
 * so a contact with two numbers appears twice.
 */
package cn.alvovia.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.CompanyService;
import cn.alvovia.service.EmployeeService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.ContactItem;

import java.util.ArrayList;

/**
 * 类描述：读取手机通讯录异步加载任务
 */
final class ContactsLoadTask extends HandlerHelp {
	final PhoneAddressListActivity activity;

	protected ContactsLoadTask(PhoneAddressListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// contacts is assigned only when the cursor had rows, so it can still be null here.
		if (activity.contacts != null && activity.contacts.size() > 0) {
			activity.showContacts(activity.contacts);
		} else {
			CommonUtil.showToast(activity.context, "手机通讯录为空");
		}
	}
	
	@Override
	public final void doRequest() {
		ContactItem contactItem;
		int contactId;// 手机联系人id
		String name;// 手机联系人名
		String phoneNum;// 手机联系人电话
		// 获取手机联系人列表
		String[] PHONES_PROJECTION = new String[] { 
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER, 
				"sort_key" 
				};
		
		ContentResolver resolver = activity.getContentResolver();
		// Rows are ordered by sort_key with localized collation, and the adapter's letter grouping
		// expects consecutive rows with the same first letter.
		Cursor phoneCursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, 
				"sort_key COLLATE LOCALIZED asc");
		if (phoneCursor != null && phoneCursor.getCount() > 0) {
			// Each load replaces any earlier list with a fresh one.
			activity.contacts = new ArrayList<ContactItem>();
			phoneCursor.moveToFirst();
			for (int i = 0; i < phoneCursor.getCount(); i++) {// 循环取出电话号码
				// 得到手机号码
				contactItem = new ContactItem();
				phoneCursor.moveToPosition(i);
				contactId = phoneCursor.getInt(0);
				name = phoneCursor.getString(1);
				phoneNum = phoneCursor.getString(2);
				String sortKey = phoneCursor.getString(3);
				
				Uri datauri = Uri.parse("content://com.android.contacts/data");
				// A second query per phone row fetches all data rows of that contact; only
				// organization and email rows are used.
				Cursor cursor = activity.getContentResolver().query(
						datauri, new String[] { 
								ContactsContract.CommonDataKinds.Organization.COMPANY, 
								ContactsContract.CommonDataKinds.Organization.TITLE, 
								ContactsContract.Data.MIMETYPE }, 
								"contact_id = " + contactId, null, null);
				cursor.moveToFirst();
				for (int j = 0; j < cursor.getCount(); j++) {
					cursor.moveToPosition(j);
					String data = cursor.getString(cursor.getColumnIndex("mimetype"));
					// In organization rows, data1 holds the company and data4 the title. If a
					// contact has several such rows, the last one read wins.
					if (data.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
						String company = cursor.getString(cursor.getColumnIndex("data1"));
						String title = cursor.getString(cursor.getColumnIndex("data4"));
						company = (company == "" ? "" : company);
						title = (title == "" ? "" : title);
						contactItem.setCompany(company);
						contactItem.setTitle(title);
					}
					// In email rows data1 is the address; again the last email row read wins.
					if (data.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
						String email = cursor.getString(cursor.getColumnIndex("data1"));
						email = (email == "" ? "" : email);
						contactItem.setEmail(email);
					}
				}
				cursor.close();
				contactItem.setContactId(contactId);
				contactItem.setName(name);
				contactItem.setMobile(PhoneAddressListActivity.formatPhoneNumber(phoneNum));
				contactItem.setSortKey(sortKey);
				// 添加员工
				if (activity.functionName.equals("addEmployee")) {
					EmployeeService employeeService = new EmployeeService(activity.context);
					// Joined here means the formatted mobile already belongs to the current team.
					boolean result = employeeService.existsPhoneInTeam(AppConfig.teamId, contactItem.getMobile());
					contactItem.setJoined(result);
				}
				// 添加客户
				else if (activity.functionName.equals("addCustomer")) {
					CompanyService companyService = new CompanyService(activity.context);
					// When the formatted mobile is blank, the company is found by the contact's
					// company name, or "无" if there is none, and that company id is used with the
					// raw number. Otherwise -1 is passed as the company id, together with the
					// formatted mobile.
					if (contactItem.getMobile()==null || contactItem.getMobile().trim().isEmpty()) {
						CompanyEntity company = companyService.findCompany(AppConfig.teamUserId, contactItem.getCompany()==null ? "无" : contactItem.getCompany());
						boolean result = companyService.existsCustomer(AppConfig.teamUserId, company.getCompanyId(), phoneNum, name);
						contactItem.setJoined(result);
					} else {
						boolean result = companyService.existsCustomer(AppConfig.teamUserId, -1, contactItem.getMobile(), name);
						contactItem.setJoined(result);
					}
				}
				activity.contacts.add(contactItem);
			}
		}
		// Closed on both paths, including when the cursor had no rows.
		if (phoneCursor != null) {
			phoneCursor.close();
		}
	
	}
}

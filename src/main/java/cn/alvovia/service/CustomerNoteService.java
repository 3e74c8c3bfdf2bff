package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.dao.AttachmentDao;

import java.util.List;

/**
 * 联系人附加信息类
 *
 */
public final class CustomerNoteService {
	
	private AttachmentDao noteDao;
	
	/**
	 * The private constructor forces callers to supply a Context.
	 */
	@SuppressWarnings("unused")
	private CustomerNoteService() {}
	
	/**
	 * 构造方法
	 * @param context
	 */
	public CustomerNoteService(Context context) {
		noteDao = new AttachmentDao(context);
	}
	
	// 获取联系人附加信息列表
	public final List listNotes(int loginId, int customerId) {
		return noteDao.listByLoginAndTeam(loginId, customerId);
	}

}

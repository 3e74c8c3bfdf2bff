/*
 * Serves attachment lists by handing a login id and team id straight to an AttachmentDao, which
 * the public constructor builds from a Context.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.dao.AttachmentDao;

import java.util.List;

/**
 * 附件列表服务类
 *
 */
public final class AttachmentListService {
	
	private AttachmentDao attachmentDao;
	
	/**
	 * Hidden so that every instance is built with a Context and gets its DAO.
	 */
	@SuppressWarnings("unused")
	private AttachmentListService() {}
	
	/**
	 * 构造方法
	 * @param context
	 */
	public AttachmentListService(Context context) {
		attachmentDao = new AttachmentDao(context);
	}
	
	// 获取附件列表
	public final List listAttachments(int loginId, int teamId) {
		return attachmentDao.listByLoginAndTeam(loginId, teamId);
	}

}

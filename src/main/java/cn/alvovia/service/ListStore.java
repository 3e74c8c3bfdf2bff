/*
 * Writes a batch of attachment rows to the attachment table through AttachmentDao; ChatDataManager
 * calls it when archiving a message.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.dao.AttachmentDao;

import java.util.List;

/**
 * 附件列表的存储
 * 
 */
public final class ListStore {
	private Context context;
	private AttachmentDao listDao;

	private ListStore() {
	}

	public ListStore(Context context) {
		this.context = context;
		listDao = new AttachmentDao(this.context);
	}

	public void saveAll(List attachList) {
		listDao.insertAll(attachList);
	}
}

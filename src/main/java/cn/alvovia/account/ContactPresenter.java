/*
 * Thin wrapper that passes contact lookups to a LookupService built from the given context. The
 * context is kept in its own field context6, not in the inherited context field.
 */
package cn.alvovia.account;

import android.content.Context;

import cn.alvovia.service.LookupService;

import java.util.List;

public final class ContactPresenter extends BasePresenter{
	Context context6;
	LookupService contactDao;
	
	public ContactPresenter(Context context){
		this.context6 = context;
		contactDao = new LookupService(context6);
	}
	
	/**
	 * find employees not in the group by keyword
	 */
	public final List findNonMembers(int groupId, String keyWord){
		return contactDao.findNonMembers(groupId, keyWord);
	}
	
	/**
	 * find contacts by keyword
	 */
	public final List findContactsByKeyword(String keyword){
		return contactDao.findByName(keyword);
	}
	
	
}

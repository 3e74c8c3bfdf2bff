/*
 * Stores and reads location history through HistoryPositionDao. savePosition writes one entity,
 * and listPositions returns the DAO's recent positions for a login id. Both methods forward to the
 * DAO created in the public constructor.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.dao.HistoryPositionDao;
import cn.alvovia.entity.HistoryPositionEntity;

import java.util.List;

/**
 * 位置服务类
 *
 */
public final class PositionService {

	private Context context;
	
	private HistoryPositionDao positionDao;
	
	@SuppressWarnings("unused")
	private PositionService(){}
	
	/**
	 * 位置服务构造方法
	 * @param context
	 */
	public PositionService(Context context) {
		this.context = context;
		positionDao = new HistoryPositionDao(context);
	}
	
	// 获取最近的位置列表
	public final List listPositions(int loginId){
		return positionDao.getRecentPositions(loginId);
	}
	
	// 保存定位
	public final void savePosition(HistoryPositionEntity historyPositionEntity) {
		positionDao.saveHistoryPosition(historyPositionEntity);
	}

}

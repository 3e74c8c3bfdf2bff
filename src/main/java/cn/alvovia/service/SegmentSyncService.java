package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.api.SegmentAPI;
import cn.alvovia.api.params.SegmentPm;
import cn.alvovia.dao.SegmentDao;
import cn.alvovia.net.ApiException;

import java.util.List;

import org.json.JSONException;

/**
 * 同步保存Segment数据
 * 
 */
public final class SegmentSyncService {

	private Context context;
	private SegmentDao segmentStore;

	@SuppressWarnings("unused")
	private SegmentSyncService() {
	}

	public SegmentSyncService(Context context) {
		this.context = context;
		segmentStore = new SegmentDao(context);
	}

	/**
	 * 同步Segment数据
	 * 
	 * @throws ApiException
	 *             接口异常
	 * @throws JSONException
	 *             Json异常
	 */
	public final void syncSegments() throws ApiException, JSONException {
		SegmentAPI sa = new SegmentAPI(context);
		// getLatestUpdateTime gives the last stored update time for incremental sync. A null is
		// sent as an empty string.
		String temp = segmentStore.getLatestUpdateTime();
		if (temp == null) {
			temp = "";
		}
		SegmentPm pm = new SegmentPm();
		pm.setUpdateTime(temp);
		sa.setRequestParam(pm);
		// Rows are inserted only on success, and nothing local is deleted.
		if (sa.doPost()) {
			List list = (List) sa.getHandleResult();
			segmentStore.insertAll(list);
		}
	}

	/**
	 * 获取本地保存的Segment数据
	 * 
	 * @return 数据数组
	 */
	public final String[] getSegments() {
		return segmentStore.getPortions();
	}
}

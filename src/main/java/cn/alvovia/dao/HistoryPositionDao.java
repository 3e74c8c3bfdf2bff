/*
 * Stores and lists a per-login history of places, each an address with province and city plus a
 * createDate, in the historyposition table. Saving first tries to set the date on an identical
 * place and inserts a row only when none matched, so a repeated place updates its date instead of
 * adding another row. Reading returns the newest rows first, capped at five, and closes the cursor
 * and helper before returning.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.HistoryPositionEntity;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPositionDao extends DatabaseManager {
    private String tableName = "historyposition";

    public HistoryPositionDao(Context context) {
        super(context);
    }

    public final List getRecentPositions(int loginId) {
        List list = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT address,province,city FROM HISTORYPOSITION WHERE LOGINID = ? ")
                .append(" ORDER BY CREATEDATE DESC");
        Cursor query = query(stringBuffer.toString(), new String[]{loginId + ""});

        // i counts rows taken; the test i <= 4 allows i from 0 to 4, so at most five entries come
        // back, e.g. eight stored rows give the five latest by CREATEDATE.
        int i = 0;
        while (query.moveToNext() && (i <= 4)) {
            HistoryPositionEntity hpe = new HistoryPositionEntity();
            hpe.setAddress(query.getString(query.getColumnIndex("address")));
            hpe.setProvince(query.getString(query.getColumnIndex("province")));
            hpe.setCity(query.getString(query.getColumnIndex("city")));
            list.add(hpe);
            i++;
        }
        if (!query.isClosed()) {
            query.close();
        }
        closeHelper();
        return list;
    }

    public final void saveHistoryPosition(HistoryPositionEntity hpEntity) {
        ContentValues values = new ContentValues();
        values.put("createDate", hpEntity.getCreateDate());
        // The match needs all four of login, address, province and city; the same address under
        // another city counts as a new place and is inserted.
        int count = update2(tableName, values, " LOGINID =? AND ADDRESS = ? AND PROVINCE = ? AND CITY = ? ", new String[]{hpEntity.getLoginId() + "", hpEntity.getAddress(),
                hpEntity.getProvince(), hpEntity.getCity()});
        boolean flag = count > 0;

        // Zero rows updated means the place is not stored yet, so a full row is added with the
        // same createDate.
        if (!flag) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("loginId", hpEntity.getLoginId());
            contentValues.put("address", hpEntity.getAddress());
            contentValues.put("province", hpEntity.getProvince());
            contentValues.put("city", hpEntity.getCity());
            contentValues.put("createDate", hpEntity.getCreateDate());
            insert2(tableName, contentValues);
        }
    }
}

/*
 * Stores a product browsing history in one SQLite table per language, with each row holding a
 * product id and the whole record as JSON. open must run before any other call: it builds the
 * helper, gets a writable database and joins the helper's table prefix with the constructor's
 * suffix. save keeps each product once and caps the list at 40, and loadAll returns rows newest
 * first. The other history methods only forward to these.
 */
package com.talvero.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.talvero.store.model.HistorySaveBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
    private SQLiteDatabase database;
    private HistoryDbHelper dbHelper;
    /**
     * Stays empty until open runs, and the suffix must match a language short name for which
     * HistoryDbHelper created a table.
     */
    private String tableName = "";
    private final Context context;
    private String tableSuffix;

    public HistoryDao(Context context, String tableSuffix) {
        this.context = context;
        this.tableSuffix = tableSuffix;
    }

    /**
     * 打开数据库连接
     *
     * @throws SQLException 失败抛出异常
     */
    public void open() {
        dbHelper = new HistoryDbHelper(context);
        database = dbHelper.getWritableDatabase();
        tableName = HistoryDbHelper.tablePrefix + tableSuffix;
    }

    public boolean isReady() {
        if (database == null || dbHelper == null)
            return false;
        return database.isOpen();
    }

    /**
     * 关闭连接
     */
    public void close() {
        // Needs a prior open, because both fields stay null until then.
        dbHelper.close();
        database.close();
    }

    /**
     * 插入
     */
    private void insert(HistorySaveBean item) {
        // When the database is closed, the item is dropped without any error. The id gets its own
        // column so exists and delete can match on it, and loadAll reads the full bean back from
        // the JSON.
        if (database.isOpen()) {
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("productID", item.productID);
                values.put("historyIfo", JSON.toJSONString(item));
                database.insert(tableName, null, values);
                database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                database.endTransaction(); // 处理完成
            }
        }
    }

    /**
     * 是否存在
     */
    private boolean exists(String productId) {
        Cursor cursor = null;
        try {
            // The id is bound as a query argument, and any error is printed and treated as not
            // found.
            String sql = String.format("SELECT * FROM %s WHERE %s=?", tableName, "productID");
            cursor = database.rawQuery(sql, new String[]{productId});
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * 保存
     */
    public void save(HistorySaveBean item) {
        try {
            // Removing the earlier row for the same product makes a repeat view move to the front
            // instead of being stored twice.
            if (exists(item.productID)) {
                delete(item.productID);
            }

            List<HistorySaveBean> lst4History = loadAll();
            // 限制条目
            if (lst4History.size() >= 40) {
                HistorySaveBean lastHistory = lst4History.get(lst4History.size() - 1);
                delete(lastHistory.productID);
            }
            insert(item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除
     */
    public boolean delete(String productId) {
        // Removes every row with this id and returns true if at least one was deleted.
        return database.delete(tableName, "productID=?", new String[]{productId}) > 0;
    }

    /**
     * 清空
     */
    public void clear() {
        try {
            database.delete(tableName, null, null);
        } catch (Exception ex) {
        }
    }

    /**
     * 遍历，最新的在前
     */
    public List<HistorySaveBean> loadAll() {
        List<HistorySaveBean> lst = new ArrayList<HistorySaveBean>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(String.format("SELECT * FROM %s", tableName), null);
            int len = cursor.getCount();
            // Walks from the last row back to the first, with len counting down so the loop runs
            // getCount times. If a row's JSON fails to parse, the loop ends and the rows read so
            // far are returned.
            if (cursor.moveToLast()) {
                do {
                    lst.add(JSON.parseObject(cursor.getString(cursor.getColumnIndex("historyIfo")), HistorySaveBean.class));
                    cursor.moveToPrevious();
                } while (--len > 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lst;
    }

    public void insertHistory(HistorySaveBean item) {
        save(item);
    }

    public void clearHistory() {
        clear();
    }

    public void clearHistories() {
        clear();
    }

    public boolean removeHistory(String productId) {
        return delete(productId);
    }

    public List<HistorySaveBean> getHistory() {
        return loadAll();
    }

    public List<HistorySaveBean> getHistories() {
        return loadAll();
    }

    public List<HistorySaveBean> getHistoryList() {
        return loadAll();
    }

    /** Every change is written at once, so there is nothing left to save. */
    public void saveHistory() {
    }
}

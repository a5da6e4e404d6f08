package com.dorvalia.decision.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvalia.decision.MyApplication;
import com.dorvalia.decision.db.bean.StorageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The decision projects in SQLite. Calls come from worker threads and the main thread, so each
 * one is synchronized.
 */
public class StorageQueryHelper {
    private static final String DB_NAME = "decision.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "storage";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String DETAIL_INFO = "detail_info";
    private static final String COLOR = "color";
    private static final String LAST_PICK = "last_pick";
    private static final String CREATE_TIME = "create_time";

    private static StorageQueryHelper instance;
    private final DbHelper dbHelper;

    private StorageQueryHelper(Context context) {
        dbHelper = new DbHelper(context);
    }

    public static synchronized StorageQueryHelper getInstance() {
        if (instance == null) {
            instance = new StorageQueryHelper(MyApplication.getContext());
        }
        return instance;
    }

    /**
     * Never null; oldest first.
     */
    public synchronized List<StorageBean> getStorageList() {
        List<StorageBean> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "CAST(" + CREATE_TIME + " AS INTEGER), rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Null for a null or unknown id.
     */
    public synchronized StorageBean getStorageById(String id) {
        if (id == null) {
            return null;
        }
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, ID + "=?", new String[]{id},
                null, null, null);
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Updates the row with the bean's id, or inserts it. A bean without an id gets a new one.
     */
    public synchronized void saveStorage(StorageBean bean) {
        if (TextUtils.isEmpty(bean.getId())) {
            bean.setId(UUID.randomUUID().toString());
        }
        if (bean.getCreateTime() == null) {
            bean.setCreateTime(System.currentTimeMillis() + "");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toValues(bean);
        if (db.update(TABLE, values, ID + "=?", new String[]{bean.getId()}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public synchronized void deleteStorage(StorageBean bean) {
        dbHelper.getWritableDatabase().delete(TABLE, ID + "=?", new String[]{bean.getId()});
    }

    private static ContentValues toValues(StorageBean bean) {
        ContentValues values = new ContentValues();
        values.put(ID, bean.getId());
        values.put(TITLE, bean.getTitle());
        values.put(DETAIL_INFO, bean.getDetailInfo());
        values.put(COLOR, bean.getColor());
        values.put(LAST_PICK, bean.getLastPick());
        values.put(CREATE_TIME, bean.getCreateTime());
        return values;
    }

    private static StorageBean read(Cursor cursor) {
        StorageBean bean = new StorageBean();
        bean.setId(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
        bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(TITLE)));
        bean.setDetailInfo(cursor.getString(cursor.getColumnIndexOrThrow(DETAIL_INFO)));
        bean.setColor(cursor.getInt(cursor.getColumnIndexOrThrow(COLOR)));
        bean.setLastPick(cursor.getString(cursor.getColumnIndexOrThrow(LAST_PICK)));
        bean.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow(CREATE_TIME)));
        return bean;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " TEXT PRIMARY KEY, " + TITLE + " TEXT, "
                    + DETAIL_INFO + " TEXT, " + COLOR + " INTEGER, " + LAST_PICK + " TEXT, "
                    + CREATE_TIME + " TEXT)");
            // 新安装自带的默认项目
            String[][] defaults = {
                    {"今天吃什么", "火锅", "烧烤", "麻辣烫", "饺子", "披萨", "寿司"},
                    {"去哪玩", "公园", "电影院", "游乐场", "博物馆", "商场"},
                    {"谁请客", "我", "你", "老王", "小李"},
                    {"周末做什么", "睡懒觉", "看电影", "运动", "打游戏", "读书"},
            };
            long now = System.currentTimeMillis();
            Gson gson = new Gson();
            for (int i = 0; i < defaults.length; i++) {
                StorageBean bean = new StorageBean();
                bean.setId(UUID.randomUUID().toString());
                bean.setTitle(defaults[i][0]);
                bean.setDetailInfo(gson.toJson(Arrays.asList(defaults[i]).subList(1, defaults[i].length)));
                bean.setCreateTime(now + "");
                db.insert(TABLE, null, toValues(bean));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

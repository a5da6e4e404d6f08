package com.dorvalia.decision.db.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvalia.common.util.SharedPreferenceUtil;

/**
 * A decision project: a title and its options. detailInfo and lastPick are JSON string lists.
 */
public class StorageBean implements Parcelable {
    private static final String SP_LAST_CHOOSE_ID = "sp_last_choose_id_";

    private String id;
    private String title;
    private String detailInfo;
    private int color;
    private String lastPick;
    private String createTime;

    public StorageBean() {
    }

    protected StorageBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        detailInfo = in.readString();
        color = in.readInt();
        lastPick = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(detailInfo);
        dest.writeInt(color);
        dest.writeString(lastPick);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StorageBean> CREATOR = new Creator<StorageBean>() {
        @Override
        public StorageBean createFromParcel(Parcel in) {
            return new StorageBean(in);
        }

        @Override
        public StorageBean[] newArray(int size) {
            return new StorageBean[size];
        }
    };

    /**
     * The id of the project last chosen for a game type, or null when none was chosen.
     */
    public static String getLastChooseId(int gameType) {
        String id = (String) SharedPreferenceUtil.getParam(SP_LAST_CHOOSE_ID + gameType, "");
        return TextUtils.isEmpty(id) ? null : id;
    }

    public static void setLastChooseId(int gameType, String id) {
        SharedPreferenceUtil.setParam(SP_LAST_CHOOSE_ID + gameType, id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLastPick() {
        return lastPick;
    }

    public void setLastPick(String lastPick) {
        this.lastPick = lastPick;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

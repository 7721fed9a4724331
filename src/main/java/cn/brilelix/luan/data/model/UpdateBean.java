/*
 * Carries update info, a description and an APK path, between Android components as a Parcelable,
 * using the CREATOR and parcel constructor pair.
 */
package cn.brilelix.luan.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息
 */
public class UpdateBean implements Parcelable {

    private String desc;
    private String apkPath;

    public UpdateBean() {
    }

    /**
     * Reads desc and then apkPath, the same order writeToParcel writes them; changing one order
     * without the other would swap the two values.
     */
    protected UpdateBean(Parcel in) {
        desc = in.readString();
        apkPath = in.readString();
    }

    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    public String getDesc() {
        return desc;
    }

    public String getApkPath() {
        return apkPath;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(apkPath);
    }
}

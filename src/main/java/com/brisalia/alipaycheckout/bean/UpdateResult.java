package com.brisalia.alipaycheckout.bean;

/**
 * The latest edition of the app: its version and where its APK is.
 */
public class UpdateResult extends BaseResult {

    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }
}

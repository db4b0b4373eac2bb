/*
 * The single operation that DownLoadService's binder offers to components bound to it.
 */
package com.brisalia.alipaycheckout.http.download;

/**
 * 下载控制器
 */
public interface DownloadController {
    void download(String downLoadUrl, UpdateManager.UpdateCallback updateCallback);
}

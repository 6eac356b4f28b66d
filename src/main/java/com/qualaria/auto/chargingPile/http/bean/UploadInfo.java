/*
 * Mutable upload record: status, local path, file name, two progress floats and a JSON string.
 */
package com.qualaria.auto.chargingPile.http.bean;

public class UploadInfo {
    public String json;
    public Status status;
    public Object localFilePath;
    public float totleProgree;//总进度

    public float progress;

    public String fileName;

    public enum Status{
        ERROR,IN_PROGRESS,FINISH;
    }
}

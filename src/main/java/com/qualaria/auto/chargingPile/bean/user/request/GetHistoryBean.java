package com.qualaria.auto.chargingPile.bean.user.request;

/**
 * One saved station search; timeStamp is filled on the device from updatetime.
 */
public class GetHistoryBean {
    public long id;
    public int userId;
    public int searchType;
    public String content;
    public String createtime;
    public String updatetime;
    /**
     * Not in the server reply; it stays 0 until the device fills it in from updatetime.
     */
    public long timeStamp;

    @Override
    public String toString() {
        return "GetHistoryBean{" +
                "id=" + id +
                ", searchType=" + searchType +
                ", content='" + content + '\'' +
                ", updatetime='" + updatetime + '\'' +
                '}';
    }
}

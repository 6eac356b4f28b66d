/*
 * Event carrying read flags for messages. The constructor takes the overall flag, then service
 * messages, then notices. The flag values for the last two are not given in this file.
 */
package com.qualaria.auto.chargingPile.event;

public class MsgReadStatusEvent {

    /**
     * isAllRead
     * 0 - 全部未读  1 - 有消息未读   2 - 全部已读
     */
    @Deprecated
    public int isAllRead;//都已读还是没有读

    public int isMessageRead;//服务消息是否已读
    public int isNoticeRead;//通知消息是否已读

    public MsgReadStatusEvent(int isAllRead, int isMessageRead, int isNoticeRead) {
        this.isAllRead = isAllRead;
        this.isMessageRead = isMessageRead;
        this.isNoticeRead = isNoticeRead;
    }
}

/*
 * Wraps a single activity id, set only by the constructor, with no accessor.
 */
package com.qualaria.auto.chargingPile.bean.message;

public class MessageIdBean {
    private long activityId;

    public MessageIdBean(long activityId) {
        this.activityId = activityId;
    }
}

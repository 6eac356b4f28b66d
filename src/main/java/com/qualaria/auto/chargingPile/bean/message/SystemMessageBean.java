/*
 * Carries a notice's id, title, content, creation time and read flag behind getters only; being
 * Serializable, it can travel in an Intent or Bundle extra.
 */
package com.qualaria.auto.chargingPile.bean.message;

import java.io.Serializable;

/**
 * One system notice of the message centre.
 */
public class SystemMessageBean implements Serializable {
    private long id;
    private String title;
    private String content;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    private String createtime;
    private boolean readFlag;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public boolean isReadFlag() {
        return readFlag;
    }
}

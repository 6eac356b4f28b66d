/*
 * Holds one server message for display: code picks how it is shown, and oldMessage and newMessage
 * carry the text.
 */
package com.qualaria.auto.chargingPile.bean;

public class ServerMessageBean {
    public int code;//code = 0 的时候是普通显示,code=1 使用 old的带删除下划线的, code=2 使用new的带删除下划线的
    public String oldMessage;
    public String newMessage;

    public ServerMessageBean(int code, String oldMessage, String newMessage) {
        this.code = code;
        this.oldMessage = oldMessage;
        this.newMessage = newMessage;
    }

    /**
     * With this constructor oldMessage and newMessage stay null, and toString prints them as null.
     */
    public ServerMessageBean(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ServerMessageBean{" +
                "code=" + code +
                ", oldMessage='" + oldMessage + '\'' +
                ", newMessage='" + newMessage + '\'' +
                '}';
    }
}

package com.qualaria.auto.chargingPile.bean.user;

/**
 * Reply to checkTel; data true means the number is already bound to an account.
 */
public class CheckTelBean {
    private int code;
    private Object message;
    /**
     * false here can mean either not bound or no data; check code first.
     */
    private boolean data;

    public int getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckTelBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}

package com.qualaria.auto.chargingPile.bean.user;

/**
 * Reply to bindUserTel; data true means the account can log in at once, false that it needs a password first.
 */
public class BindUserTelBean {
    /**
     * data means something only when code is 0; a failed or missing reply leaves it false.
     */
    private int code;
    private Object message;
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
        return "BindUserTelBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}

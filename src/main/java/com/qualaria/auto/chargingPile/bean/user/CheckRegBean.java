package com.qualaria.auto.chargingPile.bean.user;

/**
 * Reply to checkReg; data true means the number is not registered yet.
 */
public class CheckRegBean {
    private int code;
    private Object message;
    /**
     * Read data only when code is 0; a missing field also parses as false.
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
        return "CheckRegBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}

package com.qualaria.auto.chargingPile.bean.message;

/**
 * Reply to an SMS code request; code 0 means the code was sent.
 */
public class SendSmsBean {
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
        return "SendSmsBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}

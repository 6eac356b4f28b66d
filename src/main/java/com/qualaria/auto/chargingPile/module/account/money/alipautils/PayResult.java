package com.qualaria.auto.chargingPile.module.account.money.alipautils;

import java.util.Map;

/**
 * Reads the map that Alipay's PayTask.payV2 answers: "resultStatus" (9000 paid, 8000 being
 * processed, anything else not paid) and "result" (the signed result text).
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null, so both getters then return null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Holds one search history entry, a numeric search type and its text content, both set by the
 * constructor and stored without checks.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class InserUserHistoryRequest {

    /**
     * 类型
     */
    public int searchType;

    /**
     * 内容
     */
    public String content;

    public InserUserHistoryRequest(int searchType, String content) {
        this.searchType = searchType;
        this.content = content;
    }
}

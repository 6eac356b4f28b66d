package com.qualaria.auto.chargingPile.bean.user.request;

/**
 * Request body for unbinding a third-party account.
 */
public class UnBindRequest {
    public long userEscrowAccountId;

    /**
     * The id is sent as given, with no check here.
     */
    public UnBindRequest(long userEscrowAccountId) {
        this.userEscrowAccountId = userEscrowAccountId;
    }
}

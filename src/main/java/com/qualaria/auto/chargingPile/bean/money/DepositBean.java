/*
 * Holds a bound withdrawal account (its id, bind type, account and account name) alongside a
 * balance, all through plain getters and setters.
 */
package com.qualaria.auto.chargingPile.bean.money;

//我的钱包 余额-保证金 绑定银行卡信息的
public class DepositBean {

    /**
     * These are a boxed Long and Integer, so both read null until set. balance is primitive and
     * reads 0.0 instead.
     */
    private Long withdrawalAccountId;
    private Integer bindType;
    private String bindAccount;
    private String bindAccountName;
    private double balance;

    public Long getWithdrawalAccountId() {
        return withdrawalAccountId;
    }

    public void setWithdrawalAccountId(Long withdrawalAccountId) {
        this.withdrawalAccountId = withdrawalAccountId;
    }

    public Integer getBindType() {
        return bindType;
    }

    public void setBindType(Integer bindType) {
        this.bindType = bindType;
    }

    public String getBindAccount() {
        return bindAccount;
    }

    public void setBindAccount(String bindAccount) {
        this.bindAccount = bindAccount;
    }

    public String getBindAccountName() {
        return bindAccountName;
    }

    public void setBindAccountName(String bindAccountName) {
        this.bindAccountName = bindAccountName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

}

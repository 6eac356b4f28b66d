/*
 * Request parameters for starting a charge with an integer amount: gun and pile ids, the stop
 * type, the amount chg, a model and an order channel. All fields are private and have no accessors
 * in this class, so their values are set only through the constructor.
 */
package com.qualaria.auto.chargingPile.bean.charge;

/**
 * 开始充电参数 充电gun 充电电桩需要int
 */
public class StartChargeIntBean {
    public StartChargeIntBean(Long chargingId, Long chargingPileId, Integer type, Integer chg, Integer model, Integer orderChannel) {
        this.chargingId = chargingId;
        this.chargingPileId = chargingPileId;
        this.type = type;
        this.chg = chg;
        this.model = model;
        this.orderChannel = orderChannel;
    }

    private Long chargingId;

    private Long chargingPileId;

    /**
     * 1代表充电量   2:代表时间 3充满自动停止
     */
    private Integer type;

    /*
        充电度数 充电时间
     */
    private Integer chg;

    private Integer model;

    private Integer orderChannel;


    public StartChargeIntBean() {
    }

}

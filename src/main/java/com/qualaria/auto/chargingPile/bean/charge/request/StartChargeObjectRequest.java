/*
 * Request to start charging where chg is typed Object, so either an energy amount or a money
 * amount can be passed without conversion. All fields are public wrappers that start as null. The
 * four constructors set increasing subsets, and any field can still be assigned afterwards. The
 * class implements Serializable so the request can be handed on as a single object.
 */
package com.qualaria.auto.chargingPile.bean.charge.request;

import java.io.Serializable;

/**
 * 如果已经下单没有结束，则缺省orderChargingId。
 * 如果没有下单或者上一次下单已经结束，则orderChargingId必须带。
 *   "orderChannel": 2,// 必填 1 app下单，2主控屏下单
 *   "orderChargingId":"1111" // 选填，下一单的订单id
 */
public class StartChargeObjectRequest implements Serializable {
    /**
     * 充电站id
     */
    public Long chargingId;
    /**
     * 充电桩id
     */
    public Long chargingPileId;
    /**
     *1:智能充电
     */
    public Integer type;
    /**
     * 充电量或者充电金额
     */
    public Object chg;
    /**
     *  如果model传值不为空，那么chg = model存在的chg，
     *  并且chargingPileId也可以等于modelId
     */
    public Integer model;
    /**
     *  1 app下单，2主控屏下单
     */
    public Integer orderChannel;

    /**
     *如果已经下单没有结束，则缺省orderChargingId。
     * 如果没有下单或者上一次下单已经结束，则orderChargingId必须带。
     */
    public Long orderChargingId;


    /**
     * Every field starts null and must be assigned directly.
     */
    public StartChargeObjectRequest() {
    }

    /**
     * Leaves orderChargingId null, which the class comment allows while an earlier order is still
     * unfinished.
     */
    public StartChargeObjectRequest(Long chargingId, Long chargingPileId, Integer type, Object chg, Integer model, Integer orderChannel) {
        this.chargingId = chargingId;
        this.chargingPileId = chargingPileId;
        this.type = type;
        this.chg = chg;
        this.model = model;
        this.orderChannel = orderChannel;
    }

    /**
     * Same as the six-argument form plus orderChargingId, which the class comment requires when
     * there is no open order or the last one has ended.
     */
    public StartChargeObjectRequest(Long chargingId, Long chargingPileId, Integer type, Object chg,
                                    Integer model, Integer orderChannel, Long orderChargingId) {
        this.chargingId = chargingId;
        this.chargingPileId = chargingPileId;
        this.type = type;
        this.chg = chg;
        this.model = model;
        this.orderChannel = orderChannel;
        this.orderChargingId = orderChargingId;
    }

    /**
     *充电桩ID
     *充电量，[0,~]表示按度充电，0表示不限度，充电至电源断电或电动汽车充满断电为止；
     *若充电量>0，则模式字减少一个元素，模式字只可以为[1]；
     * 若充电量=0，模式字可以为[0,1]，[0]表示不限度，充电至电源断电为止；
     * [1]表示不限度，充电至电动汽车充满断电为止，[]就一个元素
     *  如果model传值不为空，那么chg = model存在的chg，
     *  并且chargingPileId也可以等于modelId
     */
    public StartChargeObjectRequest(Long chargingPileId, Object chg, Integer model ) {
        this.chargingPileId = chargingPileId;
        this.chg = chg;
        this.model = model;
    }

    /**
     * Leaves out orderChargingId, so the logged text does not show which follow-up order was
     * requested.
     */
    @Override
    public String toString() {
        return "StartChargeObjectRequest{" +
                 "chargingId=" + chargingId +
                ", chargingPileId=" + chargingPileId +
                ", type=" + type +
                ", chg=" + chg +
                ", model=" + model +
                ", orderChannel=" + orderChannel +
                '}';
    }
}

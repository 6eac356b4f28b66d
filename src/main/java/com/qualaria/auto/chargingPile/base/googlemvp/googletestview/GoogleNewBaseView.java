package com.qualaria.auto.chargingPile.base.googlemvp.googletestview;

/**
 * description:什么也没干的View类
 */

public interface GoogleNewBaseView {
}

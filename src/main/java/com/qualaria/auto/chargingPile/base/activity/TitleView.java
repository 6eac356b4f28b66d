/*
 * Keys that getTitleView maps to the base layout's title bar and reload views.
 */
package com.qualaria.auto.chargingPile.base.activity;

public enum TitleView {
    rl_title, iv_back, tv_title, iv_right, tv_right, view_bottom,
    tv_reload, ll_reload,
    network_error
}

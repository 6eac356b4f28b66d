package com.qualaria.auto.chargingPile.module.normal.charge.contract;

import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBasePresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBaseView;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

/**
 * Pairs the presenter and view for the in-charge page: order status polling, ending charge, gun
 * removal and exception dialogs.
 */
public interface ChargingContract {

  /**
   * Actions the charging page asks for; each takes the order id.
   */
  interface Presenter extends GoogleBasePresenter {
    /**
     * 检查异常
     *
     * @param id
     */
    void presenterCheckOrderException(long id);

    /**
     * 查询订单充电状况
     *
     * @param isFirst
     * @param builder
     * @param id
     * @param chargingType
     */
    void presenterCheckOrderStatus(boolean isFirst, CommonBuilderDialog.Builder builder,
        long id, int chargingType);

    /**
     * 确认拔枪
     *
     * @param id
     */
    void presenterConfirmPullGun(long id);

    /**
     * 结束充电
     *
     * @param isDialogShow
     * @param dialogBuilder
     * @param id
     * @param chargingStationId
     * @param chargingPileId
     * @param chargingNo
     * @param chargingType
     * @param userId
     */
    void presenterFinishCharging(boolean isDialogShow,
        CommonBuilderDialog.Builder dialogBuilder, long id, long chargingStationId, long chargingPileId,
        int chargingNo, int chargingType, long userId);
  }

  /**
   * Callbacks the presenter uses to show or close dialogs and to move to other pages.
   */
  interface View extends GoogleBaseView<Presenter> {

    void viewCloseExceptionDialog();

    void viewCloseFinishChargingDialog();

    void viewCloseKnowExceptionDialog();

    void viewClosePullGunDialog();

    /**
     * 跳转到充电支付页
     *
     * @param id
     */
    void viewGoChargingPay(long id);

    void viewGoMain();

    /**
     * 显示加载框
     * @param show
     */
    void viewShowActivityProgress(boolean show);

    /**
     * 显示异常弹窗
     */
    void viewShowExceptionDialog();

    /**
     * 显示完成充电弹窗
     */
    void viewShowFinishChargingDialog();

    void viewShowKnowExceptionDialog();

    /**
     * 请拔手枪弹窗
     */
    void viewShowPullGunAction();

    /**
     * 请拔手枪弹窗
     *
     * @param isFirst
     */
    void viewShowPullGunDialog(boolean isFirst);
  }
}

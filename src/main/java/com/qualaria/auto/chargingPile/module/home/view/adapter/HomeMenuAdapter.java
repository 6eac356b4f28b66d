/*
 * Drives the six-entry side menu of the main screen. The constructor fixes the labels, and convert
 * pairs each label with an icon by position and shows or hides a small dot badge. The adapter also
 * listens to its own item clicks. Badge state lives in fields set by dotWallet and dotMessage, and
 * it affects only rows bound after the call. A click closes the menu through the owning activity,
 * checks login and then starts the screen that matches the position.
 */
package com.qualaria.auto.chargingPile.module.home.view.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.module.account.message.MyMessageActivity;
import com.qualaria.auto.chargingPile.module.account.money.MyWalletActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.CustomerServiceActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.SettingsActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeRecordActivity;
import com.qualaria.auto.chargingPile.module.normal.collect.MyCollectActivity;
import com.qualaria.auto.chargingPile.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private boolean dotM = false;
    private boolean dotW = false;
    /**
     * Icons are in the same order as the labels added in the constructor. convert indexes this
     * array by adapter position, so both lists must keep the same length and order.
     */
    private int[] mMenuIcon = {R.drawable.wallet, R.drawable.history, R.drawable.my_message,
            R.drawable.collect, R.drawable.customservice, R.drawable.fit};
    /**
     * The owning activity is used to close the menu and as the context for login checks and screen
     * launches.
     */
    private MainActivity activity;

    public HomeMenuAdapter(MainActivity activity) {
        super(R.layout.adapter_menu);
        this.activity = activity;
        List<String> platformList = new ArrayList<>();
        platformList.add("我的钱包");
        platformList.add("充电记录");
        platformList.add("我的消息");
        platformList.add("我的收藏");
        platformList.add("客服中心");
        platformList.add("设置");
        // The order of these labels defines the positions that convert and onItemClick switch on.
        setNewData(platformList);
        setOnItemClickListener(this);
    }

    @Override
    public int addFooterView(View footer) {
        return super.addFooterView(footer);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.menuAdapter_tv, item);
        helper.setBackgroundRes(R.id.menuAdapter_iv, mMenuIcon[helper.getAdapterPosition()]);
        // Dot rule: position 0 (wallet) follows dotW, position 2 (messages) follows dotM, and
        // position 1 is always hidden. Positions 3 to 5 are not touched here.
        if (dotW && helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.dot_small, true);
        } else if (!dotW && helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.dot_small, false);
        }

        if (dotM && helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.dot_small, true);
        } else if (!dotM && helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.dot_small, false);
        }
        if (helper.getAdapterPosition() == 1) {
            helper.setVisible(R.id.dot_small, false);
        }
    }

    private boolean xtMessage = false;
    private boolean hdMessage = false;

    /**
     * Marks the messages entry with a dot when either message kind is pending; for example,
     * xt=false and hd=true gives dotM=true. Both flags are also kept so the messages screen can
     * receive them as extras.
     */
    public void dotMessage(boolean xt, boolean hd) {

        if (!xt && !hd) {
            dotM = false;
        } else {
            dotM = true;
        }

        this.xtMessage = xt;
        this.hdMessage = hd;
    }

    /**
     * Sets the wallet dot flag that convert reads for position 0.
     */
    public void dotWallet(boolean wallet) {
        this.dotW = wallet;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e(TAG, "onItemClick: " + position);
        // The menu closes before the login check, so it closes even when navigation is refused.
        activity.closeMenu();

        Intent intent = new Intent();
        switch (position) {

            case 0:
                // Every entry requires login. When checkLogin returns false, the method returns
                // without starting any screen.
                if (!CommonUtils.checkLogin(activity)) {
                    return;
                }
                intent.setClass(activity, MyWalletActivity.class);
                activity.startActivity(intent);

                break;
            case 1:
                if (!CommonUtils.checkLogin(activity)) {
                    return;
                }
                intent.setClass(activity, ChargeRecordActivity.class);
                activity.startActivity(intent);
                break;
            case 2:
                if (!CommonUtils.checkLogin(activity)) {
                    return;
                }
                // Passes the message kinds flagged by the last dotMessage call.
                intent.putExtra("xtMessage", xtMessage);
                intent.putExtra("hdMessage", hdMessage);
                intent.setClass(activity, MyMessageActivity.class);
                activity.startActivity(intent);
                break;

            case 3:
                if (!CommonUtils.checkLogin(activity)) {
                    return;
                }
                intent.setClass(activity, MyCollectActivity.class);
                activity.startActivity(intent);
                break;

            case 4:
                if (!CommonUtils.checkLogin(activity)) {
                    return;
                }
                intent.setClass(activity, CustomerServiceActivity.class);
                activity.startActivity(intent);
                break;
            case 5:

                if (!CommonUtils.checkLogin(activity)) {
                    return;
                }
                intent.setClass(activity, SettingsActivity.class);
                activity.startActivity(intent);

                break;
        }
    }
}

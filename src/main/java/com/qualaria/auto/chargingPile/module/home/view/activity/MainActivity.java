/*
 * Home screen that hosts the ClusterFragment map, the city label, the station search entry and a
 * side drawer with the user header and menu. Most hooks required by BaseLocationCheckActivity are
 * forwarded to the fragment, usually only once its view exists. The city label follows location
 * events until the user picks a city, which pickedAreaId tracks. Results from the search, city
 * picker and personal center return through onActivityResult. The static openers differ in the
 * extras they set, and a cancelled appointment's station and charging ids arriving in onNewIntent
 * make the map mark that station.
 */
package com.qualaria.auto.chargingPile.module.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.UserEntity;
import com.qualaria.auto.chargingPile.bean.UserResponseWarpper;
import com.qualaria.auto.chargingPile.bean.message.AllMessageNoReadNumbBean;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.GetCityEvent;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.PersonalCenterActivity;
import com.qualaria.auto.chargingPile.module.home.CityPickerMutiActivity;
import com.qualaria.auto.chargingPile.module.home.main.BaseLocationCheckActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.HomeMenuAdapter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.ClusterFragment;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.StionBean;
import com.qualaria.auto.chargingPile.module.normal.charge.StationSearchActivity;
import com.qualaria.auto.chargingPile.module.normal.repair.NearbyRepairActivity;
import com.qualaria.auto.chargingPile.module.normal.stake.PoiKeywordSearchActivity;
import com.qualaria.auto.chargingPile.utils.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：地图(ClusterFragment)、城市、站点搜索和侧边菜单
 */
public class MainActivity extends BaseLocationCheckActivity {

    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 1;
    private static final int REQUEST_CITY = 2;
    private static final int REQUEST_PERSONAL = 3;

    private DrawerLayout drawerLayout;
    private TextView tvCity;
    private ImageView ivAvatar;
    private TextView tvUserName;
    private HomeMenuAdapter menuAdapter;
    private ClusterFragment mClusterFragment;
    /** 用户自己选的城市；为空时城市名跟随定位 */
    private String pickedAreaId = "";

    public static void show(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /** 回到首页并重置全部状态(登录、退出登录后) */
    public static void showCleaTopInit(Context context, boolean isInitAllState) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isInitAllState", isInitAllState);
        // CLEAR_TOP finishes the activities above an existing home screen. NEW_TASK lets callers
        // without an activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 回到首页，isNeedCheck为true时重新检查未完成订单 */
    public static void showClearTopIsNeedCheck(Context context, boolean isNeedCheck) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isNeedCheck", isNeedCheck);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 预约被取消的推送：回到首页并显示该站点 */
    public static void showClearCancelTop(Context context, boolean isNeedCheck, long chargingStationId, long chargingId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isNeedCheck", isNeedCheck);
        intent.putExtra("chargingStationId", chargingStationId);
        intent.putExtra("chargingId", chargingId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 从非Activity的context打开首页 */
    public static void showClearTopS(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        hideTitle();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tvCity = (TextView) findViewById(R.id.tv_city);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);

        // The fragment is looked up first, so a fragment restored by the FragmentManager after
        // recreation is reused instead of a second one being added.
        mClusterFragment = (ClusterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_map);
        if (mClusterFragment == null) {
            mClusterFragment = ClusterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_map, mClusterFragment).commit();
        }

        RecyclerView rvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new HomeMenuAdapter(this);
        // The footers come after HomeMenuAdapter's own rows, and each closes the drawer before
        // acting.
        menuAdapter.addFooterView(menuFooter("附近维修站", R.drawable.servingstation, v -> {
            closeMenu();
            NearbyRepairActivity.show(mContext);
        }));
        menuAdapter.addFooterView(menuFooter("申请建桩", R.drawable.place, v -> {
            closeMenu();
            // Opens the search only when CommonUtils.checkLogin returns true.
            if (CommonUtils.checkLogin(mContext)) {
                PoiKeywordSearchActivity.show(mContext);
            }
        }));
        rvMenu.setAdapter(menuAdapter);

        // Location may already be known at creation; otherwise onGetCityEvent fills the label
        // later.
        String city = AmapConfig.getAmapEntity().city;
        if (!TextUtils.isEmpty(city)) {
            setCityName(city);
        }
        refreshUserHeader();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        tvCity.setOnClickListener(v -> startActivityForResult(new Intent(mContext, CityPickerMutiActivity.class), REQUEST_CITY));
        findViewById(R.id.ll_search).setOnClickListener(v -> StationSearchActivity.showResult(mActivity, REQUEST_SEARCH));
        findViewById(R.id.ll_user_header).setOnClickListener(v -> {
            closeMenu();
            if (CommonUtils.checkLogin(mContext)) {
                startActivityForResult(new Intent(mContext, PersonalCenterActivity.class), REQUEST_PERSONAL);
            }
        });
    }

    private View menuFooter(String text, int icon, View.OnClickListener listener) {
        // With a null parent, the root layout parameters in adapter_menu are not applied.
        View footer = getLayoutInflater().inflate(R.layout.adapter_menu, null);
        ((TextView) footer.findViewById(R.id.menuAdapter_tv)).setText(text);
        footer.findViewById(R.id.menuAdapter_iv).setBackgroundResource(icon);
        // Footers never show the unread dot that the adapter rows use.
        footer.findViewById(R.id.dot_small).setVisibility(View.GONE);
        footer.setOnClickListener(listener);
        return footer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a login, logout or read message elsewhere shows
        // here without a restart.
        refreshUserHeader();
        refreshMenuDots();
    }

    /** 菜单红点：未读消息(我的消息)和未读优惠券(我的钱包) */
    private void refreshMenuDots() {
        if (!UserConfigs.isUserLogin(mContext)) {
            return;
        }
        RetrofitUtil.getMessageApi().getNoReadMessageAndCoup()
                .subscribe(new NormalObserver<BaseBean<AllMessageNoReadNumbBean>>() {
                    @Override
                    public void onSuccess(BaseBean<AllMessageNoReadNumbBean> bean) {
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        // For example, 0 unread messages and 2 unread coupons pass (false, true)
                        // to dotMessage and true to dotWallet.
                        menuAdapter.dotMessage(bean.getData().getUnReadMessage() > 0, bean.getData().getUnReadCoupon() > 0);
                        menuAdapter.dotWallet(bean.getData().getUnReadCoupon() > 0);
                        menuAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see these extras rather than the launch intent.
        setIntent(intent);
        long chargingStationId = intent.getLongExtra("chargingStationId", 0L);
        long chargingId = intent.getLongExtra("chargingId", 0L);
        // Both ids must be non-zero. Intents from the other openers lack them, default to 0, and
        // never trigger the marker.
        if (chargingStationId != 0L && chargingId != 0L && mClusterFragment != null) {
            mClusterFragment.showCancelAppointMarker(chargingStationId, chargingId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child returns nothing to apply. This also skips REQUEST_PERSONAL, so user
        // info is reloaded only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SEARCH:
                if (data != null && mClusterFragment != null) {
                    StationBean stationBean = (StationBean) data.getSerializableExtra(StationSearchActivity.station_bean);
                    mClusterFragment.setIsSearch(data.getBooleanExtra(StationSearchActivity.isSearch, false));
                    mClusterFragment.searchMapStation(stationBean);
                }
                break;
            case REQUEST_CITY:
                if (data != null && mClusterFragment != null) {
                    String name = data.getStringExtra(CityPickerMutiActivity.KEY_CITY_NAME);
                    String areaId = data.getStringExtra(CityPickerMutiActivity.KEY_AREA_ID);
                    boolean isLocated = data.getBooleanExtra(CityPickerMutiActivity.KEY_IS_LOCATED, false);
                    // A located pick or a missing area id stores "", the same as having no manual
                    // pick. Otherwise, picking a city with area id X stores X and freezes the
                    // label against location events.
                    pickedAreaId = isLocated || areaId == null ? "" : areaId;
                    // The second argument is true when the picked name equals the located city.
                    mClusterFragment.setAreaId(pickedAreaId, TextUtils.equals(name, AmapConfig.getAmapEntity().city), isLocated);
                    if (!TextUtils.isEmpty(name)) {
                        // setCityName runs after pickedAreaId is set, so picking the located city
                        // by name clears it again even when an area id came back.
                        setCityName(name);
                        mClusterFragment.showAreaBoundary(name);
                    }
                }
                break;
            case REQUEST_PERSONAL:
                loadUserInfo();
                break;
        }
    }

    /** 定位城市变化 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCityEvent(GetCityEvent event) {
        // Location updates are ignored while a manual pick is active.
        if (TextUtils.isEmpty(pickedAreaId) && !TextUtils.isEmpty(event.city)) {
            setCityName(event.city);
        }
    }

    public void setCityName(String cityName) {
        if (cityName == null) {
            return;
        }
        // 回到定位城市时清除自己选的城市
        if (TextUtils.equals(cityName, AmapConfig.getAmapEntity().city)) {
            pickedAreaId = "";
        }
        // The label is only set once initView has assigned it.
        if (tvCity != null) {
            tvCity.setText(cityName);
        }
    }

    public void closeMenu() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeMenu();
            return;
        }
        super.onBackPressed();
    }

    private void refreshUserHeader() {
        // Returns early when the header views have not been assigned yet.
        if (tvUserName == null) {
            return;
        }
        UserEntity user = UserConfigs.getUser();
        if (UserConfigs.isUserLogin(mContext)) {
            // The nickname falls back to the phone number when it is blank.
            tvUserName.setText(!TextUtils.isEmpty(user.nickname) ? user.nickname : user.telephone);
            if (!TextUtils.isEmpty(user.avatar)) {
                Glide.with(this).load(user.avatar).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.userhead);
            }
        } else {
            tvUserName.setText("登录/注册");
            ivAvatar.setImageResource(R.drawable.userhead);
        }
    }

    /** 从服务器取用户的昵称、头像和手机号，存入UserConfigs后刷新头部 */
    private void loadUserInfo() {
        if (!UserConfigs.isUserLogin(mContext)) {
            return;
        }
        RetrofitUtil.getUserApi().getUserInfo()
                .subscribe(new NormalObserver<BaseBean<UserResponseWarpper>>() {
                    @Override
                    public void onSuccess(BaseBean<UserResponseWarpper> value) {
                        // A non-zero code or any missing level of the response leaves the stored
                        // user unchanged.
                        if (value == null || value.getCode() != 0 || value.data == null || value.data.userInfo == null) {
                            return;
                        }
                        UserEntity user = UserConfigs.getUser();
                        // Only non-null fields overwrite, so a partial response keeps the earlier
                        // values.
                        if (value.data.userInfo.nickname != null) {
                            user.nickname = value.data.userInfo.nickname;
                        }
                        if (value.data.userInfo.avatar != null) {
                            user.avatar = value.data.userInfo.avatar;
                        }
                        if (value.data.userInfo.telephone != null) {
                            user.telephone = value.data.userInfo.telephone;
                        }
                        // Saved first and then redrawn, so the header reads what UserConfigs now
                        // holds.
                        UserConfigs.refreshUserInfo(user);
                        refreshUserHeader();
                    }
                });
    }

    private boolean isMapReady() {
        // A fragment's view exists only between onCreateView and onDestroyView, so calls that
        // touch the map wait for it.
        return mClusterFragment != null && mClusterFragment.getView() != null;
    }

    public void stopChargeStatus() {
        if (isMapReady()) {
            mClusterFragment.stopChargeStatus();
        }
    }

    public void clearChargeStatus() {
        if (isMapReady()) {
            mClusterFragment.clearChargeStatus();
        }
    }

    @Override
    protected void initMapViewState() {
        if (isMapReady()) {
            mClusterFragment.onMapClickMethod(true);
        }
    }

    @Override
    protected boolean isMyLocationShowing() {
        return mClusterFragment != null && mClusterFragment.isMyLocationShowing();
    }

    @Override
    protected boolean isLocationFirst() {
        // With no fragment yet, the location is treated as the first one.
        return mClusterFragment == null || mClusterFragment.isFirst;
    }

    @Override
    protected void setUserState(boolean isNeedCheck) {
        // The header is drawn from the stored user at once and drawn again when loadUserInfo
        // succeeds.
        refreshUserHeader();
        loadUserInfo();
    }

    @Override
    protected void closeChargingDiaposable() {
        if (mClusterFragment != null) {
            mClusterFragment.closeChargingDiaposable();
        }
    }

    @Override
    protected void setNetWorkChangeAction() {
        if (isMapReady()) {
            mClusterFragment.setNetWorkChangeAction();
        }
    }

    @Override
    protected StionBean getStationBean() {
        return mClusterFragment.getStationBean();
    }

    @Override
    protected void setIsSearch(boolean b) {
        if (isMapReady()) {
            mClusterFragment.setIsSearch(b);
        }
    }

    @Override
    protected int getWorkState() {
        // 0 while the map is not ready.
        return isMapReady() ? mClusterFragment.getCurrentWorkState() : 0;
    }
}

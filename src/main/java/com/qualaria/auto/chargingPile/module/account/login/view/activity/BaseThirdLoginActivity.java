/*
 * Sets up QQ, WeChat and Weibo sign-in clients in onCreate. For each provider it collects the user
 * id, nickname and avatar and hands them to qqLogin, weChatLogin or weiboLogin, which here only
 * log, so a subclass overriding them receives the values. QQ runs through BaseUiListener, which
 * reads the openid and token and calls getUserInfo for the profile. Weibo runs through
 * SelfWbAuthListener, which saves the OAuth token and fetches the profile over the user API.
 * WeChat starts from an EventBus event carrying an authorization code, which is exchanged for a
 * token and openid and then for the profile.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.StringUtil;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基类-第三方登录
 */
public class BaseThirdLoginActivity extends BaseActivity {

    /**
     * On completion it reads openid, access_token and expires_in from the QQ result and starts the
     * profile fetch in getUserInfo.
     */
    public BaseUiListener baseUiListener;
    /**
     * Created in onCreate and logged out in onDestroy; getUserInfo sets its openid and token
     * before reading the profile.
     */
    public Tencent mTencent;
    protected String nickname;
    protected String unionAvatar;
    /**
     * Holds the raw QQ profile JSON; only the QQ flow sets it.
     */
    protected String thirdInfo = "";  //第三方信息
    protected String unionType = "";   // QQ:1 微信：3 微博：2
    public SsoHandler mSsoHandler;
    /**
     * Set by the Weibo success callback and read by updateTokenView, so that method may only run
     * after a Weibo token has arrived.
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * Provider user id: the QQ or WeChat openid, or the Weibo uid, whichever flow wrote it last.
     */
    protected String unionToken = "";
    /**
     * QQ and Weibo store it here; the WeChat flow keeps its token in a local instead.
     */
    protected String accessToken = "";//第三方访问令牌
    public IWXAPI wxapi;  //微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        baseUiListener = new BaseUiListener();

        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // The AuthInfo is installed through WbSdk before the SsoHandler below is created; the last
        // argument lists the requested permission scopes.
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        WbSdk.install(this, mAuthInfo);
        mSsoHandler = new SsoHandler(mActivity);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: BaseThirdLoginActivity ");
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_base_third_login;
    }

    /**
     * 微信登录的话，接收微信那边返回给你的code，再通过token
     *
     * @param data        data
     */
    @Subscribe
    public void onEventMainThread(EventBusCustom data) {
        // Handles only request code 200, where the event's Intent carries the WeChat authorization
        // code in the "code" extra; the method fires only while this activity is registered on the
        // default EventBus.
        if (data.getRequestCode() == 200) {
            // 这里的 code 就是微信返回的 申请接口的凭证
            String unionCode = data.getData().getStringExtra("code");
            System.out.println("xxxxxxxxxxxxxxxxxxxx");
            // First step: the code is traded for a token with the authorization_code grant, and
            // the JSON reply must hold access_token and openid for the chain to continue.
            RetrofitUtil.getUserApi().getWeChatAccessToekn("YOUR_WECHAT_APP_ID",
                    "YOUR_WECHAT_APP_SECRET", unionCode, "authorization_code")
                    .subscribe(new BaseObserver<String>((BaseActivity) mActivity) {
                        @Override
                        public void onError(Throwable e) {
                            System.out.println("s======onError====");
                        }

                        @Override
                        public void onSuccess(String s) {
                            System.out.println("s====onSuccess==========");
                            try {
                                JSONObject json = new JSONObject(s);
                                // getString throws JSONException on a missing key, which ends the
                                // chain here with only a stack trace and no call to weChatLogin.
                                String access_token = json.getString("access_token");
                                String openid = json.getString("openid");
                                // The openid becomes unionToken and is both the second argument of
                                // the profile request and the id passed to weChatLogin.
                                unionToken = openid;
                                RetrofitUtil.getUserApi().getWeChatUserInfo(access_token, unionToken)
                                        .subscribe(new BaseObserver<String>((BaseActivity) mActivity) {
                                            @Override
                                            public void onSuccess(String s) {
                                                try {
                                                    JSONObject json = new JSONObject(s);

                                                    // These locals shadow the nickname field and
                                                    // headimgurl is never stored, so the WeChat flow
                                                    // leaves nickname and unionAvatar as they were.
                                                    String nickname = json.getString("nickname");
                                                    String headimgurl = json.getString("headimgurl");
                                                    // The unionid value is not kept, but if the key is
                                                    // absent getString throws and weChatLogin is
                                                    // skipped.
                                                    json.getString("unionid");
                                                    unionType = "3";
                                                    weChatLogin(unionToken, unionType, nickname, headimgurl);

                                                } catch (JSONException e) {

                                                    e.printStackTrace();
                                                }
                                                System.out.println("s userInfo==========" + s);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    /**
     * 获取qq用户信息
     *
     * @param _openid 用户的openid
     * @param access_token 授权访问令牌
     * @param expireTime 令牌有效期
     */
    public void getUserInfo(String _openid, final String access_token, final int expireTime) {
        // The openid and token must be set on mTencent before the UserInfo is built, since its
        // QQToken is read as a constructor argument; the expiry is passed as its decimal string.
        mTencent.setOpenId(_openid);
        mTencent.setAccessToken(access_token, String.valueOf(expireTime));
        UserInfo userInfo = new UserInfo(mContext, mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {

            @Override
            public void onComplete(Object o) {
                // Every outcome of the profile request hides the progress bar.
                showProgressBar(false);
                JSONObject json = (JSONObject)o;
                // The whole profile is kept as text before any field is read, so thirdInfo is set
                // even when a later lookup fails.
                thirdInfo = json.toString();
                try {
                    //昵称
                    nickname = (String) json.get("nickname");

                    //性别
                    String gender = (String) json.get("gender");

                    //头像

                    unionAvatar = (String) json.get("figureurl_qq_2");
                    Log.e(TAG, "onComplete: avator" + unionAvatar + "nickname=" + nickname + "gender=" +
                            gender
                    );
                    Log.e(TAG, "onComplete: accessToken");
                    // unionToken and unionType come from BaseUiListener.doComplete, which set them
                    // to the openid and "1" before calling getUserInfo; gender is only logged.
                    qqLogin(unionToken,unionType,nickname,unionAvatar);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                showProgressBar(false);
            }

            @Override
            public void onCancel() {
                showProgressBar(false);
            }

        });
    }

    //微博回调的方法
    public class SelfWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The progress bar is hidden before the profile request, whose onSubscribe shows it
            // again until onComplete or onError.
            showProgressBar(false);
            mActivity.runOnUiThread(new Runnable() {    //拿用户信息
                @Override
                public void run() {
                    // The token's uid and token string go into the shared fields, and unionType
                    // "2" marks Weibo.
                    mAccessToken = token;
                    unionType = "2";
                    unionToken = token.getUid();
                    accessToken = token.getToken();
                    // Only a valid session is saved with AccessTokenKeeper and formatted by
                    // updateTokenView; the profile request runs either way.
                    if (mAccessToken.isSessionValid()) {
                        updateTokenView(false);
                        AccessTokenKeeper.writeAccessToken(mActivity, mAccessToken);
                    }
                    RetrofitUtil.getUserApi().getWeiboUserInfo(accessToken, unionToken)
                            .subscribe(new BaseObserver<String>((BaseActivity) mActivity) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                    showProgressBar(true);
                                }

                                @Override
                                public void onSuccess(String s) {

                                    if (StringUtil.isNullOrEmpty(s)) {
                                        Log.e(TAG, "onSuccess: " + s.length());
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // The avatar comes from cover_image_phone and the nickname
                                        // from name; if either key is missing, getString throws
                                        // and weiboLogin is not called.
                                        unionAvatar = jsonObject.getString("cover_image_phone");

                                        nickname = jsonObject.getString("name");
                                        weiboLogin(unionToken, unionType, nickname, unionAvatar);
                                        System.out.println(nickname);
                                        System.out.println(jsonObject);
                                    } catch (JSONException e) {
                                        Log.e(TAG, "onSuccess: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    showProgressBar(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    showProgressBar(false);
                                }
                            });
                }
            });
        }

        @Override
        public void cancel() {
            // Cancel and failure only hide the progress bar and leave every shared field
            // untouched.
            showProgressBar(false);

        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            showProgressBar(false);
        }
    }

    private class BaseUiListener implements IUiListener {

        protected void doComplete(Object values) {
            // Expects the QQ login result JSON: the int cast needs expires_in to be an Integer,
            // and a missing key throws JSONException, which stops the flow.
            JSONObject json = (JSONObject) values;
            try {

                unionToken = (String) json.get("openid");
                accessToken = (String) json.get("access_token");
                unionType = "1";
                final int expireTime = (int) json.get("expires_in");
                getUserInfo(unionToken, accessToken, expireTime);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onComplete(Object values) {
            showProgressBar(false);
            Log.e(TAG, "onComplete: ");


            doComplete(values);
        }


        @Override
        public void onError(UiError e) {
            Log.e(TAG, "onError: ");
            showProgressBar(false);
        }

        @Override
        public void onCancel() {
            showProgressBar(false);
        }
    }

    //生成微博令牌信息
    private void updateTokenView(boolean hasExisted) {
        // Needs mAccessToken set; the expiry is read by Date as milliseconds, formatted as
        // yyyy/MM/dd HH:mm:ss and inserted with the token into the format string.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new Date(mAccessToken.getExpiresTime()));
        String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
        String message = String.format(format, mAccessToken.getToken(), date);
        // With hasExisted true the existing-token notice goes on its own line above; the only call
        // shown passes false.
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }

    }

    /**
     * The QQ flow ends here with the collected id, type "1", nickname and avatar; here it only
     * logs, so a subclass override is what acts on them.
     */
    public void qqLogin(String unionToken,String unionType,String nickname,String unionAvatar){
        Log.e(TAG, "qqLogin: father");

    }
    /**
     * Called at the end of the Weibo flow with type "2"; it only logs here.
     */
    protected void weiboLogin(String unionToken,String unionType,String nickname,String unionAvatar){
        Log.e(TAG, "weiboLogin: father");
    }
    /**
     * Called at the end of the WeChat flow with the openid, type "3" and the profile's nickname
     * and headimgurl; it only logs here.
     */
    protected void weChatLogin(String unionToken,String unionType,String nickname,String unionAvatar){
        Log.e(TAG, "weiboLogin: father");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the Tencent session each time the activity is destroyed.
        if (mTencent != null){
            mTencent.logout(this);
        }
    }
}

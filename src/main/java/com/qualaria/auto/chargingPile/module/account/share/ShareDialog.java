/*
 * Bottom-sheet dialog with a five-tile grid that shares the app's link to QQ friends, Qzone,
 * WeChat chat, WeChat Moments or Weibo. The constructor inflates, binds and styles the window.
 * onCreate creates the SDK clients and maps grid positions 0 to 4, in ShareDialogAdapter's order,
 * to the share methods. QQ and Weibo results arrive later through qqIUiListener and
 * wbShareCallback, which notify OnShareSuccessListener, show a toast and, depending on the type
 * field, report the share to the user API. getQQIUiListener and onNewIntent let the owning
 * activity deliver those results.
 */
package com.qualaria.auto.chargingPile.module.account.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.AppConstant;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.ErrorObserver;
import com.qualaria.auto.chargingPile.utils.ImageUtils;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

import java.util.ArrayList;

public class ShareDialog extends AppCompatDialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private String TAG = getClass().getSimpleName();

    /**
     * Only the cancel view is wired to this handler by ShareDialog_ViewBinding, and it just closes
     * the dialog.
     */
    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * SDK clients created in onCreate, so they stay null until the dialog has first been shown.
     */
    private IWXAPI api;
    private Tencent mTencent;
    private WbShareHandler shareHandler;

    public interface OnShareSuccessListener {
        void shareSuccess(ShareType shareType);
    }

    /**
     * Constants handed to OnShareSuccessListener; the index field is not read anywhere in this
     * dialog.
     */
    public enum ShareType {
        QQ(1),
        QQZONE(2),
        WECHAT_QUAN(2),
        WECHAT_FRIEND(3),
        SINA(4),
        EMPTY(-1);

        public int index;

        ShareType(int index) {
            this.index = index;
        }


    }

    /**
     * Optional: every callback checks it for null, so leaving it unset only skips the
     * notification.
     */
    private OnShareSuccessListener onShareSuccessListener;

    /**
     * Bundle of the latest QQ or Qzone request; its type entry (1 for QQ, 2 for Qzone) tells
     * onComplete which target finished. It stays null until one of those shares starts.
     */
    private Bundle params;
    private IUiListener qqIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (params != null) {
                int type = params.getInt("type");
                if (onShareSuccessListener != null) {
                    if (type == 1) onShareSuccessListener.shareSuccess(ShareType.QQ);
                    else if (type == 2) onShareSuccessListener.shareSuccess(ShareType.QQZONE);
                }
            }
            // The Bundle's local type has gone out of scope here, so this reads the dialog's type
            // field. A completed QQ or Qzone share is reported with QQType ("1" or "2") only after
            // setType(1).
            if (type == 1) {
                RetrofitUtil.getUserApi().share(QQType).subscribe(new ErrorObserver());
            }
            // The success toast appears on every completion, even when params is null.
            ToastUtils.showShort(getContext().getString(R.string.share_success));
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showShort(getContext().getString(R.string.share_failed));
        }

        // Cancelling is silent: no toast and no listener call.
        @Override
        public void onCancel() {

        }
    };

    /**
     * 微信朋友圈最低支持的版本
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Drawable used as the WeChat thumbnail and the Weibo image; QQ and Qzone send a remote image
     * URL instead.
     */
    private int res = R.mipmap.shareicon;
    /**
     * 0 unless setType changes it. At 0 Weibo shares are reported; at 1 QQ and Qzone shares are
     * reported and WeChat transactions get a "1" prefix.
     */
    private int type = 0;
    /**
     * Set in the click handler just before the QQ or Qzone request, then sent to the share API as
     * the target code.
     */
    private String QQType = "1";
    private WbShareCallback wbShareCallback = new WbShareCallback() {
        @Override
        public void onWbShareSuccess() {
            if (onShareSuccessListener != null) {
                onShareSuccessListener.shareSuccess(ShareType.SINA);
            }
            // Weibo reports the fixed code "5", and only while type is still 0.
            if (type == 0) RetrofitUtil.getUserApi().share("5").subscribe(new ErrorObserver());
            ToastUtils.showShort(R.string.share_success);
        }

        @Override
        public void onWbShareCancel() {
        }

        @Override
        public void onWbShareFail() {
            ToastUtils.showShort(R.string.share_failed);
        }
    };
    /**
     * Link used for QQ, Qzone and WeChat; the Weibo text uses AppConstant.SHARE_URL instead, so
     * setMyUrl does not affect Weibo.
     */
    private String myUrl = AppConfig.getH5Header();

    /**
     * Content view and binding are set here rather than in onCreate, so recyclerView and tvCancel
     * exist as soon as the dialog is constructed. The window is made full width, pinned to the
     * bottom with a 0.4 dim and the dialog_bottom animation, and its default background is
     * replaced by a transparent one.
     */
    public ShareDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams ll = window.getAttributes();
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.dimAmount = 0.4f;
            ll.gravity = Gravity.BOTTOM;
            ll.windowAnimations = R.style.dialog_bottom;
            window.setAttributes(ll);
        }
    }

    public void setOnShareSuccessListener(OnShareSuccessListener onShareSuccessListener) {
        this.onShareSuccessListener = onShareSuccessListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Five columns, so all five targets fit on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Any int picks the adapter constructor that fills in the fixed list of five targets; the
        // value itself is ignored.
        final BaseQuickAdapter adapter = new ShareDialogAdapter(0);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getAppContext());
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The Weibo SDK and share handler are built from getOwnerActivity(), as are the QQ and
        // Qzone requests later.
        WbSdk.install(getOwnerActivity(), new AuthInfo(getOwnerActivity(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write"));
        shareHandler = new WbShareHandler(getOwnerActivity());
        shareHandler.registerApp();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is dismissed before dispatching, so it is already closed when the
                // share screen or an install toast appears.
                dismiss();
                switch (position) {
                    case 0:
                        QQType = "1";
                        shareToQQ();
                        break;
                    case 1:
                        QQType = "2";
                        shareTOQzone();
                        break;
                    case 2:
                        // Both WeChat cases stop with a toast when WeChat is missing; QQ and Weibo
                        // get no such check here.
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.showShort("请先安装微信");
                            return;
                        }
                        shareTOWeChat(friend);
                        break;
                    case 3:
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.showShort("请先安装微信");
                            return;
                        }
                        shareTOWeChat(timeline);
                        break;
                    case 4:
                        // Weibo text is the app_name_charge string followed by
                        // AppConstant.SHARE_URL, and the image is the full decoded res bitmap
                        // rather than PNG bytes.
                        WeiboMultiMessage message = new WeiboMultiMessage();
                        TextObject textObject = new TextObject();
                        textObject.text = getContext().getString(R.string.app_name_charge)+ AppConstant.SHARE_URL;
                        textObject.title = getContext().getString(R.string.app_name);
                        textObject.actionUrl = "http://cs.charging-app.example/charging";
                        message.textObject = textObject;
                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageObject(BitmapFactory.decodeResource(getOwnerActivity().getResources(), res));
                        message.imageObject = imageObject;
                        shareHandler.shareMessage(message, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Scene values for shareTOWeChat: friend (0) and timeline (1).
     */
    int timeline = 1, friend = 0;

    /**
     * Read when the share is made and again when its result arrives, so it must be set before the
     * user picks a target.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setMyUrl(String myUrl) {
        this.myUrl = myUrl;
    }

    /**
     * Shares myUrl as a web page card titled app_name and described with app_name_charge. The
     * transaction is the scene digit, prefixed with "1" when type is 1: timeline gives "11" at
     * type 1 and "1" otherwise, and friend gives "10" or "0".
     */
    public void shareTOWeChat(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = myUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getContext().getString(R.string.app_name);
        msg.description = getContext().getString(R.string.app_name_charge);

        Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), res);
        byte[] bytes = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.PNG);
        Log.e(TAG, "shareTOWeChat: " + bytes.length);
        msg.thumbData = bytes;
        // Recycled once bitmap2Bytes has produced thumbData, so the bitmap must not be used after
        // this point.
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (type == 1)
            req.transaction = "1" + scene;
        else req.transaction = scene + "";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Returns the same listener given to the QQ and Qzone calls, so code outside the dialog can
     * deliver QQ results to it.
     */
    public IUiListener getQQIUiListener() {
        return qqIUiListener;
    }

    /**
     * Image URLs go in as a list, and type 2 marks the request as Qzone for the callback. params
     * is replaced before the mTencent null check, so it changes even when no request is sent.
     */
    private void shareTOQzone() {
        params = new Bundle();
        params.putInt("req_type", 1);//类型
        params.putString("title", getContext().getString(R
                .string.app_name));//标题
        params.putString("summary", getContext().getString(R.string.app_name_charge));//摘要
        params.putString("targetUrl", myUrl);//内容地址
        params.putInt("type", 2);
        ArrayList<String> list = new ArrayList<>();
        list.add("http://img.share-icon.example/shareicon.png");
        params.putStringArrayList("imageUrl", list);
        if (mTencent == null) {
            Log.e(TAG, "shareToQQ: is null");
            return;
        }
        mTencent.shareToQzone(getOwnerActivity(), params, qqIUiListener);
    }

    /**
     * Unlike Qzone, the QQ friend request takes a single image URL string; type 1 marks it for the
     * callback.
     */
    private void shareToQQ() {
        params = new Bundle();
        // 分享类型
        params.putInt("req_type", 1);
        params.putString("title", getContext().getString(R
                .string.app_name));// 标题
        params.putString("summary", getContext().getString(R.string.app_name_charge));// 摘要
        params.putString("targetUrl", myUrl);    //分享跳转url
        params.putString("imageUrl",
                "http://img.share-icon.example/shareicon.png");//分享的图片URL
        params.putString("cflag", "其它附加功能");
        params.putInt("type", 1);

        if (mTencent == null) {
            Log.e(TAG, "shareToQQ: is null");
            return;
        }
        mTencent.shareToQQ(getOwnerActivity(), params, qqIUiListener);

    }

    /**
     * Dialogs get no intents of their own, so the owning activity must call this with the intent
     * that returns from Weibo. It does nothing before onCreate has created shareHandler.
     */
    public void onNewIntent(Intent intent) {
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, wbShareCallback);
        }
    }
}

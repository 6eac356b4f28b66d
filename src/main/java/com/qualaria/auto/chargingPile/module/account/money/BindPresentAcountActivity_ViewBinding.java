/*
 * Wires the six views of the account-binding screen into the activity's fields: the Alipay and
 * WeChat rows, plus each row's icon and label. The one-argument constructor searches the window's
 * decor view; the other accepts any root view. findRequiredViewAsType fails when an id is missing
 * or has the wrong type, and its message names the field. unbind nulls every field it set.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaria.auto.chargingPile.R;

public class BindPresentAcountActivity_ViewBinding implements Unbinder {
  private BindPresentAcountActivity target;

  @UiThread
  public BindPresentAcountActivity_ViewBinding(BindPresentAcountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPresentAcountActivity_ViewBinding(BindPresentAcountActivity target, View source) {
    this.target = target;

    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.zfbJia = Utils.findRequiredViewAsType(source, R.id.zfb_jia, "field 'zfbJia'", ImageView.class);
    target.zfbYbd = Utils.findRequiredViewAsType(source, R.id.zfb_ybd, "field 'zfbYbd'", TextView.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.wxJia = Utils.findRequiredViewAsType(source, R.id.wx_jia, "field 'wxJia'", ImageView.class);
    target.wxYbd = Utils.findRequiredViewAsType(source, R.id.wx_ybd, "field 'wxYbd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPresentAcountActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAlipay = null;
    target.zfbJia = null;
    target.zfbYbd = null;
    target.rlWechat = null;
    target.wxJia = null;
    target.wxYbd = null;
  }
}

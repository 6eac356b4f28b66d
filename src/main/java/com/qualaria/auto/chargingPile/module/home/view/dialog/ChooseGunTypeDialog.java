/*
 * Presents a centered list of charging gun types that outside taps cannot close, and reports the
 * chosen type to a listener. The constructor resets the caller's beans so only the first is
 * checked, then inflates and binds the views and sizes the window. onCreate hands the same list to
 * a GunTypeAdapter, whose item clicks move the single check mark and update gunTypeBean and
 * selectPostion. Tapping the pay button passes that pair to the OnConfirmListener; the close
 * button dismisses.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;
import com.qualaria.auto.chargingPile.module.home.view.adapter.GunTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseGunTypeDialog extends AppCompatDialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_pay)
    Button buttonPay;
    private List<GunTypeBean> data = new ArrayList<>();
    private String TAG = getClass().getSimpleName();

    /**
     * The list is kept by reference and its isChecked flags are rewritten here, so the caller's
     * beans change too. It must hold at least one item because item 0 is read and preselected.
     */
    public ChooseGunTypeDialog(Context context, List<GunTypeBean> data) {
        super(context);
        this.data=data;
        for (int j = 0; j < data.size(); j++) {
            data.get(j).isChecked = false;
        }
        data.get(0).isChecked = true;
        gunTypeBean = data.get(0);
        Log.e(TAG, "ChooseGunTypeDialog: "+data );

        // Inflating and binding happen in the constructor, so buttonPay and recyclerView are
        // usable before onCreate runs.
        setContentView(R.layout.dialog_choose_gun_type);
        ButterKnife.bind(this);
        buttonPay.setSelected(true);
        buttonPay.setEnabled(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.4f;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // Taps outside the window do not close it.
        setCanceledOnTouchOutside(false);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GunTypeAdapter payMethodAdpater = new GunTypeAdapter(0);
        recyclerView.setAdapter(payMethodAdpater);
        payMethodAdpater.setNewData(data);
        payMethodAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: click" + position);
                selectPostion = position;
                List<GunTypeBean> datalist = payMethodAdpater.getData();
                if (datalist.get(position).isChecked) {
                    return;
                } else {
                    for (GunTypeBean gunTypeBean : datalist) {
                        gunTypeBean.isChecked = false;
                    }
                    gunTypeBean=datalist.get(selectPostion);
                    payMethodAdpater.getData().get(position).isChecked = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Starts at 0, matching the item preselected in the constructor.
     */
    int selectPostion;
    private GunTypeBean gunTypeBean;


    @OnClick({R.id.btn_pay, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // The listener must be set through setOnConfirmListener before this tap. The
                // dialog stays open after reporting.
                listener.onClick(gunTypeBean,selectPostion);
                break;
            case R.id.iv_close:
               dismiss();
                break;
        }
    }

    // The back key is ignored; the dialog closes only through the close button.
    @Override
    public void onBackPressed() {

    }

    public interface OnConfirmListener {
        void onClick(GunTypeBean gunTypeBean,int selectPostion);
    }

    public OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}

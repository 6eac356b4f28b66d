/*
 * Lets a user report a fault on a charging station, pile and charge: pick one or more fault types,
 * optionally describe it, attach up to nine photos, and submit. Fault types load from the station
 * API into a four-column grid, and each tap flips the selection flag stored on the item itself.
 * Photos come from the camera or an image picker and sit in a three-column grid whose add tile is
 * dropped at nine pictures and restored on removal. Submitting compresses and uploads the photos
 * first, then sends the fault request with the returned image URLs. Camera, gallery and submit
 * taps each re-run their action from the permission callback after a request.
 */
package com.qualaria.auto.chargingPile.module.normal.errorreport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.base.adapter.ItemMutiDragAndSwipeCallback;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.gunbean.GetReportTypesReturnBean;
import com.qualaria.auto.chargingPile.bean.gunbean.ImageUploadBean;
import com.qualaria.auto.chargingPile.bean.station.CreateFaultBean;
import com.qualaria.auto.chargingPile.bean.station.ErrorTypeBean;
import com.qualaria.auto.chargingPile.bean.station.request.CreateFaultRequest;
import com.qualaria.auto.chargingPile.bean.user.OneUpLoadBean;
import com.qualaria.auto.chargingPile.bean.user.UpLoadImagesBean;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.PermissionMActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.ErrorQuestionAdapter;
import com.qualaria.auto.chargingPile.module.home.view.adapter.UploadImageAdapter;
import com.qualaria.auto.chargingPile.module.home.view.dialog.ChooseImageDialog;
import com.qualaria.auto.chargingPile.utils.BitmapUtil;
import com.qualaria.auto.chargingPile.utils.KeyBoardUtils;
import com.qualaria.auto.chargingPile.utils.PermissionUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.yongchun.library.utils.FileUtils;
import com.yongchun.library.view.ImageSelectorActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 报错界面
 */
public class ErrorReportActivity extends PermissionMActivity {
    /**
     * Request code for the camera intent; onActivityResult compares against it to add the captured
     * photo.
     */
    public static final int REQUEST_CAMERA = 64;

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.et_report)
    EditText mEtReport;
    @BindView(R.id.rv_report)
    RecyclerView mRvReport;
    Button btnSubmit;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    private List<GetReportTypesReturnBean.DataBean> mDataBean = new ArrayList<>();
    private List<GetReportTypesReturnBean.DataBean> mResult = new ArrayList<>();
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;

    private long mOrderId;
    private ErrorQuestionAdapter errorQuestionAdapter;
    private long chargingStationId;
    private long chargingId;
    private long chargingPileId;
    private ItemMutiDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    UploadImageAdapter mAdapter;
    /**
     * The single add tile of the photo grid, with type 2 and no file; the same instance is
     * re-added whenever a picture removal frees a slot.
     */
    ImageUploadBean imageUploadBeanCamera = new ImageUploadBean(2, null);
    List<ImageUploadBean> uploadImageList = new ArrayList<>();
    /**
     * Seeds the photo grid with only the add tile, so a fresh screen holds one item and no
     * pictures.
     */
    public List<ImageUploadBean> getMultipleItemData() {
        List<ImageUploadBean> data = new ArrayList<>();
        //添加图片类型
        data.add(imageUploadBeanCamera);
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo path so a result from the camera app can still be matched to its file
        // if this activity was recreated while the camera was open.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        // Installs a freshly built VM policy, replacing the process's current one, so startCamera
        // can hand a file Uri to the camera app.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if(Build.VERSION.SDK_INT>=18){
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps cameraPath across recreation; it is set in startCamera and read when the camera
        // result arrives.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void initView() {
        setTitle("故障上报");
        //添加菜单
        TextView tv_right = (TextView) getTitleView(TitleView.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_right.setTextColor(ContextCompat.getColor(mContext, R.color._ff26de8e));
        // throttleFirst keeps the first tap and drops further taps for one second, so a double tap
        // does not start two uploads; request code 3 resumes the submit after permissions are
        // granted.
        RxView.clicks(tv_right).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //首先确认是否拥有必须的权限
                if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                    System.out.println("check permission");
                    //先检查权限,如果存在权限之外的权限丢失,则添加缺失则再以此提起
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 3);
                    }
                } else {
                    prepareUpload();
                }
            }
        });
        initEditTextView();
        initRecyclerView();
        initPhotoRecyclerView();
        getErrorType();
        // tvReload belongs to the reload view that getErrorType shows on failure; tapping it
        // fetches the fault types again.
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getErrorType();
            }
        });
    }

    /**
     * Validates the selection, then either posts at once without images or compresses the pictures
     * and uploads them, after which uploadFile calls postToServer.
     */
    private void prepareUpload() {
        //首先获取选中的错误的id
        List<ErrorTypeBean> data = errorQuestionAdapter.getData();
        StringBuffer stringBuffer = new StringBuffer();
        List<Integer> errorIds = new ArrayList<>();
        boolean hasDefinedError = false;
        boolean hasSelected = false;
        // Selection is read straight from the isSelect flags the type grid toggles; names are
        // joined with a trailing comma, so picking two types named A and B gives "A,B,".
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect) {
                errorIds.add(data.get(i).id);
                stringBuffer.append(data.get(i).valueName + ",");
                if (data.get(i).valueName.equals("其他")) {
                    hasDefinedError = true;
                }
                hasSelected = true;
            }
        }
        // Picking the type named 其他 requires a non-blank description.
        if (hasDefinedError && TextUtils.isEmpty(mEtReport.getText().toString().trim())) {
            ToastUtils.showShort("请填写描述信息");
            return;
        }
        if (!hasSelected) {
            ToastUtils.showShort("请至少选择一个故障类型");
            return;
        }
        //上传图片
        showProgressBar(true);
        Log.e(TAG, "onClick: finish");
        //获取所有照片,先上传然后拿到返回的地址,然后再调用提交接口
        List<File> uploadImage = new ArrayList<>();
        List<ImageUploadBean> data1 = mAdapter.getData();
        Log.e(TAG, "onClick: "+data1.size());
        // A single item of type 2 means only the add tile is present and no picture was added, so
        // the fault goes out with an empty image list.
        if(data1.size()==1&&data1.get(0).type==2){
            postToServer(new ArrayList<>(), stringBuffer, errorIds);
        }else{
            // Skips the add tile; a picture whose compression throws is only logged and left out
            // of the upload list.
            for (ImageUploadBean imageUploadBean : data1) {
                if(imageUploadBean.type==2)continue;
                if(imageUploadBean.file!=null){
                    //把图片进行裁剪,缩小体积
                    String s = null;
                    try {
                        s = BitmapUtil.compressImage(mContext, imageUploadBean.file.getAbsolutePath(), 32);
                        uploadImage.add(new File(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "onClick: "+imageUploadBean.file.getName()+"size="+imageUploadBean.file.length());
                }
            }

            //上传图片
            uploadFile(uploadImage, stringBuffer, errorIds);
        }
    }




    /**
     * Runs each time the screen becomes visible; requests use code 0, which
     * onRequestPermissionsResult deliberately ignores, so granting here only prepares later
     * actions.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //首先确认是否拥有必须的权限
        if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
            System.out.println("check permission");
            //先检查权限,如果存在权限之外的权限丢失,则添加缺失则再以此提起
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 0);
            }
        }
    }

    /**
     * 如果用户添加newPic按钮,没有权限的话,需要授权后再使用
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 (camera), 2 (gallery) and 3 (submit) continue the action the user started once
        // every permission in PERMISSIONS is held. Otherwise the permission dialog is shown.
        if (requestCode != 0) {
            //如果有权限缺失,那么重新详细判断onrequest方法对调用
            if (!PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                //此时表示权限已经获得,那么对获取权限前的请求进行回应.在此使用newPic功能
                if (requestCode == 1) {
                    startCamera();
                    return;
                }
                if (requestCode == 3) {
                    prepareUpload();
                    return;
                }
                if(requestCode==2){
                    // Uses the current item count, since the grid may have changed since the
                    // dialog that asked for permission was shown.
                    imageSelector(mAdapter,mAdapter.getItemCount());
                }

            } else {
                checkPermissionDialog();
            }
        }

    }

    /**
     * Fetches the fault types under the key FAULT_REPORT_TYPE and fills the type grid, with the
     * progress bar shown from subscription until a result or error arrives.
     */
    private void getErrorType() {
        RetrofitUtil.getStationApi().getErrorType("FAULT_REPORT_TYPE").subscribe(new BaseObserver<BaseBean<List<ErrorTypeBean>>>((BaseActivity) mActivity) {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                showProgressBar(true);
            }

            @Override
            public void onSuccess(BaseBean<List<ErrorTypeBean>> listBaseBean) {
                showProgressBar(false);
                // A non-zero code, a null list or an empty list all count as failure and swap the
                // scroll view for the reload view.
                if (listBaseBean.getCode() != 0 || listBaseBean.data == null || listBaseBean.data.isEmpty()) {
                    showReloadView(true, nestedScrollView);
                    return;
                }else{
                    showReloadView(false, nestedScrollView);
                }
                List<ErrorTypeBean> data = listBaseBean.data;
                errorQuestionAdapter.setNewData(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showReloadView(true, nestedScrollView);
                showProgressBar(false);
            }
        });
    }

    /**
     * Uploads all compressed pictures in one multipart request and, only if every returned entry
     * succeeded, turns the names into full URLs and calls postToServer.
     */
    private void uploadFile(List<File> list, StringBuffer stringBuffer, List<Integer> errreportType) {
        Map<String, RequestBody> params = new HashMap<>();
        //以下是参照服务器
        for (int i = 0; i < list.size(); i++) {
            RequestBody file = RequestBody.create(MultipartBody.FORM, list.get(i));
            String filename = list.get(i).getName();
            //根据文件后缀得到带.文件类型
            String ext = filename.substring(filename.lastIndexOf(".") ,filename.length());
            // A random UUID plus the current time in milliseconds gives each file a distinct name,
            // which also keeps the map keys from overwriting one another.
            filename = UUID. randomUUID() .toString()+System. currentTimeMillis()+
                    ext;
            Log .e(TAG , "uploadFile: "+filename );
            // The key closes the part name and adds a filename attribute, so a part written from
            // this key is named files and carries the generated filename.
            params.put("files\";filename=\"" + filename, file);
        }
        RetrofitUtil.getUserApi().uploadImages(params).subscribe(new BaseObserver<UpLoadImagesBean>((BaseActivity)mActivity) {

            @Override
            public void onSuccess(UpLoadImagesBean oneUpLoadBean) {
                Log .e(TAG , "onNext: "+ oneUpLoadBean);
                // Requires code 0 and a non-empty data list; an empty list counts as a failed
                // upload.
                if(oneUpLoadBean.code==0&&oneUpLoadBean.data!=null&&!oneUpLoadBean.data.isEmpty()){
                    int successSize=0;
                    for (int i = 0; i < oneUpLoadBean.data.size(); i++) {
                        if(oneUpLoadBean.data.get(i).success&&oneUpLoadBean.data.get(i).name!=null&& !TextUtils.isEmpty(oneUpLoadBean.data.get(i).name)){
                            successSize++;
                        }
                    }
                    // All or nothing: one entry that failed or has an empty name means no fault
                    // request is sent and the user is asked to retry.
                    if(successSize==oneUpLoadBean.data.size()){
                        List<String> myUrl=new ArrayList<>();
                        for (OneUpLoadBean bean : oneUpLoadBean.data) {
                            // Server names are relative, so the image base from AppConfig is
                            // prefixed; a name of a.jpg becomes that base followed by a.jpg.
                            myUrl.add(AppConfig. getAppImage()+bean.name);
                        }
                        postToServer(myUrl,stringBuffer,errreportType);
                    }else{
                        //有失败的，提示用户重新提交
                        ToastUtils.showShort("图片上传失败");
                    }
                }else{
                    ToastUtils.showShort("图片上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showProgressBar(false);
            }
        });
       }

    /**
     * Builds the create-fault request from the ids taken from the intent, the joined type names,
     * the trimmed description, one entry per selected type id and one per image URL.
     */
    private void postToServer(List<String> myUrl, StringBuffer stringBuffer, List<Integer> errreportType) {
        Log.e(TAG, "createFault: "+errreportType);
        String trim = mEtReport.getText().toString().trim();
        CreateFaultRequest createFaultRequest = new CreateFaultRequest(chargingStationId,chargingPileId,chargingId,stringBuffer.toString(), trim);
        //创建报错描述列表
        List<CreateFaultRequest.FaultReportTypes> errReportType = new ArrayList<>();
        for (Integer aLong : errreportType) {
            errReportType.add(new CreateFaultRequest.FaultReportTypes(aLong));
        }
        //保存图片
        List<CreateFaultRequest.FaultReportImages> faultReportImages = new ArrayList<>();
        for (String s : myUrl) {
            faultReportImages.add(new CreateFaultRequest.FaultReportImages(s));
        }
        createFaultRequest.setFaultReportImages(faultReportImages);
        createFaultRequest.setFaultReportTypes(errReportType);
        RetrofitUtil.getStationApi().createFault(createFaultRequest)
                .subscribe(new BaseObserver<BaseBean<CreateFaultBean>>((BaseActivity) mActivity) {

                    @Override
                    public void onSuccess(BaseBean<CreateFaultBean> createFaultBeanBaseBean) {
                        // Only code 0 closes the screen; any other code leaves the form as it is
                        // so the user can submit again.
                        if(createFaultBeanBaseBean.getCode()==0){
                            ToastUtils.showShort("故障上报完成");
                            finish();
                        }else{
                            ToastUtils.showShort("故障上报失败");
                        }
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBar(false);
                    }
                });
    }

    private void initEditTextView() {
        // Any editor action, such as the keyboard's done key, only hides the keyboard and is
        // consumed by returning true.
        mEtReport.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(TAG, "onEditorAction: ");
                KeyBoardUtils.hideKeyBoard(mActivity);
                return true;
            }
        });
        mEtReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets up the photo grid with drag and swipe through an ItemTouchHelper, removal on the close
     * icon and the add-tile dialog on item tap.
     */
    private void initPhotoRecyclerView() {
        //设置布局管理器
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // Nested scrolling is off so the grid scrolls together with the outer NestedScrollView
        // instead of on its own.
        mRvPhoto.setNestedScrollingEnabled(false);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag start");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag end");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            }
        };
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "view swiped start: " + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "View reset: " + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "View Swiped: " + pos);
            }


            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }


        };

        mAdapter = new UploadImageAdapter(getMultipleItemData());
        //设置拖拽事件
        mItemDragAndSwipeCallback = new ItemMutiDragAndSwipeCallback(mAdapter);
        // The touch helper must be attached to the RecyclerView and then handed to enableDragItem
        // for drag to work on the grid.
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRvPhoto);
        // Swipe is allowed toward both the start and end edges.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(onItemDragListener);
        mRvPhoto.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemChildClick: ");
                if (view.getId() == R.id.iv_close) {
                    int itemCount = mAdapter.getItemCount();
                    //判断是不是已经限定数量加照相机
                    if (itemCount == 9 && adapter.getItemViewType(itemCount - 1) == 1) {
                        mAdapter.remove(position);
                        mAdapter.addData(imageUploadBeanCamera);
                    } else {
                        mAdapter.remove(position);
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardUtils.hideKeyBoard(mActivity);
                Log.e(TAG, "onItemClick: ");
                //点击添加其他图片on
                int itemViewType = adapter.getItemViewType(position);
                // Captured before the dialog opens and passed to imageSelector when the gallery is
                // chosen.
                int itemCount = adapter.getItemCount();
                if (itemViewType == 1) {

                } else if (itemViewType == 2) {
                    ChooseImageDialog chooseImageDialog = new ChooseImageDialog(mContext);
                    chooseImageDialog.setOnShootCLickListener(new ChooseImageDialog.OnShootClickListener() {
                        @Override
                        public void onShootClick() {
                            //保存图片用
                            if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                                System.out.println("check permission");
                                //先检查权限,如果存在权限之外的权限丢失,则添加缺失则再以此提起
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    // Request code 1 makes onRequestPermissionsResult start the
                                    // camera once every permission is held.
                                    ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 1);
                                }
                            } else {
                                //选择拍照
                                startCamera();
                            }
                        }

                        @Override
                        public void onImageClick() {
                            //权限申请是否可以申请图片
                            if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                                System.out.println("check permission");
                                //先检查权限,如果存在权限之外的权限丢失,则添加缺失则再以此提起
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Request code 2 makes onRequestPermissionsResult open the
                                    // image selector once every permission is held.
                                    ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 2);
                                }
                            } else {
                                //选择图片
                                imageSelector(adapter, itemCount);
                            }
                        }
                    });
                    chooseImageDialog.show();
                }
            }
        });
    }

    /**
     * Opens the multi-image picker for the slots left, or returns when the grid has no free slot.
     */
    private void imageSelector(BaseQuickAdapter adapter, int itemCount) {

        //如果相机已经占位了，则返回
        if (adapter.getItemCount() == 9 && adapter.getItemViewType(itemCount - 1) == 1) {
            if (itemCount == 9) {
                return;
            }
        }
        // Pictures are inserted at index 0, so the add tile stays last unless items are dragged; a
        // picture in the last slot means the tile was removed at the limit and nothing more can be
        // picked.
        if (adapter.getItemViewType(itemCount - 1) == 1) {
            return;
        }
        //选取指定数量,排除已经选取数量
        int selected = 10 - itemCount;
        ImageSelectorActivity.start(mActivity, selected, 1, true, false, false);
    }

    /**
     * Does nothing when no app handles the capture intent; otherwise the photo is written to a new
     * file whose path is kept in cameraPath for onActivityResult.
     */
    public void startCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File cameraFile = FileUtils.createCameraFile(this);
            cameraPath = cameraFile.getAbsolutePath();
            Uri uri = Uri.fromFile(cameraFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(captureIntent, REQUEST_CAMERA);
        }
    }

    private String cameraPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: ok");
            if (requestCode == 66) {//imageselector图片选取
                // The picker returns the chosen paths in the outputList extra; adding stops as
                // soon as addImageToAdapter reports that the grid reached its limit.
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                Log.e(TAG, "onActivityResult: size=" + images.size());
                if (images.size() > 0) {
                    for (String image : images) {
                        //添加图片到适配器
                        if (addImageToAdapter(image)) return;
                    }
                }
            }
            if (requestCode == REQUEST_CAMERA) {//拍照

                // 保存完后让系统从新扫描一遍该图片文件，这样在相册里就能找到了
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));
                // Adds the file written by the camera, using the path saved in startCamera or
                // restored in onCreate.
                addImageToAdapter(cameraPath);

            }
        }


    }

    /**
     * Inserts a picture at the front and returns true only when that insert filled the grid, in
     * which case the caller must stop adding.
     */
    private boolean addImageToAdapter(String image) {
        File file = new File(image);
        int itemCount = mAdapter.getItemCount();
        // With 8 pictures plus the add tile (9 items), the tile is removed and the picture
        // inserted, leaving 9 pictures and no tile.
        if (itemCount == 9) {
            if (mAdapter.getItemViewType(itemCount - 1) == 2) {
                mAdapter.remove(itemCount - 1);
                mAdapter.addData(0, new ImageUploadBean(1, file));
                return true;
            }
        }
        // Below the limit the picture is simply inserted; 7 pictures plus the tile become 8
        // pictures plus the tile.
        mAdapter.addData(0, new ImageUploadBean(1, file));
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout. activity_error_report;
    }

    @Override
    protected void initData() {
        // Missing extras read as 0; show does not put orderId, so it stays 0 when the screen is
        // opened through show.
        mOrderId = getIntent().getLongExtra("orderId", 0);
        chargingId = getIntent().getLongExtra("chargingId", 0);
        chargingPileId = getIntent().getLongExtra("chargingPileId", 0);
        chargingStationId = getIntent().getLongExtra("chargingStationId", 0);

        mDataBean.add(new GetReportTypesReturnBean.DataBean(1, "1"));
        mDataBean.add(new GetReportTypesReturnBean.DataBean(1, "1"));
        mDataBean.add(new GetReportTypesReturnBean.DataBean(1, "1"));
        mDataBean.add(new GetReportTypesReturnBean.DataBean(1, "1"));
    }

    @Override
    protected void initListener() {
        if (btnSubmit == null) {
            return;
        }
        btnSubmit.setOnClickListener((View.OnClickListener) view -> {
            if (mResult.size() == 0) {
                ToastUtils.showShort("请至少选择一项");
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (GetReportTypesReturnBean.DataBean bean : mResult) {
                stringBuilder.append(",");
                stringBuilder.append(bean.getId());
            }
            String ids = stringBuilder.substring(1);
            String remark = "";
            //可见时获取描述内容
            if (mEtReport.getVisibility() == View.VISIBLE) {
                remark = mEtReport.getText().toString().trim();
            }
        });
    }

    /**
     * Four-column fault type grid; tapping an item flips isSelect on that bean and redraws only
     * its cell, and prepareUpload later reads the flags from the adapter's data.
     */
    private void initRecyclerView() {
        mRvReport.setLayoutManager(new GridLayoutManager(this, 4));
        mRvReport.setNestedScrollingEnabled(false);
        errorQuestionAdapter = new ErrorQuestionAdapter(0);
        mRvReport.setAdapter(errorQuestionAdapter);
        errorQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: ");
                ErrorTypeBean item = (ErrorTypeBean) errorQuestionAdapter.getItem(position);
                item.isSelect=!item.isSelect;
                errorQuestionAdapter.notifyItemChanged(position);
                List<ErrorTypeBean> data = errorQuestionAdapter.getData();
                Log.e(TAG, "onItemClick: "+data);
            }
        });

    }

    /**
     * Starts this screen with the station, charge and pile ids that initData reads back and
     * postToServer sends.
     */
    public static void show(Context context, long stationId, long chargingId, long chargingPileId) {
        Intent intent = new Intent(context, ErrorReportActivity.class);
        intent.putExtra("chargingStationId", stationId);
        intent.putExtra("chargingId", chargingId);
        intent.putExtra("chargingPileId", chargingPileId);
        context.startActivity(intent);
    }
    /**
     * Uploads one file as a part named file together with an empty description part; on code 0 it
     * sets RESULT_OK for the caller, otherwise it shows the server's message.
     */
    private void uploadFile(File file) {
        if (file == null) {
            Log .e(TAG , "uploadFile: is null" );
            return;
        }
        //创建 RequestBody，用于封装构建RequestBody  创建multipartBody拼图片地址
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody description =
                RequestBody.create(MediaType.parse("multipart/form-data"), "");
        RetrofitUtil.getUserApi().uploadImage(description,
                body).subscribe(new BaseObserver<BaseBean>((BaseActivity) mActivity) {
            @Override
            public void onSuccess(BaseBean bar) {
                if(bar.getCode()==0){
                    ToastUtils.showShort("头像上传成功");
                    setResult(RESULT_OK);
                }else{
                    ToastUtils.showShort(bar.getMessage());
                }
            }


        });
    }

}

/*
 * Runs the signed-in user's profile screen, which has rows for nickname, phone, password and
 * social number, and an avatar the user can replace with a camera shot or a picked image. Each
 * onStart may ask for storage and camera permissions and reloads the profile from the server,
 * caching the nickname and avatar in UserConfigs. A camera photo goes through a media scan and the
 * crop screen, while a picked image's path goes straight to uploadFile. uploadFile compresses the
 * image off the main thread, postFileToServer uploads it, and changeUserInfo saves the returned
 * name as the avatar. The fields fileImage and fileSmall carry the chosen and compressed files
 * between these steps and decide which avatar is displayed.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.UserEntity;
import com.qualaria.auto.chargingPile.bean.UserResponseWarpper;
import com.qualaria.auto.chargingPile.bean.user.ChangeUserInfoBean;
import com.qualaria.auto.chargingPile.bean.user.OneUpLoadBean;
import com.qualaria.auto.chargingPile.bean.user.PersonBean;
import com.qualaria.auto.chargingPile.bean.user.request.UserRequest;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.PermissionMActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.ChangePhoneActivity;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.PasswordSettingActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.adapter.PersonalCenterAdapter;
import com.qualaria.auto.chargingPile.module.home.view.dialog.ChooseImageDialog;
import com.qualaria.auto.chargingPile.utils.BitmapUtil;
import com.qualaria.auto.chargingPile.utils.CommonUtils;
import com.qualaria.auto.chargingPile.utils.PermissionUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.yongchun.library.utils.FileUtils;
import com.yongchun.library.view.ImageCropActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * checkPermissionDialog is not defined here; it comes from the superclass chain and is used
 * whenever requested permissions are still missing.
 */
public class PersonalCenterActivity extends PermissionMActivity {


    /**
     * Starts the screen on top of the caller's task with no extra flags.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class));
    }

    /**
     * CLEAR_TOP finishes any activities above an existing instance in the task, and NEW_TASK lets
     * a non-activity context start it.
     */
    public static void showClearTop(Context context) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.rv_personal)
    RecyclerView mRv;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * Last nickname the server returned, handed to AlterNicknameActivity; it stays null until
     * initServerData receives one.
     */
    private String nickname;

    private PersonalCenterAdapter adapter;


    /**
     * Requested together from onStart and from the avatar dialog; the request code (0, 1 or 2)
     * tells onRequestPermissionsResult which action to resume.
     */
    private final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        setTitle("个人中心");
        hideTextRight();
        // The phone number is formatted once and used both in the header and as the value of row
        // 1.
        String formedPhone = CommonUtils.getFormedPhone(UserConfigs.getTelephone());
        mTvPhone.setText(formedPhone);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The rows must already exist right after construction, because getItem(1) is read here
        // before any data arrives and initServerData later writes to row 0.
        adapter = new PersonalCenterAdapter(0);
        PersonBean item = adapter.getItem(1);
        item.value = formedPhone;
        adapter.notifyItemChanged(1);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position picks the screen: 0 edits the nickname (which may still be null
                // before the first load), 1 changes the phone, 2 sets the password and 3 opens the
                // social number screen. Any other position does nothing.
                switch (position) {
                    case 0:
                        AlterNicknameActivity.show(mContext, nickname);
                        break;
                    case 1:
                        ChangePhoneActivity.show(mContext, null);
                        break;
                    case 2:
                        PasswordSettingActivity.showResult(mActivity, -1, false);
                        break;
                    case 3:
                        SocialNumberActivity.show(mContext);
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from the camera, the crop screen or a sub-screen
        // asks again while grants are missing and also fetches the profile again. Below Android M
        // no request is made.
        boolean perMission = PermissionUtil.lacksPermissions(mContext, PERMISSIONS);
        Logger.d("PermissionUtil" + perMission);
        if (perMission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 0);
        }
        initServerData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 and 2 resume the camera or the picker only if both permissions are now granted.
        // Code 0 from onStart is ignored, and any other code only prompts if permissions are still
        // lacking.
        switch (requestCode) {
            case 1:
                if (!PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                    startCamera();
                } else {
                    checkPermissionDialog();
                }
                break;
            case 2:
                if (!PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                    ImageSelectorActivity.start(mActivity, 1, 2, true, false, true);
                } else {
                    checkPermissionDialog();
                }
                break;
            case 0:
                break;
            default:
                if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                    checkPermissionDialog();
                }
                break;
        }

    }

    /**
     * Fetches the profile and copies the nickname into row 0 and the avatar into the image view,
     * writing both back to the cached UserEntity.
     */
    private void initServerData() {
        RetrofitUtil.getUserApi().getUserInfo()
                .subscribe(new BaseObserver<BaseBean<UserResponseWarpper>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<UserResponseWarpper> value) {
                        Log.e(TAG, "onNext: " + value);
                        // A non-zero code or missing data or userInfo leaves the screen unchanged.
                        if (value.getCode() != 0 || value.data == null) {
                            return;
                        }
                        if (value.data.userInfo == null) {
                            return;
                        }
                        if (value.data.userInfo.nickname != null) {
                            String nickname = value.data.userInfo.nickname;
                            PersonBean personBean = adapter.getItem(0);
                            personBean.value = nickname;
                            PersonalCenterActivity.this.nickname = nickname;
                            adapter.notifyItemChanged(0);
                            UserEntity user = UserConfigs.getUser();
                            user.nickname = nickname;
                            UserConfigs.refreshUserInfo(user);
                        }
                        // Skipped once uploadFile has set fileImage, so the onStart refetch does
                        // not cover the avatar being uploaded; in that case the avatar is not
                        // re-cached either.
                        if (value.data.userInfo.avatar != null && fileImage == null) {
                            String avatar = value.data.userInfo.avatar;
                            Log.e(TAG, "onNext: " + avatar);
                            // Glide is bound to the application context rather than this activity,
                            // and the default head image shows while loading and on failure.
                            Glide.with(MyApplication.getAppContext())
                                    .load(avatar)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.personal_userhead)
                                            .error(R.drawable.personal_userhead))
                                    .into(mIvAvatar);

                            UserEntity user = UserConfigs.getUser();
                            user.avatar = avatar;
                            UserConfigs.refreshUserInfo(user);
                        }

                    }
                });
    }


    @OnClick({R.id.iv_avatar,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                Log.e(TAG, "onClick: iv avator");
                ChooseImageDialog imageDialog = new ChooseImageDialog(mContext);
                imageDialog.setText("拍照或者选择一张照片");
                imageDialog.setOnShootCLickListener(new ChooseImageDialog.OnShootClickListener() {
                    @Override
                    public void onShootClick() {
                        // If either permission is missing, request code 1 brings control back
                        // through onRequestPermissionsResult, which calls startCamera once both
                        // are granted.
                        boolean perMission = PermissionUtil.lacksPermissions(mContext, PERMISSIONS);
                        if (perMission) {
                            System.out.println("check permission");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 1);
                            }
                        } else {
                            startCamera();
                        }
                    }

                    @Override
                    public void onImageClick() {
                        // Same pattern with request code 2; the image selector's result comes back
                        // through onActivityResult.
                        boolean perMission = PermissionUtil.lacksPermissions(mContext, PERMISSIONS);
                        if (perMission) {
                            System.out.println("check permission");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 2);
                            }
                        } else {
                            ImageSelectorActivity.start(mActivity, 1, 2, true, false, true);
                        }
                    }
                });
                imageDialog.show();
                break;
        }
    }


    /**
     * Set just before the camera opens and read when REQUEST_CAMERA returns; an empty path skips
     * the crop step.
     */
    private String cameraPath; // 拍照之后的照片路径
    /**
     * Request code for the system camera, matched in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 64;

    public void startCamera() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera app can handle the intent, nothing is launched and cameraPath keeps its
        // previous value.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            File cameraFile = FileUtils.createCameraFile(this);
            cameraPath = cameraFile.getAbsolutePath();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: ok");
            // 选择图片返回
            if (requestCode == 66) {
                // Only the first selected path is uploaded, and an empty list uploads nothing.
                ArrayList<String> outputList = (ArrayList<String>) data.getSerializableExtra("outputList");
                Log.e(TAG, "onActivityResult: size=" + outputList.size());
                if (outputList.size() > 0) {
                    uploadFile(outputList.get(0));
                }
            }
            if (requestCode == PersonalCenterActivity.REQUEST_CAMERA) {
                if (!TextUtils.isEmpty(cameraPath)) {
                    // 将照片添加到文件夹中
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));
                    ImageCropActivity.startCrop(this, cameraPath);
                }
            }

            // 裁剪图片返回
            if (requestCode == 69) {
                // A null or empty path here is dropped by the first filter in uploadFile.
                String path = data.getStringExtra("outputPath");
                uploadFile(path);
            }
        }

    }

    /**
     * Fixed at false, so uploadFile always takes the compression branch.
     */
    private boolean isImageDebug = false;
    /**
     * The original chosen file. Because it is assigned before the length check, even a zero-length
     * file stops initServerData from loading the server avatar for the rest of this activity's
     * life.
     */
    private File fileImage;
    /**
     * The compressed file, or the original one if compression threw. changeUserInfo shows it on
     * success, and if it is null it reloads the profile instead.
     */
    private File fileSmall;

    private void uploadFile(String path) {

        // Drops null or empty paths and zero-length files, compresses the image on the io
        // scheduler, then posts the result on the main thread. Only the first subscribeOn takes
        // effect, so the source and the filters run on the main thread.
        Observable.just(path)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return s != null && !TextUtils.isEmpty(s);
                    }
                })
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        fileImage = new File(s);
                        return fileImage;
                    }
                })
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {
                        return (fileImage != null && file.length() > 0);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        if (isImageDebug) {
                            String name = file.getName();
                            BitmapFactory.decodeFile(name);
                            return null;
                        } else {
                            try {
                                // If compression throws, the uncompressed file is uploaded
                                // instead.
                                String s = BitmapUtil.compressImage(mContext, file.getAbsolutePath(), 32);
                                Log.e(TAG, "apply: " + file.length());
                                fileSmall = new File(s);
                                System.out.println("-----------file1=" + fileSmall.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                                fileSmall = file;
                            }
                        }
                        return fileSmall;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // 将图片文件上传到服务器
                        postFileToServer(file);

                    }
                });

    }

    int count = 0;

    /**
     * A failed response or a network error hides the progress bar and stops the upload.
     */
    private void postFileToServer(final File file) {
        // Shown here and hidden by onError below or at the end of changeUserInfo.
        showProgressBar(true);
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        Log.e(TAG, "accept: filename=" + file.getName());
        // The multipart field is named "file" and keeps the local file name; category is sent as
        // an empty form value.
        MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody category = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        RetrofitUtil.getUserApi().uploadImage(category, bodyPart)
                .subscribe(new BaseObserver<BaseBean<OneUpLoadBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<OneUpLoadBean> value) {
                        // Any missing or empty name counts as failure.
                        if (value.getCode() != 0 || value.data == null || !value.data.success || value.data.name == null || TextUtils.isEmpty(value.data.name)) {
                            return;
                        }
                        // Only the server-returned name is passed on, and setResult marks success
                        // before the profile change has finished.
                        String image = value.data.name;
                        changeUserInfo(image);
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showProgressBar(false);
                    }
                });
    }

    /**
     * Saves the uploaded image as the user's avatar, then shows the local compressed file or
     * reloads the profile.
     */
    private void changeUserInfo(String image) {
        UserRequest userRequest = new UserRequest();
        userRequest.id = UserConfigs.getUserId();
        // Plain concatenation with no separator added: a prefix "P/" and a name "n.jpg" give
        // "P/n.jpg".
        userRequest.avatar = AppConfig.getAppImage() + image;
        RetrofitUtil.getUserApi().changeUserInfo(userRequest)
                .subscribe(new BaseObserver<ChangeUserInfoBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(ChangeUserInfoBean value) {
                        count = 0;
                        Log.e(TAG, "onNext: " + value);
                        // A failed update shows a toast only when message is a non-empty String;
                        // the avatar view is left as it was.
                        if (value.code != 0) {
                            if (value.message instanceof String) {
                                String message = (String) value.message;
                                if (TextUtils.isEmpty(message) == false) {
                                    ToastUtils.showShort(value.message.toString());
                                }
                            }
                        } else {
                            // On success the local compressed file is shown at once instead of
                            // waiting for the server copy.
                            if (fileSmall != null) {
                                Glide.with(MyApplication.getAppContext())
                                        .load(fileSmall)
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.personal_userhead)
                                                .error(R.drawable.personal_userhead))
                                        .into(mIvAvatar);
                            } else {
                                initServerData();
                            }
                        }
                        // Runs on both branches, ending the progress bar started in
                        // postFileToServer.
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        count = 0;
                        showProgressBar(false);
                    }
                });
    }


}

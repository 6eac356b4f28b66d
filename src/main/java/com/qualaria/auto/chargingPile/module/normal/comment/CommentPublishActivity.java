/*
 * Runs a screen where the user rates a charging order, writes a comment and attaches up to nine
 * photos before submitting. The show and showClearTop extras fill the header. The rating listener
 * and the text watcher keep ratex and content up to date, and together these two fields decide
 * whether the title-bar submit button is enabled. On submit, the picked photos are compressed and
 * uploaded as multipart parts, and the names the server returns go to postToServer. Without photos
 * the comment is posted directly, and a successful post opens CommentFinishActivity. The photo
 * grid holds image items of type 1 and one camera tile of type 2, and the camera or the image
 * selector fills it through onActivityResult.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.willy.ratingbar.BaseRatingBar;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.base.adapter.ItemMutiDragAndSwipeCallback;
import com.qualaria.auto.chargingPile.bean.gunbean.ImageUploadBean;
import com.qualaria.auto.chargingPile.bean.station.AddCommentBean;
import com.qualaria.auto.chargingPile.bean.station.request.AddCommentRequest;
import com.qualaria.auto.chargingPile.bean.user.OneUpLoadBean;
import com.qualaria.auto.chargingPile.bean.user.UpLoadImagesBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.PermissionMActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.UploadImageAdapter;
import com.qualaria.auto.chargingPile.module.home.view.dialog.ChooseImageDialog;
import com.qualaria.auto.chargingPile.module.normal.charge.CommentFinishActivity;
import com.qualaria.auto.chargingPile.utils.BitmapUtil;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;
import com.qualaria.auto.chargingPile.utils.PermissionUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.yongchun.library.utils.FileUtils;
import com.yongchun.library.view.ImageSelectorActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommentPublishActivity extends PermissionMActivity {


    /**
     * Values expected in the requestCode extra. s_go_back makes back open MainActivity, while
     * s_finish and s_charge_record make back just finish. The value is also forwarded to
     * CommentFinishActivity.
     */
    public static final int s_go_back = 1;
    public static final int s_finish = 2;
    public static final int s_charge_record = 3;
    @BindView(R.id.rv_photo)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText editText;
    /**
     * Result code for camera captures, matched in onActivityResult. Image selector results are
     * matched against 66 instead.
     */
    public static final int REQUEST_CAMERA = 64;
    private ItemTouchHelper mItemTouchHelper;
    private ItemMutiDragAndSwipeCallback mItemDragAndSwipeCallback;
    UploadImageAdapter mAdapter;
    @BindView(R.id.base_rating)
    BaseRatingBar baseRatingBar;
    @BindView(R.id.tv_score)

    TextView tvScore;
    @BindView(R.id.tv_station_name)

    TextView tvStationName;
    @BindView(R.id.tv_charge_pile)

    TextView tvChargePile;
    @BindView(R.id.tv_charge_pile_shadow)

    TextView tvChargePileShadow;
    @BindView(R.id.tv_charge_num)
    TextView tvChargeNum;
    /**
     * Read from the intent with -1 as the default. With -1, goPageBack matches no case, so back
     * does nothing.
     */
    private int requestCode;
   /**
    * The single camera tile instance: it is the grid's first item and is re-added after a photo is
    * removed from a full grid.
    */
   ImageUploadBean imageUploadBeanCamera = new ImageUploadBean(2, null);
    private long orderId;
    /**
     * Absolute path of the file handed to the camera app, read back when the capture result
     * arrives.
     */
    private String cameraPath;
    private String chargingStationName = "";
    private String chargingNo;
    private String chargingPileNo;

    /**
     * Same extras as show, but CLEAR_TOP closes any activities above an existing instance of this
     * screen in its task, and NEW_TASK lets a non-Activity context start it.
     */
    public static void showClearTop(int requestCode, Context context, long orderId, String chargingStationName, String chargingNo, String chargingPileNo) {
        Intent i = new Intent(context, CommentPublishActivity.class);
        i.putExtra("requestCode", requestCode);
        i.putExtra("orderId", orderId);
        i.putExtra("chargingStationName", chargingStationName);
        i.putExtra("chargingNo", chargingNo);
        i.putExtra("chargingPileNo", chargingPileNo);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void show(int requestCode, Context context, long orderId, String chargingStationName, String chargingNo, String chargingPileNo) {
        Intent i = new Intent(context, CommentPublishActivity.class);
        i.putExtra("requestCode", requestCode);
        i.putExtra("orderId", orderId);
        i.putExtra("chargingStationName", chargingStationName);

        i.putExtra("chargingNo", chargingNo);
        i.putExtra("chargingPileNo", chargingPileNo);
        context.startActivity(i);
    }

    /**
     * Compressed copies that are built when submit is pressed. The list is cleared before each
     * build, so pressing submit again does not append the same photos a second time.
     */
    private List<File> imageList = new ArrayList<>();
    /**
     * content holds the trimmed text kept by the text watcher and ratex the last rating from the
     * bar. Submit proceeds only when ratex is non-zero and content is non-empty.
     */
    String content = "";
    float ratex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        setTitle("发表评论");
        setTvRightString("提交");
        // Missing extras fall back to -1 for requestCode and orderId and to null for the strings.
        requestCode = getIntent().getIntExtra("requestCode", -1);
        orderId = getIntent().getLongExtra("orderId", -1);
        chargingStationName = getIntent().getStringExtra("chargingStationName");
        chargingNo = getIntent().getStringExtra("chargingNo");
        chargingPileNo = getIntent().getStringExtra("chargingPileNo");
        tvStationName.setText(chargingStationName);
        tvChargeNum.setText(FengchaoTypeUtils.getGunTypeString(chargingNo));
        tvChargePile.setText(chargingPileNo);
        tvChargePileShadow.setText(chargingPileNo);
        final View tvRight = getTitleView(TitleView.tv_right);
        ImageView back = (ImageView) getTitleView(TitleView.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPageBack();
            }
        });
        ((TextView) tvRight).setTextColor(ContextCompat.getColor(mContext, R.color._80a2a2a2));
        initPhotoRecyclerView();
        // throttleFirst drops further taps within one second of a handled tap, so a quick double
        // tap does not send the comment twice. The guard below repeats the rating and content
        // check.
        RxView.clicks(tvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (ratex == 0 || TextUtils.isEmpty(content)) {
                    System.out.println("-------------empty");
                    return;
                }

                showProgressBar(true);

                List<ImageUploadBean> lstImage = mAdapter.getData();
                // A lone type 2 item means no photos were added, so the comment is posted without
                // image names.
                if (lstImage.size() == 1 && lstImage.get(0).type == 2) {//只有一张照相按钮
                    postToServer(null);
                } else {
                    imageList.clear();
                    for (ImageUploadBean imgBean : lstImage) {
                        // The camera tile and items without a file are skipped. A photo whose
                        // compression throws is printed and left out, so fewer files than photos
                        // may be uploaded.
                        if (imgBean.type != 2 && imgBean.file != null) {
                            try {
                                File realFile = imgBean.file;
                                String picturePath = BitmapUtil.compressImage(mContext, realFile.getAbsolutePath(), 32);
                                File file1 = new File(picturePath);
                                System.out.println("-----------file1=" + file1.length());
                                imageList.add(file1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    uploadFile(imageList);
                }
            }
        });

        // Uses the same enable rule as the text watcher, so whichever input changes last decides
        // the button state.
        baseRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rate) {
                ratex = rate;
                System.out.println("---------------------rate=" + rate);
                if (ratex == 0 || TextUtils.isEmpty(content)) {
                    ((TextView) tvRight).setTextColor(ContextCompat.getColor(mContext, R.color._80a2a2a2));
                    tvRight.setEnabled(false);
                } else {
                    ((TextView) tvRight).setTextColor(ContextCompat.getColor(mContext, R.color._ff26de8e));
                    tvRight.setEnabled(true);
                }
                // The score label shows the raw float plus a suffix, for example 4.0 becomes
                // "4.0分".
                tvScore.setText(rate + "分");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means text made only of whitespace counts as empty and keeps submit
                // disabled.
                content = s.toString().trim();
                System.out.println("---------------------content=" + content);
                if (ratex == 0 || TextUtils.isEmpty(content)) {
                    ((TextView) tvRight).setTextColor(ContextCompat.getColor(mContext, R.color._80a2a2a2));
                    tvRight.setEnabled(false);
                } else {
                    ((TextView) tvRight).setTextColor(ContextCompat.getColor(mContext, R.color._ff26de8e));
                    tvRight.setEnabled(true);
                }
            }
        });

    }

    /**
     * Builds one multipart part per compressed file, each under a new random name that keeps the
     * original extension. For example "a.jpg" becomes a UUID, then the current milliseconds, then
     * ".jpg". The name must contain a dot: lastIndexOf returns -1 otherwise and substring throws.
     */
    private void uploadFile(List<File> list) {
        Map<String, okhttp3.RequestBody> params = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            //将文件转化为RequestBody
            okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, list.get(i));
            String name = list.get(i).getName();
            String houzhui = name.substring(name.lastIndexOf("."), name.length());
            name = UUID.randomUUID().toString() + System.currentTimeMillis() + houzhui;
            Log.e(TAG, "uploadFile: " + name);
            // the part key also carries the multipart filename
            params.put("files\";filename=\"" + name, fileBody);
        }
        postImageToServer(params);
    }

    /**
     * Sends all parts in one request. On success the returned names are passed on to postToServer
     * in the order the server lists them.
     */
    private void postImageToServer(Map<String, okhttp3.RequestBody> params) {


        RetrofitUtil.getUserApi().uploadImages(params).subscribe(new BaseObserver<UpLoadImagesBean>((BaseActivity) mActivity) {


            @Override
            public void onSuccess(UpLoadImagesBean listBaseUrl) {
                Log.e(TAG, "onNext: " + listBaseUrl);
                // The comment is posted only when every returned entry reports success and carries
                // a name. Otherwise, as for a non-zero code or empty data, the flow stops with a
                // message; the observer hides the progress bar when the request completes.
                if (listBaseUrl.code == 0 && listBaseUrl.data != null && !listBaseUrl.data.isEmpty()) {
                    // Counts the entries that report success and a non-empty name; isEmpty also
                    // treats null as empty.
                    int num = 0;
                    for (int i = 0; i < listBaseUrl.data.size(); i++) {
                        if (listBaseUrl.data.get(i).success && listBaseUrl.data.get(i).name != null && !TextUtils.isEmpty(listBaseUrl.data.get(i).name)) {
                            num++;
                        }
                    }
                    // Every entry must pass. For example, 3 entries with 2 passing gives num = 2,
                    // which is not 3, so a toast is shown and nothing is posted.
                    if (num == listBaseUrl.data.size()) {
                        List<String> list = new ArrayList<>();
                        for (OneUpLoadBean userUploadPhotoResponse : listBaseUrl.data) {
                            list.add(userUploadPhotoResponse.name);
                        }
                        postToServer(list);
                    } else {
                        ToastUtils.showShort("图片上传失败");
                    }
                } else {
                    ToastUtils.showShort("图片上传失败");
                }
            }
        });
    }

    /**
     * Called by both the title back icon and the back key. s_go_back only opens MainActivity and
     * leaves this activity in place, and any other value falls through without action.
     */
    private void goPageBack() {
        switch (requestCode) {
            case s_go_back:
                goBack();
                break;
            case s_finish:
            case s_charge_record:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goPageBack();
    }

    private void goBack() {
        MainActivity.show(mContext);
    }

    /**
     * Reads the text and rating from the views again rather than from the fields. urls is null
     * when there are no photos.
     */
    private void postToServer(List<String> urls) {
        String content = editText.getText().toString().trim();
        float rate = baseRatingBar.getRating();
        Log.e(TAG, "postToServer: " + rate);
        if (chargingStationName == null) {
            chargingStationName = "";
        }
        // The cast truncates half stars, for example a rating of 3.5 is sent as 3.
        AddCommentRequest addCommentRequest = new AddCommentRequest(UserConfigs.getUserId(), orderId, chargingStationName, (int) rate, content, urls);
        RetrofitUtil.getChargeApi()
                .addComment(addCommentRequest)
                .subscribe(new BaseObserver<AddCommentBean>((BaseActivity) mActivity) {


                    @Override
                    public void onSuccess(AddCommentBean addCommentBean) {
                        Log.e(TAG, "onNext: " + addCommentBean);
                        if (addCommentBean.code == 0) {
                            ToastUtils.showShort("评论成功");
                            // Passes requestCode and orderId so the finish screen can decide where
                            // to go next. The progress bar is hidden after both branches and on
                            // error.
                            CommentFinishActivity.Companion.show(mContext, requestCode, orderId);
                        } else {
                            ToastUtils.showShort(addCommentBean.message.toString());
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

    private void initPhotoRecyclerView() {
        // Three-column photo grid. Nested scrolling is turned off so the grid scrolls together
        // with its parent.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        OnItemDragListener listener = new OnItemDragListener() {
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

        // The adapter starts with the camera tile only; photos are later inserted in front of it.
        mAdapter = new UploadImageAdapter(getMultipleItemData());

        mItemDragAndSwipeCallback = new ItemMutiDragAndSwipeCallback(mAdapter);

        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Swipe is allowed toward both the start and end edges.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(listener);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemChildClick: ");
                // A grid of 9 items whose last item is a photo has no camera tile, so after the
                // removal the tile is appended again. In every other case the photo is simply
                // removed.
                if (view.getId() == R.id.iv_close) {
                    int count = mAdapter.getItemCount();
                    if (count == 9) {
                        if (adapter.getItemViewType(count - 1) == 1) {
                            mAdapter.remove(position);
                            mAdapter.addData(imageUploadBeanCamera);
                            return;
                        }

                    }
                    mAdapter.remove(position);
                }

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: ");
                // Only the camera tile opens the dialog; taps on photos do nothing. count is
                // captured here and used later inside the dialog callbacks.
                int viewType = adapter.getItemViewType(position);
                final int count = adapter.getItemCount();
                if (viewType == 2) {
                    ChooseImageDialog dialog = new ChooseImageDialog(mContext);
                    dialog.setOnShootCLickListener(new ChooseImageDialog.OnShootClickListener() {
                        @Override
                        public void onShootClick() {
                            // Missing permissions are requested with code 1 for shooting and 2 for
                            // picking, and onRequestPermissionsResult uses that code to continue.
                            // Below Android M nothing is requested here.
                            if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                                System.out.println("check permission");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ActivityCompat.requestPermissions(CommentPublishActivity.this.mActivity, CommentPublishActivity.PERMISSIONS, 1);
                                }
                            } else {
                                startCamera();
                            }
                        }

                        @Override
                        public void onImageClick() {

                            if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                                System.out.println("check permission");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ActivityCompat.requestPermissions(CommentPublishActivity.this.mActivity, CommentPublishActivity.PERMISSIONS, 2);
                                }
                            } else {
                                // A photo as the last item means the grid is full with no camera
                                // tile, so no picker is opened.
                                if (adapter.getItemCount() == 9) {
                                    if (adapter.getItemViewType(count - 1) == 1 && count == 9) {
                                        return;
                                    }
                                }
                                if (adapter.getItemViewType(count - 1) == 1) {
                                    return;
                                }

                                // count includes the camera tile, so with 3 photos plus the tile
                                // count is 4 and up to 6 more can be picked, for 9 in total.
                                ImageSelectorActivity.start(CommentPublishActivity.this.mActivity,
                                        10 - count, 1,
                                        true, false, false);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }


    /**
     * Starts only when some app handles image capture. The file URI is passed as EXTRA_OUTPUT, and
     * its path is saved so the result handler can find the photo.
     */
    public void startCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File captureFile = FileUtils.createCameraFile(this);
            cameraPath = captureFile.getAbsolutePath();
            Uri uri = Uri.fromFile(captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public List<ImageUploadBean> getMultipleItemData() {

        List<ImageUploadBean> data = new ArrayList<>();
        data.add(imageUploadBeanCamera);
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: ok");
            if (requestCode == 66) {
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                Log.e(TAG, "onActivityResult: size=" + images.size());
                if (images.size() > 0) {
                    for (String s : images) {
                        // Adding stops as soon as addImageToAdapter reports that the grid just
                        // became full.
                        if (addImageToAdapter(s)) {
                            break;
                        }
                    }
                }
            }
            if (requestCode == REQUEST_CAMERA) {
                // The media scan broadcast lets other apps see the new photo; the photo is then
                // added to the grid.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));
                addImageToAdapter(cameraPath);
            }
        }
    }

    /**
     * Inserts at position 0, so the newest photo comes first and the camera tile stays last. When
     * count is 9 and the tile is last (8 photos), the tile is dropped and the ninth photo added,
     * and true is returned to mean no room is left; otherwise false is returned.
     */
    private boolean addImageToAdapter(String s) {
        File file;
        file = new File(s);
        int count = mAdapter.getItemCount();
        if (count == 9 && mAdapter.getItemViewType(count - 1) == 2) {
            mAdapter.remove(count - 1);
            mAdapter.addData(0, new ImageUploadBean(1, file));
            return true;
        }
        mAdapter.addData(0, new ImageUploadBean(1, file));
        return false;
    }


    /**
     * Both permissions are checked together by lacksPermissions before shooting or picking.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    private void checkPermissions() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 comes from onStart and needs no follow-up. For 1 or 2, a still-missing permission
        // shows checkPermissionDialog, otherwise the camera or selector is opened. The selector is
        // allowed 10 minus the current item count.
        if (requestCode != 0) {
            if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
                checkPermissionDialog();
            } else {
                if (requestCode == 1) {
                    startCamera();
                } else if (requestCode == 2) {
                    ImageSelectorActivity.start(mActivity,
                            10 - mAdapter.getItemCount(), 1,
                            true, false, false);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible while a permission is missing, requesting with
        // code 0.
        if (PermissionUtil.lacksPermissions(mContext, PERMISSIONS)) {
            System.out.println("check permission");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(CommentPublishActivity.this, CommentPublishActivity.PERMISSIONS, 0);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }
}

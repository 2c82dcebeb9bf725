/*
 * Composes a post with text, uploaded photos and the current place, and sends it to the backend.
 * On startup, location updates begin, and their listener keeps address and the position label
 * current. Tapping the photo grid requests storage and camera permissions, opens a single-image
 * picker, and uploads the picked file. Each successful upload replaces the trailing placeholder in
 * PhotoAdapter's list with the server's file name, adding a new placeholder while the list holds
 * fewer than nine items. Sending requires non-empty text and posts the adapter's string form as
 * photoUrl, along with the latest address, then finishes on success.
 */
package com.galnero.findlocation.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.bean.PImageItem;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.GlideEngine;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.dialog.PhotoAdapter;
import com.galnero.findlocation.utils.LogUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendStausActivity extends BaseActivity implements View.OnClickListener {

    private TextView sendpyq_reback_tv;
    private TextView sendpyq_send_tv;
    /**
     * Started from onUIReady and stopped in onDestroy; it delivers a fix every 1000 ms.
     */
    private LocationClient mLocationClient;
    /**
     * Refreshed on every fix but not included in the post.
     */
    private double latitude;
    private double longitude;
    /**
     * Path of the most recently picked file, chosen according to how the picker processed it.
     */
    private String imagePath="";//图片地址
    private TextView currentpostoin_tv;
    private String permissionInfo;
    private EditText mythiks_edt;
    private RecyclerView sendstaus_recy;
    private PhotoAdapter uploadPhotoAdapter;
    /**
     * Latest place label written by the listener; it stays empty until the first fix arrives and
     * is sent as weizhi.
     */
    private String address="";
    @Override
    protected int getContentResId() {
        return R.layout.activity_sendstatus;
    }

    @Override
    protected void onUIReady() {
        initLocation();//开始定位
        sendpyq_reback_tv = findViewById( R.id.sendpyq_reback_tv);
        sendpyq_send_tv = findViewById( R.id.sendpyq_send_tv);

        sendpyq_reback_tv.setOnClickListener(this);

        sendpyq_send_tv.setOnClickListener(this);

        currentpostoin_tv = findViewById( R.id.currentpostoin_tv);

        mythiks_edt = findViewById( R.id.mythiks_edt);

        sendstaus_recy = findViewById( R.id.sendstaus_recy);

        // Photo tiles are laid out three per row.
        sendstaus_recy.setLayoutManager(new GridLayoutManager(this, 3));

        uploadPhotoAdapter = new PhotoAdapter(this);
        // The list starts with a single type-0 item, which the upload code treats as the trailing
        // placeholder.
        uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        sendstaus_recy.setAdapter(uploadPhotoAdapter);

        uploadPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Every tile click, whatever its position, goes to the permission check and then
                // to the picker.
                checkMyPermission();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendpyq_reback_tv://返回
                finish();
                break;

            case R.id.sendpyq_send_tv://发送

                // The text is trimmed first, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(mythiks_edt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入你此时的心情！");
                } else if (TextUtils.isEmpty(uploadPhotoAdapter.toString())) {
                    ToastUtils.showToast("请拍摄照！");
                } else {
                    sendStatus();
                }
                break;
        }
    }

    private void sendStatus() {
        showHD();
        // Here the token is read straight from preferences, unlike AddFriend-style calls that use
        // getToken.
        String token = SpfUtils.getString("token");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The photo list is sent in whatever form PhotoAdapter.toString produces.
        params.put("photoUrl", uploadPhotoAdapter.toString());
        params.put("content", mythiks_edt.getText().toString().trim());
        params.put("weizhi", address);//地址
        ApiService.POST_SERVICE(this, "http://backend.example/front/user/addQuanzi", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int result, JSONObject response, String msg) {
                ToastUtils.showToast("发布成功！");
                finish();
            }

            @Override
            public void requestFailure(int code, String moreInfo) {
            // Only a message is shown on failure; the indicator is dismissed in Finish rather than
            // here.
            toast(moreInfo);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }

    /**
     * 检查权限
     */
    private void checkMyPermission() {
        // All three permissions are requested together; the picker opens from onGranted, and
        // denial does nothing.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        startImagePick();
                    }

                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .start();
    }

    /**
     * 打开图片选取界面
     */
    private void startImagePick() {
        // Single selection with compression on and cropping off; images below the minimum compress
        // size of 100 are not compressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .setCircleDimmedColor(getResources().getColor(R.color.color_60))
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)
                .showCropFrame(false)
                .showCropGrid(false)
                .circleDimmedLayer(false)
                .enableCrop(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        // Path choice: a cropped but uncompressed file uses its crop path, any
                        // compressed file uses its compress path, and anything else uses its
                        // original path. For example, a compressed, uncropped image uploads from
                        // getCompressPath.
                        for (LocalMedia media : result) {
                            if (media.isCut() && !media.isCompressed()) {
                                //裁切过
                                imagePath = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                //压缩过
                                imagePath = media.getCompressPath();
                            } else {
                                //原图
                                imagePath = media.getPath();
                            }
                            // Each result with a non-null path starts its own upload.
                            if (imagePath != null) {
                               updateImage(imagePath);//上传图片
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    //上传图片
    private void updateImage(String path) {
        File file = new File(path);
        showHD();
        getToken();
        OkGo.<String>post("http://backend.example/front/user/upload")
                .tag(this)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The indicator is dismissed before parsing, so a parse failure leaves no
                        // spinner behind.
                        dismissHD();
                        String body = response.body();
                        try {

                            JSONObject jsonObject = new JSONObject(body);
                            try {
                                // A body without a data object lands in the inner catch and toasts
                                // the server's msg; a body that is not JSON at all is only logged.
                                JSONObject data = jsonObject.getJSONObject("data");
                               String fileName = data.getString("fileName");
                                // Removes the last item, which is the placeholder while fewer than
                                // nine photos exist. For example, [placeholder] becomes [photo,
                                // placeholder]; after the ninth photo the size check fails and no
                                // placeholder is re-added.
                                uploadPhotoAdapter.getPhotoPaths().remove(uploadPhotoAdapter.getPhotoPaths().size() - 1);
                                PImageItem item = new PImageItem(1);
                                item.setFilePath(fileName);
                                uploadPhotoAdapter.getPhotoPaths().add(item);
                                if (uploadPhotoAdapter.getPhotoPaths().size() < 9) {
                                    uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
                                }

                                uploadPhotoAdapter.setPhotoPaths(uploadPhotoAdapter.getPhotoPaths());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors only clear the indicator; the placeholder stays, so the user can
                        // pick again.
                        super.onError(response);
                        dismissHD();
                    }
                });
    }


    //开始定位
    private void initLocation() {
        mLocationClient=new LocationClient(this);
        LocationClientOption option=new LocationClientOption();
        //定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //是否需要打开GPS
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        //自动刷新时间间隔1s
        option.setScanSpan(1000);
        //是否需要地址信息
        option.setIsNeedAddress(true);
        //配置是否使用新版本的逆地理编码服务
        option.setNeedNewVersionRgc(true);
        //需要返回周边poi信息
        option.setIsNeedLocationPoiList(true);
        // The listener builds address from the POI list requested here; when that list is empty it
        // falls back to the fixed unknown label.
        mLocationClient.setLocOption(option);
        MyLocationListener listener=new MyLocationListener();
        mLocationClient.registerLocationListener(listener);
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client ends the one-second updates, so the listener no longer writes to
        // this activity's views.
        mLocationClient.stop();
    }

    /**
     * Each fix overwrites latitude, longitude and address, so a post always uses the most recent
     * fix.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.d("location=" + location);
            latitude = location.getLatitude();//获取纬度信息
            longitude = location.getLongitude();//获取经度信息
            List<Poi> poiList = location.getPoiList();
            // With no POIs, the place falls back to a fixed label and the rest of the method is
            // skipped.
            if (poiList == null || poiList.isEmpty()) {
                address = "未知未知";
                currentpostoin_tv.setText(address);
                return;
            }
            Poi poi = poiList.get(0);
            // Only the first POI is used, and a blank name falls back to the fixed label. For
            // example, name 'Park' with a blank address gives 'Park'.
            if (TextUtils.isEmpty(poi.getName())) {
                address = "未知未知";
            } else {
                address = poi.getName();
            }
            // The first POI's address, when it is not blank, takes the place of its name.
            if (!TextUtils.isEmpty(poi.getAddr()) && !TextUtils.isEmpty(poi.getAddr().trim())) {
                address = poi.getAddr();
            }
            currentpostoin_tv.setText(address);
        }
    }

}

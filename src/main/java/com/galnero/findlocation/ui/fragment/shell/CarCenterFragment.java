/*
 * Drives the personal center screen: it loads the user's details and unread message count, routes
 * menu taps, and lets the user replace the avatar. initData sends two token requests. The details
 * reply draws the avatar and stores vip and user_id in SpfUtils for other screens, and the count
 * reply toggles a dot on the message row. Changing the avatar runs as a chain, checkMyPermission,
 * startImagePick, updateImage, then updateHeader, where each step is started by the previous
 * step's success callback. The progress dialog opened in updateImage is closed by whichever later
 * step ends the chain.
 */
package com.galnero.findlocation.ui.fragment.shell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseFragment;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.GlideEngine;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.CenterActivity;
import com.galnero.findlocation.ui.activity.FeedbackActivity;
import com.galnero.findlocation.ui.activity.InfoEditActivity;
import com.galnero.findlocation.ui.home.CarAboutActivity;
import com.galnero.findlocation.ui.home.CarMsgActivity;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class CarCenterFragment extends BaseFragment {

    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.super_set)
    SuperTextView superSet;
    @BindView(R.id.super_vip)
    RelativeLayout superVip;
    @BindView(R.id.super_msg)
    SuperTextView superMsg;
    @BindView(R.id.super_about)
    SuperTextView superAbout;
    @BindView(R.id.super_help)
    SuperTextView superHelp;


    /**
     * The last details reply; it stays null until the details request succeeds.
     */
    private InfoBean bean;
    /**
     * Resolved in onAttach from the parent fragment or the activity; it receives onCar(0) when the
     * settings row is tapped.
     */
    private OnFragmentCarListener mCarListener;
    /**
     * Local path of the last picked image; updateHeader loads this path into the avatar after the
     * server accepts the upload.
     */
    private String iamgePath;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When nested, the fragment reports to its parent fragment, otherwise to the activity;
        // either one must implement OnFragmentCarListener or the cast throws ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mCarListener = (OnFragmentCarListener) parentFragment;
        } else {
            mCarListener = (OnFragmentCarListener) context;
        }
    }

    @Override
    public void onFragmentCreated(View view) {
        initData();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_car_center;
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        ApiService.POST_SERVICE_DATA(getActivity(), "http://www.service-host.example/api/user/details", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject object, String msg) {
                bean = new Gson().fromJson(object.toString(), InfoBean.class);
                // The avatar URL is this stored domain followed directly by the relative
                // head_portrait value: domain D and path P give DP, with no separator added.
                String domain = SpfUtils.getString("upload_domain");
                // Falls back to the default header on a load error, crops the image to a circle
                // and caches the transformed image on disk.
                RequestOptions options = RequestOptions.errorOf(R.drawable.ic_header_default)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Glide.with rejects a destroyed activity, so the load runs only when
                // CenterActivity.isDestroy returns false for the host.
                if (!CenterActivity.isDestroy(getActivity())) {
                    Glide.with(getActivity()).load(domain + bean.getHead_portrait()).apply(options).into(ivHeader);
                }
                // Stored so that other screens can read the VIP state and the user id without
                // another request; OurFragment matches friend rows against user_id.
                SpfUtils.putInt("vip", bean.getVip());
                SpfUtils.saveString("user_id", bean.getUser_id());
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
            }
        });


        ApiService.POST_SERVICE_DATA(getActivity(), "http://www.service-host.example/api/message/count", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject object, String msg) {
                try {
                    // getInt throws JSONException when count is missing or not numeric; the catch
                    // then leaves the row as it was.
                    int count = object.getInt("count");
                    // Any nonzero count, for example 3, shows a dot rather than the number; zero
                    // clears the dot.
                    if (count != 0) {
                        superMsg.setRightString("●");
                    } else {
                        superMsg.setRightString("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Finish() {

            }

            // A failed count request leaves the row unchanged and shows no toast.
            @Override
            public void requestFailure(int code, String msg) {

            }
        });
    }

    @OnClick({R.id.iv_header_edit, R.id.iv_set, R.id.super_msg, R.id.super_set, R.id.super_about, R.id.super_help})
    public void onViewClicked(View view) {
        // One handler serves six views and the switch picks the action by id; only the settings
        // row is passed to the host.
        switch (view.getId()) {
            case R.id.iv_header_edit:
                // Starts the avatar chain; if a permission is refused, nothing further happens.
                checkMyPermission();
                break;
            case R.id.iv_set:
                // 信息编辑
                ActivityUtils.startActivity(InfoEditActivity.class);
                break;
            case R.id.super_msg:
                // 消息中心
                ActivityUtils.startActivity(CarMsgActivity.class);
                break;
            case R.id.super_set:
                // 系统设置
                mCarListener.onCar(0);
                break;
            case R.id.super_about:
                // 关于
                ActivityUtils.startActivity(CarAboutActivity.class);
                break;
            case R.id.super_help:
                ActivityUtils.startActivity(FeedbackActivity.class);
                // 帮助
                break;
        }
    }


    /**
     * 权限申请
     */
    private void checkMyPermission() {
        // Asks at runtime for storage read, storage write and camera; startImagePick runs from
        // onGranted, and the empty onDenied leaves the screen unchanged.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .onGranted(permissions -> {
                    startImagePick();
                })
                .onDenied(permissions -> {

                })
                .start();
    }

    /**
     * 选择图片
     */
    private void startImagePick() {
        // Opens the gallery for one image, requires a 1:1 crop shown under a dimmed circle
        // overlay, and compresses the result; minimumCompressSize sets the size below which
        // compression is skipped.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .setCircleDimmedColor(getResources().getColor(R.color.color_60))
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)
                .showCropFrame(false)
                .showCropGrid(false)
                .circleDimmedLayer(true)
                .enableCrop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each returned item is uploaded in turn; single selection is set above,
                        // so a pick normally yields one item.
                        for (LocalMedia media : result) {
                            // Chooses the file to upload: an item that is cropped but not
                            // compressed gives the crop path, any compressed item gives the
                            // compressed path, and an item that is neither gives the original. For
                            // example, isCut=true with isCompressed=true takes the compressed
                            // path.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                iamgePath = media.getCutPath();// 裁剪路径
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                iamgePath = media.getCompressPath();// 压缩路径
                            } else {
                                // 原图
                                iamgePath = media.getPath();
                            }

                            // A null path skips the upload, so no progress dialog is opened.
                            if (iamgePath != null) {
                                updateImage(iamgePath);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void updateImage(String path) {
        File file = new File(path);

        // Opened here and closed by onError, by a parse failure, or by updateHeader's Finish; a
        // successful parse keeps it showing through the second request.
        showHD();
        String token = getToken();
        // Multipart post carrying the file and the token; tag(this) lets requests tied to this
        // fragment be cancelled by tag.
        PostRequest<String> request = OkGo.<String>post("http://www.service-host.example/api/upload/uploadimg").tag(this);
        request.params("file", file);
        request.params("token", token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();

                try {
                    // The outer catch handles a body that is not JSON; the inner catch handles
                    // JSON without data.filename and shows the server's msg.
                    JSONObject jsonObject = new JSONObject(json);
                    try {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // filename is the name the server gave the file; it is passed on to
                        // updateHeader as head_portrait.
                        String headPortrait = object.getString("filename");
                        updateHeader(headPortrait);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        dismissHD();
                        toast(jsonObject.optString("msg"));
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    dismissHD();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissHD();
            }
        });
    }

    /**
     * 头像更新
     */
    private void updateHeader(String path) {
        String token = getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The avatar changes in two steps: the upload stores the file, and this request saves its
        // server name on the profile.
        map.put("head_portrait", path);

        ApiService.POST_SERVICE(getActivity(), "http://www.service-host.example/api/user/headportrait", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject object, String msg) {
                RequestOptions options = RequestOptions.errorOf(R.drawable.normal_header).circleCrop();
                // Loads the local picked file rather than a server URL, so the new avatar shows
                // without another download.
                Glide.with(getActivity()).load(iamgePath).apply(options).into(ivHeader);
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                // Closes the dialog that updateImage opened, whatever the result.
                dismissHD();
            }
        });
    }

    /**
     * Hosts must implement this, because onAttach casts the parent fragment or the activity to it.
     */
    public interface OnFragmentCarListener {
        void onCar(int id);
    }
}

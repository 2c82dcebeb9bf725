/*
 * Shows the signed-in user's profile and account status, and lets the user replace the profile
 * picture. initData posts the stored token to two endpoints: the profile details response fills
 * the nickname, avatar and VIP views, and the message count response sets an unread badge. Picking
 * a new avatar is a chain of steps: a runtime permission check, then an image picker with a
 * circular crop, then an upload of the file, then a second request that records the returned
 * filename on the profile. The chosen local path is kept in a field so the last step can show it.
 * The isForeground flag links onFragmentCreated, onResume and onStop so that the data is loaded
 * once on creation and again on each return to the screen.
 */
package com.galnero.findlocation.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.galnero.findlocation.ui.activity.AboutActivity;
import com.galnero.findlocation.ui.activity.InfoEditActivity;
import com.galnero.findlocation.ui.activity.MsgActivity;
import com.galnero.findlocation.ui.activity.SendStausActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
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
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterFragment extends BaseFragment {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.super_nick)
    SuperTextView superNick;
    @BindView(R.id.super_msg)
    SuperTextView superMsg;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_no_vip)
    TextView tvNoVip;
    /**
     * Last parsed profile response. It stays null until the first details request succeeds, which
     * is why the share click checks it.
     */
    private InfoBean bean;
    /**
     * Local path of the image last chosen in the picker. updateHeader reads it to show that file
     * once the server has accepted the new filename.
     */
    private String iamgePath;
    /**
     * Set true on creation so the onResume that follows does not send a second identical load.
     * onStop clears it so the next resume reloads.
     */
    private boolean isForeground = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_center_old;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped only for the resume right after onFragmentCreated. After an onStop the flag is
        // false, so the data is refreshed.
        if (!isForeground) {
            initData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public void onFragmentCreated(View v) {
        isForeground = true;
        initData();

    }

    /**
     * Sends two independent requests that share the same token parameter map. Each callback
     * updates only its own views, so neither depends on the other finishing first.
     */
    private void initData() {
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        ApiService.POST_SERVICE_DATA(getActivity(), "http://www.app-host.example/api/user/details", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int StatusCode, JSONObject object, String msg) {
                // The whole response object is mapped onto InfoBean through Gson.
                bean = new Gson().fromJson(object.toString(), InfoBean.class);
                tvNick.setText(bean.getNickname());
                superNick.setRightString(bean.getNickname());
                String domain_name = SpfUtils.getString("upload_domain");
                RequestOptions options = RequestOptions.errorOf(R.drawable.ic_header_default).circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Glide.with throws for an Activity that is finishing or destroyed, and the
                // response can arrive after the user has left.
                if (!isDestroy(getActivity())) {
                    Glide.with(getActivity()).load(domain_name + bean.getHead_portrait()).apply(options).into(ivHeader);
                }
                // Cached in preferences so other screens can read the VIP flag and user id without
                // another request.
                SpfUtils.putInt("vip", bean.getVip());
                SpfUtils.saveString("user_id", bean.getUser_id());
                // Only a value of 1 counts as VIP. Any other value shows the non-VIP label and
                // hides the status and VIP views.
                if (bean.getVip() == 1) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvVipDate.setText(bean.getVip_expire_time() + "到期");
                    tvNoVip.setVisibility(View.GONE);
                    tvVip.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                    tvNoVip.setVisibility(View.VISIBLE);
                    tvVip.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFailure(int StatusCode, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {

            }
        });
        ApiService.POST_SERVICE_DATA(getActivity(), "http://www.app-host.example/api/message/count", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int StatusCode, JSONObject object, String msg) {
                try {
                    // If "count" is missing, a JSONException is thrown and only logged, so the
                    // badge keeps its previous text.
                    int count = object.getInt("count");
                    // Any nonzero count, including a negative one, shows the dot. Zero clears it.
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

            @Override
            public void requestFailure(int StatusCode, String msg) {

            }
        });
    }


    @OnClick({R.id.iv_set, R.id.iv_header_edit, R.id.super_sendstatus, R.id.super_vip, R.id.super_about, R.id.super_share, R.id.super_nick, R.id.super_msg, R.id.super_vip_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // There is no break here: iv_set falls through and opens the same profile editor as
            // super_nick.
            case R.id.iv_set:
                //设置
            case R.id.super_nick:
                //个人资料设置
                ActivityUtils.startActivity(InfoEditActivity.class);
                break;
            case R.id.iv_header_edit:
                //上传头像
                checkMyPermission();
                break;
            case R.id.super_sendstatus:
                //最近传输记录
                ActivityUtils.startActivity(SendStausActivity.class);
                break;
            case R.id.super_vip:
                //VIP会员
                ActivityUtils.startActivity(VipPayActivity.class);
                break;
            case R.id.super_about:
                //关于系统
                ActivityUtils.startActivity(AboutActivity.class);
                break;
            case R.id.super_share:
                //邀请好友
                if (bean != null) {
                    ShareDialogFragment.newInstance(bean.getNickname(), bean.getHead_portrait()).show(getChildFragmentManager(), "share");
                } else {
                    ToastUtils.showToast("数据获取失败！");
                }
                break;
            case R.id.super_msg:
                //消息中心
                ActivityUtils.startActivity(MsgActivity.class);
                break;
        }

    }


    /**
     * 权限检测
     */
    private void checkMyPermission() {
        // Asks for storage and camera access at runtime. The picker opens only when every
        // permission is granted, and a denial does nothing.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .onGranted(permissions -> {
                    startImagePick();
                })
                .onDenied(permissions -> {

                }).start();
    }

    private void startImagePick() {
        // Picks one image, crops it to a 1:1 ratio under a circular overlay, and compresses the
        // result unless it is under 100 KB.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//压缩 true 同步false 异步
                .setCircleDimmedColor(getResources().getColor(R.color.color_60))
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .circleDimmedLayer(true)
                .enableCrop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The path is chosen in this order: a cropped but uncompressed image uses
                        // the crop path, any compressed image uses the compressed path, and
                        // otherwise the original path is used. Each non-null path starts an
                        // upload.
                        for (LocalMedia media : result) {
                            if (media.isCut() && !media.isCompressed()) {
                                iamgePath = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                iamgePath = media.getCompressPath();
                            } else {
                                iamgePath = media.getPath();
                            }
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

    /**
     * First step of the avatar change: a multipart upload of the file with the token. On success,
     * the filename the server returns is passed to updateHeader.
     */
    private void updateImage(String path) {
        File file = new File(path);
        // The progress indicator shown here is dismissed on every outcome: in updateHeader's
        // Finish on the success path, and in this method's catch blocks and onError otherwise.
        showHD();
        String token = getToken();
        OkGo.<String>post("http://www.app-host.example/api/upload/uploadimg").tag(this)
                .params("file", file)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            try {
                                // A valid JSON body without data.filename is treated as a server
                                // refusal, and its "msg" field is shown to the user.
                                JSONObject data = jsonObject.getJSONObject("data");
                                String filename = data.getString("filename");
                                updateHeader(filename);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissHD();
                                toast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Second step of the avatar change: it stores the uploaded filename as the user's
     * head_portrait.
     */
    private void updateHeader(String file_name) {
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("head_portrait", file_name);
        ApiService.POST_SERVICE(getActivity(), "http://www.app-host.example/api/user/headportrait", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int StatusCode, JSONObject object, String msg) {
                // Loads the local iamgePath rather than a server URL. This shows the new picture
                // without waiting for a profile reload.
                RequestOptions options = RequestOptions.errorOf(R.drawable.normal_header).circleCrop();
                Glide.with(getActivity()).load(iamgePath).apply(options).into(ivHeader);
            }

            @Override
            public void requestFailure(int StatusCode, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                // Closes the progress indicator that updateImage opened.
                dismissHD();
            }
        });
    }

    /**
     * True when there is no Activity, or when it is finishing or already destroyed. In those cases
     * Glide must not be given it.
     */
    private static boolean isDestroy(Activity mActivity) {
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }
}

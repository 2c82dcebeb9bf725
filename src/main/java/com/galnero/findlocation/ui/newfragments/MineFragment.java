/*
 * Shows the user's profile screen, with the avatar, name, phone and VIP state taken from the
 * server, and the menu entries that lead to other screens. onResume fetches the user record only
 * when the stored "open" preference equals "1". The parsed InfoBean is kept in bean, fills the
 * views, and is copied into several preference keys; PengYouQuanFragment reads one of them,
 * "upload_domain". Changing the avatar runs as a chain: a runtime permission request, a one-image
 * crop in a picker, a multipart upload, and then a second call that saves the returned file name
 * as the user's photo.
 */
package com.galnero.findlocation.ui.newfragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.InfoBean;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.GlideEngine;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.CenterActivity;
import com.galnero.findlocation.ui.activity.InfoEditActivity;
import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.ui.activity.TrackActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.fragment.ShareDialogFragment;
import com.galnero.findlocation.ui.newactivity.AddFriendActivity;
import com.galnero.findlocation.ui.newactivity.AppUseMethodActivity;
import com.galnero.findlocation.ui.newactivity.KeFuActivity;
import com.galnero.findlocation.utils.ActivityUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.TimeUtilsTwo;
import com.galnero.findlocation.utils.ToastUtils;
import com.galnero.findlocation.utils.UserInfoUtils;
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

public class MineFragment extends BaseFragment implements View.OnClickListener {

    ImageView ivHeader;
    TextView tvNick;
    TextView superNick;
    TextView tvStatus;
    TextView tvVipDate;
    TextView tvVip;
    TextView tvNoVip, tvKFphone;
    private ImageView joinvip_img, iv_set, iv_header_edit;
    private RelativeLayout super_vip;
    SuperTextView super_share;
    private SuperTextView super_wdgj, super_userjc, super_ohterposton, super_kefufwu;
    /**
     * Null until getUserInfo succeeds at least once; the share click checks it before reading the
     * nickname and portrait.
     */
    private InfoBean bean;
    /**
     * Local path of the image chosen last, set in the picker callback. updateHeader reads it again
     * after the server confirms, so the new avatar is shown from the local file and not
     * downloaded.
     */
    private String iamgePath;
    @Override
    protected void initViews() {
        // Every lookup goes through getView(), which is non-null only after the fragment's view
        // has been created.
        ivHeader = getView().findViewById(R.id.iv_header);
        tvNick = getView().findViewById(R.id.tv_nick);
        superNick = getView().findViewById(R.id.super_nick);
        tvStatus = getView().findViewById(R.id.tv_status);
        tvVipDate = getView().findViewById(R.id.tv_vip_date);
        tvVip = getView().findViewById(R.id.tv_vip);
        tvNoVip = getView().findViewById(R.id.tv_no_vip);
        tvKFphone = getView().findViewById(R.id.tv_phone_kf);
        joinvip_img = getView().findViewById(R.id.joinvip_img);
        iv_set = getView().findViewById(R.id.iv_set);
        iv_header_edit = getView().findViewById(R.id.iv_header_edit);
        super_vip = getView().findViewById(R.id.super_vip);
        super_share = getView().findViewById(R.id.super_share);
        super_wdgj = getView().findViewById(R.id.super_wdgj);
        super_userjc = getView().findViewById(R.id.super_userjc);
        super_ohterposton = getView().findViewById(R.id.super_ohterposton);
        super_kefufwu = getView().findViewById(R.id.super_kefufwu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile is fetched again each time the screen comes back
        // into view. When the flag is not "1", no request is made and the image and text views
        // from an earlier fetch stay as they were.
        if ("1".equals(SpfUtils.getString("open"))) {
            getUserInfo();
        } else {
            superNick.setText("去登录");
            superNick.setText("去登录");
        }
    }

    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        ApiService.POST_SERVICE_DATA(getActivity(), "http://api.example/front/user/getUser", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject json, String msg) {
                // The whole response object is mapped onto InfoBean; fields absent from the JSON
                // stay at Gson defaults (null or 0).
                bean = new Gson().fromJson(json.toString(), InfoBean.class);
                tvNick.setText(bean.getName());
                superNick.setText(bean.getPhone());
                UserInfoUtils.initTrace(bean.getEntity());
                SpfUtils.saveString("ENTRY_NAME", bean.getEntity());

                String image_localpath = SpfUtils.getString("upload_domain");
                // errorOf puts the default header drawable in place if the load fails, and
                // circleCrop makes the image round. RESOURCE caches the transformed image on disk.
                RequestOptions options = RequestOptions.errorOf(R.drawable.ic_header_default)
                        .circleCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The response can arrive after the activity has been destroyed, and Glide.with
                // rejects a destroyed activity, so the load is skipped in that case.
                if (!CenterActivity.isDestroy(getActivity())) {
                    // The photo URL from the server is a relative path, appended to the host here
                    // and again in PengYouQuanFragment.
                    Glide.with(getActivity()).load("http://api.example" + bean.getPhotoUrl()).apply(options).into(ivHeader);
                }
                // PengYouQuanFragment.onResume reads this relative path to build the same avatar
                // URL.
                SpfUtils.saveString("upload_domain",bean.getPhotoUrl());
                SpfUtils.saveString("LOGIN_TIME", bean.getCreateTime());
                // The level is written to "vip" only when differentDays returns more than 1. For a
                // result of 0 or 1 the key keeps whatever it held before.
                int diff = TimeUtilsTwo.differentDays(bean.getCreateTime(), TimeUtilsTwo.getTodayTime2());
                if (diff > 1) {
                    SpfUtils.putInt("vip", bean.getLevel());
                }
                SpfUtils.saveString("user_id", bean.getEndTime());
                int count = bean.getCount();
                // Level 1 shows tvStatus, the end-date line and tvVip. Any other level, 0
                // included, hides tvStatus and tvVip and shows tvNoVip.
                if (bean.getLevel() == 1) {//充钱
                    tvStatus.setVisibility(View.VISIBLE);
                    // An empty or null end time shows dashes, so "null" never appears in front of
                    // the suffix.
                    if (TextUtils.isEmpty(bean.getEndTime())) {
                        tvVipDate.setText("----到期");
                    } else {
                        tvVipDate.setText(bean.getEndTime() + "到期");
                    }
                    tvNoVip.setVisibility(View.GONE);
                    tvVip.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                    tvNoVip.setVisibility(View.VISIBLE);
                    tvVip.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                // On failure only the message is shown; bean and the views keep the values from
                // the previous successful fetch, if any.
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {

            }
        });

    }
    @Override
    protected void initDatas() {

    }
    @Override
    protected void setLisener() {
        // These five plain views all go to onClick below; the SuperTextView items use their own
        // listener interface and are wired one by one.
        iv_set.setOnClickListener(this);
        iv_header_edit.setOnClickListener(this);
        super_vip.setOnClickListener(this);
        super_share.setOnClickListener(this);
        joinvip_img.setOnClickListener(this);
        super_kefufwu.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                ActivityUtils.startActivity(KeFuActivity.class);
            }
        });
        super_ohterposton.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                // Opens the target screen only when the flag is "1", and LoginActivity otherwise,
                // the same check used by the click handlers in onClick.
                if ("1".equals(SpfUtils.getString("open"))) {
                    ActivityUtils.startActivity(AddFriendActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
        super_wdgj.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                if ("1".equals(SpfUtils.getString("open"))) {
                    ActivityUtils.startActivity(TrackActivity.class);
                }else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
        super_userjc.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                ActivityUtils.startActivity(AppUseMethodActivity.class);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    public void onClick(View view) {
        // Each branch repeats the flag check, so the login redirect does not depend on the state
        // the view had at onResume time.
        switch (view.getId()){
            case R.id.iv_header_edit:
                if ("1".equals(SpfUtils.getString("open"))){
                    checkMyPermission();
                }else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_set:
                if ("1".equals(SpfUtils.getString("open"))){
                    ActivityUtils.startActivity(InfoEditActivity.class);
                }else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            // Both VIP entries fall through to the same branch and open the same payment screen.
            case R.id.joinvip_img:
            case R.id.super_vip:
                String ops = SpfUtils.getString("open");
                if ("1".equals(ops)) {
                    ActivityUtils.startActivity(VipPayActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.super_share:
                if ("1".equals(SpfUtils.getString("open"))) {
                    // bean is still null if no profile fetch has succeeded yet, for example when
                    // the flag is "1" but the request failed or has not returned.
                    if (bean != null) {
                        ShareDialogFragment.newInstance(bean.getNickname(), bean.getHead_portrait())
                                .show(getChildFragmentManager(), "share");
                    } else {
                        ToastUtils.showToast("数据获取失败！");
                    }
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
        }
    }

    private void checkMyPermission() {
        // The picker opens only from the granted callback. The denied callback is empty, so a
        // refusal leaves the screen unchanged with no message.
        AndPermission.with(this).runtime()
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

    private void startImagePick() {
        // The picker is set up for one image, cropped 1:1 under a circular dimmed layer, with
        // compression. minimumCompressSize 100 leaves files under 100 KB uncompressed.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)//单选
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .setCircleDimmedColor(getResources().getColor(R.color.color_60))
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)
                .showCropFrame(false)//是否显示裁剪框
                .showCropGrid(false)//是否显示网格
                .circleDimmedLayer(true)//是否使用圆形裁剪
                .enableCrop(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The path is chosen as follows. Cut and not compressed gives the crop
                        // path. Not compressed and not cut gives the original path, because the
                        // inner clause is always true when not compressed. Anything compressed,
                        // cut or not, gives the compressed path. Example: isCut true and
                        // isCompressed true reaches the last branch and uses getCompressPath().
                        for (LocalMedia localMedia : result) {
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                iamgePath = localMedia.getCutPath();
                            } else if (!localMedia.isCompressed() && !(localMedia.isCut() && localMedia.isCompressed())) {
                                iamgePath = localMedia.getPath();
                            } else {
                                iamgePath = localMedia.getCompressPath();
                            }
                            // In SINGLE mode the list holds one item, so one upload starts for
                            // each pick.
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
        // showHD opens the progress indicator here. It is closed by updateHeader's Finish on the
        // success path, and by this method's own error branches.
        File file = new File(path);
        showHD();
        String token = getToken();
        // tag(this) ties the request to this fragment, so OkGo can cancel it by that tag.
        OkGo.<String>post("http://api.example/front/user/upload")
                .tag(this)
                .params("file",file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is expected to be JSON with data.fileName. If the body is not
                        // JSON, the dialog is only dismissed. If data or fileName is missing, the
                        // server's "msg" is also shown as a toast.
                        String body = response.body();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                            try {
                                String userAvatarPath = jsonObject.getJSONObject("data").getString("fileName");
                                updateHeader(userAvatarPath);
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
                        // A network or HTTP error only closes the progress indicator; iamgePath
                        // still holds the picked path.
                        super.onError(response);
                        dismissHD();
                    }

                });
    }
    /**
     * Sends the uploaded file name as the new photoUrl. "upload_domain" is not updated here; it
     * changes on the next getUserInfo.
     */
    private void updateHeader(String url) {
        String token = getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("photoUrl", url);
        ApiService.POST_SERVICE(getActivity(), "http://api.example/front/user/updatePhoto", map, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject json, String msg) {

                // Uses the normal_header drawable as its error image, not the ic_header_default
                // used in getUserInfo.
                RequestOptions options = RequestOptions.errorOf(R.drawable.normal_header)
                        .circleCrop();
                Glide.with(getActivity()).load(iamgePath).apply(options).into(ivHeader);
            }

            @Override
            public void requestFailure(int code, String msg) {
                toast(msg);
            }

            @Override
            public void Finish() {
                // Closes the progress indicator that updateImage opened before the upload.
                dismissHD();
            }
        });
    }
}

/*
 * Shares app promotion content to WeChat or QQ through the Tencent SDKs, or opens the SMS app with
 * a prefilled body. The WeChat path builds a webpage message with a fixed link, a title and
 * description from string resources, and the logo as its thumbnail. The QQ path builds a link
 * whose query carries the given name and image path. shareSms also posts a WeiXin event on the
 * default EventBus right after it starts the SMS activity.
 */
package com.galnero.findlocation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.galnero.findlocation.App;
import com.galnero.findlocation.R;
import com.galnero.findlocation.bean.WeiXin;
import com.galnero.findlocation.ui.activity.CenterActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class ShareUtlis {

    /**
     * Byte limit for the JPEG thumbnail built by getThumbData: 1024 * 32 = 32768.
     */
    public static final int IMAGE_SIZE = 1024 * 32;

    public static void share(boolean friend,
                             String url, String thumbPath) {
        // The WeChat API object is created and registered with the app id on each call, before
        // sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        WXWebpageObject webPage = new WXWebpageObject();
        SpfUtils.getString("upload_domain");
        webPage.webpageUrl = "http://share-host.example/download/rbcwzshare.html";
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = App.getContext().getString(R.string.share_title);
        msg.description = App.getContext().getString(R.string.share_str);
        Bitmap thumb = BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the request's transaction id, so requests sent in
        // different milliseconds get distinct ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // friend selects the timeline scene; otherwise the message goes to a chat session.
        req.scene = friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
    private static byte[] getThumbData() {
        // inSampleSize 2 decodes the image at half its width and half its height, a quarter of the
        // pixels, before the first full-quality compression.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(),R.mipmap.share_logo,options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality goes 100, 100, 90 … 20, and stops when quality reaches 10. The result can still
        // exceed IMAGE_SIZE at quality 20.
        int quality = 100;
        // 循环判断如果压缩后图片是否大于32kb,大于继续压缩
        while (baos.toByteArray().length > IMAGE_SIZE && quality != 10) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // The bitmap's pixels are released once compression is done; the returned array is taken
        // from baos.
        bitmap.recycle();
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    //qq分享
    public static void shareToQQ(String nm,String img,Activity activity) {
        // A Tencent instance is created on each call from the app key in string resources and is
        // tied to the given activity.
        Tencent tencent = Tencent.createInstance(App.getContext().getString(R.string.qq_key),activity);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        String title = App.getContext().getString(R.string.share_title);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        String summary = App.getContext().getString(R.string.share_str);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,summary);
        // nm and img are encoded into the query. img is prefixed with the stored upload_domain value.
        String targetUrl =  "http://share-host.example/share/qinyou/index.html?nm="+Uri.encode(nm)+"&img="+Uri.encode(SpfUtils.getString("upload_domain")+img);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,targetUrl);
        App.getContext().getResources().getDrawable(R.mipmap.logo);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,App.getContext().getString(R.string.app_name));
        tencent.shareToQQ(activity,  params,  new CenterActivity());
    }

    //短信分享
    public static void shareSms(Context context , String msgstr){
        // The event with code 100 is posted right after startActivity returns, whether or not a
        // message is then sent.
        context.startActivity(sendSMS(msgstr));


        WeiXin msgEvent = new WeiXin(100, 0, "");
        EventBus.getDefault().post(msgEvent);
    }

    //发短信
    private static Intent sendSMS(String msgstr) {
        // An smsto: URI with no number lets the user pick the recipient; the sms_body extra
        // prefills the text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", msgstr);
        return intent;
    }

}

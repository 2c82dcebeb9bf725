/*
 * Shows a document named by the intent's url extra inside a TbsReaderView, with the name extra as
 * the title. The file is looked for in a folder on external storage and opened directly if
 * present. Otherwise it is downloaded into that folder from a fixed base URL plus the name, then
 * opened. Both paths first check that the name resolves inside the folder, and the reader opens
 * only file types that its preOpen accepts.
 */
package com.galnero.findlocation.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

public class ShowFileActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    /**
     * Relative file name from the url extra; it serves both as the download suffix and as the
     * local file name.
     */
    private String filename = "";
    private String name = "";
    @Override
    protected int getContentResId() {
        return R.layout.activity_showfile;
    }

    @Override
    protected void onUIReady() {

    }

    private ImageView iv_back;
    private RelativeLayout rl_root;//承载文件窗口的布局
    private TbsReaderView tbsReaderView;//展示文件的窗口


    /**
     * Names are appended directly after the trailing slash; for example, 'a.pdf' maps to a.pdf
     * inside this folder.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/findloactionwj/";
    //文件的目录
    private String downUrl = "http://backend.example/apkupload/wj/";
    //文件的前缀路径


    @Override
    public void initViews() {
        super.initViews();
        filename = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText(name);
        rl_root = findViewById(R.id.rl_root);
        tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        // The reader is added full-size to rl_root before any file is opened, so displayFile
        // always has a view to fill.
        rl_root.addView(tbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // isInsideFileFolder rejects names such as '../x' that resolve outside filePath; a
        // rejected name leaves the reader empty and downloads nothing.
        if (!TextUtils.isEmpty(downUrl + filename) && isInsideFileFolder(filename))
            if (new File(filePath + filename).exists()) {
                //文件存在则显示
                displayFile(filePath + filename);
            } else {
                downLoadFile(downUrl + filename);
            }
    }

    /**
     * Canonical paths resolve '..' segments before comparison. Appending the separator to the base
     * keeps a sibling such as '../findloactionwj2/x' from passing the prefix test, and any
     * IOException counts as outside.
     */
    private boolean isInsideFileFolder(String name) {
        try {
            String base = new File(filePath).getCanonicalPath() + File.separator;
            String target = new File(filePath + name).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void downLoadFile(String pdfUrl) {
        // Repeats the containment check, so a direct call with an outside name downloads nothing.
        if (!isInsideFileFolder(filename)) {
            return;
        }

        showHD();
        OkHttpUtils//
                .get()//
                .url(pdfUrl)//
                .build()//
                .execute(new FileCallBack(filePath, filename)//
                {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the indicator is cleared, and nothing is displayed.
                        Log.e("info: ", "onError :" + e.getMessage());
                         dismissHD();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.e("info: ", "inProgress" + (int) (100 * progress));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                         dismissHD();
                        //如果文件存在
                        if (new File(filePath + filename).exists()) {
                            displayFile(filePath + filename);
                        }
                        Log.e("info: ", "onResponse :" + file.getAbsolutePath());
                    }
                });
    }

    //用来显示文件的
    public void displayFile(String path) {

        Bundle bundle = new Bundle();

        bundle.putString("filePath", path);

        // tempPath points the reader at a temp folder on external storage.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");

        // The reader is prepared with the type that the file's name ends in; openFile runs only
        // when preOpen returns true.
        boolean result = tbsReaderView.preOpen(path.substring(path.lastIndexOf('.') + 1), false);
        //检查是否支持打开
        if (result) {
            tbsReaderView.openFile(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tbsReaderView.onStop();//释放资源
    }

}

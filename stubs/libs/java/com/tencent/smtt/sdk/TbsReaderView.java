// Stand-in for the TBS document reader (com.tencent.smtt.sdk), written from this app's calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Shows a document's content as UTF-8 text in a scrolling TextView. */
public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> SUPPORTED = Arrays.asList("doc", "docx", "txt", "pdf");

    private final ReaderCallback callback;
    private final TextView textView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        ScrollView scroll = new ScrollView(context);
        textView = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        scroll.addView(textView);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** True when files with this extension can be shown. */
    public boolean preOpen(String ext, boolean download) {
        return ext != null && SUPPORTED.contains(ext.toLowerCase(Locale.ROOT));
    }

    /** Reads params "filePath" and shows it; "tempPath" is not needed for plain text. */
    public void openFile(Bundle params) {
        String path = params.getString("filePath");
        try {
            textView.setText(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            textView.setText("无法打开文件: " + path);
        }
    }

    /** The text now shown. */
    public CharSequence getText() {
        return textView.getText();
    }

    /** Releases the shown text. */
    public void onStop() {
        textView.setText("");
    }
}

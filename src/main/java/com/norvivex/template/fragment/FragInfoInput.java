/*
 * Input demo menu that opens demo screens and handles their returned results. A scan result is
 * shown as a toast. A camera or gallery image is copied into a cache file, passed by path to
 * PreviewActivity and reported back once confirmed there. Request codes tell onActivityResult
 * which flow returned, and each image flow ends by starting the preview for a result, so its last
 * step comes back through the same method.
 */
package com.norvivex.template.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseV4Fragment;
import com.norvivex.template.ui.EditActivity;
import com.norvivex.template.ui.KeyboardActivity;
import com.norvivex.template.ui.PreviewActivity;
import com.norvivex.template.ui.RadioActivity;
import com.norvivex.template.ui.ScanActivity;
import com.norvivex.template.ui.SearchViewActivity;
import com.norvivex.template.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//信息录入
public class FragInfoInput extends BaseV4Fragment {
    /**
     * Request and result codes for ScanActivity; the scan text is used only when that screen
     * finishes with 242, not with RESULT_OK.
     */
    private static final int REQUEST_SCAN = 241;
    private static final int RESULT_SCAN = 242;
    /**
     * Request codes for the camera, gallery and preview screens; they differ from each other and
     * from 241, so each return matches one branch.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_PREVIEW = 3;
    //PreviewActivity 确认后的返回码
    private static final int RESULT_PREVIEW = 212;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_info_input;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @OnClick({R.id.rl_to_radio, R.id.rl_to_checkbox, R.id.rl_to_input, R.id.rl_to_selector, R.id.rl_to_search,
            R.id.rl_to_scan, R.id.rl_to_photo, R.id.rl_to_upload, R.id.rl_to_keyboard})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_to_radio:
            case R.id.rl_to_checkbox:
                // The check boxes and the radio groups share one screen.
                startActivity(new Intent(getContext(), RadioActivity.class));
                break;
            case R.id.rl_to_input:
                startActivity(new Intent(getContext(), EditActivity.class));
                break;
            case R.id.rl_to_selector:
                // The array is final so the anonymous listener can read it; which is the tapped
                // index, e.g. 1 gives 选项二.
                final String[] items = {"选项一", "选项二", "选项三"};
                new AlertDialog.Builder(getContext())
                        .setTitle("请选择")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtils.show("已选择：" + items[which]);
                            }
                        })
                        .show();
                break;
            case R.id.rl_to_search:
                startActivity(new Intent(getContext(), SearchViewActivity.class));
                break;
            case R.id.rl_to_scan:
                startActivityForResult(new Intent(getContext(), ScanActivity.class), REQUEST_SCAN);
                break;
            case R.id.rl_to_photo:
                // ACTION_IMAGE_CAPTURE with no output extra returns only a small thumbnail Bitmap
                // in the data extra, which onActivityResult reads.
                startForImage(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO, "未找到相机应用");
                break;
            case R.id.rl_to_upload:
                startForImage(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK, "未找到相册应用");
                break;
            case R.id.rl_to_keyboard:
                startActivity(new Intent(getContext(), KeyboardActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * A camera or gallery app may be absent; startActivityForResult then throws
     * ActivityNotFoundException, and the given message is shown instead.
     */
    private void startForImage(Intent intent, int requestCode, String noAppMsg) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(noAppMsg);
        }
    }

    /**
     * A taken or picked picture is saved to a file and shown in PreviewActivity; confirming there
     * (result 212) hands its filePath back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads the returned Intent, so a screen that returns no data stops
        // here.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_SCAN) {
            ToastUtils.show("扫描结果：" + data.getStringExtra("result"));
        } else if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            // The thumbnail is written as a JPEG at quality 100 into a new cache file before the
            // preview opens.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            File file = newImageFile();
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                ToastUtils.show("图片保存失败");
                // Returning skips the preview, so it never opens a file that failed to save.
                return;
            }
            preview(file);
        } else if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data.getData() != null) {
            File file = newImageFile();
            // The picked content is copied into a cache file so the preview gets a file path
            // instead of a content Uri; try-with-resources closes both streams even when a read or
            // write fails.
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                // read returns -1 only at the end of the stream, and only len bytes are written
                // because the last read usually fills just part of the buffer.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                ToastUtils.show("图片保存失败");
                return;
            }
            preview(file);
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_PREVIEW) {
            // Shows whatever path PreviewActivity put in filePath; preview below sends it the path
            // under the same key.
            ToastUtils.show("已选择图片：" + data.getStringExtra("filePath"));
        }
    }

    private File newImageFile() {
        // The name comes from the current time in milliseconds, giving img_<millis>.jpg in the
        // app's cache directory.
        return new File(getContext().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
    }

    private void preview(File file) {
        Intent intent = new Intent(getContext(), PreviewActivity.class);
        intent.putExtra("filePath", file.getAbsolutePath());
        // Started for a result so that a confirmation returns here as REQUEST_PREVIEW with
        // RESULT_PREVIEW.
        startActivityForResult(intent, REQUEST_PREVIEW);
    }
}

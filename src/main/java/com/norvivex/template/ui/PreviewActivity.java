/*
 * Shows an image loaded from a file path passed in the launching intent and offers cancel and
 * confirm buttons. Both button listeners finish the activity, and the confirm listener returns
 * filePath to the caller. The listeners hold this activity and read filePath from it, which
 * onCreate fills in before any click can arrive.
 */
package com.norvivex.template.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvivex.mobile.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PreviewActivity extends Activity  {
    String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preview1);
        ImageView iv_preview_photo = findViewById(R.id.id_iv_preview_photo);
        ImageView iv_cancel = findViewById(R.id.id_iv_cancel);
        ImageView iv_ok = findViewById(R.id.id_iv_ok);
        //setup事件处理
        iv_cancel.setOnClickListener(new CancelClickListener(this));
        iv_ok.setOnClickListener(new OkClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            iv_preview_photo.setImageBitmap(getBitmapByPath(filePath));
        } else {
            // filePath stays null on this path, so the confirm button would return a null path.
            Toast.makeText(PreviewActivity.this, "图片加载错误", Toast.LENGTH_SHORT).show();
        }
    }

    public Bitmap getBitmapByPath(String path) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            // A missing file is caught and yields null, which clears the image; a null path is not
            // caught, because the stream constructor throws NullPointerException.
            fis = new FileInputStream(path);
            // decodeStream returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // fis stays null when opening failed, so the check avoids closing a stream that
                // never existed.
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}

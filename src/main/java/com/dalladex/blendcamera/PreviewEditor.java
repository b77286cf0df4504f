/*
 * Reads its bitmap from the static CameraBlend.capturedBitmap when created and reads no intent
 * extras, so that field must be set before this screen starts.
 */
package com.dalladex.blendcamera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the photo CameraBlend has just taken.
 */
public class PreviewEditor extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_editor);
        ImageView previewImage = findViewById(R.id.preview_image);
        previewImage.setImageBitmap(CameraBlend.capturedBitmap);
    }
}

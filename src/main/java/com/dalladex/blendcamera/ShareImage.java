/*
 * Reads a URI string from the starting intent, shows the image it names and offers two buttons.
 * Share sends the image through a chooser as an image/png stream. Done finishes with RESULT_OK, so
 * the caller can tell it apart from leaving by back.
 */
package com.dalladex.blendcamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image AutoBlend saved (extra imageToShare-uri) and shares it. Done returns RESULT_OK;
 * back returns no result.
 */
public class ShareImage extends AppCompatActivity {
    /**
     * Kept in a field so that the share click can read it after onCreate returns.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        ImageView sharedImage = findViewById(R.id.shared_image);
        sharedImage.setImageURI(imageUri);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser asks the user for the receiving app every time.
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

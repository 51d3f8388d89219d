package com.torvatix.handwriting.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.torvatix.handwriting.R;

/**
 * Shows the saved page at the "single_photo_path" extra.
 */
public class SinglePhotoViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_photo_view);
        ImageView imageView = findViewById(R.id.imageViewSinglePhoto);
        // Null for a missing or undecodable file, which leaves the view empty.
        imageView.setImageDrawable(Drawable.createFromPath(getIntent().getStringExtra("single_photo_path")));
    }
}

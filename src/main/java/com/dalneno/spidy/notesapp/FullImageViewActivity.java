package com.dalneno.spidy.notesapp;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Shows one image full screen. Its URI string arrives as the extra "fullimage".
 */
public class FullImageViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView fullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fullImage = (ImageView) findViewById(R.id.fullImage);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Image");
        }
        String image = getIntent().getStringExtra("fullimage");
        if (image != null) {
            fullImage.setImageURI(Uri.parse(image));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

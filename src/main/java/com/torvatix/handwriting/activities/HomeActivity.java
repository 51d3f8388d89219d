/*
 * Lists the saved page files as rows and opens the drawing or viewing screen from them. The
 * adapter is created with this activity and is given a fresh list of absolute paths on each
 * resume. Tapping a row reaches selectSignature, which passes that row's path on to the viewer.
 */
package com.torvatix.handwriting.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.torvatix.handwriting.R;
import com.torvatix.handwriting.adapters.PhotoAdapter;
import com.torvatix.handwriting.utils.AppConstance;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home screen: the saved pages, newest first. Tapping one opens it in SinglePhotoViewActivity.
 */
public class HomeActivity extends AppCompatActivity {
    private final PhotoAdapter photoAdapter = new PhotoAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a page saved on the drawing screen shows on return.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME).listFiles();
        List<String> paths = new ArrayList<>();
        if (files != null) {
            // Sorts newest first by modification time: with stamps 1000000 and 2000000,
            // Long.compare(b, a) puts the 2000000 file first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        photoAdapter.updateData(paths);
        // Asks the RecyclerView to rebind its rows against the new list.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new) {
            startActivity(new Intent(this, CreateNewDocumentActivity.class));
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void selectSignature(String path) {
        // The extra key must match the one SinglePhotoViewActivity reads.
        startActivity(new Intent(this, SinglePhotoViewActivity.class).putExtra("single_photo_path", path));
    }
}

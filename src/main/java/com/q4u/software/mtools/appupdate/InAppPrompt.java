/*
 * Shows an image fetched from the first part of the "inapps" extra and, on tap, opens the second
 * part either as an Activity class or as a web link, falling back to MainActivity. The image is
 * loaded by the DownloadImage task while the click handler is set up, and the task writes into
 * imageView when it finishes.
 */
package com.q4u.software.mtools.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.net.URL;

public class InAppPrompt extends Activity {
    ImageView imageView;
    private void openMainActivity() {

        startActivity(new Intent(InAppPrompt.this, MainActivity.class));
        finish();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_inappsprompt);
        // Extra format: "<image url>,<target class name or url>"
        String ad_urls = getIntent().getStringExtra("inapps");
        // The extra must be non-null and contain at least one comma, or split or arr[1] throws; a
        // comma inside either part would shift the split.
        String[] arr = ad_urls.split(",");

        if (arr[0] != null)
            new DownloadImage().execute(arr[0]);

        final String target = arr[1];


        imageView = findViewById(R.id.imgInAppsPrompt);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any target without "http" is taken as a class name; Class.forName with
                // initialize set to false loads it without running its static initializers, and it
                // is used only if it extends Activity, otherwise MainActivity opens.
                if (!target.contains("http")) {
                    Class<?> aClass = null;
                    try {
                        Class<?> candidate = Class.forName(target, false, getClassLoader());
                        if (Activity.class.isAssignableFrom(candidate))
                            aClass = candidate;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (aClass != null) {
                        finish();
                        Intent targetIntent = new Intent(InAppPrompt.this, aClass);
                        startActivity(targetIntent);
                    } else
                        openMainActivity();

                } else try {
                        Uri uri = Uri.parse(target.trim());
                        String scheme = uri.getScheme();
                        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                            openMainActivity();
                            return;
                        }
                            finish();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(browserIntent);

                } catch (Exception e) {
                    // Any other failure, such as no app able to open the link, also ends at
                    // MainActivity.
                    openMainActivity();
                }

            }
        });
    }

    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on a worker thread; returns null if the URL is malformed or the stream cannot be
         * read or decoded.
         */
        protected Bitmap doInBackground(String... urls) {
            String imageUrl = urls[0];
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);

        }

    }
}

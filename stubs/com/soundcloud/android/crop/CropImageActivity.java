// Stand-in for com.soundcloud.android.crop.CropImageActivity (android-crop 1.0.1; see Crop): no
// cropping UI; it copies the image at the intent's data Uri to the MediaStore.EXTRA_OUTPUT Uri and
// finishes with RESULT_OK and that output, or with 404 (the library's Crop.RESULT_ERROR) and the
// error. Needs a manifest entry like the library's own.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = "file".equals(output.getScheme())
                     ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(404, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        }
        finish();
    }
}

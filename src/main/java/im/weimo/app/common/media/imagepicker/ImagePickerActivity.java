/*
 * Picks one image for its caller. onCreate opens the system chooser for an openable image.
 * onActivityResult copies the chosen content into the cache directory. On success it returns
 * RESULT_OK with a one-item GLImage list under "extra_result_items"; otherwise it finishes without
 * setting a result.
 */
package im.weimo.app.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.weimo.app.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Asks the system for an image (any app that offers one), copies it to a local file and hands it back as a GLImage.
 */
public class ImagePickerActivity extends Activity {
    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the chooser is already open and its result still
        // arrives.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra(EXTRA_TITLE)), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name includes the current time, so successive picks get separate cache files. The
        // file's absolute path goes into the result.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // On cancel, missing data or a failed copy, no result is set, so the caller receives
        // RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && copy(data, file)) {
            ArrayList<GLImage> images = new ArrayList<>();
            images.add(new GLImage(file.getAbsolutePath()));
            setResult(RESULT_OK, new Intent().putExtra("extra_result_items", images));
        }
        finish();
    }

    private boolean copy(Intent data, File file) {
        byte[] buf = new byte[8192];
        // Both streams close on every path. An IOException while opening or copying makes this
        // return false.
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return false;
            // Copies in 8 KB chunks until the stream reports its end.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.nos;

import android.net.Uri;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.impl.Call;
import com.netease.nimlib.sdk.impl.Store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** File storage: an uploaded file is kept in the app's files (dir nos) and named by its URL. */
public class NosService {
    /** The URL of the kept copy; 400 when the file can't be read. */
    public AbortableFuture<String> upload(final File file, String mimeType) {
        return Call.run(() -> Uri.fromFile(keep(file)).toString());
    }

    /** Copies the file into the kept files; 400 when it can't be read. */
    public static File keep(File file) {
        File dir = new File(Store.context.getFilesDir(), "nos");
        String name = file.getName();
        File out = new File(dir, UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        byte[] buf = new byte[8192];
        dir.mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream o = new FileOutputStream(out)) {
            for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        } catch (IOException e) {
            throw new Call.Fail(400);
        }
        return out;
    }
}

package im.weimo.app.common.media.model;

import java.io.Serializable;

/**
 * A picked image: a local file.
 */
public class GLImage implements Serializable {
    private final String path;

    public GLImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Captures a file's absolute path and name when built; getId, getPath and getFilePath all return
 * that same path, and nothing reads the file again afterwards.
 */
package com.developer.whatsdelete.pojo;

import java.io.File;

/**
 * One recovered file of the media folder. The id is the path, so selections made by id match the
 * adapter's path-based highlight.
 */
public class MediaData {
    private final String path;
    private final String name;

    public MediaData(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
    }

    public String getId() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public String getName() {
        return name;
    }
}

package com.q4u.statusdownloader.download.models;

/**
 * One saved file: its name, path, last-modified time (milliseconds as a decimal string) and a
 * description.
 */
public class MediaData {
    private String name;
    private String path;
    private String date;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Two entries are the same file when their paths are equal. */
    @Override
    public boolean equals(Object other) {
        return other instanceof MediaData && java.util.Objects.equals(path, ((MediaData) other).path);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(path);
    }
}

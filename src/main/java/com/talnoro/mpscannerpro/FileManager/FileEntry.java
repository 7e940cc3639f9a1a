package com.talnoro.mpscannerpro.FileManager;

/**
 * One row of a listing: a folder or PDF file with its info text ("3 items", "1024 Byte"), date,
 * path and the name of its icon drawable. The natural order is by name, ignoring case.
 */
public class FileEntry implements Comparable<FileEntry> {
    private String name, info, date, path, iconName;

    public FileEntry(String name, String info, String date, String path, String iconName) {
        this.name = name;
        this.info = info;
        this.date = date;
        this.path = path;
        this.iconName = iconName;
    }

    public String getName() { return name; }

    public String getInfo() { return info; }

    public String getDate() { return date; }

    public String getPath() { return path; }

    public String getIconName() { return iconName; }

    @Override
    public int compareTo(FileEntry other) {
        return name.toLowerCase().compareTo(other.getName().toLowerCase());
    }
}

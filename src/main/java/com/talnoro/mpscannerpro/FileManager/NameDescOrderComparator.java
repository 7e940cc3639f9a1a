/*
 * Orders file entries by name, descending and ignoring case; names that differ only in case still
 * compare as 0.
 */
package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

final class NameDescOrderComparator implements Comparator<FileEntry> {
    NameDescOrderComparator() {
    }

    public int compareByNameDesc(FileEntry mo1, FileEntry mo2) {
        return -mo1.getName().toLowerCase().compareTo(mo2.getName().toLowerCase());
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareByNameDesc(mo1, mo2);
    }
}

package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

/**
 * Compares the info text as strings, so "10 Byte" sorts before "9 Byte".
 */
final class SizeAscComparator implements Comparator<FileEntry> {
    SizeAscComparator() {
    }

    public int compareBySize(FileEntry mo1, FileEntry mo2) {
        return mo1.getInfo().toLowerCase().compareTo(mo2.getInfo().toLowerCase());
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareBySize(mo1, mo2);
    }
}

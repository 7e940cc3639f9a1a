package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

/**
 * Compares the number that starts the info text: bytes for PDFs, items for folders.
 */
final class SizeAscComparator implements Comparator<FileEntry> {
    SizeAscComparator() {
    }

    public int compareBySize(FileEntry mo1, FileEntry mo2) {
        return Long.valueOf(mo1.getInfo().split(" ")[0]).compareTo(Long.valueOf(mo2.getInfo().split(" ")[0]));
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareBySize(mo1, mo2);
    }
}

package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

/**
 * Compares the number that starts the info text: bytes for PDFs, items for folders, largest first.
 */
final class SizeDescOrderComparator implements Comparator<FileEntry> {
    SizeDescOrderComparator() {
    }

    public int compareBySizeDesc(FileEntry mo1, FileEntry mo2) {
        return -Long.valueOf(mo1.getInfo().split(" ")[0]).compareTo(Long.valueOf(mo2.getInfo().split(" ")[0]));
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareBySizeDesc(mo1, mo2);
    }
}

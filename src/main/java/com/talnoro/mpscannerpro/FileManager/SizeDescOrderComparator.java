package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

/**
 * Descending lexical order of the info text, the same rule as SizeDescComparator.
 */
final class SizeDescOrderComparator implements Comparator<FileEntry> {
    SizeDescOrderComparator() {
    }

    public int compareBySizeDesc(FileEntry mo1, FileEntry mo2) {
        return -mo1.getInfo().toLowerCase().compareTo(mo2.getInfo().toLowerCase());
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareBySizeDesc(mo1, mo2);
    }
}

package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

/**
 * Compares the info text lexically; for example, "10 items" sorts before "2 items".
 */
final class SizeAscOrderComparator implements Comparator<FileEntry> {
    SizeAscOrderComparator() {
    }

    public int compareBySize(FileEntry mo1, FileEntry mo2) {
        return mo1.getInfo().toLowerCase().compareTo(mo2.getInfo().toLowerCase());
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareBySize(mo1, mo2);
    }
}

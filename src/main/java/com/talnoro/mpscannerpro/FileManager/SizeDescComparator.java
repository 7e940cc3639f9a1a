package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

/**
 * Reverses the lexical info comparison, so "9 Byte" comes before "10 Byte".
 */
final class SizeDescComparator implements Comparator<FileEntry> {
    SizeDescComparator() {
    }

    public int compareBySizeDesc(FileEntry mo1, FileEntry mo2) {
        return -mo1.getInfo().toLowerCase().compareTo(mo2.getInfo().toLowerCase());
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareBySizeDesc(mo1, mo2);
    }
}

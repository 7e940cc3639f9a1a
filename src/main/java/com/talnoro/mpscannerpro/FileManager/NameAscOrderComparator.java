/*
 * Orders file entries by lowercased name, ascending, so "Doc" and "doc" compare as equal.
 */
package com.talnoro.mpscannerpro.FileManager;

import java.util.Comparator;

final class NameAscOrderComparator implements Comparator<FileEntry> {
    NameAscOrderComparator() {
    }

    public int compareByName(FileEntry mo1, FileEntry mo2) {
        return mo1.getName().toLowerCase().compareTo(mo2.getName().toLowerCase());
    }

    @Override
    public int compare(FileEntry mo1, FileEntry mo2) {
        return compareByName(mo1, mo2);
    }
}

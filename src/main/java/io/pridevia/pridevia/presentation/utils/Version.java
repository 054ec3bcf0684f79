/*
 * Wraps a dotted numeric version string, checked at construction, and orders versions part by
 * part. compareTo splits on dots and compares each part as an integer, padding the shorter version
 * with zeros. equals relies on compareTo, so "1.0" equals "1".
 */
package io.pridevia.pridevia.presentation.utils;

/**
 * Provides a mechanism to use the "Comparable" operations on versions like 1.0.3 and 1.1 etc.
 */
public class Version implements Comparable<Version> {

    private String version;

    public Version(String version) {
        if (version == null)
            throw new IllegalArgumentException("Version can not be null");
        // Needs digits in groups separated by single dots, so "", "1.", ".1", "1..2" and "v1" are
        // all rejected.
        if (!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version_ format");
        this.version = version;
    }

    public final String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        // Exact class match, so an instance of a subclass is never equal to a Version.
        if (Version.class != other.getClass()) return false;
        return compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        return version != null ? version.hashCode() : 0;
    }

    @Override
    public int compareTo(Version that) {
        // Any version sorts after null.
        if (that == null)
            return 1;
        String[] thisParts = this.getVersion().split("\\.");
        String[] thatParts = that.getVersion().split("\\.");
        // Loops to the longer length. Example: 1.0.3 against 1.1 finds 1 = 1, then 0 < 1, and
        // returns -1.
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // Missing parts count as 0, so 1.0 against 1 compares 0 with 0 and returns 0. A part
            // beyond int range makes Integer.parseInt throw NumberFormatException.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }

}

// Stand-in for the IDE's text range: offset and length in a document's text.
package com.m7.wide.mldoc;

public class Range {
    public int mOffset;
    public int mLength;

    public Range() {}

    public Range(int offset, int length) {
        mOffset = offset;
        mLength = length;
    }

    public Range(Range r) {
        this(r.mOffset, r.mLength);
    }

    public int endOffset() { return mOffset + mLength; }
    public boolean isEmpty() { return mLength == 0; }
    public boolean contains(int offset) { return offset >= mOffset && offset <= endOffset(); }
    public boolean contains(Range r) { return r != null && r.mOffset >= mOffset && r.endOffset() <= endOffset(); }

    /** Grows this range to cover r too; returns this. */
    public Range union(Range r) {
        if (r == null) return this;
        int s = Math.min(mOffset, r.mOffset), e = Math.max(endOffset(), r.endOffset());
        mOffset = s;
        mLength = e - s;
        return this;
    }

    public boolean equals(Object o) {
        return o instanceof Range && ((Range) o).mOffset == mOffset && ((Range) o).mLength == mLength;
    }

    public int hashCode() { return mOffset * 31 + mLength; }
    public String toString() { return "[" + mOffset + "," + mLength + "]"; }
}

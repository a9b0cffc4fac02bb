/*
 * Public mutable pair of start and end indices.
 */
package com.melberix.creativecenter.network.model;

public class Range {
    public int start;
    public int end;

    public Range(int startIndex, int endIndex) {
        start = startIndex;
        end = endIndex;
    }
}

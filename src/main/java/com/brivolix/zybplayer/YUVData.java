/*
 * Result holder filled by VideoDecoder.GetData, where data may be longer than size and timestamp
 * is in microseconds.
 */
package com.brivolix.zybplayer;

public class YUVData {
    public byte []data;
    public int size;
    public long timestamp;
}

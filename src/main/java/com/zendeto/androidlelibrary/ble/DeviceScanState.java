/*
 * Mutable holder for one scan exchange. It carries the command type and input bytes it was built
 * with, a list of tags and a byte stream for received bytes. It also keeps counters for payload
 * length, expected length, frames and received items, plus block and last indices. It has no logic
 * of its own; callers read and update it through the getters and setters, so what each counter
 * means is fixed by that code.
 */
package com.zendeto.androidlelibrary.ble;

import com.zendeto.androidlelibrary.model.BLETagModel;

import devices.CommandType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class DeviceScanState {
    private CommandType commandType;
    private int payloadLength;
    private int expectedLength;
    private int lastIndex;
    private int blockIndex;
    private int frameCount;
    private ArrayList<BLETagModel> tags;
    private ByteArrayOutputStream stream;
    /**
     * Boxed Boolean starting at false; setFlag takes a primitive, so this class never sets it to
     * null.
     */
    private Boolean flag = false;
    private int receivedCount;
    private byte[] data;

    public DeviceScanState(CommandType commandType, byte[] data) {
        this.payloadLength = 0;
        this.expectedLength = 0;
        this.frameCount = 0;
        // The null is replaced by a fresh stream a few lines on, so stream is never null after
        // construction; every counter starts at 0 and tags starts empty.
        this.stream = null;
        this.receivedCount = 0;
        this.lastIndex = 0;
        this.blockIndex = 0;
        this.commandType = commandType;
        this.tags = new ArrayList<>();
        this.stream = new ByteArrayOutputStream();
        this.data = data;
    }

    public CommandType getCommandType() {
        return commandType;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getExpectedLength() {
        return expectedLength;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    public ByteArrayOutputStream getStream() {
        return stream;
    }

    /**
     * Returns the array given to the constructor itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public Boolean getFlag() {
        return flag;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setExpectedLength(int expectedLength) {
        this.expectedLength = expectedLength;
    }

    public ArrayList<BLETagModel> getTags() {
        return tags;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setPayloadLength(int payloadLength) {
        this.payloadLength = payloadLength;
    }
}

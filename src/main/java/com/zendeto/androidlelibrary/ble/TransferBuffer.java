/*
 * Pairs a list of CommandResponse objects with a byte stream, both created empty. The setters swap
 * in new instances, so references taken earlier through the getters keep pointing at the old list
 * or stream.
 */
package com.zendeto.androidlelibrary.ble;

import model.CommandResponse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Holds received responses together with the raw received bytes.
 */
public class TransferBuffer {
    private ArrayList<CommandResponse> tags;
    private ByteArrayOutputStream stream;
    
    public TransferBuffer() {
        tags = new ArrayList<>();
        stream = new ByteArrayOutputStream();
    }

    public ArrayList<CommandResponse> getTags() {
        return tags;
    }

    public ByteArrayOutputStream getStream() {
        return stream;
    }

    public void setTags(ArrayList<CommandResponse> tags) {
        this.tags = tags;
    }

    public void setStream(ByteArrayOutputStream stream) {
        this.stream = stream;
    }
}

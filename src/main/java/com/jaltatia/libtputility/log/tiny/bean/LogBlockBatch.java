/*
 * Joins log blocks into one Base64 string: a 4-byte header (version 1, flags 0, then the JSON
 * length in two big-endian bytes), the JSON that LogFactoryBean builds from all the blocks, and
 * then each block's payload in list order. Blocks with a null or empty payload still go to
 * LogFactoryBean but add no payload bytes.
 */
package com.jaltatia.libtputility.log.tiny.bean;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class LogBlockBatch {
    // Header
    private byte version;
    private byte flags;
    private int jsonLength;
    private byte[] json;

    // Payload
    private List<byte[]> payloads;
    private int payloadLength;

    public LogBlockBatch(List<LogBlock> logBlocks) {
        // A null or empty list leaves json null, so toBase64String returns an empty string.
        if (logBlocks == null || logBlocks.size() <= 0) return;
        this.version = 1;
        this.flags = 0;
        json = new LogFactoryBean(logBlocks).toJsonByte();
        if (this.json != null) {
            this.jsonLength = json.length;
            payloads = new ArrayList<>();
            for (LogBlock block : logBlocks) {
                if (block.getPayload() == null || block.getPayloadLength() <= 0) continue;
                payloads.add(block.getPayload());
                payloadLength += block.getPayloadLength();
            }
        }
    }

    public String toBase64String() {
        if (json == null) {
            return "";
        }
        try {
            byte[] allBytes = new byte[4 + jsonLength + payloadLength];

            allBytes[0] = version;
            allBytes[1] = flags;
            // Only the low 16 bits of the length are stored; 300, for example, is written as 0x01,
            // 0x2C.
            allBytes[2] = (byte)((jsonLength >> 8) & 0xFF);
            allBytes[3] = (byte)(jsonLength & 0xFF);

            System.arraycopy(json, 0, allBytes, 4, jsonLength);

            int globalOffset = jsonLength + 4;
            for (byte[] payload : payloads) {
                System.arraycopy(payload, 0, allBytes, globalOffset, payload.length);
                globalOffset += payload.length;
            }

            byte[] base64Bytes = Base64.encode(allBytes, Base64.NO_WRAP);
            return new String(base64Bytes, "UTF-8");
        } catch (Exception e) {
            // Do nothing, quiet
        }
        return "";
    }
}

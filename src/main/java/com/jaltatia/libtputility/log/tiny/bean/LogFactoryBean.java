package com.jaltatia.libtputility.log.tiny.bean;

import app.setup.GsonProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The JSON header of a LogBlockBatch: for each block, its file name, its wrapped key and the size
 * of its payload, in the order the payloads follow.
 */
public class LogFactoryBean {
    private final List<Entry> blocks = new ArrayList<>();

    private static class Entry {
        String name;
        String key;
        int length;
    }

    public LogFactoryBean(List<LogBlock> logBlocks) {
        for (LogBlock block : logBlocks) {
            if (block.getPayload() == null || block.getPayloadLength() <= 0) continue;
            Entry entry = new Entry();
            entry.name = block.getFileName();
            entry.key = block.getEncryptedKey();
            entry.length = block.getPayloadLength();
            blocks.add(entry);
        }
    }

    public byte[] toJsonByte() {
        return GsonProvider.get().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Generates 64-bit ids from milliseconds since a fixed epoch, a datacenter id, a worker id and a
 * per-millisecond sequence. nextId is synchronized so concurrent callers get distinct values, and
 * IdWorkerHolder shares one instance with both ids set to 1.
 */
package app.setup;

public class SnowflakeIdWorker {
    private long workerId;
    private long datacenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1;

    private SnowflakeIdWorker(long workerId, long datacenterId) {
        // Both ids must lie in 0..31 so each fits its 5-bit field.
        Long maxWorkerId = 31L;
        if (workerId > maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(String.format("worker Id can't be greater than %d or less than 0",
                    maxWorkerId));
        }

        if (datacenterId > maxWorkerId || datacenterId < 0) {
            throw new IllegalArgumentException(String.format("datacenter Id can't be greater than %d or less than 0",
                    maxWorkerId));
        }

        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    public synchronized long nextId() {
        long timestamp = currentTime();

        if (lastTimestamp == timestamp) {
            // The mask allows up to 4096 ids per millisecond: 4095 + 1 wraps to 0, and the worker
            // then waits for the next millisecond.
            sequence = (sequence + 1) & 4095;
            if (sequence == 0) {
                timestamp = waitNextMillis(lastTimestamp);
            }
        } else {
            sequence = 0;
        }

        lastTimestamp = timestamp;

        // With timestamp = epoch + 1, datacenter 1, worker 1 and sequence 0, the id is 4194304 |
        // 131072 | 4096 = 4329472.
        return ((timestamp - 1420041600000L) << 22) | (datacenterId << 17) | (workerId << 12) | sequence;
    }

    protected long waitNextMillis(long lastTimestamp) {
        long timestamp = currentTime();
        while (timestamp <= lastTimestamp) {
            timestamp = currentTime();
        }
        return timestamp;
    }

    protected long currentTime() {
        return System.currentTimeMillis();
    }

    public static class IdWorkerHolder {
        private static final SnowflakeIdWorker instance = new SnowflakeIdWorker(1, 1);

        public static long nextId() {
            return instance.nextId();
        }
    }
}

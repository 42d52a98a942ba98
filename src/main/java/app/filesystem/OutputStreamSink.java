/*
 * Adapts an OutputStream to an okio sink: write drains bytes from the front of the source buffer
 * segment by segment into the stream, while flush and close go straight to the stream.
 */
package app.filesystem;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;

public final class OutputStreamSink implements Sink {
    public final OutputStream stream;
    public final Timeout timeout;

    public OutputStreamSink(OutputStream stream, Timeout timeout) {
        this.stream = stream;
        this.timeout = timeout;
    }

    @Override
    public final void close() throws IOException {
        stream.close();
    }

    @Override
    public final void flush() throws IOException {
        stream.flush();
    }

    @Override
    public final Timeout timeout() {
        return timeout;
    }

    @Override
    public final String toString() {
        return "sink(" + stream + ")";
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        // byteCount must lie between zero and the buffer's size, or nothing is written.
        if (byteCount < 0L || byteCount > source.size()) throw new ArrayIndexOutOfBoundsException("size=" + source.size() + " offset=0 byteCount=" + byteCount);
        while (byteCount > 0) {
            // Checked before each segment, so a timeout can stop a write partway.
            timeout.throwIfReached();
            Segment head = source.head;

            // Copies at most what the head segment holds: with pos 100, limit 8192 and 10000 bytes
            // requested, 8092 go now and 1908 on the next pass.
            int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
            stream.write(head.data, head.pos, toCopy);

            head.pos += toCopy;
            byteCount -= toCopy;
            source.setSize$okio(source.size() - toCopy);

            // A fully consumed segment is unlinked from the buffer and returned to the pool.
            if (head.pos == head.limit) {
                source.head = head.pop();
                SegmentPool.recycle(head);
            }
        }
    }
}

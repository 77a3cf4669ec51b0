package downloader.chunk;

import com.ss.android.socialbase.downloader.chunk.interface__2;
import com.ss.android.socialbase.downloader.ipc.AdLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Synchronous reader that reuses one chunk. Every nextChunk returns the same object and the next
 * read overwrites it, so finish with a chunk before asking for the next one.
 */
public class StreamChunkReader implements ChunkReader {

    private final InputStream stream;
    private final interface__2 chunk;

    public StreamChunkReader(InputStream is, int bufferSize) {
        this.stream = is;
        this.chunk = new interface__2(bufferSize);
    }

    @Override
    public interface__2 nextChunk() throws IOException {
        // Stores the byte count, or -1 at end of stream.
        chunk.synchronized__4 = stream.read(chunk.interface__5);
        return chunk;
    }

    @Override
    public void recycle(interface__2 chunk) {
        // nothing to do
    }

    @Override
    public void cancel() {
        AdLog.safeClose(stream);
    }
}

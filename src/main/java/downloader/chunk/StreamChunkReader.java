/*
 * Reads an InputStream on the caller's thread into a single ChunkBuffer that each nextChunk call
 * refills and returns.
 */
package downloader.chunk;

import com.ss.android.socialbase.downloader.chunk.ChunkBuffer;
import com.ss.android.socialbase.downloader.ipc.AdLog;

import java.io.IOException;
import java.io.InputStream;

public class StreamChunkReader implements ChunkReader {

    private final InputStream stream;
    private final ChunkBuffer chunk;

    public StreamChunkReader(InputStream is, int bufferSize) {
        this.stream = is;
        this.chunk = new ChunkBuffer(bufferSize);
    }

    @Override
    public ChunkBuffer nextChunk() throws IOException {
        // The same buffer is overwritten each call, so the previous chunk must be consumed first;
        // size is -1 at end of stream.
        chunk.size = stream.read(chunk.data);
        return chunk;
    }

    @Override
    public void recycle(ChunkBuffer chunk) {
        // nothing to do
    }

    @Override
    public void cancel() {
        AdLog.safeClose(stream);
    }
}

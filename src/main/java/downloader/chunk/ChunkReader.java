/*
 * Contract for chunk readers: fetch the next filled buffer, hand a buffer back, or stop reading.
 */
package downloader.chunk;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.chunk.ChunkBuffer;

import java.io.IOException;

public interface ChunkReader {

    ChunkBuffer nextChunk() throws IOException, BaseException,
            InterruptedException;

    void recycle(ChunkBuffer chunk);

    void cancel();
}

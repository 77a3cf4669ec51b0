package downloader.chunk;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.chunk.interface__2;

import java.io.IOException;

/**
 * Supplies filled chunks; pass each chunk back to recycle once it has been consumed.
 */
public interface ChunkReader {

    interface__2 nextChunk() throws IOException, BaseException,
            InterruptedException;

    void recycle(interface__2 chunk);

    void cancel();
}

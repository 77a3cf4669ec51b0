package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTaskConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.downloader.sdk.core.api.callback.LocalProgressListener;
import sdk.bundled.download.engine.downloader.depend.TaskListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadDispatcherTest {

    private static final int SIZE = 300 * 1024;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final byte[] data = new byte[SIZE];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private volatile long failFrom = -1;
    private volatile long shortFrom = -1;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < SIZE; i++) {
            data[i] = (byte) (i * 31 + i / 7);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f", this::serve);
        server.start();
        new DownloadRequestBuilder(RuntimeEnvironment.getApplication()).build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Answers "Range: bytes=a-[b]" with 206 and that part; a range from failFrom gets 500, one from
     * shortFrom only the first half of its part.
     */
    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(String.valueOf(range));
        int from = 0;
        int to = SIZE;
        if (range != null) {
            String[] parts = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(parts[0]);
            to = parts[1].isEmpty() ? SIZE : Integer.parseInt(parts[1]) + 1;
        }
        if (from == shortFrom) {
            to = from + (to - from) / 2;
        }
        if (from == failFrom) {
            exchange.sendResponseHeaders(500, -1);
        } else {
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, from, to - from);
            } catch (IOException ignored) {
                // a chunk reader stops once its part is written
            }
        }
        exchange.close();
    }

    private DownloadTaskConfig task(File file) {
        return new DownloadTaskConfig()
                .setUrlList(Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort() + "/f"))
                .setSavePath(file.getParent())
                .setSaveName(file.getName())
                .setResumable(true);
    }

    /** Starts the task with a main listener and returns its events once it succeeds or fails. */
    private List<String> run(DownloadTaskConfig task) throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        task.addMainListener((TaskListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LocalProgressListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    events.add(method.getName()
                            + (args.length > 1 ? " " + ((BaseException) args[1]).getErrorCode() : ""));
                    return null;
                }));
        task.start();
        long deadline = System.currentTimeMillis() + 20000;
        while (!events.contains("onSuccess") && !events.toString().contains("onFailed")
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events;
    }

    @Test
    public void resumableTaskGoesOnFromItsPartialFile() throws Exception {
        File file = new File(dir.getRoot(), "a.bin");
        Files.write(file.toPath(), Arrays.copyOf(data, 100 * 1024));

        List<String> events = run(task(file).setChunked(true).setConnections(3));

        assertEquals("onSuccess", events.get(events.size() - 1));
        assertEquals(Collections.singletonList("bytes=102400-"), ranges);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void chunkedTaskReadsItsLengthInRangesOverItsConnections() throws Exception {
        File file = new File(dir.getRoot(), "b.bin");

        List<String> events = run(task(file).setChunked(true).setConnections(3));

        assertEquals("onSuccess", events.get(events.size() - 1));
        assertEquals(new HashSet<>(Arrays.asList("bytes=0-", "bytes=102400-204799", "bytes=204800-307199")),
                new HashSet<>(ranges));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void failedChunkLeavesTheGapFreeStateInTheCacheAndTheNextStartResumesFromIt() throws Exception {
        File file = new File(dir.getRoot(), "c.bin");
        failFrom = 102400;

        DownloadTaskConfig task = task(file).setChunked(true).setConnections(3);
        List<String> events = run(task);

        assertEquals("onFailed 1004", events.get(events.size() - 1));
        DownloadInfo state = new DefaultDownloadCache().getDownloadInfo(task.getDownloadId());
        assertEquals(DownloadInfo.STATUS_FAILED, state.getStatus());
        assertEquals(102400, state.getCurBytes());
        assertEquals(SIZE, state.getTotalBytes());
        assertEquals(1004, state.getFailedException().getErrorCode());

        failFrom = -1;
        ranges.clear();
        events = run(task(file));
        assertEquals("onSuccess", events.get(events.size() - 1));
        assertEquals(Collections.singletonList("bytes=102400-"), ranges);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void chunkAnsweredShortFailsAndTheNextStartResumesAfterWhatArrived() throws Exception {
        File file = new File(dir.getRoot(), "d.bin");
        shortFrom = 102400;

        List<String> events = run(task(file).setChunked(true).setConnections(3));

        assertEquals("onFailed 1000", events.get(events.size() - 1));

        shortFrom = -1;
        ranges.clear();
        events = run(task(file));
        assertEquals("onSuccess", events.get(events.size() - 1));
        assertEquals(Collections.singletonList("bytes=153600-"), ranges);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }
}

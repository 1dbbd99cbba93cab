/*
 * Runs the chunked downloader on the plain JVM against a Loopback HTTP server, which serves byte
 * arrays by path and records the Range header of each request in order. Each test puts a seeded
 * random file on the server, starts a DownloadDispatcher with the config built by start, and waits
 * on the Events callback for a terminal event. It then checks the file on disk and the recorded
 * ranges. The server can be told to fail given ranges, answer a range with an odd status, fail a
 * number of requests or slow down, which drives the retry, resume and cancel paths.
 */
package sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.downloader.core.DownloadChunk;
import com.bytedance.downloader.core.DownloadConfig;
import com.bytedance.downloader.core.DownloadDispatcher;
import com.bytedance.downloader.core.DownloadRequest;
import com.bytedance.downloader.core.DownloadResponse;
import com.bytedance.downloader.core.IDownloadCallback;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chunked downloader against the loopback plugin server. Plain JVM: the downloader needs no Android. */
public class DownloaderTest {
    /**
     * JUnit makes one instance per test, so each test gets a new server and temp directory; stop
     * closes the server.
     */
    private final Loopback server;
    private final File dir;

    public DownloaderTest() throws Exception {
        server = new Loopback();
        dir = Files.createTempDirectory("dl").toFile();
    }

    @After
    public void stop() {
        server.close();
    }

    /** Records the callback's events as "started", "completed", "failed -5" … */
    static class Events implements IDownloadCallback {
        /**
         * Copy-on-write because the downloader calls back from its own threads while first reads
         * the list.
         */
        final List<String> all = new CopyOnWriteArrayList<>();

        @Override public void onDownloadPrepared(DownloadResponse r) { all.add("prepared"); }
        @Override public void onDownloadStarted(DownloadResponse r) { all.add("started"); }
        @Override public void onDownloadUpdated(DownloadResponse r) { all.add("verifying"); }
        @Override public void onDownloadCompleted(DownloadResponse r) { all.add("completed"); }
        @Override public void onDownloadFailed(DownloadResponse r, int code, String msg) { all.add("failed " + code); }
        @Override public void onDownloadProgress(DownloadResponse r, int progress) { }
        @Override public void onDownloadSpeed(DownloadResponse r, long speed) { }
        @Override public void onDownloadCancelled(DownloadResponse r) { all.add("cancelled"); }
        @Override public void onDownloadRemoved(DownloadResponse r) { all.add("removed"); }

        /** Waits for the first event that starts with one of the given words. */
        String first(String... wanted) throws InterruptedException {
            // Polls every 10 ms for up to 20 s and scans all events each time, so an event
            // recorded before the call still counts; the earliest match wins.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                for (String e : all) {
                    // Only the word before the first space is compared, so "failed -5" matches
                    // "failed".
                    if (Arrays.asList(wanted).contains(e.split(" ")[0])) {
                        return e;
                    }
                }
            }
            throw new AssertionError("no " + Arrays.toString(wanted) + " in " + all);
        }
    }

    private Events start(byte[] data, String md5, int retries, boolean logger) {
        server.files.put("/plugin.zip", data);
        Events events = new Events();
        // At most 2 tasks and 3 chunks; retries sets the retry count, and the flags let a finished
        // task vanish, let a re-added request replace a running one, resume partial chunks and
        // check the MD5.
        DownloadConfig config = new DownloadConfig.Builder().maxTask(2).maxChunk(3).retryCount(retries)
                .disappearWhenTaskIsDone(true).overwriteExistTask(true).supportBreakpointResume(true)
                .supportFileVerification(true).logger(logger).cacheDirectory(dir).build();
        new DownloadDispatcher(config, events).addTask(request(md5));
        return events;
    }

    private DownloadRequest request(String md5) {
        return new DownloadRequest.Builder().url(server.url("/plugin.zip")).md5(md5).fileName("plugin.zip")
                .savePath(dir.getPath()).build();
    }

    @Test
    public void downloadsInRangedChunksChecksMd5AndWritesLogFiles() throws Exception {
        byte[] data = random(10000);
        // No retries and logging on, so any failed request would end the task.
        Events events = start(data, DownloadChunk.computeMd5(data), 0, true);
        assertEquals("completed", events.first("completed", "failed"));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "plugin.zip").toPath()));
        // 10000 bytes in 3 chunks of a multiple of 8 bytes, the last taking the rest
        List<String> ranges = server.ranges;
        // The first request is an open range from 0, made before the file is split.
        assertEquals("bytes=0-", ranges.get(0));
        // 10000 / 3 = 3333, rounded down to a multiple of 8 gives 3328, so chunks start at 0, 3328
        // and 6656.
        assertTrue(ranges.toString(), ranges.containsAll(Arrays.asList("bytes=0-3327", "bytes=3328-6655", "bytes=6656-9999")));
        // One open request plus three chunk requests.
        assertEquals(4, ranges.size());
        // the log dumper writes its batch every 10 s
        File logs = new File(dir, "logger");
        long end = System.currentTimeMillis() + 20000;
        // Polls every 200 ms for up to 20 s to cover the 10 s cycle.
        while (listLogs(logs).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        String log = new String(Files.readAllBytes(listLogs(logs).get(0).toPath()));
        assertTrue(log.contains("veDownloader") && log.contains("Chunk 2 range - 6656 - 9999"));
    }

    private static List<File> listLogs(File dir) {
        // Only non-empty files with the veSDK. prefix and .log.cache suffix count, so a created
        // but unwritten file is skipped.
        File[] files = dir.listFiles((d, name) -> name.startsWith("veSDK.") && name.endsWith(".log.cache") && new File(d, name).length() > 0);
        return files == null ? Arrays.asList() : Arrays.asList(files);
    }

    @Test
    public void aFailedChunkIsFetchedAgainAloneOnRetry() throws Exception {
        byte[] data = random(10000);
        // That chunk's first request fails; with one retry only it is requested again, as a fifth
        // request after the first four.
        server.failRanges.add("bytes=3328-6655");
        Events events = start(data, DownloadChunk.computeMd5(data), 1, false);
        assertEquals("completed", events.first("completed", "failed"));
        assertEquals(5, server.ranges.size());
        assertEquals("bytes=3328-6655", server.ranges.get(4));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "plugin.zip").toPath()));
    }

    @Test
    public void aChunkAnsweredWithTheWholeFileOrCutShortFailsAndResumesOnRetry() throws Exception {
        byte[] data = random(100000);
        File file = new File(dir, "plugin.zip");
        // For 100000 bytes the middle chunk is 33328-66655, and its answer is a 200 with the whole
        // file instead of a 206; one retry still lets the task complete.
        server.oddRanges.put("bytes=33328-66655", 200);
        assertEquals("completed", start(data, DownloadChunk.computeMd5(data), 1, false).first("completed", "failed"));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // Now the first chunk also gets an odd 206 answer, and the retry asks only for the rest of
        // it, from 1024, as the range check below shows.
        server.oddRanges.put("bytes=0-33327", 206);
        assertEquals("completed", start(data, DownloadChunk.computeMd5(data), 1, false).first("completed", "failed"));
        assertTrue(server.ranges.toString(), server.ranges.contains("bytes=1024-33327"));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void md5MismatchFailsAtOnceWithoutRetry() throws Exception {
        // The digest does not match the data, so verification fails with -5 despite 3 retries and
        // nothing is fetched again: only the four first-try requests are seen.
        Events events = start(random(5000), "00000000000000000000000000000000", 3, false);
        assertEquals("failed -5", events.first("completed", "failed"));
        assertEquals(4, server.ranges.size());
    }

    @Test
    public void retriesAsOftenAsConfigured() throws Exception {
        byte[] data = random(2000);
        // The next two requests fail; with 2 retries the third open request succeeds, and only the
        // first three ranges are checked because chunk requests follow.
        server.failures.set(2);
        assertEquals("completed", start(data, DownloadChunk.computeMd5(data), 2, false).first("completed", "failed"));
        assertEquals(Arrays.asList("bytes=0-", "bytes=0-", "bytes=0-"), server.ranges.subList(0, 3));
        server.ranges.clear();
        server.failures.set(2);
        // With one retry the two failures use up both attempts, so the task fails with -1.
        assertEquals("failed -1", start(data, DownloadChunk.computeMd5(data), 1, false).first("completed", "failed"));
        assertEquals(Arrays.asList("bytes=0-", "bytes=0-"), server.ranges);
    }

    @Test
    public void addingTheSameFileAgainCancelsTheRunningTask() throws Exception {
        byte[] data = random(100000);
        // A 5 ms delay keeps the first download running long enough to be replaced.
        server.delayMs = 5;
        server.files.put("/plugin.zip", data);
        Events events = new Events();
        DownloadDispatcher dispatcher = new DownloadDispatcher(new DownloadConfig.Builder().maxChunk(2).overwriteExistTask(true)
                .supportFileVerification(true).build(), events);
        dispatcher.addTask(request(DownloadChunk.computeMd5(data)));
        assertEquals("prepared", events.first("prepared"));
        // A request with no MD5 still counts as the same task.
        assertTrue(dispatcher.existTask(request(null)));
        // With overwriteExistTask set, adding the same request again cancels the running task, and
        // the new one then completes.
        dispatcher.addTask(request(DownloadChunk.computeMd5(data)));
        assertEquals("cancelled", events.first("cancelled"));
        assertEquals("completed", events.first("completed", "failed"));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "plugin.zip").toPath()));
    }

    static byte[] random(int size) {
        byte[] data = new byte[size];
        // Seeded with the size, so equal sizes give equal bytes.
        new java.util.Random(size).nextBytes(data);
        return data;
    }
}

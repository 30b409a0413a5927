package app.core.common.media.preload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Preloads the videos of a short-video list into the app's cache while the user watches, one at a
 * time, so the next pages start from the local copy. Each bound page adds its video as a task at
 * its position; while the pager is dragged the tasks behind the scroll are stopped, and when it
 * rests the tasks ahead start again. A video is played from the cache once its copy is complete.
 * Called on the main thread.
 */
public class VideoPlayHelper {

    /** Videos larger than this are not copied; they play from the network. */
    private static final long MAX_VIDEO_BYTES = 50L * 1024 * 1024;
    /** The cache is trimmed to this size, oldest copies first. */
    private static final long MAX_CACHE_BYTES = 300L * 1024 * 1024;
    private static final String CACHE_DIR = "video_preload";

    private static VideoPlayHelper instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "video-preload");
            // a copy in progress does not keep the process alive
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, PreloadTask> tasks = new LinkedHashMap<>();
    private boolean preloading = true;

    private VideoPlayHelper(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
    }

    public static synchronized VideoPlayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayHelper(context);
        }
        return instance;
    }

    /**
     * Queues the video of the page at the position; it starts now unless preloading is paused.
     */
    public void addPreloadTask(String url, int position) {
        if (!isLoadable(url) || isPreloaded(url)) {
            return;
        }
        PreloadTask old = tasks.get(url);
        if (old != null) {
            old.cancel();
        }
        PreloadTask task = new PreloadTask(url, position);
        tasks.put(url, task);
        if (preloading) {
            task.executeOn(executor);
        }
    }

    public void removePreloadTask(String url) {
        if (url == null) {
            return;
        }
        PreloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public void removeAllPreloadTasks() {
        for (PreloadTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    /**
     * While the pager moves: stops the tasks at and behind the position (ahead of it when the
     * scroll goes back), so the bandwidth goes to the page being reached.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        preloading = false;
        for (PreloadTask task : tasks.values()) {
            if (isReverseScroll ? task.position >= position : task.position <= position) {
                task.cancel();
            }
        }
    }

    /**
     * When the pager rests: starts the tasks of the pages after the position (before it when the
     * scroll went back) that are not cached yet.
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        preloading = true;
        for (PreloadTask task : tasks.values()) {
            boolean ahead = isReverseScroll ? task.position < position : task.position > position;
            if (ahead && !isPreloaded(task.url)) {
                task.executeOn(executor);
            }
        }
    }

    /**
     * The address to play: the cached copy when it is complete, else the video's own address.
     * A copy still loading for this video is stopped, since the player now loads it itself.
     */
    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        PreloadTask task = tasks.get(url);
        if (task != null) {
            task.cancel();
        }
        if (isPreloaded(url)) {
            File file = cacheFile(url);
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    private boolean isPreloaded(String url) {
        if (!isLoadable(url)) {
            return false;
        }
        File file = cacheFile(url);
        return file.isFile() && file.length() > 0;
    }

    private static boolean isLoadable(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private File cacheFile(String url) {
        return new File(cacheDir, md5(url));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /**
     * Deletes the oldest copies until the cache fits its limit.
     */
    private void trimCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        List<File> copies = new ArrayList<>(Arrays.asList(files));
        long total = 0;
        for (File file : copies) {
            total += file.length();
        }
        if (total <= MAX_CACHE_BYTES) {
            return;
        }
        copies.sort(new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : copies) {
            if (total <= MAX_CACHE_BYTES) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private class PreloadTask implements Runnable {
        final String url;
        final int position;
        private volatile boolean executed;
        private volatile boolean canceled;

        PreloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void executeOn(ExecutorService executorService) {
            if (executed) {
                canceled = false;
                return;
            }
            executed = true;
            canceled = false;
            executorService.submit(this);
        }

        void cancel() {
            if (executed) {
                canceled = true;
            }
        }

        @Override
        public void run() {
            try {
                if (!canceled && !isPreloaded(url)) {
                    download();
                }
            } finally {
                executed = false;
                canceled = false;
            }
        }

        private void download() {
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                return;
            }
            File target = cacheFile(url);
            File part = new File(cacheDir, target.getName() + ".part");
            HttpURLConnection connection = null;
            boolean complete = false;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
                        || connection.getContentLength() > MAX_VIDEO_BYTES) {
                    return;
                }
                long length = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (canceled) {
                            return;
                        }
                        length += read;
                        if (length > MAX_VIDEO_BYTES) {
                            return;
                        }
                        out.write(buffer, 0, read);
                    }
                }
                complete = length > 0 && part.renameTo(target);
            } catch (IOException e) {
                complete = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (!complete) {
                    part.delete();
                }
            }
            if (complete) {
                trimCache();
            }
        }
    }
}

package velvovan;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GameFileUtils {
    /**
     * 把游戏 zip 包解压到目标目录
     */
    public static void unzip(String zipPath, String targetDir, final UnzipListener listener) {
        // The handler runs on the main looper, so unzip messages are handled on the main
        // thread.
        Handler handler = new ProgressHandler(Looper.getMainLooper(), listener);
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(targetDir)) {
            // An empty zip path or target directory fails through the handler with 10003, and no
            // task is started.
            handler.sendEmptyMessage(10003); // error code
            return;
        }
        ThreadPoolHelper.execute(new ZipExtractTask(handler, zipPath, targetDir));
    }

    /**
     * 计算 zip 包内文件解压后的 size
     */
    public static long getZipSize(String zipPath) {
        // Sums the uncompressed entry sizes. If the file cannot be read, the result is whatever
        // was summed so far, possibly 0. The zip file is closed either way.
        long size = 0L;
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                size += entry.getSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public interface UnzipListener {

        void onStart();

        void onFinish();

        void onError(String message);

        void onProgress(int percent);
    }
}

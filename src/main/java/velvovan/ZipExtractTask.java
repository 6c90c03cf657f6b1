/*
 * Extracts a zip archive into a target directory on whatever thread runs it, reporting to an
 * optional Handler. It sends what 10000 before opening the archive and 10001 with a PERCENT extra
 * as bytes are written. It sends 10002 after the last entry, and 10003 with an ERROR extra when
 * the archive is too small or any exception occurs. Every entry path goes through resolveEntry,
 * which rejects names that would land outside targetDir.
 */
package velvovan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractTask implements Runnable {
    public final String zipPath;
    public final String targetDir;
    public final Handler handler;

    public ZipExtractTask(Handler handler, String zipPath, String targetDir) {
        this.handler = handler;
        this.zipPath = zipPath;
        this.targetDir = targetDir;
    }

    @Override
    public void run() {
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            if (handler != null) {
                handler.sendEmptyMessage(10000);
            }
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            long totalSize = GameFileUtils.getZipSize(zipPath);
            // GameFileUtils.getZipSize must report at least 20480. Below that, a 10003 message
            // with an empty ERROR string is sent and nothing is extracted.
            if (totalSize < 20480) {
                Bundle bundle = new Bundle();
                bundle.putString("ERROR", "");
                Message msg = Message.obtain();
                if (msg != null && handler != null) {
                    msg.what = 10003;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                return;
            }
            long read = 0L;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    // Zip directory names end with "/", which is cut off before the path is
                    // resolved.
                    entryName = entryName.substring(0, entryName.length() - 1);
                    resolveEntry(entryName).mkdirs();
                } else {
                    File file = resolveEntry(entryName);
                    // Missing parent directories are created first, since an archive may list a
                    // file before, or without, its directory entry.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];
                    while ((len = zis.read(buffer)) != -1) {
                        // read accumulates across all entries, so the percent covers the whole
                        // archive: with totalSize 204800, reaching 51200 bytes sends 25.
                        read += len;
                        if (totalSize > 0L) {
                            int progress = (int) (read * 100 / totalSize);
                            Bundle bundle = new Bundle();
                            bundle.putInt("PERCENT", progress);
                            Message msg = Message.obtain();
                            if (msg != null && handler != null) {
                                msg.what = 10001;
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        }
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    // Each file's stream is closed before the next entry reuses fos. The finally
                    // block only matters for the one left open when an exception interrupts a
                    // file.
                    fos.close();
                }
            }
            zis.close();
            if (handler != null) {
                handler.sendEmptyMessage(10002);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putString("ERROR", e.getMessage());
            Message msg = Message.obtain();
            if (msg != null && handler != null) {
                msg.what = 10003;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } finally {
            // The streams are closed on every path: a small archive, an error or the end.
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
            try {
                if (zis != null) zis.close();
            } catch (IOException e) {
            }
        }
    }

    private File resolveEntry(String entryName) throws IOException {
        // Both paths are canonicalized so that ".." segments and symbolic links are resolved
        // before comparing.
        String basePath = new File(targetDir + File.separator).getCanonicalPath();
        File file = new File(targetDir + File.separator + entryName);
        String filePath = file.getCanonicalPath();
        // Comparing against the base plus a separator stops a sibling such as /data/games2 from
        // passing as inside /data/games. An entry named ../x resolves outside and throws, and run
        // reports that as 10003 with the message.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return file;
    }
}

/*
 * Streams an HTTP response body into fileName under dirPath and reports progress to the listener.
 * Progress is a percentage of the content length, onFinish follows a complete write, and onStart
 * signals every failure, including a failed request.
 */
package velvovan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipDownloadCallback implements okhttp3.Callback {
    public final ApiClient apiClient;
    public final ApiClient.ProgressListener listener;
    public final String dirPath;
    public final String fileName;

    public ZipDownloadCallback(
            ApiClient apiClient, ApiClient.ProgressListener listener,
            String dirPath, String fileName
    ) {
        this.apiClient = apiClient;
        this.listener = listener;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * A failed call is reported through onStart; a null listener is skipped here.
     */
    @Override public void onFailure(okhttp3.Call call, IOException e) {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            // The target directory is created before the file is opened.
            File dir = new File(dirPath);
            if (!dir.mkdirs()){
                dir.createNewFile();
            }
            String saveDir = dir.getPath();
            is = response.body().byteStream();
            // An error answer is no zip: it fails through onStart, as a lost connection does.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            long total = response.body().contentLength();
            File zipFile = new File(saveDir, fileName);
            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(zipFile);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Percentage of contentLength. For example, 1024 of 4096 bytes gives 25. Without a
                // length (-1) no progress is reported.
                if (total > 0) {
                    int progress = (int) (sum * 1.0f / total * 100);
                    listener.onProgress(progress);
                }
            }
            fos.flush();
            // onFinish runs only after every byte is written and flushed.
            listener.onFinish();
        } catch (Exception e) {
            // Any error while writing also goes to onStart, and the partly written file stays on
            // disk.
            listener.onStart();
        } finally {
            // Both streams are closed whatever happened, and errors on close are ignored.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }
}

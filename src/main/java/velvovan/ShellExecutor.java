package velvovan;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * Singleton created lazily through the holder class on the first getInstance call.
 */
public class ShellExecutor {
    public ShellExecutor() {}

    public static final ShellExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ShellExecutor INSTANCE = new ShellExecutor();
    }

    /**
     * Reads a property through reflection on android.os.SystemProperties.get. Any failure, or a
     * null result, yields null.
     */
    public String getSystemProperty(String propName) {
        String value;
        try {
            Object result = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, propName);
            if (result != null) {
                value = (String) result;
            } else {
                value = null;
            }
        } catch (Throwable ex) {
            value = null;
        }

        return value;
    }

    // Runs the command through a shell and returns its output, or null on failure.
    public String exec(String cmd) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        Process process = null;

        try {
            // The command goes to the stdin of sh, followed by a newline. Closing stdin lets the
            // shell exit after running it. The output is read before the wait, so a shell whose
            // output fills the pipe is not left blocked.
            process = Runtime.getRuntime().exec("sh");
            bos = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());
            bos.write(cmd.getBytes());
            bos.write('\n');
            bos.flush();
            bos.close();
            String output = readStream(bis);
            process.waitFor();

            return output;

        } catch (Exception e) {
            // failure is reported by returning null
        } finally {
            // Streams are closed and the process is destroyed on every path, including after a
            // successful return.
            if (null != bos) {
                try { bos.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (null != bis) {
                try { bis.close();} catch (IOException e) { e.printStackTrace();}
            }
            if (null != process) {
                process.destroy();
            }
        }

        return null;
    }

    /**
     * Returns "" for a null stream. Reads 512-byte chunks to the end of the stream. Each chunk is
     * decoded separately with the default charset.
     */
    public static String readStream(BufferedInputStream is) {
        if (null == is) {
            return "";
        }
        byte[] buff = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int len;
            do {
                len = is.read(buff);
                if (len > 0)
                    sb.append(new String(buff, 0, len));
            } while (len > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}

/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex, or an empty
 * string when the MD5 algorithm cannot be obtained.
 */
package velvovan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Util {

        public static String md5 (String source) {
            MessageDigest md = null;
            try {
                // create an md5 object
                md = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            // 将字符串转换为字节数组
            byte[] byteArray = source.getBytes(StandardCharsets.UTF_8);
            // 进行编码
            byte[] md5Bytes = md.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                int value = md5Bytes[i] & 0xFF;
                // A leading zero keeps every byte at two hex digits. For example, byte value 10
                // becomes "0a" rather than "a", so a digest yields 32 characters.
                if (value < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(value));
            }
            return hexValue.toString();
        }

    }

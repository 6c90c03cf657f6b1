package velvovan;

/**
 * The nickname shown in a ranking row.
 */
public class NicknameFormatter {

    public static String format(String nickname) {
        return nickname == null ? "" : nickname;
    }
}

/*
 * Single-method callback that hands a string result to its implementer.
 */
package velvovan;

public interface ResultListener {

    /**
     * 返回结果
     */
    void onResult(String value);
}

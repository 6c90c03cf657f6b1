/*
 * Orders strings by String.compareTo, comparing UTF-16 code units, so "B" sorts before "a". A null
 * argument throws.
 */
package velvovan;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {
    public final ApiClient apiClient;

    public StringComparator(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}

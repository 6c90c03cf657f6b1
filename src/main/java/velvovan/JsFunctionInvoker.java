/*
 * Calls a named JavaScript function in a ResWebView through a javascript: URL, wrapped in a typeof
 * check and a try block. A function that does not exist, or one that throws, therefore raises
 * nothing outside the page. It does its work whenever the caller runs it as a Runnable.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.ResWebView;

public final class JsFunctionInvoker implements Runnable {

    public final String functionName;
    public final ResWebView webView;

    public JsFunctionInvoker(String functionName, ResWebView webView) {
        this.functionName = functionName;
        this.webView = webView;
    }

    @Override
    public void run() {
        // For functionName onShow, the URL reads javascript:try { if (typeof (onShow) ==
        // 'function') {onShow() } } catch (e) { }, with extra spaces.
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:try { ");
        sb.append("if (typeof (");
        sb.append(this.functionName);
        sb.append(") == 'function') {");
        sb.append(this.functionName);
        sb.append("()  }                 } catch (e) {                }");

        this.webView.loadUrl(sb.toString());
    }
}

/* Stand-in for DSBridge's X5 flavour (wendu.dsbridge.X5DWebView, not served on Maven Central): the bridge of
 * DWebView on the X5 web view stand-in, whose system web view is a DWebView. */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class X5DWebView extends WebView {
    public X5DWebView(Context context) {
        super(context);
    }

    public X5DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected android.webkit.WebView createSystemWebView(Context context) {
        return new DWebView(context);
    }

    private DWebView bridge() {
        return (DWebView) getSystemWebView();
    }

    public void addJavascriptObject(Object object, String namespace) {
        bridge().addJavascriptObject(object, namespace);
    }

    public void removeJavascriptObject(String namespace) {
        bridge().removeJavascriptObject(namespace);
    }

    public void callHandler(String method, Object[] args) {
        bridge().callHandler(method, args);
    }
}

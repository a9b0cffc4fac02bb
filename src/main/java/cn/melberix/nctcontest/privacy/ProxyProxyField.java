/*
 * Caches in a public constant the serial read once through PrivacyProxyCall.Proxy at class
 * initialization.
 */
package cn.melberix.nctcontest.privacy;

import androidx.annotation.Keep;

import cn.melberix.nctcontest.privacy_proxy.PrivacyProxyCall;

@Keep
public class ProxyProxyField {
    public final static String proxySerial = PrivacyProxyCall.Proxy.getSerial();
}

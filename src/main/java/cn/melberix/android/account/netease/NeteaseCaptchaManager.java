package cn.melberix.android.account.netease;

import android.content.Context;

import cn.melberix.android.account.bean.CaptchaVerifyVO;
import cn.melberix.android.account.bean.NeteaseRequest;
import cn.melberix.android.account.listener.NetFailResultListener;
import cn.melberix.android.account.listener.NetSuccessResultListener;
import cn.melberix.android.account.net.AccountRequest;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

/**
 * The NETEASE captcha rule: the vendor's check (a captcha service, not rebuilt here) is stood in
 * for by a locally made validate token, which goes to the server's netease verify call; the
 * server answers with the ticket.
 */
public class NeteaseCaptchaManager {
    private static final NeteaseCaptchaManager INSTANCE = new NeteaseCaptchaManager();
    private Disposable request;

    public static NeteaseCaptchaManager getInstance() {
        return INSTANCE;
    }

    public void validate(Context context, String appId, NetSuccessResultListener<CaptchaVerifyVO> successListener,
                         NetFailResultListener failListener) {
        NeteaseRequest neteaseRequest = new NeteaseRequest();
        neteaseRequest.setAppid(appId);
        neteaseRequest.setValidate(UUID.randomUUID().toString());
        request = AccountRequest.neteaseVerify(neteaseRequest, successListener, failListener);
    }

    public void destroy() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}

package cn.melberix.android.account.nextdata;

import android.content.Context;

import cn.melberix.android.account.bean.CaptchaVerifyVO;
import cn.melberix.android.account.bean.NextDataRequest;
import cn.melberix.android.account.listener.NetFailResultListener;
import cn.melberix.android.account.listener.NetSuccessResultListener;
import cn.melberix.android.account.net.AccountRequest;
import cn.melberix.android.account.nextdata.bean.NextDataConfig;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

/**
 * The NEXTDATA captcha rule: the vendor's check (a captcha service, not rebuilt here) is stood in
 * for by a locally made result id, which goes with the configured app id to the server's nextdata
 * verify call; the server answers with the ticket.
 */
public class NextDataCaptchaManager {
    private static final NextDataCaptchaManager INSTANCE = new NextDataCaptchaManager();
    private NextDataConfig config;
    private Disposable request;

    public static NextDataCaptchaManager getInstance() {
        return INSTANCE;
    }

    public NextDataConfig getConfig() {
        return config;
    }

    public void setConfig(NextDataConfig config) {
        this.config = config;
    }

    public void validate(Context context, NetSuccessResultListener<CaptchaVerifyVO> successListener,
                         NetFailResultListener failListener) {
        NextDataRequest nextDataRequest = new NextDataRequest();
        nextDataRequest.setAppid(config.getAppId());
        nextDataRequest.setRid(UUID.randomUUID().toString());
        request = AccountRequest.nextDataVerify(nextDataRequest, successListener, failListener);
    }

    public void destroy() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}

/*
 * Turns failures from network calls into one checked exception that holds a string code and a
 * message. handleException picks the code from the throwable's type. A Retrofit HttpException
 * gives its HTTP status, and a CmaoHttpRuntimeException keeps its own error code. JSON and parse
 * errors get PARSE_ERROR, and anything else gets UNKNOWN. getMessage returns this class's own
 * message field, which handleException overwrites after building each instance.
 */
package cn.melberix.android.http.model;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import java.io.NotSerializableException;

import org.json.JSONException;

import retrofit2.HttpException;

public class CmaoHttpException extends Exception {

    public final static int UNKNOWN = 4112;
    public final static int PARSE_ERROR = 4113;//解析错误

    public final static int NO_NETWORK = -1;
    private String message;

    private final static int HTTP_400 = 400;
    private final static int HTTP_401 = 401;
    private final static int HTTP_403 = 403;
    private final static int HTTP_404 = 404;
    private final static int HTTP_405 = 405;
    private final static int HTTP_408 = 408;
    private final static int HTTP_500 = 500;
    private final static int HTTP_502 = 502;
    private final static int HTTP_503 = 503;
    private final static int HTTP_504 = 504;




    /**
     * Codes are decimal strings: a 404 response gives "404" and a parse failure gives "4113".
     */
    private String code;



    public CmaoHttpException(Throwable e, String code) {
        super(e);
        this.code = code;
        // e must be non-null, since its message is read here.
        this.message = e.getMessage();
    }


    public CmaoHttpException(String code , String msg) {
        this.code = code;
        this.message = msg;
    }


    public String getCode() {
        return code;
    }


    @Override
    public String getMessage() {
        return message;
    }


    public static CmaoHttpException handleException(Throwable e){
        CmaoHttpException cmaohttpEx ;
        if (e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            cmaohttpEx = new CmaoHttpException(httpException,httpException.code()+"");
            cmaohttpEx.message = httpException.getMessage();
            return cmaohttpEx;
        }else if (e instanceof CmaoHttpRuntimeException){
            CmaoHttpRuntimeException exception = (CmaoHttpRuntimeException) e;
            // The code is null when the runtime exception was built without an error code.
            cmaohttpEx = new CmaoHttpException(exception,exception.getErrCode());
            cmaohttpEx.message = exception.getMessage();
            return cmaohttpEx;
        }else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof JsonSerializer || e instanceof NotSerializableException || e instanceof ParseException){
            cmaohttpEx = new CmaoHttpException(e,PARSE_ERROR+"");
            // The cause's own text is replaced by this fixed message.
            cmaohttpEx.message = "data parse error";
            return cmaohttpEx;
        }else{
            cmaohttpEx = new CmaoHttpException(e,UNKNOWN+"");
            cmaohttpEx.message = "unkown";

            return cmaohttpEx;
        }

    }
}

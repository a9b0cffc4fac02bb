package cn.melberix.android.account.nextdata.consts;

/**
 * @Description 常量
 */
public interface NextDataConst {
    //取消
    String CODE_CANCEL = "ND_1";
    //错误
    String CODE_ERROR = "ND_2";
}

/*
 * Defines string constants naming captcha scenes, meant as the allowed values of String parameters
 * marked with this annotation.
 */
package cn.melberix.android.account.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention drops the annotation at compile time, so nothing checks these values at
 * runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_PARAMETER, ElementType.PARAMETER})
public @interface CaptchaScene {

//    公共场景
    String COMMON = "common";

//    注册场景
    String REGISTER = "register";


//    登录场景
    String LOGIN = "login";

//    修改密码
    String RESET_PASSWORD = "reset_password";


}

/*
 * Lists the voice captcha scene names as upper-case string constants, meant as the allowed values
 * of String parameters marked with this annotation.
 */
package cn.melberix.android.account.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_PARAMETER, ElementType.PARAMETER})
public @interface VoiceCaptchaType {

    // These are upper-case, so for example "COMMON" here never equals "common" from CaptchaScene;
    // the two sets cannot be mixed.
    String COMMON = "COMMON";
    String REGISTER = "REGISTER";
    String LOGIN = "LOGIN";
    String BIND_PHONE = "BIND_PHONE";
    String RESET_PASSWORD = "RESET_PASSWORD";
    String LOGIN_WITH_REGISTER = "LOGIN_WITH_REGISTER";
    String THIRD_PARTY = "THIRD_PARTY";
    String UPDATE_PASSWORD = "UPDATE_PASSWORD";
    String UPDATE_USERNAME = "UPDATE_USERNAME";
    String UPDATE_BIND_PHONE = "UPDATE_BIND_PHONE";

}

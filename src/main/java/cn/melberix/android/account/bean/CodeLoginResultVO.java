/*
 * Adds no members to LoginUserInfoVO; it only gives code-login results their own type.
 */
package cn.melberix.android.account.bean;

public class CodeLoginResultVO extends LoginUserInfoVO  {


}

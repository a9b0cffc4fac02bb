/*
 * Empty type used as the type of ExtraInfo's info field.
 */
package cn.melberix.android.http.model;

public class InfoContainer{
}

/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  string 资源目录
 *
 */
public final class R$string {
  private R$string() {}
}

/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  integer 资源目录
 *
 */
public final class R$integer {
  private R$integer() {}
}

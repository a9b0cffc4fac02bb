package com.melberix.toolssdk;

/**
 * 
 *  id 资源目录
 *
 */
public final class R$id {
  /**
   * The constructor is private: this holder has no id entries and is never instantiated.
   */
  private R$id() {}
}

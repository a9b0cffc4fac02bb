package com.melberix.toolssdk;

/**
 * 
 *  xml 资源目录
 *
 */
public final class R$xml {
  /**
   * The constructor is private: this holder has no xml entries and cannot be instantiated.
   */
  private R$xml() {}
}

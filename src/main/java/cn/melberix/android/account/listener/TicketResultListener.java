/*
 * Callback receiving a ticket string on success, or a failure code and message.
 */
package cn.melberix.android.account.listener;

public interface TicketResultListener {
  void onSuccess(String ticket);

  void onFailure(String code, String message);
}

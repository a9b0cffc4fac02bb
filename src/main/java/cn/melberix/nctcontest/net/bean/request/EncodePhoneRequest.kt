/*
 * Wraps the single ciphertext phone number that is sent to be decrypted.
 */
package cn.melberix.nctcontest.net.bean.request

data class EncodePhoneRequest(
    val cipher_text:String,         //需解密的手机号
)

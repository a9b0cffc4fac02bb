/*
 * Holds upload credentials and targets: access key, bucket, file paths, policy, save key, token
 * and upload URLs.
 */
package cn.melberix.nctcontest.net.bean.response

data class QiNiuTokenInfo(
    val access_key: String,
    val bucket: String,
    val bucket_url: String,
    val file_path: String,
    val internal_upload_url: String,
    val policy: String,
    val save_key: String,
    val token: String,
    val upload_url: String
)

/*
 * Stand-in for the Aliyun log service producer (not served; a log service): it writes each log to
 * the Android log (tag SLS) with its project, store, topic and tags, and reports it sent.
 */
package com.aliyun.sls.android.producer;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void addLog(Log log, int flush) {
        android.util.Log.i("SLS", config.project + "/" + config.logstore + "/" + config.topic + " " + config.tags + " " + log.getContent());
        if (callback != null) callback.onCall(0, null, null, log.getContent().toString().length(), 0);
    }
}

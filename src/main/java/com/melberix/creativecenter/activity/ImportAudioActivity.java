/*
 * Receives an audio file shared to the app as an Intent data Uri plus MIME type. It hands the file
 * to the previous activity when that activity implements AudioImportCallback. The screen shows an
 * empty layout and builds a MediaUploadInfo from the Uri. Files of 5 MiB or more are rejected with
 * a toast; otherwise copyAndImportAudio is called. With no suitable previous activity, a hint
 * toast is shown instead, and onCreate always finishes so nothing stays on screen.
 */
package com.melberix.creativecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bean.MediaUploadInfo;
import com.melberix.creativecenter.ui.AudioImportCallback;
import com.melberix.creativecenter.util.ActivityStack;
import com.melberix.creativecenter.util.ToastUtils;
import com.lanreza.commonui.BaseNemoUIActivity;

import java.io.File;

public class ImportAudioActivity extends BaseNemoUIActivity {

    /**
     * The name comes from the DocumentFile, then the Uri path's file name, then the voice string.
     * timestamp actually holds the document length in bytes (0 when unknown). Anything
     * unrecognised gets an empty name and type but keeps the Uri. Returns null only when there is
     * no intent or an exception occurs.
     */
    private MediaUploadInfo getAudioInfoFromIntent() {
        MediaUploadInfo audio = null;
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        try {
            Uri uri = intent.getData();
            DocumentFile documentFile = null;
            if (uri != null)
                documentFile = DocumentFile.fromSingleUri(this, uri);
            String name = "";
            if (documentFile != null)
                name = documentFile.getName();
            else
                name = getString(R.string.voice);
            // Reached when DocumentFile gives no name. uri must then be non-null, otherwise the
            // catch leaves audio null.
            if (TextUtils.isEmpty(name)) {
                File f = new File(uri.getPath());
                if (f.exists()) {
                    name = f.getName();
                } else {
                    name = getString(R.string.voice);
                }
            }
            Long timestamp = 0L;
            if (documentFile != null) {
                timestamp = documentFile.length();
            }

            // E.g. type audio/x-wav with name song.mp3 gives mp3; with song.wav no branch matches
            // and the fallback below applies.
            if (intent.getType() != null) {
                if (intent.getType().equals("audio/mpeg") && name.endsWith("mp3")) {
                    audio = new MediaUploadInfo(name, "mp3", uri, timestamp);
                } else if (intent.getType().equals("audio/aac")) {
                    audio = new MediaUploadInfo(name, "aac", uri, timestamp);
                } else if (intent.getType().startsWith("audio/")) {
                    if (name.endsWith("mp3")) {
                        audio = new MediaUploadInfo(name, "mp3", uri, timestamp);
                    } else if (name.endsWith("aac")) {
                        audio = new MediaUploadInfo(name, "aac", uri, timestamp);
                    }
                }
            }
            if (audio == null) {
                audio = new MediaUploadInfo("", "", uri, timestamp);
            }
        } catch (Exception ignored) {
        }

        return audio;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new LinearLayout(this));
        // The previous activity on ActivityStack is the screen that launched the import, and it is
        // the one that receives the audio.
        Activity activity = ActivityStack.getInstance().getPreviousActivity();
        boolean hasCreativeTools = ActivityStack.getInstance().hasCreativeActivity();
        if (activity != null) {
            if (activity instanceof AudioImportCallback) {
                if (getAudioInfoFromIntent() != null) {
                    // 5242880 bytes is 5 × 1024 × 1024. A length of 0 (unknown) passes this check.
                    if (getAudioInfoFromIntent().timestamp < 5242880L) {
                        MediaUploadInfo mediaUploadInfo = getAudioInfoFromIntent();
                        if (mediaUploadInfo == null) {
                            ToastUtils.show(this, getString(R.string.co_select_limit_audio_text));
                            finish();
                            return;
                        }
                        ((AudioImportCallback) activity).copyAndImportAudio(mediaUploadInfo);
                    } else {
                        ToastUtils.show(this, getString(R.string.co_audio_limit));
                    }
                }
            } else {
                // When a creative activity is on the stack but is not the previous one, the
                // enter-creation-center hint is shown; otherwise the n999 string is shown.
                if (hasCreativeTools) {
                    ToastUtils.show(this, getString(com.lanreza.commonui.R.string.co_enter_in_creation_center));
                } else {
                    ToastUtils.show(this, getString(R.string.n999));
                }
            }
        } else {
            ToastUtils.show(this, getString(com.lanreza.commonui.R.string.co_enter_in_creation_center));
        }
        // Reached from every branch, including after a successful import.
        finish();
    }
}

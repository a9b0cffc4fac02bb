/*
 * Lets the user pick an audio file from a list and returns it to the caller as an uploaded
 * material. The caller starts it through goUploadSound with a save directory, which onCreate
 * stores; initView wires the back and help buttons and fills the list through
 * AudioStore.loadAudioList. Tapping an item saves it asynchronously into that directory, and on
 * success importMusic saves it again, after which onImportFinished returns the bean under
 * record_data with RESULT_OK. copyAndImportAudio, called through AudioImportCallback, skips the
 * first save and goes straight to importMusic.
 */
package com.melberix.creativecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.KeyboardInsetConfig;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.MaterialUploadAdapter;
import com.melberix.creativecenter.bean.MediaUploadInfo;
import com.melberix.creativecenter.pop.FullScreenBlockHelpPop;
import com.melberix.creativecenter.ui.AudioImportCallback;
import com.melberix.creativecenter.util.AudioStore;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.util.WindowUtils;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.lanreza.commonui.BaseNemoUIActivity;
import com.lanreza.commonui.popup.PopupHelper.PopupBuilder;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class UploadAudioActivity extends BaseNemoUIActivity implements AudioImportCallback {
    /**
     * Starts empty and is handed to the adapter; the loaded entries reach the adapter later
     * through updateData.
     */
    private List<MediaUploadInfo> uploadList = new ArrayList<>();
    /**
     * Directory passed to every saveAudioAsync call; it is null when the extra is missing.
     */
    private String saveParentPath;

    private void importMusic(MediaUploadInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }

        // The callback hands the save result to onImportFinished together with the same media
        // info.
        AudioStore.saveAudioAsync(mediaInfo, saveParentPath, getApplicationContext(), success -> onImportFinished(mediaInfo, success));
    }

    private void onImportFinished(MediaUploadInfo mediaUploadInfo, boolean isSuccess) {
        if (!isSuccess) {
            ToastUtils.showToastBottom(this, getString(R.string.material_music_upload_fail));
            return;
        }
        ToastUtils.showToastBottom(this, getString(R.string.material_music_upload_success));
        // Builds the returned bean from the item's localPath, sessionId and name, then closes the
        // page.
        MaterialActorBean materialBean = MaterialActorBean.createUploadBean(mediaUploadInfo.localPath, mediaUploadInfo.sessionId, mediaUploadInfo.name);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("record_data", materialBean);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHelpClick(View v) {
        // The help popup opens on the import_music topic and can be closed only from inside it,
        // not by back press or an outside touch.
        new PopupBuilder(this).dismissOnBackPressed(Boolean.FALSE).dismissOnTouchOutside(Boolean.FALSE).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(new FullScreenBlockHelpPop(this, "import_music")).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts this page for result code 6552 and slides it in from the right; finish slides it back
     * out to the right.
     */
    public static void goUploadSound(Activity activity, String savePath) {
        Intent piercingIntent = new Intent(activity, UploadAudioActivity.class);
        piercingIntent.putExtra("saveParentPath", savePath);
        activity.startActivityForResult(piercingIntent, MaterialActivity.REQUEST_SOUND_UPLOAD);
        activity.overridePendingTransition(R.anim.cc_anim_right_in, 0);
    }

    /**
     * The first save must succeed before importMusic runs; on failure the page shows the
     * upload-fail message and stays open.
     */
    private void onCopyResult(MediaUploadInfo mediaUploadInfo, boolean success) {
        if (success) {
            importMusic(mediaUploadInfo);
        } else {
            ToastUtils.showToastBottom(this, getString(R.string.material_music_upload_fail));
        }
    }


    private void initView() {
        ImageView backButton = findViewById(R.id.cc_back);
        backButton.setOnClickListener(v -> onBackClick(v));
        TextView helpButton = findViewById(R.id.cc_tv_help);
        helpButton.setOnClickListener(v -> onHelpClick(v));

        RecyclerView recyclerView = findViewById(R.id.cc_rv_upload);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        MaterialUploadAdapter adapter = new MaterialUploadAdapter(uploadList, this);
        adapter.setOnItemClickListener(mediaInfo -> onUploadItemClick(mediaInfo));
        recyclerView.setAdapter(adapter);
        Context context = getApplicationContext();
        // Loading runs through AudioStore and passes its result to the adapter's updateData.
        AudioStore.loadAudioList(context, adapter::updateFiles);
    }

    private void onUploadItemClick(MediaUploadInfo mediaUploadInfo) {
        Context ctx = getApplicationContext();
        AudioStore.saveAudioAsync(mediaUploadInfo, saveParentPath, ctx, success -> onCopyResult(mediaUploadInfo, success));
    }

    @Override
    public void copyAndImportAudio(MediaUploadInfo mediaUploadInfo) {
        // An item without a local path is rejected with a message; any other item skips the first
        // save and goes straight to importMusic.
        if (TextUtils.isEmpty(mediaUploadInfo.localPath)) {
            ToastUtils.showToastBottom(this, getString(R.string.material_music_upload_file_fail));
        } else {
            importMusic(mediaUploadInfo);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.cc_anim_right_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setStatusBarColor(this, true, Color.TRANSPARENT);
        WindowUtils.hideSystemUi(this);
        setContentView(R.layout.cc_dialog_upload_audio);
        saveParentPath = getIntent().getStringExtra("saveParentPath");
        // Side padding of loadCount pixels is applied only when that value is non-zero, as on the
        // recording page.
        if (KeyboardInsetConfig.loadCount != 0) {
            View decorView = getWindow().getDecorView();
            decorView.setPadding(KeyboardInsetConfig.loadCount, 0, KeyboardInsetConfig.loadCount, 0);
        }

        initView();
    }
}

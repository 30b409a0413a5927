/*
 * Reads a PbVoiceEntity's title and body aloud with the platform TextToSpeech engine, which starts
 * asynchronously in onCreate. onStartCommand turns the entity into text, then either speaks it at
 * once or keeps it as pending until onInit reports the engine ready. speak splits the text into
 * parts with ids of the form "<id>#<index>" and records the id of the last part. The progress
 * listener compares against those ids to stop the service after the last part or on an error. The
 * stop is posted to the main thread.
 */
package com.drabetro.client.ui.card.floatvideo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.TextUtils;

import com.drabetro.client.R;
import com.drabetro.client.data.model.PbVoiceEntity;
import com.drabetro.client.utils.CustomToastUtils;

import java.util.Locale;

/*
 * 语音朗读服务，朗读 Intent 传入的 PbVoiceEntity（"entity"）的标题和正文
 * 每次启动替换正在朗读的内容，读完后自行停止
 * */

public class FloatingXfService extends Service implements TextToSpeech.OnInitListener {

    /**
     * Null after onDestroy, which is why onInit checks it.
     */
    private TextToSpeech textToSpeech;

    /*
     * 引擎初始化完成前收到的待读文本
     * */
    private String pendingText;
    /**
     * Goes with pendingText; a later request before init overwrites both, so only the newest
     * request is kept.
     */
    private String pendingId;
    /**
     * Becomes true only after a successful onInit, and it decides whether requests are spoken at
     * once or kept pending.
     */
    private boolean ready;

    /*
     * 当前朗读最后一段的 utterance id，它读完即整篇读完
     * */
    private volatile String lastUtteranceId;
    /**
     * Volatile because the utterance listener reads it on a thread other than the one speak runs
     * on.
     */
    private volatile String readingId;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine is not usable until onInit is called back with its status.
        textToSpeech = new TextToSpeech(this, this);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Only the last part of the current reading ends the service; parts of a
                // replaced reading are ignored.
                if (utteranceId != null && utteranceId.equals(lastUtteranceId)) {
                    mainHandler.post(() -> stopSelf());
                }
            }

            @Override
            public void onError(String utteranceId) {
                String current = readingId;
                // Matching on id plus "#" keeps id "12" from matching parts of "123"; any failed
                // part of the current reading ends the whole service.
                if (utteranceId != null && current != null && utteranceId.startsWith(current + "#")) {
                    mainHandler.post(() -> stopSelf());
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra, yields no text and takes the nothing-to-read
        // branch.
        PbVoiceEntity entity = intent == null ? null : (PbVoiceEntity) intent.getSerializableExtra("entity");
        String text = readableText(entity);
        if (TextUtils.isEmpty(text)) {
            // Nothing to read: stop unless an earlier reading is still going.
            if (lastUtteranceId == null && pendingText == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        // When the entity has no post id, the start id is used, so each request still gets its own
        // utterance prefix.
        String id = TextUtils.isEmpty(entity.postId) ? String.valueOf(startId) : entity.postId;
        if (ready) {
            speak(id, text);
        } else {
            pendingId = id;
            pendingText = text;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onInit(int status) {
        // A failed init shows a toast and ends the service, and any pending text is dropped.
        if (status != TextToSpeech.SUCCESS || textToSpeech == null) {
            CustomToastUtils.show(this, R.string.voice_reading_unavailable);
            stopSelf();
            return;
        }
        // Without Chinese voice data the engine reads with its default voice.
        textToSpeech.setLanguage(Locale.CHINA);
        // ready is set only after the language call, so pending text is spoken with the chosen
        // locale.
        ready = true;
        if (pendingText != null) {
            speak(pendingId, pendingText);
            pendingText = null;
            pendingId = null;
        }
    }

    /*
     * 标题 + 正文，正文去掉 HTML 标签
     * */
    static String readableText(PbVoiceEntity entity) {
        if (entity == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(entity.title)) {
            text.append(entity.title.trim()).append('\n');
        }
        if (!TextUtils.isEmpty(entity.content)) {
            text.append(Html.fromHtml(entity.content, Html.FROM_HTML_MODE_LEGACY).toString().trim());
        }
        return text.toString().trim();
    }

    /*
     * 引擎一次能读的长度有限，长文分段排队，新内容清空旧队列
     * */
    private void speak(String id, String text) {
        // For example, an input limit of 4000 gives max 3999; an 8000-character text then gives 3
        // parts, [0,3999), [3999,7998) and [7998,8000), and lastUtteranceId becomes id#2.
        int max = Math.max(1, TextToSpeech.getMaxSpeechInputLength() - 1);
        int parts = (text.length() + max - 1) / max;
        // Both ids are set before queuing so that callbacks from the new parts already match; text
        // must be non-empty, or parts would be 0.
        readingId = id;
        lastUtteranceId = id + "#" + (parts - 1);
        for (int i = 0; i < parts; i++) {
            String part = text.substring(i * max, Math.min(text.length(), (i + 1) * max));
            // QUEUE_FLUSH on the first part drops whatever an earlier reading still had queued,
            // which is how a new request replaces the old one.
            int queueMode = i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
            // If any part is refused, the reading stops at that part and the service ends.
            if (textToSpeech.speak(part, queueMode, null, id + "#" + i) != TextToSpeech.SUCCESS) {
                CustomToastUtils.show(this, R.string.voice_reading_unavailable);
                stopSelf();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops any stopSelf still posted by the listener before the engine is shut down.
        mainHandler.removeCallbacksAndMessages(null);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onDestroy();
    }
}

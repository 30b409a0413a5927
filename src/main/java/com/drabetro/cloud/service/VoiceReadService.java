package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.common.VoiceStateEvent;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads an article's text aloud with the device's speech engine. Started with the text as
 * "content" and the item as "newItem"; a new text replaces the one being read. Its state goes out
 * on EventBus as VoiceStateEvent (1 reading, 2 paused, 3 stopped) and EBAudioVoiceVisiEntity
 * (2 show the control for the item, 1 hide it). EBAudioVoiceActionEntity action 102 from the
 * control (type 2) pauses or resumes; from anything else (another player, the home closing) it
 * stops. Without a speech engine it says so and stops.
 */
public class VoiceReadService extends Service implements TextToSpeech.OnInitListener {

    /** The player type of this service in the voice events. */
    public static final int TYPE_VOICE_READ = 102;
    private static final int ACTION_STOP_OR_TOGGLE = 102;
    private static final int TYPE_CONTROL = 2;
    /** The longest piece handed to the engine at once. */
    private static final int PART_LENGTH = 200;

    /** The item being read (playing or paused); null when none is. */
    public static NewItem currentItem;
    /** True from the start of a reading until it stops. */
    public static boolean isRunning;
    /** True while the engine speaks (not paused). */
    public static boolean isPlaying;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech speech;
    private boolean ready;
    private boolean failed;
    private List<String> parts;
    private int index;

    public static void start(Context context, Intent intent) {
        intent.setClass(context, VoiceReadService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this, "onVoiceAction", EBAudioVoiceActionEntity.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String content = intent == null ? null : intent.getStringExtra("content");
        NewItem item = intent == null ? null : (NewItem) intent.getSerializableExtra("newItem");
        if (TextUtils.isEmpty(content)) {
            if (!isRunning) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        if (speech != null) {
            speech.stop();
        }
        parts = split(content);
        index = 0;
        currentItem = item;
        isRunning = true;
        isPlaying = false;
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(2, item));
        if (failed) {
            noEngine();
        } else if (speech == null) {
            speech = new TextToSpeech(getApplicationContext(), this);
        } else if (ready) {
            speakFrom(index);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            failed = true;
            if (isRunning) {
                noEngine();
            }
            return;
        }
        if (speech == null) {
            return;
        }
        ready = true;
        int language = speech.setLanguage(Locale.CHINA);
        if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
            // the engine has no Chinese voice: read with its own default
            speech.setLanguage(Locale.getDefault());
        }
        speech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        index = partOf(utteranceId);
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPlaying && parts != null && partOf(utteranceId) >= parts.size() - 1) {
                            stopReading();
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopReading();
                    }
                });
            }
        });
        if (isRunning && parts != null) {
            speakFrom(index);
        }
    }

    public void onVoiceAction(EBAudioVoiceActionEntity entity) {
        if (entity.getAction() != ACTION_STOP_OR_TOGGLE || !isRunning) {
            return;
        }
        if (entity.getType() == TYPE_CONTROL) {
            toggle();
        } else {
            stopReading();
        }
    }

    private void toggle() {
        if (!ready) {
            return;
        }
        if (isPlaying) {
            isPlaying = false;
            speech.stop();
            postState(VoiceStateEvent.STATE_PAUSED);
        } else {
            speakFrom(index);
        }
    }

    /** Queues the parts from the one given; the current part is read again after a pause. */
    private void speakFrom(int from) {
        if (parts == null || parts.isEmpty() || from >= parts.size()) {
            stopReading();
            return;
        }
        for (int i = from; i < parts.size(); i++) {
            speech.speak(parts.get(i), i == from ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "part_" + i);
        }
        isPlaying = true;
        postState(VoiceStateEvent.STATE_READING);
    }

    private void noEngine() {
        ToastUtils.show(getApplicationContext(), R.string.voice_read_no_engine);
        stopReading();
    }

    private void stopReading() {
        if (speech != null) {
            speech.stop();
        }
        NewItem item = currentItem;
        boolean wasRunning = isRunning;
        isRunning = false;
        isPlaying = false;
        currentItem = null;
        parts = null;
        if (wasRunning) {
            postState(VoiceStateEvent.STATE_STOPPED);
            EventBus.getDefault().post(new EBAudioVoiceVisiEntity(1, item));
        }
        stopSelf();
    }

    private void postState(int state) {
        EventBus.getDefault().post(new VoiceStateEvent(state, TYPE_VOICE_READ));
    }

    private static int partOf(String utteranceId) {
        try {
            return Integer.parseInt(utteranceId.substring("part_".length()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Cuts the text after each sentence end, and anywhere a piece grows too long. */
    static List<String> split(String content) {
        List<String> result = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            part.append(c);
            if ("。！？!?；;".indexOf(c) >= 0 || part.length() >= PART_LENGTH) {
                result.add(part.toString());
                part.setLength(0);
            }
        }
        if (part.length() > 0) {
            result.add(part.toString());
        }
        return result;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        if (isRunning) {
            stopReading();
        }
        if (speech != null) {
            speech.shutdown();
            speech = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Keeps app-wide startup and menu data in one lazily created instance, persisting it through
 * AppUtil local storage under AppConfig keys, and holds in-memory maps of audio players and audio
 * views keyed by string id. The subscription IndicatorEntity and the StartEntity are loaded once
 * into fields and served from memory until they are replaced or cleared, while the menu maps are
 * reloaded from storage on every get and set. The splash, menu, apps, update and invite getters
 * all derive from the StartEntity, so they return null until one is stored or set.
 */
package com.drabetro.cloud.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.DestroyNotice;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.InviteSettingEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.entities.UpdateAppEntity;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AppData {
    private IndicatorEntity subEntity;
    private StartEntity startEntity;
    private HashMap<Integer, ArrayList<IndicatorEntity.Indicator>> indicatorMap;
    private HashMap<Integer, HashMap<Integer, List<MenuChildEntity>>> menuHM;
    private static AppData appData;

    // 音频播放器，所有音频在此播放
    private Map<String, MediaPlayer> mPlayerMap = new HashMap<>();
    // 爆料新闻详情页音频控件
    private Map<String, View> mBrokeDetailAudioViewMap = new HashMap<>();
    // 爆料、咨询帖子详情页音频控件
    private Map<String, View> mConsultTwoDetailAudioViewMap = new HashMap<>();

    private AppData() {
    }

    public static AppData getInstance() {
        // Plain null check with no locking; the instance is never reset here, so it lasts for the
        // rest of the process.
        if (appData == null) appData = new AppData();
        return appData;
    }

    public IndicatorEntity getSubEntity(Context context) {
        // If nothing is stored, the field stays null and each later call tries the load again.
        if (subEntity == null) {
            subEntity = (IndicatorEntity) AppUtil.loadDataFromLocate(context, AppConfig.Update_Sub);
        }
        return subEntity;
    }

    public void setSubEntity(IndicatorEntity subEntity, Context context) {
        this.subEntity = subEntity;
        // Unlike setStartEntity, this write runs on the caller's thread.
        AppUtil.saveDataToLocate(context, AppConfig.Update_Sub, subEntity);
    }

    public StartEntity getStartEntity(Context context) {
        if (startEntity == null) {
            startEntity = (StartEntity) AppUtil.loadDataFromLocate(context, AppConfig.START_ENTITY_DATA);
        }
        return startEntity;
    }

    public void setStartEntity(StartEntity startEntity, final Context mContext) {
        this.startEntity = startEntity;
        // The field is set before the write starts, so getStartEntity returns the new value at
        // once while the disk copy is saved on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtil.saveDataToLocate(mContext, AppConfig.START_ENTITY_DATA, startEntity);
            }
        }).start();
    }

    public ArrayList<IndicatorEntity.Indicator> getMenus(Context context, int channelId) {
        // Each call reloads the whole map from storage and replaces the field; null comes back
        // when nothing is stored or the channel has no entry.
        this.indicatorMap = (HashMap<Integer, ArrayList<IndicatorEntity.Indicator>>) AppUtil.loadDataFromLocate(context, AppConfig.Update_menuMap);
        return indicatorMap == null ? null : indicatorMap.get(channelId);
    }

    public void setMenus(Context context, ArrayList<IndicatorEntity.Indicator> mIndicatorEntities, int channelId) {
        // Read-modify-write of the whole map: with {1:[a]} stored, setMenus(ctx, [b], 2) saves
        // {1:[a], 2:[b]}, while passing channel 1 would replace [a].
        this.indicatorMap = (HashMap<Integer, ArrayList<IndicatorEntity.Indicator>>) AppUtil.loadDataFromLocate(context, AppConfig.Update_menuMap);
        if (indicatorMap == null) {
            indicatorMap = new HashMap<>();
        }
        indicatorMap.put(channelId, mIndicatorEntities);
        AppUtil.saveDataToLocate(context, AppConfig.Update_menuMap, indicatorMap);
    }

    public HashMap<Integer, List<MenuChildEntity>> getMenusHashMap(Context context, int channelId) {
        this.menuHM = (HashMap<Integer, HashMap<Integer, List<MenuChildEntity>>>) AppUtil.loadDataFromLocate(context, AppConfig.Update_SubHash);
        if (menuHM != null && menuHM.get(channelId) != null) {
            return menuHM.get(channelId);
        }
        // A missing channel yields a fresh empty map, not null; that map is not stored, so changes
        // to it persist only when it is passed to setMenusHashMap.
        return new HashMap<>();
    }

    public void setMenusHashMap(Context context, int channelId, HashMap<Integer, List<MenuChildEntity>> map) {
        this.menuHM = (HashMap<Integer, HashMap<Integer, List<MenuChildEntity>>>) AppUtil.loadDataFromLocate(context, AppConfig.Update_SubHash);
        if (menuHM == null) {
            menuHM = new HashMap<>();
        }
        menuHM.put(channelId, map);
        AppUtil.saveDataToLocate(context, AppConfig.Update_SubHash, menuHM);
    }

    public SplashStartEntity getSplashStartEntity(Context context) {
        StartEntity startEntity = getStartEntity(context);
        return startEntity == null ? null : startEntity.getStart();
    }

    public SplashMenuEntity getSplashMenuEntity(Context context) {
        StartEntity startEntity = getStartEntity(context);
        // Wraps the menu in a new SplashMenuEntity on each call.
        return startEntity != null ? new SplashMenuEntity(startEntity.getMenu()) : null;
    }

    public List<MenuEntity> getStartAppsEntity(Context context) {
        StartEntity startEntity = getStartEntity(context);
        return startEntity == null ? null : startEntity.getApps();
    }

    public UpdateAppEntity getUpdateAppEntity(Context context) {
        StartEntity startEntity = getStartEntity(context);
        return startEntity == null ? null : startEntity.getApp();
    }

    public InviteSettingEntity getInviteSettingEntity(Context context) {
        StartEntity startEntity = getStartEntity(context);
        return startEntity == null ? null : startEntity.getInvited();
    }

    public void addPlayerMap(String id, MediaPlayer player) {
        // Replaces any entry with the same id; this class only holds references and never starts,
        // stops or releases players.
        mPlayerMap.put(id, player);
    }

    public void addConsultTwoDetailAudioViewMap(String id, View view) {
        mConsultTwoDetailAudioViewMap.put(id, view);
    }

    public Map<String, MediaPlayer> getPlayerMap() {
        // Returns the live map itself, so callers' changes alter the shared registry.
        return mPlayerMap;
    }

    public void clearPlayerMap() {
        mPlayerMap.clear();
    }

    public Map<String, View> getBrokeDetailAudioViewMap() {
        return mBrokeDetailAudioViewMap;
    }

    public Map<String, View> getConsultTwoDetailAudioViewMap() {
        return mConsultTwoDetailAudioViewMap;
    }

    public void clearBrokeDetailAudioViewMap() {
        mBrokeDetailAudioViewMap.clear();
    }

    public void clearConsultTwoDetailAudioViewMap() {
        mConsultTwoDetailAudioViewMap.clear();
    }

    /**
     * Clears memory only: stored data stays, so the next getSubEntity or getStartEntity call
     * reloads it from storage.
     */
    public void cleanAllData() {
        subEntity = null;
        startEntity = null;
        clearPlayerMap();
        clearBrokeDetailAudioViewMap();
        clearConsultTwoDetailAudioViewMap();
    }

    public void setCancelNotice(final DestroyNotice destroyNotice, final Context context) {
        // The write runs on a new thread and getCancelNotice reads storage directly, so a read
        // right after this call can still see the previous notice.
        new Thread(() -> AppUtil.saveDataToLocate(context, AppConfig.DESTROY_NOTICE_DATA, destroyNotice)).start();
    }

    public DestroyNotice getCancelNotice(Context context) {
        return (DestroyNotice) AppUtil.loadDataFromLocate(context, AppConfig.DESTROY_NOTICE_DATA);
    }

    public void setBrokeMenu(Context context, List<BrokeMenuEntity.BrokeMenuItem> list) {
        AppUtil.saveDataToLocate(context, AppConfig.BROKE_MENU, list);
    }

    public List<BrokeMenuEntity.BrokeMenuItem> getBrokeMenu(Context context) {
        return (List<BrokeMenuEntity.BrokeMenuItem>) AppUtil.loadDataFromLocate(context, AppConfig.BROKE_MENU);
    }
}

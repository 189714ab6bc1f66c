/*
 * Implements PJYBaseAdManager on top of the vivo ad SDK. init first parses vivoAdConfig.json from
 * the assets into appId, mediaId and mAdList, with one ad object per recognized adSource entry. It
 * then starts the SDK with mediaId and preloads every ad once the SDK reports success. checkAd
 * reloads interstitial and reward ads that are not ready. The open methods pick from mAdList by
 * type: banner and splash use the first matching entry, while interstitial and reward choose at
 * random among the ready ones and report onClose(false) when none is ready.
 */
package com.orange.vivo;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.FrameLayout;

import com.melrevex.base.PJYAdListener;
import com.melrevex.base.PJYInitListener;
import com.melrevex.base.PJYTools;
import com.melrevex.base.baseclass.PJYBaseAd;
import com.melrevex.base.baseclass.PJYBaseAd.PJYAdType;
import com.melrevex.base.baseclass.PJYBaseAdManager;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PJYZAdManager extends PJYBaseAdManager {

    @Override
    public void init(Activity activity, PJYInitListener listener) {
        // Fills mediaId and mAdList. A missing or malformed file surfaces here as a
        // RuntimeException, which propagates out of init.
        parseAdConfigFile(activity);
        // A mediaId shorter than 5 characters counts as unconfigured, so init reports failure
        // without touching the SDK.
        if (mediaId.length() < 5){
            listener.initResult(false);
            return;
        }

        // Each override returns the base controller's answer unchanged, so the SDK gets its
        // default answers for location, phone state, identifiers and personalized recommendation.
        VCustomController customController = new VCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public VLocation getLocation() {
                return super.getLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Override
            public String getImei() {
                return super.getImei();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public boolean isCanPersonalRecommend() {
                return super.isCanPersonalRecommend();
            }

            @Override
            public boolean isCanUseImsi() {
                return super.isCanUseImsi();
            }

            @Override
            public boolean isCanUseApplist() {
                return super.isCanUseApplist();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseMac() {
                return super.isCanUseMac();
            }

            @Override
            public boolean isCanUseIp() {
                return super.isCanUseIp();
            }
        };

        VAdConfig adconfig = new VAdConfig.Builder()
                .setMediaId(mediaId)
                .setDebug(false)
                .setCustomController(customController)
                .build();
        // The SDK receives the Application rather than the activity. Both callbacks report to the
        // listener, and only success preloads ads.
        VivoAdManager.getInstance().init(activity.getApplication(), adconfig, new VInitCallback() {
            @Override
            public void suceess() {
                // The listener hears of success before the preloads below start.
                listener.initResult(true);
                Log.d(PJYTools.TAG,"**************** 广告初始化成功 ****************");

                /** 初始化成功后预加载所有广告 */
                for (PJYBaseAd ad:mAdList){
                    ad.loadAd(activity);
                }
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                listener.initResult(false);
                Log.d(PJYTools.TAG,"**************** 广告初始化失败 ****************");
            }
        });

    }

    /**
     * Refresh pass run periodically by PJYAdManager's Timer thread. Each interstitial or reward ad
     * that is not ready is loaded again, while banner and splash entries are left alone.
     */
    @Override
    public void checkAd(Activity activity) {
        for (PJYBaseAd ad: mAdList){
            if (ad.type == PJYAdType.IMAGE_INTERS) {
                if (!ad.isAdReady()){
                    ad.loadAd(activity);
                }
            }
            if (ad.type == PJYAdType.NATIVE_INTERS){
                if (!ad.isAdReady()) {
                    ad.loadAd(activity);
                }
            }
            if (ad.type == PJYAdType.VIDEO_INTERS) {
                if (!ad.isAdReady()){
                    ad.loadAd(activity);
                }
            }
            if (ad.type == PJYAdType.REWARD) {
                if (!ad.isAdReady()){
                    ad.loadAd(activity);
                }
            }
        }
    }

    /**
     * Both permission hooks are empty in this backend.
     */
    @Override
    public void requestPermissions(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** 解析广告配置文件 */
    @Override
    public void parseAdConfigFile(Activity activity) {
        // Reads the whole asset, joining lines without separators. An IOException is only printed
        // and leaves the text empty, so the JSON parse below fails. The file must hold appId and
        // mediaId strings plus an adSource array of objects, each with adType and value.
        StringBuilder buffer = new StringBuilder();
        try {
            AssetManager assetManager = activity.getAssets();
            InputStream inputStream = assetManager.open("vivoAdConfig.json");
            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String adResultStr = buffer.toString();
        // Replaced before parsing, so a failure leaves only the entries parsed before it.
        mAdList = new ArrayList<>();
        try {
            JSONObject adResultJsonOBJ = new JSONObject(adResultStr);
            appId = adResultJsonOBJ.getString("appId");
            mediaId = adResultJsonOBJ.getString("mediaId");
            JSONArray adSource = adResultJsonOBJ.getJSONArray("adSource");
            for (int i=0;i<adSource.length();i++){
                // Each element must be a JSON object; otherwise the cast throws
                // ClassCastException, which is not wrapped below.
                JSONObject arrayObj = (JSONObject) adSource.get(i);
                String adType = arrayObj.getString("adType");
                String posId = arrayObj.getString("value");
                Log.d(PJYTools.TAG, "adType = " + adType +"  posId = "+posId);

                // Each recognized adType string maps to one ad class built from mediaId and the
                // position id. Other strings add nothing, and a repeated type adds one more ad of
                // that kind.
                if (adType.equals("INTERS_NATIVE")){mAdList.add(new PJYNativeAd(mediaId,posId));}
                if (adType.equals("INTERS_IMAGE")){mAdList.add(new PJYIMGInters(mediaId,posId));}
                if (adType.equals("INTERS_VIDEO")){mAdList.add(new PJYVideoInters(mediaId,posId));}
                if (adType.equals("SPLASH")){mAdList.add(new PJYSplash(mediaId,posId));}
                if (adType.equals("BANNER")){mAdList.add(new PJYBanner(mediaId,posId));}
                if (adType.equals("REWARD")){mAdList.add(new PJYReward(mediaId,posId));}
            }
        }catch (JSONException e){
            // Rethrown unchecked; when reached through PJYAdManager.init, it is caught there and
            // printed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the first BANNER entry in file order; with no such entry nothing happens and the
     * listener is never called.
     */
    @Override
    public void openBanner(Activity activity, FrameLayout frameLayout, PJYAdListener listener) {
        for (PJYBaseAd pjyAd:mAdList) {
            if (pjyAd.type == PJYAdType.BANNER){
                PJYBanner banner = (PJYBanner) pjyAd;
                banner.openAd(activity, frameLayout, listener);
                return;
            }
        }
    }

    /**
     * Same as openBanner, for the first SPLASH entry.
     */
    @Override
    public void openSplash(Activity activity, FrameLayout frameLayout, PJYAdListener listener) {
        for (PJYBaseAd pjyAd:mAdList) {
            if (pjyAd.type == PJYAdType.SPLASH){
                PJYSplash splash = (PJYSplash) pjyAd;
                splash.openAd(activity, frameLayout, listener);
                return;
            }
        }
    }

    /**
     * True as soon as any image, native or video interstitial is ready; reward ads do not count.
     */
    @Override
    public boolean isInsReady(Activity activity) {
        for (PJYBaseAd ad: mAdList){
            if (ad.type == PJYAdType.IMAGE_INTERS) {
                if (ad.isAdReady()){
                    return true;
                }
            }
            if (ad.type == PJYAdType.NATIVE_INTERS){
                if (ad.isAdReady()) {
                    return true;
                }
            }
            if (ad.type == PJYAdType.VIDEO_INTERS) {
                if (ad.isAdReady()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects every ready interstitial of the three kinds and opens one of them at random.
     */
    @Override
    public void openIns(Activity activity, PJYAdListener listener) {
        List<PJYBaseAd> adList = new ArrayList<PJYBaseAd>();
        for (PJYBaseAd ad: mAdList){
            if (ad.type == PJYAdType.IMAGE_INTERS) {
                if (ad.isAdReady()){
                    adList.add(ad);
                }
            }
            if (ad.type == PJYAdType.NATIVE_INTERS){
                if (ad.isAdReady()) {
                    adList.add(ad);
                }
            }
            if (ad.type == PJYAdType.VIDEO_INTERS) {
                if (ad.isAdReady()){
                    adList.add(ad);
                }
            }
        }

        if (adList.size()>0){
            // 从已就绪的插屏中随机选一个展示
            double random = Math.random() * 9.0D + 1;
            // random lies in [1, 10), so num lies in [100000, 999999] and is never negative; the
            // modulus then picks an index. Example: random 3.2 gives num 320000, and with three
            // ready ads 320000 % 3 = 2 opens the third.
            int num = (int)(random*100000);

            PJYBaseAd ad = adList.get(num % adList.size());
            ad.openAd(activity, listener);
        }else {
            // With nothing ready, the caller still gets onClose(false), so it is not left waiting.
            if (listener != null){
                listener.onClose(false);
            }
        }
    }

    /**
     * True when any REWARD entry is ready.
     */
    @Override
    public boolean isRewardReady(Activity activity) {
        for (PJYBaseAd ad: mAdList){
            if (ad.type == PJYAdType.REWARD) {
                if (ad.isAdReady()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same random choice as openIns, restricted to ready REWARD entries; with none ready the
     * listener gets onClose(false).
     */
    @Override
    public void openReward(Activity activity, PJYAdListener listener) {
        List<PJYBaseAd> adList = new ArrayList<PJYBaseAd>();
        for (PJYBaseAd ad: mAdList){
            if (ad.type == PJYAdType.REWARD) {
                if (ad.isAdReady()){
                    adList.add(ad);
                }
            }
        }

        if (adList.size()>0){

            double random = Math.random() * 9.0D + 1;
            int num = (int)(random*100000);
            PJYBaseAd ad = adList.get(num % adList.size());
            ad.openAd(activity, listener);
        }else {
            if (listener != null){
                listener.onClose(false);
            }
        }
    }
}

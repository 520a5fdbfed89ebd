package com.game.hytc.skd;

import android.app.Application;

import com.game.hytc.skd.dto.AdjustDTO;
import com.game.hytc.skd.dto.ChartBoostDTO;
import com.game.hytc.skd.dto.VungleDTO;

/**
 * Supplies SDK credentials, the package name, a language key and localized billing messages. Each
 * is picked between an English and a Chinese variant by the isEnglish flag. The DTO getters build
 * a new object on every call, so a caller that changes the returned object does not affect later
 * calls. init stores the Application passed to it in a static field.
 */
public class Constants {

    /**
     * Pairs each package name (value) with a short description (descr); getPakcageName picks an
     * entry by the language flag.
     */
    public enum PACKAGE_TYPE {
        SECRET_KINGDOM("com.game.hytc.skd", "Secret Kingdom"),
        JJTS("com.game.hytc.jjts", "jjts");
        public String value;
        public String descr;

        private PACKAGE_TYPE(String v, String d) {
            this.value = v;
            this.descr = d;
        }
    }

    private static Application application;

    /**
     * Never changed, so only the English values are ever returned.
     */
    private static boolean isEnglish = true;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Adjust 配置
     *
     * @return AdjustDTO
     */
    public static AdjustDTO getAdjustInfo() {
        // The constructor takes the app token, then the event token; the Chinese branch overwrites
        // both.
        AdjustDTO adjustDTO = new AdjustDTO("YOUR_ADJUST_APP_TOKEN", "YOUR_ADJUST_EVENT_TOKEN");
        if (!isEnglish) {
            adjustDTO.setAppToken("YOUR_ADJUST_APP_TOKEN_ZH");
            adjustDTO.setEventName("YOUR_ADJUST_EVENT_TOKEN_ZH");
        }
        return adjustDTO;
    }


    public static VungleDTO getVungleInfo() {
        // The constructor takes the app id, then the placement id; the Chinese branch replaces
        // both through the setters.
        VungleDTO vungleDTO = new VungleDTO("YOUR_VUNGLE_APP_ID", "YOUR_VUNGLE_PLACEMENT_ID");
        if (!isEnglish) {
            vungleDTO.setApp_id("YOUR_VUNGLE_APP_ID_ZH");
            vungleDTO.setPlacementIdForLevel("YOUR_VUNGLE_PLACEMENT_ID_ZH");
        }
        return vungleDTO;
    }

    public static ChartBoostDTO getChartBoostInfo() {
        // The constructor takes the app id, then the app signature, which ChartboostUtil reads
        // once when it loads.
        ChartBoostDTO chartBoostDTO = new ChartBoostDTO("YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        if (!isEnglish) {
            chartBoostDTO.setAppId("YOUR_CHARTBOOST_APP_ID_ZH");
            chartBoostDTO.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE_ZH");
        }
        return chartBoostDTO;
    }


    public static String getPakcageName() {
        // In English mode this returns "com.game.hytc.skd", the value field of SECRET_KINGDOM.
        if (isEnglish) {
            return PACKAGE_TYPE.SECRET_KINGDOM.value;
        }
        return PACKAGE_TYPE.JJTS.value;
    }


    public static String getTalkingDataInfo() {
        if (isEnglish) {
            return "YOUR_TALKINGDATA_APP_ID";
        }
        return "YOUR_TALKINGDATA_APP_ID_ZH";
    }


    public static String getLanguage() {
        // Returns "Lang_en_US" or "Lang_zh_CN" as the language key.
        if (isEnglish) {
            return "Lang_en_US";
        }
        return "Lang_zh_CN";
    }


    /**
     * Maps a fixed message key to its text. For example, "google_play_purchase_failure" gives "The
     * purchase is not completed！" in English mode, and an unknown key returns an empty string.
     */
    public static String getGooglePayString(String key){
        String value = "";
        if ("google_play_setup_isSuccess".equals(key)) {
            value = isEnglish?"Initializing in-app billing failed:" : "初始化in-app billing失敗:";
        }else if("google_play_query_inventory".equals(key)){
            value = isEnglish?"Query purchased product failed:" : "查詢購買過的產品失敗:";
        }else if("google_play_purchase_failure".equals(key)){
            value = isEnglish?"The purchase is not completed！" : "購買未完成！";
        }else if("google_play_purchase_failure_verify".equals(key)){
            value = isEnglish?"Purchase failed, verification is not passed！" : "購買失敗， 驗證不通過！";
        }else if("google_play_consume_failure".equals(key)){
            value = isEnglish?"Abnormal information：" : "異常信息：";
        }
        return value;
    }


    /**
     * Google 支付公钥
     *
     * @return String
     */
    public static String getBase64EncodedPublicKey() {
        // The same constant is returned whatever the language flag is.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi+D5wLfVYHIuEHTnfTepgwpcssxJ/GMl2H8zNxAUrOhC5dB3Cupy73y1E7+XOW61s0Lc3jQFJ1iUwhlhAJYLaCQJwGNRkQdl0F5H1tmgTAjxD75KWGPdY9jQmmoWsBLhnGO3G+2K2q75sIEUlKphgccLZX5+V55HhiuuN5Qs0Go1O1nBAlURaWLudgaP9CxaOIWLNUZWuhRX0ZiUPGyjqkf4zqrtmPYIPK1LGqTAO67ejf36w3YZ6coBuTbxFup5MXHNE25s8gwKIHEROC2XRzLTE+8TZsfbsNWhGkAc3ekPjTfRpc/fNC7F5Xl0Yk/WoXBhjntScxfhf4q2z1NY/QIDAQAB";
    }


}

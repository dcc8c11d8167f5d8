/*
 * Gson maps the settings call's JSON onto these fields by their @SerializedName keys. isValid() is
 * true only when the success flag is set and a data object arrived. SettingsManager.refresh()
 * reads the body through isValid() and getSettings(), then parses minBid and maxBid with
 * toIntOrNull. getSettings() and getSettingsData() return the same object.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** The settings call's body: the server's flag and the app settings. */
public final class SettingsResponse {
    /**
     * A primitive that is missing from the JSON keeps Java's default of false, so a body without
     * "success" never counts as valid.
     */
    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private AppSettings data;

    /**
     * Both checks are needed. When this returns false, SettingsManager.refresh() returns early and
     * its bid limits stay as they were.
     */
    public boolean isValid() {
        return success && data != null;
    }

    public AppSettings getSettings() {
        return data;
    }

    /**
     * Returns the same object as getSettings().
     */
    public AppSettings getSettingsData() {
        return data;
    }

    /** Limits, withdrawal hours, links and the session type, as strings the way the server sends them. */
    public static final class AppSettings {
        /**
         * Every value is kept as the server's string. A null or non-numeric minBid or maxBid makes
         * toIntOrNull yield null in SettingsManager, which then keeps its previous limit.
         */
        @SerializedName("min_deposit")
        private String minDeposit;
        @SerializedName("max_deposit")
        private String maxDeposit;
        @SerializedName("min_withdraw")
        private String minWithdraw;
        @SerializedName("max_withdraw")
        private String maxWithdraw;
        @SerializedName("min_transfer")
        private String minTransfer;
        @SerializedName("max_transfer")
        private String maxTransfer;
        /**
         * min_bid and max_bid are the only values SettingsManager.refresh() reads from this class.
         */
        @SerializedName("min_bid")
        private String minBid;
        @SerializedName("max_bid")
        private String maxBid;
        @SerializedName("welcome_bonus")
        private String welcomeBonus;
        @SerializedName("withdraw_open_time")
        private String withdrawOpenTime;
        @SerializedName("withdraw_close_time")
        private String withdrawCloseTime;
        @SerializedName("share_link")
        private String shareLink;
        @SerializedName("website")
        private String website;
        @SerializedName("session_type")
        private String sessionType;
        @SerializedName("session_note")
        private String sessionNote;

        public String getMinDeposit() { return minDeposit; }
        public String getMaxDeposit() { return maxDeposit; }
        public String getMinWithdraw() { return minWithdraw; }
        public String getMaxWithdraw() { return maxWithdraw; }
        public String getMinTransfer() { return minTransfer; }
        public String getMaxTransfer() { return maxTransfer; }
        public String getMinBid() { return minBid; }
        public String getMaxBid() { return maxBid; }
        public String getWelcomeBonus() { return welcomeBonus; }
        public String getWithdrawOpenTime() { return withdrawOpenTime; }
        public String getWithdrawCloseTime() { return withdrawCloseTime; }
        public String getShareLink() { return shareLink; }
        public String getWebsite() { return website; }
        public String getSessionType() { return sessionType; }
        public String getSessionNote() { return sessionNote; }
    }
}

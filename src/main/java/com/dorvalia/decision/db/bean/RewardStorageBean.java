package com.dorvalia.decision.db.bean;

/**
 * The day's game count and whether the reward ad was shown; stored as JSON by AppConfig.
 */
public class RewardStorageBean {
    private String lastGameDay;
    private int gameTimesInDay;
    private boolean showedAd;

    public String getLastGameDay() {
        return lastGameDay;
    }

    public void setLastGameDay(String lastGameDay) {
        this.lastGameDay = lastGameDay;
    }

    public int getGameTimesInDay() {
        return gameTimesInDay;
    }

    public void setGameTimesInDay(int gameTimesInDay) {
        this.gameTimesInDay = gameTimesInDay;
    }

    public void setShowedAd(boolean showedAd) {
        this.showedAd = showedAd;
    }
}

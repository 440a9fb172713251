// Stand-in for the ad SDK, which no registry serves: an ad request, as its Builder sets it.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int adCount;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;
    private int orientation;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private String mediaExtra;

    public int getAdCount() {
        return adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public String toString() {
        return "AdSlot{codeId=" + codeId + ", supportDeepLink=" + supportDeepLink + ", adCount=" + adCount
                + ", expressViewAcceptedSize=" + expressViewAcceptedWidth + "x" + expressViewAcceptedHeight
                + ", imageAcceptedSize=" + imageAcceptedWidth + "x" + imageAcceptedHeight
                + ", orientation=" + orientation + ", rewardName=" + rewardName + ", rewardAmount=" + rewardAmount
                + ", userID=" + userID + ", mediaExtra=" + mediaExtra + "}";
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            adSlot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            adSlot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            adSlot.expressViewAcceptedWidth = width;
            adSlot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            adSlot.imageAcceptedWidth = width;
            adSlot.imageAcceptedHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            adSlot.orientation = orientation;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            adSlot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            adSlot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            adSlot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            adSlot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}

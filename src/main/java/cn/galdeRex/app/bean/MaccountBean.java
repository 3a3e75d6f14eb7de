/*
 * Data holder for six double amounts with plain getters and setters. It extends BaseBean, so the
 * status fields success, code, msg and errorType come along.
 */
package cn.galdeRex.app.bean;

public class MaccountBean extends BaseBean {

    /**
     * All six amounts are primitive doubles that default to 0.0 when never set, so an absent value
     * reads the same as a real zero.
     */
    private double currentTotalAsset;
    private double walletRate;
    private double usingRateCouponAmount;
    private double estimatedTomorrowInterest;
    private double totalInterest;
    private double usingTrialFundAmount;

    /**
     * Getters and setters pass values through untouched, with no rounding, scaling or range
     * checks.
     */
    public double getCurrentTotalAsset() {
        return currentTotalAsset;
    }

    public void setCurrentTotalAsset(double currentTotalAsset) {
        this.currentTotalAsset = currentTotalAsset;
    }

    /**
     * walletRate is stored exactly as given; nothing here converts it between fraction and
     * percent.
     */
    public double getWalletRate() {
        return walletRate;
    }

    public void setWalletRate(double walletRate) {
        this.walletRate = walletRate;
    }

    public double getUsingRateCouponAmount() {
        return usingRateCouponAmount;
    }

    public void setUsingRateCouponAmount(double usingRateCouponAmount) {
        this.usingRateCouponAmount = usingRateCouponAmount;
    }

    public double getEstimatedTomorrowInterest() {
        return estimatedTomorrowInterest;
    }

    public void setEstimatedTomorrowInterest(double estimatedTomorrowInterest) {
        this.estimatedTomorrowInterest = estimatedTomorrowInterest;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }

    public double getUsingTrialFundAmount() {
        return usingTrialFundAmount;
    }

    public void setUsingTrialFundAmount(double usingTrialFundAmount) {
        this.usingTrialFundAmount = usingTrialFundAmount;
    }
}

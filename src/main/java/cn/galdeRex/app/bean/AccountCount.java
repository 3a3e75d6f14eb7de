/*
 * Plain data holder for six double amounts, each with a getter and setter. It extends BaseBean, so
 * it also carries the status fields success, code, msg and errorType.
 */
package cn.galdeRex.app.bean;

public class AccountCount extends BaseBean{
    /**
     * Unset amounts stay at the primitive default 0.0, so a missing value cannot be told apart
     * from a real zero.
     */
    private double accountTotle;
    private double accountAble;
    private double usingTotalTrialFund;
    private double walletWithdrawingTotal;
    private double totalRecharge;
    private double totalInterest;

    /**
     * Every accessor passes its value through unchanged, with no rounding or range check, so full
     * double precision is kept.
     */
    public double getAccountTotle() {
        return accountTotle;
    }

    public void setAccountTotle(double accountTotle) {
        this.accountTotle = accountTotle;
    }

    public double getAccountAble() {
        return accountAble;
    }

    public void setAccountAble(double accountAble) {
        this.accountAble = accountAble;
    }

    public double getUsingTotalTrialFund() {
        return usingTotalTrialFund;
    }

    public void setUsingTotalTrialFund(double usingTotalTrialFund) {
        this.usingTotalTrialFund = usingTotalTrialFund;
    }

    public double getWalletWithdrawingTotal() {
        return walletWithdrawingTotal;
    }

    public void setWalletWithdrawingTotal(double walletWithdrawingTotal) {
        this.walletWithdrawingTotal = walletWithdrawingTotal;
    }

    public double getTotalRecharge() {
        return totalRecharge;
    }

    public void setTotalRecharge(double totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }
}

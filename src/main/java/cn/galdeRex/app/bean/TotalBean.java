/*
 * Serializable snapshot of account amounts stored as doubles under an id. There are no accessors,
 * so callers read the public fields directly, and unset amounts are 0.0.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

public class TotalBean implements Serializable {
    public long id;
    public double accountTotal;//账户总金额
    public double waitAmount;//待收金额
    public double handOutCapitail;//累计派发本金
    public double handOutWallet;//累计转入钱包
    public double totalInvestCapital;//累计投资本金
    public double totalInvestInterest;//累计投资收益
    public double waitCapital;//待收本金
    public double waitInterest;//待收收益

}

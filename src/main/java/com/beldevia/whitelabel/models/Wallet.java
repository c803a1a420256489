/*
 * Holds the user/wallet JSON as Gson fills it, matching each field by its name through the
 * converter BeldeviaClient registers. No method validates or derives anything: each getter returns
 * its field and each setter assigns it, so a Wallet is only as complete as the response it came
 * from.
 */
package com.beldevia.whitelabel.models;

import java.util.List;

/**
 * The whole result of GET user/wallet. Lists the server leaves out stay null; AlternativePayments
 * iterates otherPayments without a check, so the server always sends it.
 */
public class Wallet {
    /**
     * The amounts are boxed Doubles, so one the server omits reads as null rather than 0.0, and
     * unboxing it in Java or with !! in Kotlin then throws.
     */
    private Double balance;
    private Currency currency;
    private Double balanceMinAmount;
    private Double balanceMaxAmount;
    private List<AmountForBalance> balances;
    private List<Membership> memberships;
    private List<String> otherPayments;
    private List<PaymentMethod> paymentMethods;
    private List<UserMembership> userPlans;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Double getBalanceMinAmount() {
        return balanceMinAmount;
    }

    public void setBalanceMinAmount(Double balanceMinAmount) {
        this.balanceMinAmount = balanceMinAmount;
    }

    public Double getBalanceMaxAmount() {
        return balanceMaxAmount;
    }

    public void setBalanceMaxAmount(Double balanceMaxAmount) {
        this.balanceMaxAmount = balanceMaxAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or sorting it changes this Wallet.
     */
    public List<AmountForBalance> getBalances() {
        return balances;
    }

    public void setBalances(List<AmountForBalance> balances) {
        this.balances = balances;
    }

    public List<Membership> getMemberships() {
        return memberships;
    }

    public void setMemberships(List<Membership> memberships) {
        this.memberships = memberships;
    }

    public List<String> getOtherPayments() {
        return otherPayments;
    }

    public void setOtherPayments(List<String> otherPayments) {
        this.otherPayments = otherPayments;
    }

    /**
     * UserViewModel makes the first one with isDefault the current payment method.
     */
    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public List<UserMembership> getUserPlans() {
        return userPlans;
    }

    public void setUserPlans(List<UserMembership> userPlans) {
        this.userPlans = userPlans;
    }
}

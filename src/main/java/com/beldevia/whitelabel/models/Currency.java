package com.beldevia.whitelabel.models;

import java.io.Serializable;

/**
 * Serializable because Fleet, Membership and the rides that carry it are serialized. code is the
 * ISO numeric code ("840"), text the letter code ("USD") and symbol the sign shown with prices;
 * StringUtils reads code whenever symbol is set, so code should be set too.
 */
public class Currency implements Serializable {
    private String text;
    private String code;
    private String symbol;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}

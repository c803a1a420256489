/*
 * Serializable holder of support contact details: chat keys, phone numbers, Viber, Telegram,
 * WhatsApp and Messenger handles, an email address and a FAQ URL. Each value is a plain String
 * with a getter and setter and no default, so any field that was never set reads as null.
 */
package com.beldevia.whitelabel.models;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel as an Intent extra or Bundle value; every
 * field is a String, so the whole object serializes without further work.
 */
public class HAS implements Serializable {
    /**
     * The primary and secondary chat keys and phone numbers are independent fields; nothing links
     * them or falls back from one to the other.
     */
    private String supportChatKey2;
    private String supportChatKey;
    private String supportPhone;
    private String supportPhone2;
    private String viber;
    private String telegram;
    private String whatsapp;
    private String messenger;
    private String supportEmail;
    private String supportFaqURL;

    public String getSupportChatKey2() {
        return supportChatKey2;
    }

    public void setSupportChatKey2(String supportChatKey2) {
        this.supportChatKey2 = supportChatKey2;
    }
    public String getSupportPhone2() {
        return supportPhone2;
    }

    public void setSupportPhone2(String supportPhone2) {
        this.supportPhone2 = supportPhone2;
    }

    public String getSupportChatKey() {
        return supportChatKey;
    }
    public void setSupportChatKey(String supportChatKey) {
        this.supportChatKey = supportChatKey;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public String getViber() {
        return viber;
    }

    public void setViber(String viber) {
        this.viber = viber;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getTelegram() {
        return telegram;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public String getMessenger() {
        return messenger;
    }

    public void setMessenger(String messenger) {
        this.messenger = messenger;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getSupportFaqURL() {
        return supportFaqURL;
    }

    public void setSupportFaqURL(String supportFaqURL) {
        this.supportFaqURL = supportFaqURL;
    }
}

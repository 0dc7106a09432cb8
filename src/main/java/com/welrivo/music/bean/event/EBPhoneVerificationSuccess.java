package com.welrivo.music.bean.event;

/**
 * Posted when the user's phone number has been bound by SMS code.
 */
public class EBPhoneVerificationSuccess {
    public String phone;

    public EBPhoneVerificationSuccess(String phone) {
        this.phone = phone;
    }
}

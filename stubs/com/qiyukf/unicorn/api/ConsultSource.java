/*
 * STAND-IN for com.qiyukf.unicorn.api.ConsultSource (the Qiyu customer-support chat SDK, not
 * available here): where a support session is opened from (page uri, title, custom information).
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}

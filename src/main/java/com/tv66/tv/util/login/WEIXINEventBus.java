/*
 * Event object carrying a single string, readable through getContent.
 */
package com.tv66.tv.util.login;

public class WEIXINEventBus {
    private String content;
    public WEIXINEventBus(String content) {
        this.content=content;
    }

    public String getContent(){
        return content;
    }
}

// Stand-in for the Weibo SDK's TextObject, written from this app's callers.
package com.sina.weibo.sdk.api;

/** Text part of a Weibo message. */
public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}

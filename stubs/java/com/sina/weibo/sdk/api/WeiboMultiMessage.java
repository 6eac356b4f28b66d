// Stand-in for the Weibo SDK's WeiboMultiMessage, written from this app's callers.
package com.sina.weibo.sdk.api;

/** A Weibo message of a text and a picture. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}

// Stand-in for the Weibo SDK's (old API) WeiboMultiMessage: a share made of text and an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}

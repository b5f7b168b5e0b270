// Stand-in for the Weibo SDK's Oauth2AccessToken: the token a Weibo sign-in yields (none is ever made here).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}

/*
 * Holds the base URL constant that HttpDownManager passes to Retrofit.
 */
package com.mivifen;

public class NetUrl {
    public static final String BASEURL = "http://api.shop.example/api.php";
}

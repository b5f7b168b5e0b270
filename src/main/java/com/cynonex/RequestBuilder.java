/*
 * Declares a chainable builder of string key/value pairs: fourteen setValue methods with identical
 * signatures, each returning a RequestBuilder so calls can be strung together, plus getMap to read
 * the collected pairs.
 */
package com.cynonex;

import java.util.Map;

public interface RequestBuilder {
    RequestBuilder setValue1(String key, String value);

    RequestBuilder setValue2(String key, String value);

    RequestBuilder setValue3(String key, String value);

    RequestBuilder setValue4(String key, String value);

    RequestBuilder setValue5(String key, String value);

    RequestBuilder setValue6(String key, String value);

    RequestBuilder setValue7(String key, String value);

    RequestBuilder setValue8(String key, String value);

    RequestBuilder setValue9(String key, String value);

    RequestBuilder setValue10(String key, String value);

    RequestBuilder setValue11(String key, String value);

    RequestBuilder setValue12(String key, String value);

    RequestBuilder setValue13(String key, String value);

    RequestBuilder setValue14(String key, String value);

    /**
     * The interface itself sets no rule on keys, nulls or duplicates; that is left to each
     * implementation.
     */
    Map<String, String> getMap();
}

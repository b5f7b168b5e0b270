/*
 * Collects key/value pairs into one HashMap field shared by all setters and exposed through
 * getMap. setValue2 through setValue14 each put their pair into that map and return the same
 * builder, so calls chain in any order. Because a HashMap replaces on equal keys, setValue2("a",
 * "1").setValue3("a", "2") leaves a=2, and iteration order of the result is not guaranteed to
 * match insertion order.
 */
package com.cynonex;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilderImpl implements RequestBuilder{

    /**
     * One map per builder instance, so reusing a builder carries earlier pairs into later
     * requests.
     */
    private Map<String, String> map = new HashMap<>();

    // Does not store the pair; only returns the builder for chaining.
    @Override
    public RequestBuilder setValue1(String key, String value) {
        return this;
    }

    @Override
    public RequestBuilder setValue2(String key, String value) {
        // HashMap accepts a null key or value, so a null is stored rather than rejected.
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue3(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue4(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue5(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue6(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue7(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue8(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue9(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue10(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue11(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue12(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue13(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder setValue14(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public Map<String, String> getMap() {
        // Returns the live map, not a copy, so setValue calls made after getMap still change what
        // the caller holds.
        return map;
    }
}

package com.base.support.utils;

import java.util.LinkedHashMap;

/**
 * 请求参数，按放入的顺序保存
 */
public class ParamsMap<K, V> extends LinkedHashMap<K, V> {
}

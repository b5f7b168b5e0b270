/*
 * Reports a tap on an image with every image address, the tapped index and an int type.
 */
package com.callback;

import java.util.List;

/**
 * 点击查看图片：图片地址、点中的序号、类型
 */
public interface CheckImageCallBack {

    void imageCallBack(List<String> imageUrls, int position, int type);
}

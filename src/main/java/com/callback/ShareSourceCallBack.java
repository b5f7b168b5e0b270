/*
 * Hands one library material item to whatever handles sharing it.
 */
package com.callback;

import com.beans.SourceMaterialsListBean;

/**
 * 分享素材
 */
public interface ShareSourceCallBack {

    void shareSourceListener(SourceMaterialsListBean.SourceMaterialsItemBean bean);
}

package com.mvp;

/**
 * MVP 契约：View 层的基础接口
 */
public interface BaseContract {

    interface IBaseView {
    }
}

package com.mvp;

/**
 * MVP 的 Model 基类
 */
public abstract class BaseModule {
}

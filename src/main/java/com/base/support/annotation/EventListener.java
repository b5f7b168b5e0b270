/*
 * Routes view and adapter-view callbacks to methods on a handler object, chosen by name. The
 * fluent setters record one method name per event. Each listener callback passes its arguments to
 * invoke. invoke finds the matching method and calls it by reflection, returning its result so the
 * long-click callbacks can report whether they consumed the event.
 */
package com.base.support.annotation;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * 注入事件：按方法名反射调用 handler 上的方法
 */
public class EventListener implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemSelectedListener {

    private Object handler;
    private String clickMethod;
    private String longClickMethod;
    private String itemClickMethod;
    private String itemLongClickMethod;
    private String selectMethod;
    private String noSelectMethod;

    public EventListener(Object handler) {
        this.handler = handler;
    }

    public EventListener click(String method) {
        this.clickMethod = method;
        return this;
    }

    public EventListener longClick(String method) {
        this.longClickMethod = method;
        return this;
    }

    public EventListener itemClick(String method) {
        this.itemClickMethod = method;
        return this;
    }

    public EventListener itemLongClick(String method) {
        this.itemLongClickMethod = method;
        return this;
    }

    public EventListener select(String method) {
        this.selectMethod = method;
        return this;
    }

    public EventListener noSelect(String method) {
        this.noSelectMethod = method;
        return this;
    }

    @Override
    public void onClick(View v) {
        invoke(clickMethod, v);
    }

    @Override
    public boolean onLongClick(View v) {
        Object result = invoke(longClickMethod, v);
        // Only a Boolean true result consumes the long click; void methods, missing methods and
        // failures give null and so false.
        return result instanceof Boolean && (Boolean) result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Four arguments are passed, so any handler method with four parameters matches, e.g.
        // onItem(AdapterView, View, int, long); reflection unboxes position and id.
        invoke(itemClickMethod, parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object result = invoke(itemLongClickMethod, parent, view, position, id);
        return result instanceof Boolean && (Boolean) result;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        invoke(selectMethod, parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        invoke(noSelectMethod, parent);
    }

    /**
     * 先找参数个数相同的同名方法，找不到再找无参方法
     */
    private Object invoke(String methodName, Object... params) {
        if (handler == null || methodName == null || methodName.length() == 0) {
            return null;
        }
        try {
            Method noArg = null;
            // Walks from the handler's class up through each superclass, so inherited and private
            // methods are found too.
            for (Class<?> cls = handler.getClass(); cls != null; cls = cls.getSuperclass()) {
                for (Method m : cls.getDeclaredMethods()) {
                    if (!m.getName().equals(methodName)) {
                        continue;
                    }
                    // Only the parameter count is compared, not the types, so the first declared
                    // same-name method with that count wins. It returns at once, so a same-count
                    // method in a superclass beats a no-arg one in the subclass.
                    if (m.getParameterTypes().length == params.length) {
                        m.setAccessible(true);
                        return m.invoke(handler, params);
                    }
                    // Keeps the first no-arg overload seen as a fallback, tried only after the
                    // whole hierarchy has been searched.
                    if (m.getParameterTypes().length == 0 && noArg == null) {
                        noArg = m;
                    }
                }
            }
            if (noArg != null) {
                noArg.setAccessible(true);
                return noArg.invoke(handler);
            }
        } catch (Exception e) {
            // Lookup and invocation failures, including exceptions thrown by the handler method,
            // are printed and become a null result.
            e.printStackTrace();
        }
        return null;
    }
}

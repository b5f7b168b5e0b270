/*
 * Binds annotated fields of a screen object to views by reflection. initInjectedView scans the
 * object's declared fields for ViewInject, stores the result of findViewById in each field, then
 * attaches listeners from EventListener for the method names given in the annotation. The listener
 * setters read the field back, so they must run after the assignment, and they act only when the
 * field holds a view of the matching type. initInjectedRootLayout sets the activity's content view
 * from a RootLayout annotation on the class. Every reflective step catches and prints its own
 * exception, so one bad field does not stop the rest.
 */
package com.base.support.annotation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Field;

public class ControllerInjectUtil {

    /**
     * 初始化一个Activity或Fragment
     */
    public static void initInjectedView(Object demo, View view) {
        // getDeclaredFields returns only this class's own fields, private ones included, not those
        // inherited from superclasses; hence the setAccessible call below.
        Field[] fields = demo.getClass().getDeclaredFields();

        if (fields == null || fields.length <= 0) {
            return;
        }

        for (Field field : fields) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                int viewId = viewInject.id();
                try {
                    field.setAccessible(true);
                    // If the id is not found, the field is set to null; the listener setters then
                    // see a non-View and attach nothing.
                    field.set(demo, view.findViewById(viewId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //判断有没有点击事件，有就加给它。
                String methodName = viewInject.click();
                // TextUtils.isEmpty treats both null and "" as no handler, so the annotation's
                // empty defaults skip the listener.
                if (!TextUtils.isEmpty(methodName)) {
                    setViewClickListener(demo, field, methodName);
                }

                //设置viewIsLongClick属性
                methodName = viewInject.longClick();
                if (!TextUtils.isEmpty(methodName)) {
                    setViewLongClickListener(demo, field, methodName);
                }

                //判断listView 的item点击属性获取。
                methodName = viewInject.itemClick();
                if (!TextUtils.isEmpty(methodName)) {
                    setItemClickListener(demo, field, methodName);

                }
                //判断listView 的item长按属性获取。
                methodName = viewInject.itemLongClick();
                if (!TextUtils.isEmpty(methodName)) {
                    setItemLongClickListener(demo, field, methodName);
                }

                // The nested Select supplies both names; only a non-empty selected name attaches a
                // listener, and noSelected is passed on even when it is empty.
                Select selectAnnotation = viewInject.select();
                methodName = selectAnnotation.selected();
                if (!TextUtils.isEmpty(methodName)) {

                    String noSelected = selectAnnotation.noSelected();
                    setViewSelectListener(demo, field, methodName, noSelected);
                }
            }
        }
    }

    /**
     * 对传入的类中是否含有注入的布局文件id
     */
    public static void initInjectedRootLayout(Object demo, Activity activity) {

        // This only works because RootLayout has runtime retention; with the default layout of 0,
        // no content view is set.
        RootLayout layoutAnnotation = demo.getClass().getAnnotation(RootLayout.class);
        if (layoutAnnotation != null) {
            int layoutId = layoutAnnotation.layout();
            if (layoutId != 0) {
                activity.setContentView(layoutId);
            }
        }
    }

    /**
     * 设置 控件的点击事件
     */
    private static void setViewClickListener(Object context, Field field,
            String methodName) {
        try {
            // Reads back the value stored in initInjectedView; if that assignment failed, this is
            // whatever the field held before.
            Object obj = field.get(context);
            if (obj instanceof View) {
                ((View) obj)
                        .setOnClickListener(new EventListener(context)
                                .click(methodName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 控件的长按监听
     */
    private static void setViewLongClickListener(Object context, Field field,
            String methodName) {
        try {
            Object obj = field.get(context);
            if (obj instanceof View) {
                ((View) obj)
                        .setOnLongClickListener(new EventListener(context)
                                .longClick(methodName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 ItemClickListener
     */
    private static void setItemClickListener(Object context, Field field,
            String methodName) {
        try {
            Object obj = field.get(context);
            // Item clicks need an AbsListView, such as a ListView or GridView, so other
            // AdapterViews are skipped here.
            if (obj instanceof AbsListView) {
                ((AbsListView) obj)
                        .setOnItemClickListener(new EventListener(context)
                                .itemClick(methodName));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 ItemLongClickListener
     */
    private static void setItemLongClickListener(Object context, Field field,
            String methodName) {
        try {
            Object obj = field.get(context);
            if (obj instanceof AbsListView) {
                ((AbsListView) obj)
                        .setOnItemLongClickListener(new EventListener(context).itemLongClick(methodName));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 SetOnItemSelectedListener
     */
    private static void setViewSelectListener(Object context, Field field,
            String selected, String noSelect) {
        try {
            Object obj = field.get(context);
            // Selection is attached to any AdapterView, a wider check than the AbsListView used
            // for item clicks.
            if (obj instanceof AdapterView) {
                ((AdapterView<?>) obj).setOnItemSelectedListener(
                        new EventListener(context).select(selected).noSelect(noSelect));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

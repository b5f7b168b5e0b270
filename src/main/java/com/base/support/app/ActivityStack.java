/*
 * Keeps one shared list of open activities, with the most recently pushed at the end treated as
 * the top. Callers push activities as they open, then use the finish and clear methods to close
 * some or all of them. Those methods call finish() only on activities that are not already
 * finishing, and they drop the closed activities from the list.
 */
package com.base.support.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * 单例 ActivityStack
     */
    public static ActivityStack stack;

    /**
     * activity list
     */
    public List<Activity> list = new ArrayList<Activity>();


    /**
     * get instance of ActivityStack
     *
     * @return ActivityStack
     */
    public static ActivityStack getInstance() {
        // The instance is created lazily on the first call, and every later call returns the same
        // object.
        if (stack == null) {
            stack = new ActivityStack();
        }
        return stack;
    }

    /**
     * 加入堆栈
     *
     * @param activity activity
     */
    public void push(Activity activity) {
        if (activity != null) {
            // Null arguments are ignored, so the list holds only what push has added.
            list.add(activity);
        }
    }

    /**
     * 获取堆栈顶端的activity（不移除）
     *
     * @return 栈顶的activity
     */
    public Activity pop() {
        if (list != null && list.size() > 0) {
            // Returns the top entry without removing it, or null when the list is empty.
            return list.get(list.size() - 1);
        } else {
            return null;
        }

    }

    /**
     * 关闭指定 activity 并将其移出堆栈
     *
     * @param activity activity
     */
    public void finish(Activity activity) {
        if (list != null && activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            // The activity is removed from the list even when it was already finishing.
            list.remove(activity);
        }

    }

    /**
     * 关闭除栈顶外的所有activity，并清空堆栈
     */
    public void finishExcptTop() {
        System.out.println("fi============" + list.size());
        // The loop stops one entry short of the end, so the top activity is not finished. For
        // example, with 3 entries only indices 0 and 1 are finished.
        for (int i = 0; i < (list.size() - 1); i++) {
            try {
                Activity a = list.get(i);
                if (a != null && !a.isFinishing()) {
                    a.finish();
                    System.out.println("***********Cancel*********");
                }
                System.out.println("***********Cancel*****22222****");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The top activity stays open but is still dropped from the list along with the others.
        list.clear();
    }

    /**
     * 删除所有activity
     */
    public void finishAll() {
        System.out.println("fi============" + list.size());
        // Each iteration has its own try block, so an exception from one activity does not stop
        // the rest from being finished.
        for (int i = 0; i < list.size(); i++) {
            try {
                Activity a = list.get(i);
                if (a != null && !a.isFinishing()) {
                    a.finish();
                    System.out.println("***********Cancel*********");
                }
                System.out.println("***********Cancel*****22222****");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        list.clear();
    }

    /***
     * 清空所有activity
     */
    public void clearAll() {
        if (list != null) {
            // Walks from the top down, so activities are finished newest first.
            for (int i = list.size() - 1; i >= 0; i--) {
                try {
                    Activity a = list.get(i);
                    if (a != null && !a.isFinishing()) {
                        a.finish();                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            list.clear();
        }
    }

    /**
     * 清除除了 MainActivity 的内容
     */
    public void clearOrMain() {
        System.out.println("fi============" + list.size());
        for (int i = 0; i < list.size(); i++) {
            try {
                Activity activity = list.get(i);
                if (activity != null) {
                    // MainActivity instances are kept open and stay in the list.
                    if (activity instanceof MainActivity) {
                        continue;
                    }
                    if (!activity.isFinishing()) {
                        activity.finish();
                        System.out.println("***********Cancel*********");
                    }
                }
                System.out.println("***********Cancel*****22222****");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Walks backwards so that removing index i does not shift entries not yet checked. For
        // example, the list [A, Main, B] removes B and then A, leaving [Main].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!(list.get(i) instanceof MainActivity)) {
                list.remove(i);
            }
        }
    }


    /**
     * 获取栈中activity 数量
     *
     * @return int
     */
    public int getActivitySize() {
        // Returns -1 only when list is null, which keeps that case apart from an empty list (0).
        return list != null ? list.size() : -1;
    }

    /**
     * 若类名包含给定名称的 activity 仍存活，则关闭它
     *
     * @param simpleName activity 的名称
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isAlive(String simpleName) {
        // isDestroyed() needs API 17, hence the target annotation. The match uses contains on the
        // fully qualified class name, so any substring matches. Only the first matching live
        // activity is closed; it goes through finish(a), which also removes it, and true is
        // returned. Exceptions are printed and give false.
        try {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Activity a = list.get(i);
                    if (a != null && !a.isDestroyed()) {
                        String clsName = a.getClass().getName();
                        L.e("ActivityStack.class", "-----name:" + clsName);
                        if (clsName.contains(simpleName)) {
                            finish(a);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

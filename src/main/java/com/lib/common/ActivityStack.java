package com.lib.common;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps track of the activities that are created and not yet destroyed.
 */
public class ActivityStack {

    /**
     * Private, so getInstance is the only entry point. The holder class creates the instance on
     * first use.
     */
    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        private static final ActivityStack instance = new ActivityStack();
    }

    /**
     * Static and null until the first pushActivity call. Methods without a null check require that
     * call first.
     */
    private static Stack<Activity> activityStack;

    //获取Stack
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Retrieve the last item of the stack
     */
    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * Finish the last item of the stack
     */
    public void finishTopActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * This method finishes and clears elements of the stack
     */
    public void finishAllActivities() {
        // The size is read once. finishActivity only calls finish() and never removes entries, so
        // the indexes stay valid during the loop.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                finishActivity(activityStack.get(i));
            }
        }
        activityStack.clear();
    }

    /**
     * Null and already finishing activities are skipped, so a second call is harmless.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Add an Activity to the stack
     *
     * @param activity input activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Duplicates are allowed; each push adds another entry.
        activityStack.add(activity);
    }

    public boolean hasActivities() {
        if (activityStack != null) {
            return !activityStack.isEmpty();
        }
        return false;
    }

    /**
     * Remove an Activity from the stack
     *
     * @param activity input activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first equal entry.
            activityStack.remove(activity);
        }
    }

    /**
     * Find target activity from the stack.
     * @param cls target activity class
     * @return Target activity. If the target activity is not in the stack, this method returns null.
     */
    public Activity findActivity(Class<?> cls) {
        if (activityStack != null) {
            for (Activity activity: activityStack) {
                // Matches the exact class only, so subclasses of cls are not found. The entry
                // nearest the bottom wins.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * @param cls target activity class
     */
    public void finishActivityOfClass(Class<?> cls) {
        // Only the first matching activity is finished.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }
}

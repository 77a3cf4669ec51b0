/*
 * Tracks activities in two shared stacks: one filled by pushActivity and emptied by
 * removeActivity, one holding activities between startActivity and stopActivity. The lazily built
 * single instance also keeps the Application and a listener list that startActivity and
 * stopActivity notify after updating the started stack. The last entry of a stack counts as its
 * top, and finishActivity finishes an activity without removing it from either stack.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStackManager {

    private Application application;
    /**
     * Static unlike the other fields; null until the first pushActivity, hence the null checks in
     * every reader.
     */
    private static Stack<Activity> activityStack;
    /**
     * Null until the first startActivity; holds started activities not yet passed to stopActivity.
     */
    private static Stack<Activity> startedStack;
    private List<ActivityLifecycleListener> listeners;

    /**
     * INSTANCE is created when getInstance first touches Holder, and class initialization runs
     * once, so every caller gets the same object.
     */
    private static class Holder {
        private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    public static ActivityStackManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * exist activity in the stack ?
     */
    public boolean hasActivities() {
        if (activityStack != null) return !activityStack.isEmpty();
        return false;
    }

    /**
     * exist started and not stop activity in the stack ?
     */
    public boolean hasStartedActivities() {
        if (startedStack != null) return !startedStack.isEmpty();
        return false;
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Appends at the end, which getLastActivity treats as the top; pushing the same activity
        // twice stores it twice.
        activityStack.add(activity);
    }

    public void stopActivity(Activity activity) {
        if (activity != null && startedStack != null) {
            // Stack.remove(Object) drops only the first equal entry, so one stop undoes one start.
            startedStack.remove(activity);
        }
        // Listeners are told even when activity is null or was never started.
        if (listeners != null) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void startActivity(Activity activity) {
        if (startedStack == null) {
            startedStack = new Stack<Activity>();
        }
        // Added before listeners run, so getTopStartedActivity called from onActivityStarted
        // already returns this activity.
        startedStack.add(activity);
        if (listeners != null) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
    }

    private ActivityStackManager() {
    }

    /**
     * get topest activity
     */
    public Activity getLastActivity() {
        if (activityStack != null && !activityStack.empty()) {
            return activityStack.lastElement();
        } else {
            return null;
        }
    }

    public void finishLastActivity() {
        if (activityStack != null && !activityStack.empty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * get started activity
     */
    public Activity getTopStartedActivity() {
        if (startedStack != null && !startedStack.empty()) {
            return startedStack.lastElement();
        } else {
            return null;
        }
    }

    /**
     * finish an activity
     */
    public void finishActivity(Activity activity) {
        // Null and already-finishing activities are skipped; the activity stays in activityStack
        // until removeActivity is called for it.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public Activity getActivity(Class<?> clazz) {
        if (activityStack != null) {
            for (Activity item : activityStack) {
                // Exact class equality: subclasses of clazz do not match; oldest entries are
                // checked first.
                if (item.getClass().equals(clazz)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * number of activities in the stack
     */
    public int getActivityCount() {
        if (activityStack != null) {
            return activityStack.size();
        }
        return 0;
    }

    /**
     * finish the first activity of that class
     */
    public void finishActivityByClass(Class<?> clazz) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
                // Only the oldest activity of clazz is finished, even when several are stacked.
                break;
            }
        }
    }

    /**
     * finish all activity
     */
    public void finishAllActivities() {
        if (activityStack != null && !activityStack.isEmpty()) {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (activityStack.get(i) != null) {
                    finishActivity(activityStack.get(i));
                }
            }
            // Cleared at once, so getActivityCount returns 0 right away and later removeActivity
            // calls for these activities find nothing.
            activityStack.clear();
        }
    }

    public void removeListener(ActivityLifecycleListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(ActivityLifecycleListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // contains uses equals; the list keeps insertion order, which is the order listeners are
        // notified in.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public interface ActivityLifecycleListener {

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

    }
}

package app.download.api.state;

/**
 * Display flags that go with a task in dialogs and prompts.
 */
public interface TaskError {

    int getWidth();

    int getHeight();

    boolean isDark();

    boolean isEnabled();

    boolean isAnimated();

    boolean isVisible();

    boolean isAutoDismiss();

    void setHeight(int height);

    void setWidth(int width);

    void setAutoDismiss(boolean autoDismiss);
}

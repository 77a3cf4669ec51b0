package app.service.event;

/**
 * Posted on the greenrobot bus to send the main screen's task to the background
 * (MainActivity.handleMoveBackEvent).
 */
public class MoveBackEvent {
}

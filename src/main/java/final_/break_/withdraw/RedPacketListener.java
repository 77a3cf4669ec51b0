/*
 * Callback reporting red packet progress as an int total and a float count, or an error message.
 */
package final_.break_.withdraw;

public interface RedPacketListener {
    void onProgress(int total, float count);
    void onError(String msg);
}

/*
 * Callback that reports one success flag through either of two methods.
 */
package info.com.excisemp.volley;

public interface VolleyCallback {

    void onSuccess(boolean success);

    void customOnSuccess(boolean isSuccess);
}

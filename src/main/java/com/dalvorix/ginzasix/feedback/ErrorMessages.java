package com.dalvorix.ginzasix.feedback;

import android.content.Context;

import com.dalvorix.ginzasix.R;

/**
 * Helper class to display appropriate error messages based on the
 * {@link com.dalvorix.ginzasix.response.ApiError}.
 */
public class ErrorMessages {

    /**
     * Single instance shared by all callers; only the first caller's context is used.
     */
    private static ErrorMessages instance;
    private Context context;

    private ErrorMessages(Context context) {
        // Holds the application context so no activity is kept alive by the static instance.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the error message for a status code of a bad request response.
     *
     * @param error server error response code.
     * @return Error message.
     */
    private String getNetworkErrorMessage(int error) {
        // Status codes from a 400 response mapped to message resources; unlisted codes fall back
        // to error_11.
        switch (error) {
            case 0:
            case 15:
            case 25:
            case 12:
            case 13:
            case 20:
            case 21:
            case 22:
            case 23:
            case 201:
                return context.getString(R.string.error_12);
            case 200:
                return context.getString(R.string.error_14);
            case 100:
            case 101:
                return context.getString(R.string.error_11);

            case 111:
                // This result is discarded; code 111 returns the error_14 text.
                context.getString(R.string.error_13);
                return context.getString(R.string.error_14);
            default:
                return context.getString(R.string.error_11);
        }
    }

    /**
     * Returns the error message for a status code of an authentication error response.
     *
     * @param error server error response code.
     * @return String
     */
    private String getAuthErrorMessage(int error) {
        // Only 204 and 206 have their own messages; every other auth status gets error_11.
        switch (error) {
            case 204:
                return context.getString(R.string.error_14);
            case 206:
                return context.getString(R.string.error_13);
        }
        return context.getString(R.string.error_11);
    }

    public static ErrorMessages getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorMessages(context);
        }
        return instance;
    }

    /**
     * Returns appropriate error message based on the server http code and the status
     * code from its response.
     *
     * @param httpCode    HTTP error code from server.
     * @param statusError status error code from the server.
     * @return an error message.
     */
    public String getErrorMessage(int httpCode, int statusError) {
        // Only 400 and 401 look at the status code; any other HTTP code gives the generic
        // error_11.
        switch (httpCode) {
            case 400: // Bad Request
                return getNetworkErrorMessage(statusError);

            case 401: // Unauthenticated
                return getAuthErrorMessage(statusError);

            default:
                return context.getString(R.string.error_11);
        }
    }
}

/*
 * Turns a server error, given as an HTTP code, a status number and per-field error entries, into a
 * localized message string from app resources. Callers get the one shared instance through
 * getInstance and call getMessage. getMessage sends HTTP 401 to the status table and HTTP 400 to
 * the code table. The code table hands status 111 on to the field table. Any other HTTP code
 * yields the generic error_11 message.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.content.Context;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.model.ErrorInfo;

public class ErrorMessageResolver {

    private static ErrorMessageResolver instance;
    /**
     * Holds the application context rather than the caller's, so the long-lived shared instance
     * does not keep a passed-in Activity referenced; every string is resolved through it.
     */
    private Context appContext;

    private ErrorMessageResolver(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call; the context from that call is the one kept, and
     * contexts passed on later calls are ignored.
     */
    public static ErrorMessageResolver getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorMessageResolver(context);
        }

        return instance;
    }

    /**
     * Example: httpError 400 with status 111 and a last entry whose parameter is memberSei returns
     * error_18; httpError 401 with status 204 returns error_15.
     */
    public String getMessage(int httpError, int status, ErrorInfo[] errorInfos) {
        switch (httpError) {
            case 401:
                return getErrorForStatus(status);

            case 400:
                return getErrorForCode(status, errorInfos);

            default:
                return appContext.getString(R.string.error_11);
        }
    }

    /**
     * Reached for HTTP 401; statuses other than 0, 204 and 206 give error_11.
     */
    private String getErrorForStatus(int status) {
        String errorMessage;

        switch (status) {
            case 0:
                errorMessage = appContext.getString(R.string.error_12);
                break;

            case 204:
                errorMessage = appContext.getString(R.string.error_15);
                break;

            case 206:
                errorMessage = appContext.getString(R.string.error_13);
                break;

            default:
                errorMessage = appContext.getString(R.string.error_11);
                break;
        }

        return errorMessage;
    }

    /**
     * Reached for HTTP 400; status 111 is the only case that reads the field entries.
     */
    private String getErrorForCode(int status, ErrorInfo[] errorInfos) {
        String errorMessage;

        switch (status) {
            case 200:
                errorMessage = appContext.getString(R.string.error_14);
                break;

            case 20:
            case 21:
            case 22:
                errorMessage = appContext.getString(R.string.error_13);
                break;

            case 111:
                errorMessage = getMemberFieldMessage(errorInfos);
                break;

            case 12:
            case 15:
            case 25:
                errorMessage = appContext.getString(R.string.error_13);
                break;

            default:
                errorMessage = appContext.getString(R.string.error_11);
                break;
        }

        return errorMessage;
    }

    /**
     * Each entry overwrites message, so the last entry in the array decides the result, and with
     * no entries the initial empty message is returned. errorInfos must not be null on this path
     * because the loop reads it directly.
     */
    private String getMemberFieldMessage(ErrorInfo[] errorInfos) {
        String message = "";

        for (ErrorInfo errorInfo: errorInfos) {
            switch (errorInfo.getErrorParameter()) {

                case "memberMeiKana":
                    message = appContext.getString(R.string.error_21);
                    break;

                case "memberSeiKana":
                    message = appContext.getString(R.string.error_20);
                    break;

                case "memberMei":
                    message = appContext.getString(R.string.error_19);
                    break;

                case "memberSei":
                    message = appContext.getString(R.string.error_18);
                    break;

                case "pcAddress":
                    message = appContext.getString(R.string.error_5);
                    break;

                // birthday and any unlisted parameter both give the generic error_11.
                case "birthday":
                    message = appContext.getString(R.string.error_11);
                    break;

                default:
                    message = appContext.getString(R.string.error_11);
                    break;
            }
        }

        return message;
    }

}

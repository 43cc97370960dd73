/*
 * Converts the error body of a failed Retrofit response into an ApiError, which ApiClient then
 * emits as a stream error. It never returns null.
 */
package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.ApiError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Reads the error body of a failed member-API response.
 */
public class ResponseParser {

    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Parses the JSON error body into an ApiError carrying the HTTP code. A missing or unreadable
     * body gives an ApiError with only the HTTP code (status 0).
     */
    public static ApiError parseErrorBody(Response<?> response) {
        ApiError error = null;
        ResponseBody body = response == null ? null : response.errorBody();
        if (body != null) {
            try {
                // string() consumes the body, so the error body cannot be read a second time after
                // this.
                error = gson.fromJson(body.string(), ApiError.class);
            } catch (IOException | JsonParseException e) {
                // A read or parse failure leaves error null, which falls through to an empty
                // ApiError below.
                e.printStackTrace();
            }
        }
        if (error == null) {
            error = new ApiError();
        }
        // With a null response no HTTP code is set, and the empty ApiError comes back as it is.
        if (response != null) {
            error.setHttpError(response.code());
        }
        return error;
    }
}

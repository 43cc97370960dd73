/*
 * Describes one call to the member or coupon API. The constructor fixes the endpoint and its
 * relative path, and callers then fill the fields that endpoint needs through the setters.
 * buildRequestBody reads those fields at the moment it is called and turns them into an OkHttp
 * body, so every setter must run before it. Neither endpoint nor path has a setter, so both stay
 * as the constructor left them.
 */
package com.dalvorix.ginzasix.model;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiRequest {

    /**
     * Each constant picks both the path set in the constructor and the branch of buildRequestBody
     * that shapes the form parts.
     */
    public enum Endpoint {
        RegistEntryMember,
        UpdateMemberCardId,
        UpdateDevice,
        UpdatePushReceiveSetting,
        ShowMember,
        ViewContents,
        UseCoupon,
    }

    private Endpoint endpoint = null;
    /**
     * Relative path with no leading slash; member actions sit under member/ and the coupon action
     * under coupon/.
     */
    private String path = null;

    /**
     * These stay null until set, and each is read only by the branches of buildRequestBody that
     * name it.
     */
    private String memberCardId = null;
    private String deviceToken = null;
    private String kiiUserId = null;

    /**
     * Read only by the UseCoupon branch; an unset String is written into the body as the text
     * null, and offlineUsed as false.
     */
    private String lastUseDate;
    private String transactionId;
    private String couponId;
    private boolean offlineUsed;


    /**
     * A null endpoint makes this switch throw NullPointerException. Every constant has a case, so
     * path is set for any valid endpoint.
     */
    public ApiRequest(Endpoint endpoint) {
        this.endpoint = endpoint;
        switch (endpoint) {
            case RegistEntryMember:
                path = "member/RegistEntryMember.action";
                break;
            case UpdateMemberCardId:
                path = "member/UpdateMemberCardId.action";
                break;
            case UpdateDevice:
                path = "member/UpdateDevice.action";
                break;
            case UpdatePushReceiveSetting:
                path = "member/UpdatePushReceiveSetting.action";
                break;

            case ShowMember:
                path = "member/ShowMember.action";
                break;

            case ViewContents:
                path = "member/ViewContents.action";
                break;

            case UseCoupon:
                path = "coupon/UseCoupon.action";
                break;

        }
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    // Builds the multipart form body for this endpoint; ShowMember and ViewContents send an empty body.
    public RequestBody buildRequestBody() {
        // Each part line is the boundary from the Content-Type below with two more leading dashes,
        // so the four dashes in the header parameter become six here. The closing line also adds
        // two trailing dashes.
        String s = "";
        switch (endpoint) {
            case RegistEntryMember:
            case UpdateDevice:
                s = "";
                // deviceTypeId is the first part for both device endpoints and is always sent with
                // the same literal value.
                s += "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                        "Content-Disposition: form-data; name=\"" + "deviceTypeId" + "\"\r\n\r\n" + "11" + "\r\n";
                // A null token or user id leaves its part out rather than sending it empty; with
                // both null the body holds only deviceTypeId and the closing delimiter.
                if (deviceToken != null) {
                    s += "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                            "Content-Disposition: form-data; name=\"" + "deviceToken" + "\"\r\n\r\n" + deviceToken + "\r\n";
                }
                if (kiiUserId != null) {
                    s += "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                            "Content-Disposition: form-data; name=\"" + "kiiUserId" + "\"\r\n\r\n" + kiiUserId + "\r\n";
                }
                s += "------WebKitFormBoundary7MA4YWxkTrZu0gW--";
                break;

            case UpdateMemberCardId:
                // memberCardId is added without a null check, so an unset value is sent as the
                // text null.
                s = "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                        "Content-Disposition: form-data; name=\"" + "memberCardId" + "\"\r\n\r\n" + memberCardId + "\r\n";
                s += "------WebKitFormBoundary7MA4YWxkTrZu0gW--";
                break;

            case UpdatePushReceiveSetting:
                s = "";
                // Always sent as true; no field on this object changes it.
                s += "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                        "Content-Disposition: form-data; name=\"" + "pushReceiveSetting1" + "\"\r\n\r\n" + true + "\r\n";
                s += "------WebKitFormBoundary7MA4YWxkTrZu0gW--";
                break;

            case ShowMember:
            case ViewContents:
                // Returns at once with a zero-length body and no media type, skipping the
                // multipart encoding at the end.
                return RequestBody.create(null, new byte[0]);

            case UseCoupon:
                // All four coupon parts are always sent in this order; the last one ends with CRLF
                // so the closing delimiter can follow.
                s = "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                        "Content-Disposition: form-data; name=\"" + "lastUseDate" + "\"\r\n\r\n" + lastUseDate +
                        "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                        "Content-Disposition: form-data; name=\"" + "couponId" + "\"\r\n\r\n" + couponId +
                        "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                        "Content-Disposition: form-data; name=\"" + "transactionId" + "\"\r\n\r\n" + transactionId +
                        "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
                        "Content-Disposition: form-data; name=\"" + "offlineUsed" + "\"\r\n\r\n" + offlineUsed + "\r\n";
                s += "------WebKitFormBoundary7MA4YWxkTrZu0gW--";
                break;
        }

        // UTF-8 keeps non-ASCII values intact. The boundary parameter here must match the
        // delimiter lines above, or the parts cannot be split.
        return RequestBody.create(MediaType.parse("multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW"), s.getBytes(Charset.forName("UTF-8")));
    }

    public String getPath() {
        return path;
    }

    public void setMemberCardId(String memberCardId) {
        this.memberCardId = memberCardId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLastUseDate(String lastUseDate) {
        this.lastUseDate = lastUseDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setOfflineUsed(boolean offlineUsed) {
        this.offlineUsed = offlineUsed;
    }
}

/*
 * Gson-mapped credentials object holding an app identifier with a fixed initial value plus a user
 * id, user key and updated user id, which are set once through the constructor and never exposed
 * by getters.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiAuth {

    @SerializedName("appID")
    @Expose
    private String appID = "YOUR_APP_ID";

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("userKey")
    @Expose
    private String userKey;

    /**
     * The Java name updatedUserId travels under the JSON key userID_update.
     */
    @SerializedName("userID_update")
    @Expose
    private String updatedUserId;

    public ApiAuth(){
    }

    public ApiAuth(String userId,String userKey,String updatedUserId){
        this.userId = userId;
        this.userKey = userKey;
        this.updatedUserId = updatedUserId;
    }

}

/*
 * Gson-mapped holder for an address record: eight string fields, each bound to a JSON key of the
 * same name, with getters for the three address lines only and a toString that prints every field.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("address3")
    @Expose
    private String address3;
    /**
     * The kana fields, prefcode and zipcode have no getters, so outside reflection they show up
     * only in toString, which joins all fields without separators, e.g. address1='a'address2='b',
     * printing null for any missing one.
     */
    @SerializedName("kana1")
    @Expose
    private String kana1;
    @SerializedName("kana2")
    @Expose
    private String kana2;
    @SerializedName("kana3")
    @Expose
    private String kana3;
    @SerializedName("prefcode")
    @Expose
    private String prefcode;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    @Override
    public String toString() {
        return "Address{" +
                "address1='" + address1 + '\'' +
                "address2='" + address2 + '\'' +
                "address3='" + address3 + '\'' +
                "kana1='" + kana1 + '\'' +
                "kana2='" + kana2 + '\'' +
                "kana3='" + kana3 + '\'' +
                "prefcode='" + prefcode + '\'' +
                "zipcode='" + zipcode + '\'' +
                '}';
    }
}

/*
 * Holds a member's profile as read by Gson: ids, mail address, name with kana readings, birthday,
 * postal address split over three lines, phone number, five free attributes, admission date and
 * ids for prefecture, gender and member type. Every field is a String, so dates and ids stay
 * unparsed text. Only the card id has a getter; the other fields are read only by toString.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassmartMember {

    @SerializedName("memberId")
    @Expose
    private String memberId;

    /**
     * getCardId returns this card id, not memberId; the two are separate values in the JSON.
     */
    @SerializedName("memberCardId")
    @Expose
    private String memberCardId;

    @SerializedName("mailAddress")
    @Expose
    private String mailAddress;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    /**
     * The kana fields are read independently of lastName and firstName, with nothing here tying
     * them together.
     */
    @SerializedName("lastNameKana")
    @Expose
    private String lastNameKana;

    @SerializedName("firstNameKana")
    @Expose
    private String firstNameKana;

    /**
     * birthDay and admissionDate are kept as the raw strings from the response; no date parsing
     * happens in this class.
     */
    @SerializedName("birthDay")
    @Expose
    private String birthDay;

    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("address3")
    @Expose
    private String address3;

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    /**
     * The five originalAttribute fields map one to one to JSON keys of the same name and are read
     * nowhere but toString.
     */
    @SerializedName("originalAttribute1")
    @Expose
    private String originalAttribute1;

    @SerializedName("originalAttribute2")
    @Expose
    private String originalAttribute2;

    @SerializedName("originalAttribute3")
    @Expose
    private String originalAttribute3;

    @SerializedName("originalAttribute4")
    @Expose
    private String originalAttribute4;

    @SerializedName("originalAttribute5")
    @Expose
    private String originalAttribute5;

    @SerializedName("admissionDate")
    @Expose
    private String admissionDate;

    /**
     * prefectureId, genderId and memberTypeId are kept as strings, so any comparison against them
     * must be a string comparison.
     */
    @SerializedName("prefectureId")
    @Expose
    private String prefectureId;

    @SerializedName("genderId")
    @Expose
    private String genderId;

    @SerializedName("memberTypeId")
    @Expose
    private String memberTypeId;

    public String getCardId() {
        return memberCardId;
    }

    @Override
    public String toString() {
        // Prints every field, all quoted except memberTypeId; the output includes the mail
        // address, phone number and address values.
        return "PassmartMember{" +
                "memberId='" + memberId + '\'' +
                ", memberCardId='" + memberCardId + '\'' +
                ", mailAddress='" + mailAddress + '\'' +
                ", lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastNameKana='" + lastNameKana + '\'' +
                ", firstNameKana='" + firstNameKana + '\'' +
                ", birthDay='" + birthDay + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", address3='" + address3 + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", originalAttribute1='" + originalAttribute1 + '\'' +
                ", originalAttribute2='" + originalAttribute2 + '\'' +
                ", originalAttribute3='" + originalAttribute3 + '\'' +
                ", originalAttribute4='" + originalAttribute4 + '\'' +
                ", originalAttribute5='" + originalAttribute5 + '\'' +
                ", admissionDate='" + admissionDate + '\'' +
                ", prefectureId='" + prefectureId + '\'' +
                ", genderId='" + genderId + '\'' +
                ", memberTypeId=" + memberTypeId +
                '}';
    }
}

/*
 * Builds a JSON description of the logged-in member and opens the reservation site in WebActivity
 * with it. buildReservationJson serializes a Member3 filled from the session member with Gson.
 * openReservation passes that JSON as the data extra and does nothing when no session exists.
 */
package com.dalvorix.ginzasix.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.Member3;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.google.gson.Gson;

public class ReservationLauncher {

    public static String buildReservationJson(){
        final Member2 member = RealmManager.getSession();
        if (member == null){
            return null;
        }
        final Member3 reservationMember = new Member3();
        // The login key is preferred; a null or empty login key falls back to the original member
        // id.
        reservationMember.setMemberId(TextUtils.isEmpty(member.getLoginKey()) ?
                member.getOriginalMemberId() : member.getLoginKey());
        // Family name comes first for Japanese
        reservationMember.setMemberName(AppUtils.isJapanese()
                ? ((member.getMemberSei() + " " + member.getMemberMei()))
                : ((member.getMemberMei() + " " + member.getMemberSei())));
        reservationMember.setMobilePhone(member.getMobilePhone());
        reservationMember.setPcAddress(member.getPcAddress());
        reservationMember.setBirthday(member.getBirthday());
        // Language flag 1 is sent for Japanese and 2 for every other language.
        if (AppUtils.isJapanese()) {
            reservationMember.setLanguageFlag(1);
        }else{
            reservationMember.setLanguageFlag(2);
        }

        return new Gson().toJson(reservationMember);
    }

    public static void openReservation(Activity activity) {

        final String jsonMember = buildReservationJson();
        if (jsonMember == null) return;

        final Resources resources = activity.getResources();
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", resources.getString(R.string.quick_links_reservation));
        intent.putExtra("data", jsonMember);
        intent.putExtra("url", ServerUrls.reservationSite + "/shop/?g=hcW");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right_to_left, 0);
    }
}

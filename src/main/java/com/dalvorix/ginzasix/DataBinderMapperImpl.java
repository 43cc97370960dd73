/*
 * Maps Android layout resource ids and root-view tags to the binding classes the data binding
 * runtime constructs for them. A static SparseIntArray turns each R.layout id into a dense
 * internal id from 1 to 99. getDataBinder reads that id, picks a group of fifty, and calls
 * bindFirstGroup or bindSecondGroup, whose switch checks the root view's tag and constructs the
 * matching ViewDataBinding subclass. getLayoutId goes the other way, from a tag string back to the
 * R.layout id, through a lazily built HashMap, and convertBrIdToString names the three BR variable
 * ids. All tables are filled once in static initializers and are only read afterward.
 */
package com.dalvorix.ginzasix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.binding.LoginBinding;
import com.dalvorix.ginzasix.binding.OnboardingBindingImpl;
import com.dalvorix.ginzasix.binding.PhoneBindingImpl;
import com.dalvorix.ginzasix.binding.InputFieldBindingImpl;
import com.dalvorix.ginzasix.binding.FloorMapBinding;
import com.dalvorix.ginzasix.binding.ParkingInfoBinding;
import com.dalvorix.ginzasix.binding.ProfileEditBinding;
import com.dalvorix.ginzasix.binding.DisclaimerDialogBinding;
import com.dalvorix.ginzasix.binding.MainDrawerBinding;
import com.dalvorix.ginzasix.binding.MergeDialogBinding;
import com.dalvorix.ginzasix.binding.CouponsBinding;
import com.dalvorix.ginzasix.binding.MyPageGuestBinding;
import com.dalvorix.ginzasix.binding.FloorItemBinding;
import com.dalvorix.ginzasix.binding.PointsCardBinding;
import com.dalvorix.ginzasix.binding.RegisterCompleteBinding;
import com.dalvorix.ginzasix.binding.VipFragmentBinding;
import com.dalvorix.ginzasix.binding.NextStageDialogBinding;
import com.dalvorix.ginzasix.binding.TvFirstBinding;
import com.dalvorix.ginzasix.binding.ChangePasswordBinding;
import com.dalvorix.ginzasix.binding.FloorItemBinding2;
import com.dalvorix.ginzasix.binding.ProfileFieldBinding;
import com.dalvorix.ginzasix.binding.RegisterFormBinding;
import com.dalvorix.ginzasix.binding.WebViewBinding2;
import com.dalvorix.ginzasix.binding.DialogBinding;
import com.dalvorix.ginzasix.binding.EventsMainBinding;
import com.dalvorix.ginzasix.binding.NoInternetBinding;
import com.dalvorix.ginzasix.binding.RegisterNonCardBinding;
import com.dalvorix.ginzasix.binding.FloorItemBinding3;
import com.dalvorix.ginzasix.binding.ProfileHeaderLayoutBinding;
import com.dalvorix.ginzasix.binding.EventsDetailBinding;
import com.dalvorix.ginzasix.binding.DialogCloseBindingImpl;
import com.dalvorix.ginzasix.binding.TicketDialogBindingImpl;
import com.dalvorix.ginzasix.binding.ViewPagerBindingImpl;
import com.dalvorix.ginzasix.binding.NewsDetailBindingImpl;
import com.dalvorix.ginzasix.binding.RegisterBiographyBindingImpl;
import com.dalvorix.ginzasix.binding.FloorBindingImpl;
import com.dalvorix.ginzasix.binding.ProfileHeaderBindingImpl;
import com.dalvorix.ginzasix.binding.HomeDetailsBindingImpl;
import com.dalvorix.ginzasix.binding.PhoneDialogBindingImpl;
import com.dalvorix.ginzasix.binding.DialogInputBindingImpl;
import com.dalvorix.ginzasix.binding.IntroFormBinding;
import com.dalvorix.ginzasix.binding.NotificationListBinding;
import com.dalvorix.ginzasix.binding.RegisterContactBinding;
import com.dalvorix.ginzasix.binding.FloorInfoBinding;
import com.dalvorix.ginzasix.binding.ProfileHeaderBinding3;
import com.dalvorix.ginzasix.binding.ProfileEditBinding2;
import com.dalvorix.ginzasix.binding.DialogCloseBinding;
import com.dalvorix.ginzasix.binding.ShopDetailBinding;
import com.dalvorix.ginzasix.binding.HomeTopBinding;
import com.dalvorix.ginzasix.binding.RegisterButtonsBinding;
import com.dalvorix.ginzasix.binding.RegisterNonCardEmailBinding;
import com.dalvorix.ginzasix.binding.FloorItemBinding4;
import com.dalvorix.ginzasix.binding.EventDetailBinding;
import com.dalvorix.ginzasix.binding.NotificationListBinding2;
import com.dalvorix.ginzasix.binding.DualButtonDialogBinding;
import com.dalvorix.ginzasix.binding.TitleDialogBinding;
import com.dalvorix.ginzasix.binding.LinearRootBinding;
import com.dalvorix.ginzasix.binding.PasswordChangedBinding;
import com.dalvorix.ginzasix.binding.SettingsBinding;
import com.dalvorix.ginzasix.binding.RooftopFloorBinding;
import com.dalvorix.ginzasix.binding.AppBarToolbarBinding;
import com.dalvorix.ginzasix.binding.OnboardingBinding2;
import com.dalvorix.ginzasix.binding.ParkingStatusBinding;
import com.dalvorix.ginzasix.binding.CreditCardNoticeDialogBinding;
import com.dalvorix.ginzasix.binding.MessageDialogBinding;
import com.dalvorix.ginzasix.binding.LoginBinding2;
import com.dalvorix.ginzasix.binding.PointsHistoryBinding;
import com.dalvorix.ginzasix.binding.PointsHistoryBinding2;
import com.dalvorix.ginzasix.binding.ShopMenuBinding;
import com.dalvorix.ginzasix.binding.FloorMapBinding2;
import com.dalvorix.ginzasix.binding.ImageBinding;
import com.dalvorix.ginzasix.binding.PdfLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.DatePickerLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.EventsLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.PointsLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.BaseLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.FloorItemLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.ProfileEditLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.LiftFloorsBindingImpl;
import com.dalvorix.ginzasix.binding.ProfileBindingImpl2;
import com.dalvorix.ginzasix.binding.WebViewBindingImpl;
import com.dalvorix.ginzasix.binding.PointHistoryItemBindingImpl;
import com.dalvorix.ginzasix.binding.ActivitySplashBindingImpl;
import com.dalvorix.ginzasix.binding.DialogConsentBinding;
import com.dalvorix.ginzasix.binding.ProfileEditBinding3;
import com.dalvorix.ginzasix.binding.HomeViewSmallBinding;
import com.dalvorix.ginzasix.binding.ItemNameBinding;
import com.dalvorix.ginzasix.binding.ProfileEditBindingImpl;
import com.dalvorix.ginzasix.binding.ProfileEditBinding4;
import com.dalvorix.ginzasix.binding.MaintenanceModeBinding;
import com.dalvorix.ginzasix.binding.CardBinding;
import com.dalvorix.ginzasix.binding.MyPageBinding;
import com.dalvorix.ginzasix.binding.InputFieldBinding2;
import com.dalvorix.ginzasix.binding.NewsItemBinding;
import com.dalvorix.ginzasix.binding.ButtonTextBinding;
import com.dalvorix.ginzasix.binding.CouponDetailBindingImpl;
import com.dalvorix.ginzasix.binding.EventTicketBinding;
import com.dalvorix.ginzasix.binding.MenuLoginBindingImpl;
import com.dalvorix.ginzasix.binding.ProfileBindingImpl;
import com.dalvorix.ginzasix.binding.ShopDetailLayoutBindingImpl;
import com.dalvorix.ginzasix.binding.TermsAgreementBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper lookups: layout id to binding, tag to layout id, and BR
 * id to name. A null or 0 result means this mapper does not recognise the layout, tag or id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 99, following the alphabetical order of the layout names. 0
   * is never used because SparseIntArray.get returns 0 for a missing key, so getDataBinder treats
   * 0 as a layout this mapper does not own. Adding a layout takes four changes: the next free
   * number, a put in the static block, a case in the matching bind method and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDPHOTO = 1;
  private static final int LAYOUT_ACTIVITYCLOSEBUTTON = 2;
  private static final int LAYOUT_ACTIVITYCOUPONS = 3;
  private static final int LAYOUT_ACTIVITYEVENTSDETAIL = 4;
  private static final int LAYOUT_ACTIVITYHOMEDETAILS = 5;
  private static final int LAYOUT_ACTIVITYMERGEACCOUNT = 6;
  private static final int LAYOUT_ACTIVITYNOTIFICATIONLIST = 7;
  private static final int LAYOUT_ACTIVITYONBOARDING = 8;
  private static final int LAYOUT_ACTIVITYPARKING = 9;
  private static final int LAYOUT_ACTIVITYPDFVIEW = 10;
  private static final int LAYOUT_ACTIVITYPROFILEEDIT = 11;
  private static final int LAYOUT_ACTIVITYSPLASH = 12;
  private static final int LAYOUT_ACTIVITYTICKETPROFILEUPDATE = 13;
  private static final int LAYOUT_ACTIVITYTOOLBAR = 14;
  private static final int LAYOUT_ACTIVITYTOP = 15;
  private static final int LAYOUT_ACTIVITYVIP = 16;
  private static final int LAYOUT_ACTIVITYWEBVIEW = 17;
  /**
   * Ids 18 to 35 hold the modal and dialog layouts. They still go to bindFirstGroup, as every id
   * up to 50 does.
   */
  private static final int LAYOUT_COMMONMODAL = 18;
  private static final int LAYOUT_COMMONMODAL2 = 19;
  private static final int LAYOUT_COMMONMODALVERIFIED = 20;
  private static final int LAYOUT_DIALOG2BUTTONS = 21;
  private static final int LAYOUT_DIALOGCOUPONAPPLIED = 22;
  private static final int LAYOUT_DIALOGDATEPICKER = 23;
  private static final int LAYOUT_DIALOGFLOORGUIDEMENU = 24;
  private static final int LAYOUT_DIALOGIMPORTANTNOTICE = 25;
  private static final int LAYOUT_DIALOGMAINTENANCEMODE = 26;
  private static final int LAYOUT_DIALOGMAINTENANCEMODECONTACTLAYOUT = 27;
  private static final int LAYOUT_DIALOGMERGEACCOUNT = 28;
  private static final int LAYOUT_DIALOGNEXTSTAGE = 29;
  private static final int LAYOUT_DIALOGREQUESTCONFIRM = 30;
  private static final int LAYOUT_DIALOGREQUESTFAILED = 31;
  private static final int LAYOUT_DIALOGSHOPCODE = 32;
  private static final int LAYOUT_DIALOGSHOPDETAIL = 33;
  private static final int LAYOUT_DIALOGSIGNOUT = 34;
  private static final int LAYOUT_DIALOGUPDATE = 35;
  /**
   * From here the numbering continues in name order. A number has no meaning beyond choosing a
   * switch case and, through (id - 1) / 50, a dispatch group.
   */
  private static final int LAYOUT_EVENTCARDADAPTER = 36;
  private static final int LAYOUT_EVENTSMAINCONTENT = 37;
  private static final int LAYOUT_EVENTSREQUESTCONTENT = 38;
  private static final int LAYOUT_FRAGMENTADAPTER = 39;
  private static final int LAYOUT_FRAGMENTAUTHENTICATECARDMEMBER = 40;
  private static final int LAYOUT_FRAGMENTCOUPONS = 41;
  private static final int LAYOUT_FRAGMENTCOUPONSNOCONTENT = 42;
  private static final int LAYOUT_FRAGMENTEVENTSDETAIL = 43;
  private static final int LAYOUT_FRAGMENTEVENTSTICKETS = 44;
  private static final int LAYOUT_FRAGMENTFORGOTPASSWD = 45;
  private static final int LAYOUT_FRAGMENTHOME = 46;
  private static final int LAYOUT_FRAGMENTHOMEDETAILS = 47;
  private static final int LAYOUT_FRAGMENTLOGIN = 48;
  private static final int LAYOUT_FRAGMENTMAP = 49;
  /**
   * Id 50 is the last one dispatched to bindFirstGroup, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_FRAGMENTMAPSEARCH = 50;
  /**
   * Id 51 is the first one for bindSecondGroup, because (51 - 1) / 50 is 1. Renumbering a layout
   * across this boundary means moving its case to the other switch method. Otherwise getDataBinder
   * finds no case and returns null.
   */
  private static final int LAYOUT_FRAGMENTMERGEACCOUNT = 51;
  private static final int LAYOUT_FRAGMENTMERGEACCOUNTTOP = 52;
  private static final int LAYOUT_FRAGMENTMYPAGE = 53;
  private static final int LAYOUT_FRAGMENTMYPAGEGUEST = 54;
  private static final int LAYOUT_FRAGMENTNEWPASSWORD = 55;
  private static final int LAYOUT_FRAGMENTNOINTERNET = 56;
  private static final int LAYOUT_FRAGMENTNOTIFICATIONDETAIL = 57;
  private static final int LAYOUT_FRAGMENTNOTIFICATIONLIST = 58;
  private static final int LAYOUT_FRAGMENTONBOARDING = 59;
  private static final int LAYOUT_FRAGMENTPASSWORDCOMPLETE = 60;
  private static final int LAYOUT_FRAGMENTPOINTHISTORY = 61;
  private static final int LAYOUT_FRAGMENTPOINTS = 62;
  private static final int LAYOUT_FRAGMENTPROFILE = 63;
  /**
   * fragment_profile_edit has a default and a layout-ja resource variant. Both share this one
   * internal id, and bindSecondGroup tells them apart only by tag.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 64;
  private static final int LAYOUT_FRAGMENTQUICKLINKS = 65;
  private static final int LAYOUT_FRAGMENTREGISTER = 66;
  private static final int LAYOUT_FRAGMENTREGISTERMEMBERCOMPLETE = 67;
  /**
   * Like fragment_profile_edit, this layout has two variants under one internal id, resolved by
   * tag in bindSecondGroup.
   */
  private static final int LAYOUT_FRAGMENTREGISTERNONCARDMEMBER = 68;
  private static final int LAYOUT_FRAGMENTREGISTERNONCARDMEMBERBIOGRAPHY = 69;
  private static final int LAYOUT_FRAGMENTREGISTERNONCARDMEMBERCONTACT = 70;
  private static final int LAYOUT_FRAGMENTREGISTERNONCARDMEMBEREMAIL = 71;
  private static final int LAYOUT_FRAGMENTSETTINGS = 72;
  private static final int LAYOUT_FRAGMENTSHOP = 73;
  private static final int LAYOUT_FRAGMENTTICKETS = 74;
  private static final int LAYOUT_FRAGMENTVIP = 75;
  private static final int LAYOUT_HOMEVIEWSMALL = 76;
  private static final int LAYOUT_INPUTFIELD = 77;
  private static final int LAYOUT_ITEMFLOOR1ST = 78;
  private static final int LAYOUT_ITEMFLOOR2ND = 79;
  private static final int LAYOUT_ITEMFLOOR5TH = 80;
  /**
   * Ids 78 to 87 are the item_floor_ layouts, and each binds to its own class in bindSecondGroup.
   */
  private static final int LAYOUT_ITEMFLOORB1 = 81;
  private static final int LAYOUT_ITEMFLOORB2 = 82;
  private static final int LAYOUT_ITEMFLOORB3 = 83;
  private static final int LAYOUT_ITEMFLOORB4 = 84;
  private static final int LAYOUT_ITEMFLOORROOFTOP = 85;
  private static final int LAYOUT_ITEMFLOORSIXTH = 86;
  private static final int LAYOUT_ITEMFLOORTHIRTEENTH = 87;
  private static final int LAYOUT_LISTITEMPOINTSHISTORY = 88;
  private static final int LAYOUT_LISTITEMVIEW = 89;
  private static final int LAYOUT_NEWSITEM = 90;
  private static final int LAYOUT_PARKINGINFOROW = 91;
  private static final int LAYOUT_POINTSHEADERCARDVIEW = 92;
  private static final int LAYOUT_PROFILEFIELD = 93;
  private static final int LAYOUT_PROFILEHEADER = 94;
  private static final int LAYOUT_PROFILEHEADERDETAILS = 95;
  private static final int LAYOUT_PROFILEHEADERIMAGE = 96;
  private static final int LAYOUT_TICKETCARD = 97;
  private static final int LAYOUT_TOOLBAR = 98;
  /**
   * 99 is the highest id. Ids up to 100 would still land in group 1, and 101 would be the first to
   * need a third bind method and a third case in getDataBinder.
   */
  private static final int LAYOUT_VIEWPAGERHOME = 99;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 99 equals the number of puts below, so the array holds every entry without growing.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(99);

  static {
    // Runs once when DataBinderMapperImpl is initialized, before getDataBinder can read the table.
    // Each of the 99 constants is put exactly once, so every listed resource id maps to a
    // different internal id.
    layoutIds.put(R.layout.activity_add_photo, LAYOUT_ACTIVITYADDPHOTO);
    layoutIds.put(R.layout.activity_close_button, LAYOUT_ACTIVITYCLOSEBUTTON);
    layoutIds.put(R.layout.activity_coupons, LAYOUT_ACTIVITYCOUPONS);
    layoutIds.put(R.layout.activity_events_detail, LAYOUT_ACTIVITYEVENTSDETAIL);
    layoutIds.put(R.layout.activity_home_details, LAYOUT_ACTIVITYHOMEDETAILS);
    layoutIds.put(R.layout.activity_merge_account, LAYOUT_ACTIVITYMERGEACCOUNT);
    layoutIds.put(R.layout.activity_notification_list, LAYOUT_ACTIVITYNOTIFICATIONLIST);
    layoutIds.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    layoutIds.put(R.layout.activity_parking, LAYOUT_ACTIVITYPARKING);
    layoutIds.put(R.layout.activity_pdf_view, LAYOUT_ACTIVITYPDFVIEW);
    layoutIds.put(R.layout.activity_profile_edit, LAYOUT_ACTIVITYPROFILEEDIT);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.activity_ticket_profile_update, LAYOUT_ACTIVITYTICKETPROFILEUPDATE);
    layoutIds.put(R.layout.activity_toolbar, LAYOUT_ACTIVITYTOOLBAR);
    layoutIds.put(R.layout.activity_top, LAYOUT_ACTIVITYTOP);
    layoutIds.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    layoutIds.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    layoutIds.put(R.layout.common_modal, LAYOUT_COMMONMODAL);
    // common_modal_2 keeps its own id, 19, separate from common_modal's 18, so the two layouts
    // bind to different classes.
    layoutIds.put(R.layout.common_modal_2, LAYOUT_COMMONMODAL2);
    layoutIds.put(R.layout.common_modal_verified, LAYOUT_COMMONMODALVERIFIED);
    layoutIds.put(R.layout.dialog_2_buttons, LAYOUT_DIALOG2BUTTONS);
    layoutIds.put(R.layout.dialog_coupon_applied, LAYOUT_DIALOGCOUPONAPPLIED);
    layoutIds.put(R.layout.dialog_datepicker, LAYOUT_DIALOGDATEPICKER);
    layoutIds.put(R.layout.dialog_floorguide_menu, LAYOUT_DIALOGFLOORGUIDEMENU);
    layoutIds.put(R.layout.dialog_important_notice, LAYOUT_DIALOGIMPORTANTNOTICE);
    layoutIds.put(R.layout.dialog_maintenance_mode, LAYOUT_DIALOGMAINTENANCEMODE);
    layoutIds.put(R.layout.dialog_maintenance_mode_contact_layout, LAYOUT_DIALOGMAINTENANCEMODECONTACTLAYOUT);
    layoutIds.put(R.layout.dialog_merge_account, LAYOUT_DIALOGMERGEACCOUNT);
    layoutIds.put(R.layout.dialog_next_stage, LAYOUT_DIALOGNEXTSTAGE);
    layoutIds.put(R.layout.dialog_request_confirm, LAYOUT_DIALOGREQUESTCONFIRM);
    layoutIds.put(R.layout.dialog_request_failed, LAYOUT_DIALOGREQUESTFAILED);
    layoutIds.put(R.layout.dialog_shop_code, LAYOUT_DIALOGSHOPCODE);
    layoutIds.put(R.layout.dialog_shop_detail, LAYOUT_DIALOGSHOPDETAIL);
    layoutIds.put(R.layout.dialog_signout, LAYOUT_DIALOGSIGNOUT);
    layoutIds.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    layoutIds.put(R.layout.event_card_adapter, LAYOUT_EVENTCARDADAPTER);
    layoutIds.put(R.layout.events_main_content, LAYOUT_EVENTSMAINCONTENT);
    layoutIds.put(R.layout.events_request_content, LAYOUT_EVENTSREQUESTCONTENT);
    layoutIds.put(R.layout.fragment_adapter, LAYOUT_FRAGMENTADAPTER);
    layoutIds.put(R.layout.fragment_authenticate_card_member, LAYOUT_FRAGMENTAUTHENTICATECARDMEMBER);
    layoutIds.put(R.layout.fragment_coupons, LAYOUT_FRAGMENTCOUPONS);
    layoutIds.put(R.layout.fragment_coupons_no_content, LAYOUT_FRAGMENTCOUPONSNOCONTENT);
    layoutIds.put(R.layout.fragment_events_detail, LAYOUT_FRAGMENTEVENTSDETAIL);
    layoutIds.put(R.layout.fragment_events_tickets, LAYOUT_FRAGMENTEVENTSTICKETS);
    layoutIds.put(R.layout.fragment_forgot_passwd, LAYOUT_FRAGMENTFORGOTPASSWD);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_home_details, LAYOUT_FRAGMENTHOMEDETAILS);
    layoutIds.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIds.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    layoutIds.put(R.layout.fragment_map_search, LAYOUT_FRAGMENTMAPSEARCH);
    layoutIds.put(R.layout.fragment_merge_account, LAYOUT_FRAGMENTMERGEACCOUNT);
    layoutIds.put(R.layout.fragment_merge_account_top, LAYOUT_FRAGMENTMERGEACCOUNTTOP);
    layoutIds.put(R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
    layoutIds.put(R.layout.fragment_my_page_guest, LAYOUT_FRAGMENTMYPAGEGUEST);
    layoutIds.put(R.layout.fragment_new_password, LAYOUT_FRAGMENTNEWPASSWORD);
    layoutIds.put(R.layout.fragment_no_internet, LAYOUT_FRAGMENTNOINTERNET);
    layoutIds.put(R.layout.fragment_notification_detail, LAYOUT_FRAGMENTNOTIFICATIONDETAIL);
    layoutIds.put(R.layout.fragment_notification_list, LAYOUT_FRAGMENTNOTIFICATIONLIST);
    layoutIds.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    layoutIds.put(R.layout.fragment_password_complete, LAYOUT_FRAGMENTPASSWORDCOMPLETE);
    layoutIds.put(R.layout.fragment_point_history, LAYOUT_FRAGMENTPOINTHISTORY);
    layoutIds.put(R.layout.fragment_points, LAYOUT_FRAGMENTPOINTS);
    layoutIds.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    layoutIds.put(R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    layoutIds.put(R.layout.fragment_quick_links, LAYOUT_FRAGMENTQUICKLINKS);
    layoutIds.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    layoutIds.put(R.layout.fragment_register_member_complete, LAYOUT_FRAGMENTREGISTERMEMBERCOMPLETE);
    layoutIds.put(R.layout.fragment_register_non_card_member, LAYOUT_FRAGMENTREGISTERNONCARDMEMBER);
    layoutIds.put(R.layout.fragment_register_non_card_member_biography, LAYOUT_FRAGMENTREGISTERNONCARDMEMBERBIOGRAPHY);
    layoutIds.put(R.layout.fragment_register_non_card_member_contact, LAYOUT_FRAGMENTREGISTERNONCARDMEMBERCONTACT);
    layoutIds.put(R.layout.fragment_register_non_card_member_email, LAYOUT_FRAGMENTREGISTERNONCARDMEMBEREMAIL);
    layoutIds.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIds.put(R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    layoutIds.put(R.layout.fragment_tickets, LAYOUT_FRAGMENTTICKETS);
    layoutIds.put(R.layout.fragment_vip, LAYOUT_FRAGMENTVIP);
    // home_view_small and input_field take ids 76 and 77 and go through bindSecondGroup like every
    // layout after fragment_map_search.
    layoutIds.put(R.layout.home_view_small, LAYOUT_HOMEVIEWSMALL);
    layoutIds.put(R.layout.input_field, LAYOUT_INPUTFIELD);
    layoutIds.put(R.layout.item_floor_1st, LAYOUT_ITEMFLOOR1ST);
    layoutIds.put(R.layout.item_floor_2nd, LAYOUT_ITEMFLOOR2ND);
    layoutIds.put(R.layout.item_floor_5th, LAYOUT_ITEMFLOOR5TH);
    layoutIds.put(R.layout.item_floor_b1, LAYOUT_ITEMFLOORB1);
    layoutIds.put(R.layout.item_floor_b2, LAYOUT_ITEMFLOORB2);
    layoutIds.put(R.layout.item_floor_b3, LAYOUT_ITEMFLOORB3);
    layoutIds.put(R.layout.item_floor_b4, LAYOUT_ITEMFLOORB4);
    layoutIds.put(R.layout.item_floor_rooftop, LAYOUT_ITEMFLOORROOFTOP);
    layoutIds.put(R.layout.item_floor_sixth, LAYOUT_ITEMFLOORSIXTH);
    layoutIds.put(R.layout.item_floor_thirteenth, LAYOUT_ITEMFLOORTHIRTEENTH);
    // Ids 88 to 99 cover the list items, headers, cards and toolbar that end the table.
    layoutIds.put(R.layout.list_item_points_history, LAYOUT_LISTITEMPOINTSHISTORY);
    layoutIds.put(R.layout.list_item_view, LAYOUT_LISTITEMVIEW);
    layoutIds.put(R.layout.news_item, LAYOUT_NEWSITEM);
    layoutIds.put(R.layout.parking_info_row, LAYOUT_PARKINGINFOROW);
    layoutIds.put(R.layout.points_header_card_view, LAYOUT_POINTSHEADERCARDVIEW);
    layoutIds.put(R.layout.profile_field, LAYOUT_PROFILEFIELD);
    layoutIds.put(R.layout.profile_header, LAYOUT_PROFILEHEADER);
    layoutIds.put(R.layout.profile_header_details, LAYOUT_PROFILEHEADERDETAILS);
    layoutIds.put(R.layout.profile_header_image, LAYOUT_PROFILEHEADERIMAGE);
    layoutIds.put(R.layout.ticket_card, LAYOUT_TICKETCARD);
    layoutIds.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    layoutIds.put(R.layout.viewpager_home, LAYOUT_VIEWPAGERHOME);
  }

  /**
   * Handles internal ids 1 to 50. For each id the view's tag must equal that layout's single tag
   * string. A match constructs the binding class with the given component and view; a mismatch
   * throws IllegalArgumentException naming the layout and echoing the tag. An id outside 1 to 50
   * matches no case, and the null result goes straight back to getDataBinder's caller.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // internalId is the dense value from layoutIds, not the R.layout id. A raw resource id passed
    // here would match no case and return null.
    switch(internalId) {
        case  LAYOUT_ACTIVITYADDPHOTO: {
          // The string literal is the receiver, so equals is never called on tag. A tag of another
          // type, such as an Integer, compares unequal and reaches the throw.
          if ("layout/activity_add_photo_0".equals(tag)) {
            // The class is chosen only by this case, not by any naming rule. A binding class
            // therefore need not share its layout's name; here activity_add_photo yields a
            // ProfileEditBinding.
            return new ProfileEditBinding(component, view);
          }
          // Throwing instead of returning null stops a view whose tag belongs to another layout
          // from being bound to this class. The message carries the received tag. Example: id 1
          // with tag layout/activity_close_button_0 ends here.
          throw new IllegalArgumentException("The tag for activity_add_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOSEBUTTON: {
          if ("layout/activity_close_button_0".equals(tag)) {
            return new PointsHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_close_button is invalid. Received: " + tag);
        }
        // Id 3 reaches this method because (3 - 1) / 50 is 0. Only layout/activity_coupons_0 is
        // accepted, and it yields an EventTicketBinding.
        case  LAYOUT_ACTIVITYCOUPONS: {
          if ("layout/activity_coupons_0".equals(tag)) {
            return new EventTicketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupons is invalid. Received: " + tag);
        }
        // activity_events_detail (id 4) and fragment_events_detail (id 43) are separate layouts
        // with separate ids. They bind to different classes: EventsDetailBinding here and
        // EventsMainBinding there.
        case  LAYOUT_ACTIVITYEVENTSDETAIL: {
          if ("layout/activity_events_detail_0".equals(tag)) {
            return new EventsDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_events_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEDETAILS: {
          if ("layout/activity_home_details_0".equals(tag)) {
            // The switch makes no difference between classes ending in Impl and the others. Each
            // needs only a (DataBindingComponent, View) constructor whose type is a
            // ViewDataBinding.
            return new HomeDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERGEACCOUNT: {
          if ("layout/activity_merge_account_0".equals(tag)) {
            return new ProfileEditBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merge_account is invalid. Received: " + tag);
        }
        // Id 7, the activity variant of the notification list, yields NotificationListBinding2.
        // fragment_notification_list, id 58, yields NotificationListBinding in bindSecondGroup.
        case  LAYOUT_ACTIVITYNOTIFICATIONLIST: {
          if ("layout/activity_notification_list_0".equals(tag)) {
            return new NotificationListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_list is invalid. Received: " + tag);
        }
        // activity_onboarding (id 8) yields OnboardingBinding2. OnboardingBindingImpl belongs
        // instead to activity_toolbar (id 14), and fragment_onboarding (id 59) yields
        // RegisterButtonsBinding.
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new OnboardingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARKING: {
          if ("layout/activity_parking_0".equals(tag)) {
            return new ParkingStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFVIEW: {
          if ("layout/activity_pdf_view_0".equals(tag)) {
            return new PdfLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_view is invalid. Received: " + tag);
        }
        // Id 11 is the activity profile editor. Its fragment counterpart, id 64, has two tag
        // variants and two possible classes.
        case  LAYOUT_ACTIVITYPROFILEEDIT: {
          if ("layout/activity_profile_edit_0".equals(tag)) {
            return new ProfileEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_edit is invalid. Received: " + tag);
        }
        // activity_splash, id 12, has one tag and one class. A mismatched tag throws here instead
        // of falling back to another layout.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTICKETPROFILEUPDATE: {
          if ("layout/activity_ticket_profile_update_0".equals(tag)) {
            return new ProfileEditBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ticket_profile_update is invalid. Received: " + tag);
        }
        // activity_toolbar (id 14) and the plain toolbar layout (id 98) are distinct entries. They
        // return OnboardingBindingImpl and AppBarToolbarBinding respectively.
        case  LAYOUT_ACTIVITYTOOLBAR: {
          if ("layout/activity_toolbar_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOP: {
          if ("layout/activity_top_0".equals(tag)) {
            return new MainDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new VipFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        // activity_web_view (id 17) yields WebViewBinding2, while WebViewBindingImpl is returned
        // for fragment_vip (id 75).
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // The three common_modal layouts, ids 18 to 20, each check their own tag, so a view tagged
        // for common_modal_2 passed with id 18 throws.
        case  LAYOUT_COMMONMODAL: {
          if ("layout/common_modal_0".equals(tag)) {
            return new PhoneDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONMODAL2: {
          if ("layout/common_modal_2_0".equals(tag)) {
            return new DialogCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_modal_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONMODALVERIFIED: {
          if ("layout/common_modal_verified_0".equals(tag)) {
            return new DialogCloseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_modal_verified is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG2BUTTONS: {
          if ("layout/dialog_2_buttons_0".equals(tag)) {
            return new DualButtonDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_2_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUPONAPPLIED: {
          if ("layout/dialog_coupon_applied_0".equals(tag)) {
            return new CreditCardNoticeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_coupon_applied is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATEPICKER: {
          if ("layout/dialog_datepicker_0".equals(tag)) {
            return new DatePickerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_datepicker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFLOORGUIDEMENU: {
          if ("layout/dialog_floorguide_menu_0".equals(tag)) {
            return new LiftFloorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_floorguide_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMPORTANTNOTICE: {
          if ("layout/dialog_important_notice_0".equals(tag)) {
            return new DialogConsentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_important_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAINTENANCEMODE: {
          if ("layout/dialog_maintenance_mode_0".equals(tag)) {
            return new MaintenanceModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_maintenance_mode is invalid. Received: " + tag);
        }
        // Id 27 has the longest tag of this group. It must match character for character,
        // including the trailing _0.
        case  LAYOUT_DIALOGMAINTENANCEMODECONTACTLAYOUT: {
          if ("layout/dialog_maintenance_mode_contact_layout_0".equals(tag)) {
            return new PhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_maintenance_mode_contact_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMERGEACCOUNT: {
          if ("layout/dialog_merge_account_0".equals(tag)) {
            return new MergeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_merge_account is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEXTSTAGE: {
          if ("layout/dialog_next_stage_0".equals(tag)) {
            return new NextStageDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_next_stage is invalid. Received: " + tag);
        }
        // Ids 30 and 31, request confirm and request failed, are adjacent but bind to unrelated
        // classes, DialogBinding and TicketDialogBindingImpl.
        case  LAYOUT_DIALOGREQUESTCONFIRM: {
          if ("layout/dialog_request_confirm_0".equals(tag)) {
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTFAILED: {
          if ("layout/dialog_request_failed_0".equals(tag)) {
            return new TicketDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOPCODE: {
          if ("layout/dialog_shop_code_0".equals(tag)) {
            return new DialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shop_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOPDETAIL: {
          if ("layout/dialog_shop_detail_0".equals(tag)) {
            return new ShopDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shop_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIGNOUT: {
          if ("layout/dialog_signout_0".equals(tag)) {
            return new TitleDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_signout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new MessageDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        // Id 36, event_card_adapter, yields EventsLayoutBindingImpl. The tag check is the same as
        // for every screen layout.
        case  LAYOUT_EVENTCARDADAPTER: {
          if ("layout/event_card_adapter_0".equals(tag)) {
            return new EventsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_card_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTSMAINCONTENT: {
          if ("layout/events_main_content_0".equals(tag)) {
            return new CouponDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for events_main_content is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTSREQUESTCONTENT: {
          if ("layout/events_request_content_0".equals(tag)) {
            return new ButtonTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for events_request_content is invalid. Received: " + tag);
        }
        // Id 39 (fragment_adapter) yields CardBinding. Like every case, it passes component
        // through to the constructor unchanged.
        case  LAYOUT_FRAGMENTADAPTER: {
          if ("layout/fragment_adapter_0".equals(tag)) {
            return new CardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHENTICATECARDMEMBER: {
          if ("layout/fragment_authenticate_card_member_0".equals(tag)) {
            return new InputFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_authenticate_card_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONS: {
          if ("layout/fragment_coupons_0".equals(tag)) {
            return new CouponsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONSNOCONTENT: {
          if ("layout/fragment_coupons_no_content_0".equals(tag)) {
            return new TvFirstBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupons_no_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTSDETAIL: {
          if ("layout/fragment_events_detail_0".equals(tag)) {
            return new EventsMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_events_detail is invalid. Received: " + tag);
        }
        // Id 44 yields ViewPagerBindingImpl only for the tag layout/fragment_events_tickets_0.
        case  LAYOUT_FRAGMENTEVENTSTICKETS: {
          if ("layout/fragment_events_tickets_0".equals(tag)) {
            return new ViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_events_tickets is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWD: {
          if ("layout/fragment_forgot_passwd_0".equals(tag)) {
            return new IntroFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_passwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeTopBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEDETAILS: {
          if ("layout/fragment_home_details_0".equals(tag)) {
            return new LinearRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_details is invalid. Received: " + tag);
        }
        // fragment_login (id 48) yields LoginBinding2. The class named LoginBinding is returned
        // for fragment_quick_links (id 65) in bindSecondGroup.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        // Id 49, fragment_map, yields ShopDetailLayoutBindingImpl.
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new ShopDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        // Id 50 is the last case of this method. A mismatched tag here still throws; it never
        // moves on to bindSecondGroup.
        case  LAYOUT_FRAGMENTMAPSEARCH: {
          if ("layout/fragment_map_search_0".equals(tag)) {
            return new MenuLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_search is invalid. Received: " + tag);
        }
    }
    // Reached only when internalId matches no case, that is outside 1 to 50. Every matching case
    // returns or throws before this line.
    return null;
  }

  /**
   * Handles internal ids 51 to 99 with the same tag check as bindFirstGroup. Two layouts,
   * fragment_profile_edit and fragment_register_non_card_member, accept two tags each and build a
   * different class for each tag; every other case accepts one tag.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view, int internalId,
      Object tag) {
    switch(internalId) {
        // Id 51 is the lowest id this method receives, since (51 - 1) / 50 is 1.
        case  LAYOUT_FRAGMENTMERGEACCOUNT: {
          if ("layout/fragment_merge_account_0".equals(tag)) {
            return new TermsAgreementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merge_account is invalid. Received: " + tag);
        }
        // Id 52, fragment_merge_account_top, yields MyPageBinding. fragment_my_page itself, id 53,
        // yields ProfileBindingImpl.
        case  LAYOUT_FRAGMENTMERGEACCOUNTTOP: {
          if ("layout/fragment_merge_account_top_0".equals(tag)) {
            return new MyPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merge_account_top is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        // Id 54 is the guest variant of my page. It is a separate layout with its own id, not a
        // tag variant of id 53.
        case  LAYOUT_FRAGMENTMYPAGEGUEST: {
          if ("layout/fragment_my_page_guest_0".equals(tag)) {
            return new MyPageGuestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page_guest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWPASSWORD: {
          if ("layout/fragment_new_password_0".equals(tag)) {
            return new ChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_password is invalid. Received: " + tag);
        }
        // Id 56, fragment_no_internet, yields NoInternetBinding.
        case  LAYOUT_FRAGMENTNOINTERNET: {
          if ("layout/fragment_no_internet_0".equals(tag)) {
            return new NoInternetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONDETAIL: {
          if ("layout/fragment_notification_detail_0".equals(tag)) {
            return new NewsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONLIST: {
          if ("layout/fragment_notification_list_0".equals(tag)) {
            return new NotificationListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new RegisterButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDCOMPLETE: {
          if ("layout/fragment_password_complete_0".equals(tag)) {
            return new PasswordChangedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_complete is invalid. Received: " + tag);
        }
        // fragment_point_history (id 61) yields PointsHistoryBinding2, and the per-row layout
        // list_item_points_history (id 88) yields PointHistoryItemBindingImpl.
        case  LAYOUT_FRAGMENTPOINTHISTORY: {
          if ("layout/fragment_point_history_0".equals(tag)) {
            return new PointsHistoryBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_history is invalid. Received: " + tag);
        }
        // Id 62 yields PointsLayoutBindingImpl, and id 63 right after it yields
        // ProfileBindingImpl2.
        case  LAYOUT_FRAGMENTPOINTS: {
          if ("layout/fragment_points_0".equals(tag)) {
            return new PointsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_points is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEEDIT: {
          // Tags are tested in turn: the layout-ja tag yields ProfileEditBindingImpl and the
          // default tag yields ProfileEditBinding3. getLayoutId maps both tags to
          // R.layout.fragment_profile_edit, so the class depends on which resource variant
          // produced the inflated root, as its tag records.
          if ("layout-ja/fragment_profile_edit_0".equals(tag)) {
            return new ProfileEditBindingImpl(component, view);
          }
          if ("layout/fragment_profile_edit_0".equals(tag)) {
            return new ProfileEditBinding3(component, view);
          }
          // Any tag other than the two above throws, including the tag of another layout.
          throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUICKLINKS: {
          if ("layout/fragment_quick_links_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quick_links is invalid. Received: " + tag);
        }
        // Id 66, fragment_register, yields DisclaimerDialogBinding.
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new DisclaimerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERMEMBERCOMPLETE: {
          if ("layout/fragment_register_member_complete_0".equals(tag)) {
            return new RegisterCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_member_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERNONCARDMEMBER: {
          if ("layout/fragment_register_non_card_member_0".equals(tag)) {
            // Here the default tag is tested before the layout-ja one, the reverse of the
            // fragment_profile_edit case. The order has no effect because one tag can never equal
            // both strings.
            return new RegisterFormBinding(component, view);
          }
          if ("layout-ja/fragment_register_non_card_member_0".equals(tag)) {
            // The layout-ja variant yields RegisterNonCardBinding, a different class from the
            // default variant's RegisterFormBinding.
            return new RegisterNonCardBinding(component, view);
          }
          // Reached for any tag besides the two variants of this layout.
          throw new IllegalArgumentException("The tag for fragment_register_non_card_member is invalid. Received: " + tag);
        }
        // Ids 69 to 71 are the biography, contact and email steps of the non-card registration
        // layouts. Each has a single tag.
        case  LAYOUT_FRAGMENTREGISTERNONCARDMEMBERBIOGRAPHY: {
          if ("layout/fragment_register_non_card_member_biography_0".equals(tag)) {
            return new RegisterBiographyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_non_card_member_biography is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERNONCARDMEMBERCONTACT: {
          if ("layout/fragment_register_non_card_member_contact_0".equals(tag)) {
            return new RegisterContactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_non_card_member_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERNONCARDMEMBEREMAIL: {
          if ("layout/fragment_register_non_card_member_email_0".equals(tag)) {
            return new RegisterNonCardEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_non_card_member_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOP: {
          if ("layout/fragment_shop_0".equals(tag)) {
            return new ShopMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        // Id 74, fragment_tickets, yields BaseLayoutBindingImpl.
        case  LAYOUT_FRAGMENTTICKETS: {
          if ("layout/fragment_tickets_0".equals(tag)) {
            return new BaseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tickets is invalid. Received: " + tag);
        }
        // Id 75: (75 - 1) / 50 is 1, so getDataBinder sends R.layout.fragment_vip here, and the
        // tag layout/fragment_vip_0 yields a WebViewBindingImpl.
        case  LAYOUT_FRAGMENTVIP: {
          if ("layout/fragment_vip_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEVIEWSMALL: {
          if ("layout/home_view_small_0".equals(tag)) {
            return new HomeViewSmallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_view_small is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTFIELD: {
          if ("layout/input_field_0".equals(tag)) {
            return new InputFieldBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for input_field is invalid. Received: " + tag);
        }
        // The floor layouts start at id 78. Each floor has its own tag and class, so a floor view
        // passed with another floor's layout id throws.
        case  LAYOUT_ITEMFLOOR1ST: {
          if ("layout/item_floor_1st_0".equals(tag)) {
            return new FloorMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_1st is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOOR2ND: {
          if ("layout/item_floor_2nd_0".equals(tag)) {
            return new FloorItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_2nd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOOR5TH: {
          if ("layout/item_floor_5th_0".equals(tag)) {
            return new FloorItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_5th is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOORB1: {
          if ("layout/item_floor_b1_0".equals(tag)) {
            return new FloorItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_b1 is invalid. Received: " + tag);
        }
        // Id 82, item_floor_b2, yields FloorBindingImpl, while b1 and b4 yield FloorItemBinding3
        // and FloorItemBinding4.
        case  LAYOUT_ITEMFLOORB2: {
          if ("layout/item_floor_b2_0".equals(tag)) {
            return new FloorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_b2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOORB3: {
          if ("layout/item_floor_b3_0".equals(tag)) {
            return new FloorInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_b3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOORB4: {
          if ("layout/item_floor_b4_0".equals(tag)) {
            return new FloorItemBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_b4 is invalid. Received: " + tag);
        }
        // Id 85, the rooftop floor, yields RooftopFloorBinding.
        case  LAYOUT_ITEMFLOORROOFTOP: {
          if ("layout/item_floor_rooftop_0".equals(tag)) {
            return new RooftopFloorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_rooftop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOORSIXTH: {
          if ("layout/item_floor_sixth_0".equals(tag)) {
            return new FloorMapBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_sixth is invalid. Received: " + tag);
        }
        // Id 87 is the last floor layout and yields FloorItemLayoutBindingImpl.
        case  LAYOUT_ITEMFLOORTHIRTEENTH: {
          if ("layout/item_floor_thirteenth_0".equals(tag)) {
            return new FloorItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_thirteenth is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPOINTSHISTORY: {
          if ("layout/list_item_points_history_0".equals(tag)) {
            return new PointHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_points_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVIEW: {
          if ("layout/list_item_view_0".equals(tag)) {
            return new ItemNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSITEM: {
          if ("layout/news_item_0".equals(tag)) {
            return new NewsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PARKINGINFOROW: {
          if ("layout/parking_info_row_0".equals(tag)) {
            return new ParkingInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for parking_info_row is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTSHEADERCARDVIEW: {
          if ("layout/points_header_card_view_0".equals(tag)) {
            return new PointsCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for points_header_card_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELD: {
          if ("layout/profile_field_0".equals(tag)) {
            return new ProfileFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_field is invalid. Received: " + tag);
        }
        // Ids 94 to 96 are three separate profile header layouts, each with its own class.
        case  LAYOUT_PROFILEHEADER: {
          if ("layout/profile_header_0".equals(tag)) {
            return new ProfileHeaderLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEHEADERDETAILS: {
          if ("layout/profile_header_details_0".equals(tag)) {
            return new ProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_header_details is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEHEADERIMAGE: {
          if ("layout/profile_header_image_0".equals(tag)) {
            return new ProfileHeaderBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_header_image is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETCARD: {
          if ("layout/ticket_card_0".equals(tag)) {
            return new EventDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new AppBarToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        // Id 99 is the highest internal id and the last case of this method.
        case  LAYOUT_VIEWPAGERHOME: {
          if ("layout/viewpager_home_0".equals(tag)) {
            return new ImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewpager_home is invalid. Received: " + tag);
        }
    }
    // Reached only for an internalId outside 51 to 99. Every case above returns or throws.
    return null;
  }

  /**
   * Builds a new one-element list on each call. The list holds a fresh instance of the androidx
   * baseAdapters mapper, which the data binding runtime can also consult.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added on the next line.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns an R.layout id into a binding for one root view. The id is first translated through
   * layoutIds; an unknown layout gives 0, and the method returns null without reading the view. A
   * known layout needs a non-null tag, and its internal id then picks the group method that checks
   * the tag and builds the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why internal ids start at 1.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the group method compares the same object that
      // was just checked for null.
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to a variant. This throws a plain RuntimeException,
      // unlike the IllegalArgumentException the group methods throw for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are dispatched in groups of 50 per method.
      int groupId = (localizedLayoutId - 1) / 50;
      // Only groups 0 and 1 exist. Id 50 gives 49 / 50 = 0 and id 51 gives 50 / 50 = 1; any larger
      // group would skip both cases and return null.
      switch(groupId) {
        case  0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
      case  1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for a layout id missing from layoutIds, and for a group with no case.
    return null;
  }

  /**
   * Overload for a binding built from several root views. It returns null for a null or empty
   * array, throws if the first view of a known layout has no tag, and otherwise returns null,
   * whether the layout is known or not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early here means views[0] below is never read from an empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only views[0] is inspected. The remaining views in the array are never read.
    if(localizedLayoutId > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * The variable name of a BR id, or null for an id no layout declares.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: localId 2 returns viewModel and 0 returns _all. Id 3, or any negative id, is absent
    // from the SparseArray, so get returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The layout id of a root tag such as "layout/activity_splash_0", or 0 for a tag of no layout
   * in this table. The "layout-ja" tags give the same id as their default variant.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find nothing, since no null key is put. The early return gives
    // the 0 directly and avoids initializing InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block and builds all
    // 101 entries. Later calls reuse the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing tag becomes 0 first.
    // Example: layout-ja/fragment_profile_edit_0 and layout/fragment_profile_edit_0 both return
    // R.layout.fragment_profile_edit.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: Java initializes it on its first use, so its table is built by the first
   * convertBrIdToString call, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the _all entry, and ids 1 and 2 are the two variable names. convertBrIdToString
      // returns these strings unchanged.
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * The reverse of the tag checks in the bind methods: keys are the same tag strings those methods
   * test, and values are R.layout resource ids, not the internal ids. Like InnerBrLookup, it is
   * built lazily on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 101 entries are one per layout plus a second tag for each of the two layouts that have a
     * layout-ja variant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(101);

    static {
      sKeys.put("layout/activity_add_photo_0", R.layout.activity_add_photo);
      sKeys.put("layout/activity_close_button_0", R.layout.activity_close_button);
      sKeys.put("layout/activity_coupons_0", R.layout.activity_coupons);
      sKeys.put("layout/activity_events_detail_0", R.layout.activity_events_detail);
      sKeys.put("layout/activity_home_details_0", R.layout.activity_home_details);
      sKeys.put("layout/activity_merge_account_0", R.layout.activity_merge_account);
      sKeys.put("layout/activity_notification_list_0", R.layout.activity_notification_list);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_parking_0", R.layout.activity_parking);
      sKeys.put("layout/activity_pdf_view_0", R.layout.activity_pdf_view);
      sKeys.put("layout/activity_profile_edit_0", R.layout.activity_profile_edit);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_ticket_profile_update_0", R.layout.activity_ticket_profile_update);
      sKeys.put("layout/activity_toolbar_0", R.layout.activity_toolbar);
      sKeys.put("layout/activity_top_0", R.layout.activity_top);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/common_modal_0", R.layout.common_modal);
      sKeys.put("layout/common_modal_2_0", R.layout.common_modal_2);
      sKeys.put("layout/common_modal_verified_0", R.layout.common_modal_verified);
      sKeys.put("layout/dialog_2_buttons_0", R.layout.dialog_2_buttons);
      sKeys.put("layout/dialog_coupon_applied_0", R.layout.dialog_coupon_applied);
      sKeys.put("layout/dialog_datepicker_0", R.layout.dialog_datepicker);
      sKeys.put("layout/dialog_floorguide_menu_0", R.layout.dialog_floorguide_menu);
      sKeys.put("layout/dialog_important_notice_0", R.layout.dialog_important_notice);
      sKeys.put("layout/dialog_maintenance_mode_0", R.layout.dialog_maintenance_mode);
      sKeys.put("layout/dialog_maintenance_mode_contact_layout_0", R.layout.dialog_maintenance_mode_contact_layout);
      sKeys.put("layout/dialog_merge_account_0", R.layout.dialog_merge_account);
      sKeys.put("layout/dialog_next_stage_0", R.layout.dialog_next_stage);
      sKeys.put("layout/dialog_request_confirm_0", R.layout.dialog_request_confirm);
      sKeys.put("layout/dialog_request_failed_0", R.layout.dialog_request_failed);
      sKeys.put("layout/dialog_shop_code_0", R.layout.dialog_shop_code);
      sKeys.put("layout/dialog_shop_detail_0", R.layout.dialog_shop_detail);
      sKeys.put("layout/dialog_signout_0", R.layout.dialog_signout);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/event_card_adapter_0", R.layout.event_card_adapter);
      sKeys.put("layout/events_main_content_0", R.layout.events_main_content);
      sKeys.put("layout/events_request_content_0", R.layout.events_request_content);
      sKeys.put("layout/fragment_adapter_0", R.layout.fragment_adapter);
      sKeys.put("layout/fragment_authenticate_card_member_0", R.layout.fragment_authenticate_card_member);
      sKeys.put("layout/fragment_coupons_0", R.layout.fragment_coupons);
      sKeys.put("layout/fragment_coupons_no_content_0", R.layout.fragment_coupons_no_content);
      sKeys.put("layout/fragment_events_detail_0", R.layout.fragment_events_detail);
      sKeys.put("layout/fragment_events_tickets_0", R.layout.fragment_events_tickets);
      sKeys.put("layout/fragment_forgot_passwd_0", R.layout.fragment_forgot_passwd);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_details_0", R.layout.fragment_home_details);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_map_search_0", R.layout.fragment_map_search);
      sKeys.put("layout/fragment_merge_account_0", R.layout.fragment_merge_account);
      sKeys.put("layout/fragment_merge_account_top_0", R.layout.fragment_merge_account_top);
      sKeys.put("layout/fragment_my_page_0", R.layout.fragment_my_page);
      sKeys.put("layout/fragment_my_page_guest_0", R.layout.fragment_my_page_guest);
      sKeys.put("layout/fragment_new_password_0", R.layout.fragment_new_password);
      sKeys.put("layout/fragment_no_internet_0", R.layout.fragment_no_internet);
      sKeys.put("layout/fragment_notification_detail_0", R.layout.fragment_notification_detail);
      sKeys.put("layout/fragment_notification_list_0", R.layout.fragment_notification_list);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_password_complete_0", R.layout.fragment_password_complete);
      sKeys.put("layout/fragment_point_history_0", R.layout.fragment_point_history);
      sKeys.put("layout/fragment_points_0", R.layout.fragment_points);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      // Two keys map to one value here, so getLayoutId cannot tell the variants apart; only
      // bindSecondGroup does.
      sKeys.put("layout-ja/fragment_profile_edit_0", R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_profile_edit_0", R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_quick_links_0", R.layout.fragment_quick_links);
      sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/fragment_register_member_complete_0", R.layout.fragment_register_member_complete);
      sKeys.put("layout/fragment_register_non_card_member_0", R.layout.fragment_register_non_card_member);
      // The second layout with a layout-ja tag. It maps to the same resource id as its default tag
      // on the line above.
      sKeys.put("layout-ja/fragment_register_non_card_member_0", R.layout.fragment_register_non_card_member);
      sKeys.put("layout/fragment_register_non_card_member_biography_0", R.layout.fragment_register_non_card_member_biography);
      sKeys.put("layout/fragment_register_non_card_member_contact_0", R.layout.fragment_register_non_card_member_contact);
      sKeys.put("layout/fragment_register_non_card_member_email_0", R.layout.fragment_register_non_card_member_email);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_shop_0", R.layout.fragment_shop);
      sKeys.put("layout/fragment_tickets_0", R.layout.fragment_tickets);
      sKeys.put("layout/fragment_vip_0", R.layout.fragment_vip);
      sKeys.put("layout/home_view_small_0", R.layout.home_view_small);
      sKeys.put("layout/input_field_0", R.layout.input_field);
      sKeys.put("layout/item_floor_1st_0", R.layout.item_floor_1st);
      sKeys.put("layout/item_floor_2nd_0", R.layout.item_floor_2nd);
      sKeys.put("layout/item_floor_5th_0", R.layout.item_floor_5th);
      sKeys.put("layout/item_floor_b1_0", R.layout.item_floor_b1);
      sKeys.put("layout/item_floor_b2_0", R.layout.item_floor_b2);
      sKeys.put("layout/item_floor_b3_0", R.layout.item_floor_b3);
      sKeys.put("layout/item_floor_b4_0", R.layout.item_floor_b4);
      sKeys.put("layout/item_floor_rooftop_0", R.layout.item_floor_rooftop);
      sKeys.put("layout/item_floor_sixth_0", R.layout.item_floor_sixth);
      sKeys.put("layout/item_floor_thirteenth_0", R.layout.item_floor_thirteenth);
      sKeys.put("layout/list_item_points_history_0", R.layout.list_item_points_history);
      sKeys.put("layout/list_item_view_0", R.layout.list_item_view);
      sKeys.put("layout/news_item_0", R.layout.news_item);
      sKeys.put("layout/parking_info_row_0", R.layout.parking_info_row);
      sKeys.put("layout/points_header_card_view_0", R.layout.points_header_card_view);
      sKeys.put("layout/profile_field_0", R.layout.profile_field);
      sKeys.put("layout/profile_header_0", R.layout.profile_header);
      sKeys.put("layout/profile_header_details_0", R.layout.profile_header_details);
      sKeys.put("layout/profile_header_image_0", R.layout.profile_header_image);
      sKeys.put("layout/ticket_card_0", R.layout.ticket_card);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      // Last entry. A tag added to a bind method but not here would still bind, yet getLayoutId
      // would return 0 for it.
      sKeys.put("layout/viewpager_home_0", R.layout.viewpager_home);
    }
  }
}

/*
 * Connects layout identifiers with data binding objects for 124 layouts, as a DataBinderMapper for
 * androidx data binding. getDataBinder turns a layoutId into a dense internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP and requires the root view to carry a tag. It then picks one of three
 * creation methods by the id's block of fifty, and that method compares the tag string with the
 * one expected for the layout before it constructs the matching binding class. getLayoutId runs
 * the reverse route, from a tag string back to a layoutId, through the HashMap in
 * InnerLayoutIdLookup. The constants, the SparseIntArray, the switch cases and the HashMap are
 * four separate tables that share no code, so every layout has to be entered in all four with the
 * same name and number.
 */
package com.talvero.store;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AdvertItemBinding;
import app.binding.BillingAddressBindingImpl;
import app.binding.ChangePasswordBindingImpl;
import app.binding.CommingSoonItemBindingImpl;
import app.binding.ContactSearchBinding;
import app.binding.CountDownBindingImpl;
import app.binding.CountryItemBinding2;
import app.binding.CouponItemBinding;
import app.binding.CouponItemBinding2;
import app.binding.CustomParamBinding;
import app.binding.CustomPropertyBinding;
import app.binding.DialogConfirmBinding;
import app.binding.EmailVerifyBinding;
import app.binding.EmptyLayoutBindingImpl;
import app.binding.EmptyListBindingImpl;
import app.binding.EmptyListPageBinding;
import app.binding.EmptyTitleBindingImpl;
import app.binding.ExpandableInfoBindingImpl;
import app.binding.FeedAccountBinding2;
import app.binding.FeedAccountBinding4;
import app.binding.FeedDetailBinding;
import app.binding.LayoutItemFeedFollowingBinding;
import app.binding.FeedHashTagBinding2;
import app.binding.FeedVideoBinding;
import app.binding.FeedItemBinding2;
import app.binding.FeedProfileBinding2;
import app.binding.FeedbackFormBinding;
import app.binding.FlashListBinding;
import app.binding.FollowCountBinding;
import app.binding.FunctionItemBinding2;
import app.binding.FunctionItemBinding4;
import app.binding.FunctionItemBindingImpl;
import app.binding.ImageBinding;
import app.binding.ImageBinding2;
import app.binding.ImageItemBindingImpl;
import app.binding.ImageLabelBinding;
import app.binding.ImageTextItemBinding;
import app.binding.IndicatorListBinding;
import app.binding.InviteBinding;
import app.binding.InviteDialogBinding;
import app.binding.InviteUserItemBinding2;
import app.binding.ItemClickBinding;
import app.binding.KeyValueItemBinding;
import app.binding.ListItemBinding;
import app.binding.LoadingListBinding;
import app.binding.LoginFormBinding;
import app.binding.LotteryBinding;
import app.binding.LotteryCouponBinding;
import app.binding.MainTabBinding;
import app.binding.MemberCenterBinding;
import app.binding.MemberLevelBinding2;
import app.binding.MemberLevelBindingImpl;
import app.binding.MemberLevelItemBinding;
import app.binding.MemberPrivilegeBinding;
import app.binding.MessageItemBinding2;
import app.binding.MoreLinkBinding;
import app.binding.MpointsHeaderBinding;
import app.binding.NotificationSettingsBinding;
import app.binding.ActivityPayResultBinding;
import app.binding.PaymentSwitchBindingImpl;
import app.binding.PersonalInfoBinding;
import app.binding.PlaceholderBinding;
import app.binding.PointsInfoBinding;
import app.binding.PointsRecordBinding2;
import app.binding.PointsRecordItemBinding;
import app.binding.PointsTaskBinding;
import app.binding.PrivilegeBinding;
import app.binding.LayoutDialogProductSkuBinding;
import app.binding.ProductItemBinding2;
import app.binding.ProductItemBinding3;
import app.binding.ProductReviewBinding2;
import app.binding.ProductReviewBinding3;
import app.binding.ProductReviewItemBinding;
import app.binding.ProductSkuDialogBinding;
import app.binding.RatingStarBinding;
import app.binding.RecyclerBinding;
import app.binding.RecyclerListBinding2;
import app.binding.RecyclerTitleBarBinding;
import app.binding.RecyclerTitleBinding;
import app.binding.RecyclerTitleBindingImpl;
import app.binding.RecyclerTitleTextBindingImpl;
import app.binding.ActivityEditRmaLogisticsInfoBinding;
import app.binding.RmaDetailsBinding4;
import app.binding.RmaDetailsBinding5;
import app.binding.RmaItemBinding2;
import app.binding.RmaProductBinding2;
import app.binding.ScrollFooterBinding;
import app.binding.ScrollRefreshBinding;
import app.binding.ScrollerBinding;
import app.binding.SearchBindingImpl;
import app.binding.SearchHistoryBinding;
import app.binding.SearchTabBindingImpl;
import app.binding.SearchTabsBinding;
import app.binding.SelectableTextBinding;
import app.binding.SettingsFragmentBinding;
import app.binding.ShippingAddressBinding2;
import app.binding.SingleTextBinding;
import app.binding.SingleViewBinding;
import app.binding.SkuAttrBindingImpl;
import app.binding.SubtitleItemBinding;
import app.binding.SwitchItemBinding;
import app.binding.TabPageBinding;
import app.binding.TabPagerBinding2;
import app.binding.TailorMadeBinding;
import app.binding.TextBinding;
import app.binding.TextImageBindingImpl;
import app.binding.TextItemViewBinding;
import app.binding.TextItemBinding3;
import app.binding.TextStateBindingImpl;
import app.binding.TitleBarListBinding;
import app.binding.TitleRecyclerBinding;
import app.binding.TitleTextBinding;
import app.binding.TopTaskBindingImpl;
import app.binding.TwoRecyclerBinding;
import app.binding.UnreadCountBindingImpl;
import app.binding.VerifyCodeBinding;
import app.binding.VersionUpdateBinding;
import app.binding.VideoItemBinding;
import app.binding.VideoPlayerBinding2;
import app.binding.ViewPagerBinding;
import app.binding.ViewPagerBinding2;
import app.binding.WebPageBinding;
import app.binding.WebviewBindingImpl;
import app.binding.ActivityDiyThematicBinding;

/**
 * Holds no instance state: all lookup data sits in static tables that static initializers fill,
 * and after class initialization the code only reads them. A layout missing from
 * INTERNAL_LAYOUT_ID_LOOKUP gets null from getDataBinder, and one missing from sKeys gets 0 from
 * getLayoutId. One that is present in the lookup but has no case in its group method also gets
 * null, and no error is raised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder tests internalId > 0 to tell a registered layout from an unknown one, so
   * no constant may be 0 or negative; a constant set to 0 would make its layout look unregistered.
   */
  private static final int LAYOUT_ACTIVITYADDONITEMS = 1;

  /**
   * The constants follow the alphabetical order of their layout names: activity_ first, then
   * fragment_, home_ and layout_. Apart from the group split in getDataBinder, the code reads
   * nothing into the numbers. Inserting a layout in the middle shifts every later id by one, and
   * that can push an id across the 50 or 100 boundary, so its case block must move to the
   * neighbouring creation method as well.
   */
  private static final int LAYOUT_ACTIVITYADDRESSLIST = 2;

  private static final int LAYOUT_ACTIVITYBANKCARDPAYMENT = 3;

  private static final int LAYOUT_ACTIVITYCART = 4;

  /**
   * With integer division, (5 − 1) / 50 = 0, so this id, like every id from 1 to 50, is dispatched
   * to createBindingGroupOne.
   */
  private static final int LAYOUT_ACTIVITYDIYTHEMATIC = 5;

  private static final int LAYOUT_ACTIVITYEDITRMALOGISTICSINFO = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYFEEDDETAILS = 8;

  private static final int LAYOUT_ACTIVITYFEEDVIDEO = 9;

  private static final int LAYOUT_ACTIVITYFLASHSALE = 10;

  private static final int LAYOUT_ACTIVITYFOLLOWINGDETAILS = 11;

  private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 12;

  private static final int LAYOUT_ACTIVITYINPUTEMAIL = 13;

  private static final int LAYOUT_ACTIVITYINVITEFRIENDS = 14;

  private static final int LAYOUT_ACTIVITYLIST = 15;

  private static final int LAYOUT_ACTIVITYLISTREFRESH = 16;

  private static final int LAYOUT_ACTIVITYLOGIN = 17;

  private static final int LAYOUT_ACTIVITYMEMBERPRIVILEGE = 18;

  private static final int LAYOUT_ACTIVITYMEMBERPRIVILEGEDETAILS = 19;

  private static final int LAYOUT_ACTIVITYMESSAGEACCEPTMANAGE = 20;

  private static final int LAYOUT_ACTIVITYMESSAGECENTER = 21;

  private static final int LAYOUT_ACTIVITYMESSAGESETTING = 22;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 23;

  private static final int LAYOUT_ACTIVITYMODIFYUSERINFO = 24;

  private static final int LAYOUT_ACTIVITYMPOINTS = 25;

  private static final int LAYOUT_ACTIVITYMPOINTSEXCHANGE = 26;

  private static final int LAYOUT_ACTIVITYMPOINTSHELPRECORD = 27;

  private static final int LAYOUT_ACTIVITYMPOINTSLOTTERY = 28;

  private static final int LAYOUT_ACTIVITYMPOINTSTASK = 29;

  private static final int LAYOUT_ACTIVITYMYMARKEDFEED = 30;

  private static final int LAYOUT_ACTIVITYMYMEMBERSHIP = 31;

  private static final int LAYOUT_ACTIVITYPAYRESULT = 32;

  private static final int LAYOUT_ACTIVITYPRODUCTDESC = 33;

  private static final int LAYOUT_ACTIVITYPRODUCTREVIEWS = 34;

  private static final int LAYOUT_ACTIVITYRMADETAILS = 35;

  private static final int LAYOUT_ACTIVITYSEARCH = 36;

  private static final int LAYOUT_ACTIVITYSELECTCOUNTRY = 37;

  private static final int LAYOUT_ACTIVITYSETTING = 38;

  private static final int LAYOUT_ACTIVITYUPDATE = 39;

  private static final int LAYOUT_ACTIVITYVERIFYEMAIL = 40;

  private static final int LAYOUT_ACTIVITYVIEWPAGER = 41;

  private static final int LAYOUT_ACTIVITYWEB = 42;

  /**
   * Fragment layouts take ids 43 to 50, which still fall in the first block because (43 − 1) / 50
   * and (50 − 1) / 50 both equal 0.
   */
  private static final int LAYOUT_FRAGMENTCATEGORY = 43;

  private static final int LAYOUT_FRAGMENTCATEGORYITEM = 44;

  private static final int LAYOUT_FRAGMENTFOLLOWING = 45;

  private static final int LAYOUT_FRAGMENTFORYOU = 46;

  private static final int LAYOUT_FRAGMENTHOME = 47;

  private static final int LAYOUT_FRAGMENTHOMEITEM = 48;

  private static final int LAYOUT_FRAGMENTLISTREFRESH = 49;

  /**
   * 50 is the last id of the first block, since (50 − 1) / 50 = 0, so createBindingGroupOne must
   * hold its case. Renumbering it to 51 would move it into createBindingGroupTwo's range, where no
   * case for it exists, and getDataBinder would return null for this layout.
   */
  private static final int LAYOUT_FRAGMENTMINE = 50;

  /**
   * 51 opens the second block: (51 − 1) / 50 = 1 selects createBindingGroupTwo, whose switch
   * therefore begins with this constant's case.
   */
  private static final int LAYOUT_HOMEFLOORVIDEOLAYOUT = 51;

  private static final int LAYOUT_HOMETENTYPE = 52;

  private static final int LAYOUT_HOMETENTYPECELL = 53;

  private static final int LAYOUT_LAYOUTDIALOGINPUT = 54;

  private static final int LAYOUT_LAYOUTDIALOGLOTTERYPRIZE = 55;

  private static final int LAYOUT_LAYOUTDIALOGPRODUCTSKU = 56;

  private static final int LAYOUT_LAYOUTDIALOGPRODUCTSKUCUSTOMOPTION = 57;

  private static final int LAYOUT_LAYOUTDIALOGPRODUCTSKUTAILORMADE = 58;

  private static final int LAYOUT_LAYOUTDIALOGREGISTSUCCESS = 59;

  private static final int LAYOUT_LAYOUTDIALOGTIPS = 60;

  private static final int LAYOUT_LAYOUTFLOORDIVIDER = 61;

  private static final int LAYOUT_LAYOUTFLOORFLASHSALE = 62;

  private static final int LAYOUT_LAYOUTFLOORIMAGE = 63;

  private static final int LAYOUT_LAYOUTFLOORRECYCLERVIEW = 64;

  private static final int LAYOUT_LAYOUTFLOORRECYCLERVIEWMORE = 65;

  private static final int LAYOUT_LAYOUTFLOORTABLAYOUT = 66;

  private static final int LAYOUT_LAYOUTFLOORTEXT = 67;

  private static final int LAYOUT_LAYOUTFOOTERSKU = 68;

  private static final int LAYOUT_LAYOUTFOOTERTAILORMADE = 69;

  private static final int LAYOUT_LAYOUTITEMADDRESS = 70;

  private static final int LAYOUT_LAYOUTITEMBANKCARDPAYMENT = 71;

  private static final int LAYOUT_LAYOUTITEMCATEGORYLEFT = 72;

  private static final int LAYOUT_LAYOUTITEMCOUPON = 73;

  private static final int LAYOUT_LAYOUTITEMFEEDFOLLOWING = 74;

  private static final int LAYOUT_LAYOUTITEMFEEDIMAGE = 75;

  private static final int LAYOUT_LAYOUTITEMFEEDPRODUCT = 76;

  private static final int LAYOUT_LAYOUTITEMFEEDRECOMMEND = 77;

  private static final int LAYOUT_LAYOUTITEMFEEDUSER = 78;

  private static final int LAYOUT_LAYOUTITEMFEEDVIDEO = 79;

  private static final int LAYOUT_LAYOUTITEMFEEDVIDEOUSER = 80;

  private static final int LAYOUT_LAYOUTITEMFLASHSALE = 81;

  private static final int LAYOUT_LAYOUTITEMFOLLOWINGTAG = 82;

  private static final int LAYOUT_LAYOUTITEMFOLLOWINGUSER = 83;

  private static final int LAYOUT_LAYOUTITEMFUNCTION = 84;

  private static final int LAYOUT_LAYOUTITEMHEADERCARTFREESHIP = 85;

  private static final int LAYOUT_LAYOUTITEMIMAGE = 86;

  private static final int LAYOUT_LAYOUTITEMIMAGETEXT = 87;

  private static final int LAYOUT_LAYOUTITEMMEMBERLEVEL = 88;

  private static final int LAYOUT_LAYOUTITEMMEMBERLEVELGUIDELINES = 89;

  /**
   * This constant is spelled as it stands, and the same spelling appears in its put, its case
   * label and the tag string its case compares. A rename has to touch all of them together.
   */
  private static final int LAYOUT_LAYOUTITEMMEMBERPRIVILEGEDEAILS = 90;

  private static final int LAYOUT_LAYOUTITEMMEMBERPRIVILEGEDETAILSTAB = 91;

  private static final int LAYOUT_LAYOUTITEMMESSAGEACCEPTMANAGE = 92;

  private static final int LAYOUT_LAYOUTITEMMESSAGECENTER = 93;

  private static final int LAYOUT_LAYOUTITEMMINE = 94;

  private static final int LAYOUT_LAYOUTITEMMPOINTSEXCHANGE = 95;

  private static final int LAYOUT_LAYOUTITEMMPOINTSEXPIRED = 96;

  private static final int LAYOUT_LAYOUTITEMMPOINTSHELPRECORD = 97;

  private static final int LAYOUT_LAYOUTITEMMPOINTSLOTTERYACTIVITY = 98;

  private static final int LAYOUT_LAYOUTITEMMPOINTSRECORD = 99;

  /**
   * 100 closes the second block because (100 − 1) / 50 = 1. The next id, 101, gives 100 / 50 = 2
   * and moves to createBindingGroupThree.
   */
  private static final int LAYOUT_LAYOUTITEMMPOINTSSTRATEGY = 100;

  /**
   * 101 is the first id handled by createBindingGroupThree, whose switch starts with this case.
   */
  private static final int LAYOUT_LAYOUTITEMMPOINTSTASK = 101;

  private static final int LAYOUT_LAYOUTITEMPRODUCT = 102;

  private static final int LAYOUT_LAYOUTITEMPRODUCTDESC = 103;

  private static final int LAYOUT_LAYOUTITEMPRODUCTREVIEW = 104;

  private static final int LAYOUT_LAYOUTITEMPRODUCTREVIEWSTAR = 105;

  private static final int LAYOUT_LAYOUTITEMPRODUCTSKU = 106;

  private static final int LAYOUT_LAYOUTITEMPRODUCTSKUCHILD = 107;

  private static final int LAYOUT_LAYOUTITEMPRODUCTSKUCUSTOMOPTION = 108;

  private static final int LAYOUT_LAYOUTITEMPRODUCTSKUTAILORMADE = 109;

  private static final int LAYOUT_LAYOUTITEMREVIEWKEYWORDS = 110;

  private static final int LAYOUT_LAYOUTITEMREVIEWS = 111;

  private static final int LAYOUT_LAYOUTITEMRMA = 112;

  private static final int LAYOUT_LAYOUTITEMRMADETAILS = 113;

  private static final int LAYOUT_LAYOUTITEMRMADETAILSPRODUCT = 114;

  private static final int LAYOUT_LAYOUTITEMRMAPRODUCT = 115;

  private static final int LAYOUT_LAYOUTITEMSEARCHCOMPLETIONKEYWORDS = 116;

  private static final int LAYOUT_LAYOUTITEMSEARCHHOTKEYWORDS = 117;

  private static final int LAYOUT_LAYOUTITEMSELECTCOUNTRY = 118;

  private static final int LAYOUT_LAYOUTITEMSELECTLANGUAGE = 119;

  private static final int LAYOUT_LAYOUTITEMTAB = 120;

  private static final int LAYOUT_LAYOUTITEMTEXT = 121;

  private static final int LAYOUT_LAYOUTITEMTEXTBORDER = 122;

  private static final int LAYOUT_LAYOUTITEMVIDEO = 123;

  /**
   * 124 is the highest id, and it equals the capacities passed to INTERNAL_LAYOUT_ID_LOOKUP and
   * sKeys. Ids up to 150 would still land in createBindingGroupThree, because (150 − 1) / 50 = 2.
   * Id 151 gives 3, which getDataBinder's switch does not handle, so that layout would silently
   * get null.
   */
  private static final int LAYOUT_LAYOUTMORE = 124;

  /**
   * Maps each R.layout value to its internal id. The initial capacity of 124 equals the number of
   * puts in the static block, so the array need not grow while it is filled. SparseIntArray.put
   * replaces the value on a repeated key, so two puts with the same layout key would keep only the
   * later internal id. Two different keys given the same internal id would both reach the same
   * case, and the tag check there would accept only one of them.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(124);

  static {
    // Runs once, during class initialization, before any instance exists. Lookups depend only on
    // the key-value pairs, not on the order of the puts. Trace: R.layout.activity_add_on_items
    // maps to 1 here, so getDataBinder with that layoutId ends in the LAYOUT_ACTIVITYADDONITEMS
    // case of createBindingGroupOne.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_on_items, LAYOUT_ACTIVITYADDONITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_list, LAYOUT_ACTIVITYADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_card_payment, LAYOUT_ACTIVITYBANKCARDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart, LAYOUT_ACTIVITYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diy_thematic, LAYOUT_ACTIVITYDIYTHEMATIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_rma_logistics_info, LAYOUT_ACTIVITYEDITRMALOGISTICSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_details, LAYOUT_ACTIVITYFEEDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_video, LAYOUT_ACTIVITYFEEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flash_sale, LAYOUT_ACTIVITYFLASHSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_following_details, LAYOUT_ACTIVITYFOLLOWINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_email, LAYOUT_ACTIVITYINPUTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friends, LAYOUT_ACTIVITYINVITEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list, LAYOUT_ACTIVITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_refresh, LAYOUT_ACTIVITYLISTREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_privilege, LAYOUT_ACTIVITYMEMBERPRIVILEGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_privilege_details, LAYOUT_ACTIVITYMEMBERPRIVILEGEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_accept_manage, LAYOUT_ACTIVITYMESSAGEACCEPTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_center, LAYOUT_ACTIVITYMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_setting, LAYOUT_ACTIVITYMESSAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_user_info, LAYOUT_ACTIVITYMODIFYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mpoints, LAYOUT_ACTIVITYMPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mpoints_exchange, LAYOUT_ACTIVITYMPOINTSEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mpoints_help_record, LAYOUT_ACTIVITYMPOINTSHELPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mpoints_lottery, LAYOUT_ACTIVITYMPOINTSLOTTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mpoints_task, LAYOUT_ACTIVITYMPOINTSTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_marked_feed, LAYOUT_ACTIVITYMYMARKEDFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_membership, LAYOUT_ACTIVITYMYMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_result, LAYOUT_ACTIVITYPAYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_desc, LAYOUT_ACTIVITYPRODUCTDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_reviews, LAYOUT_ACTIVITYPRODUCTREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rma_details, LAYOUT_ACTIVITYRMADETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_country, LAYOUT_ACTIVITYSELECTCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_email, LAYOUT_ACTIVITYVERIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_viewpager, LAYOUT_ACTIVITYVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_item, LAYOUT_FRAGMENTCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_following, LAYOUT_FRAGMENTFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_for_you, LAYOUT_FRAGMENTFORYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_item, LAYOUT_FRAGMENTHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_refresh, LAYOUT_FRAGMENTLISTREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    // The puts from here register ids 51 to 100, all of which dispatch to createBindingGroupTwo.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_floorvideo_layout, LAYOUT_HOMEFLOORVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_tentype, LAYOUT_HOMETENTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_tentype_cell, LAYOUT_HOMETENTYPECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_input, LAYOUT_LAYOUTDIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_lottery_prize, LAYOUT_LAYOUTDIALOGLOTTERYPRIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_product_sku, LAYOUT_LAYOUTDIALOGPRODUCTSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_product_sku_custom_option, LAYOUT_LAYOUTDIALOGPRODUCTSKUCUSTOMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_product_sku_tailor_made, LAYOUT_LAYOUTDIALOGPRODUCTSKUTAILORMADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_regist_success, LAYOUT_LAYOUTDIALOGREGISTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_tips, LAYOUT_LAYOUTDIALOGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_divider, LAYOUT_LAYOUTFLOORDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_flash_sale, LAYOUT_LAYOUTFLOORFLASHSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_image, LAYOUT_LAYOUTFLOORIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_recyclerview, LAYOUT_LAYOUTFLOORRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_recyclerview_more, LAYOUT_LAYOUTFLOORRECYCLERVIEWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_tablayout, LAYOUT_LAYOUTFLOORTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floor_text, LAYOUT_LAYOUTFLOORTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_footer_sku, LAYOUT_LAYOUTFOOTERSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_footer_tailor_made, LAYOUT_LAYOUTFOOTERTAILORMADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_address, LAYOUT_LAYOUTITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_bank_card_payment, LAYOUT_LAYOUTITEMBANKCARDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_category_left, LAYOUT_LAYOUTITEMCATEGORYLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_coupon, LAYOUT_LAYOUTITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_feed_following, LAYOUT_LAYOUTITEMFEEDFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_feed_image, LAYOUT_LAYOUTITEMFEEDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_feed_product, LAYOUT_LAYOUTITEMFEEDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_feed_recommend, LAYOUT_LAYOUTITEMFEEDRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_feed_user, LAYOUT_LAYOUTITEMFEEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_feed_video, LAYOUT_LAYOUTITEMFEEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_feed_video_user, LAYOUT_LAYOUTITEMFEEDVIDEOUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_flash_sale, LAYOUT_LAYOUTITEMFLASHSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_following_tag, LAYOUT_LAYOUTITEMFOLLOWINGTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_following_user, LAYOUT_LAYOUTITEMFOLLOWINGUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_function, LAYOUT_LAYOUTITEMFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_header_cart_free_ship, LAYOUT_LAYOUTITEMHEADERCARTFREESHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_image, LAYOUT_LAYOUTITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_image_text, LAYOUT_LAYOUTITEMIMAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_member_level, LAYOUT_LAYOUTITEMMEMBERLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_member_level_guidelines, LAYOUT_LAYOUTITEMMEMBERLEVELGUIDELINES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_member_privilege_deails, LAYOUT_LAYOUTITEMMEMBERPRIVILEGEDEAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_member_privilege_details_tab, LAYOUT_LAYOUTITEMMEMBERPRIVILEGEDETAILSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_message_accept_manage, LAYOUT_LAYOUTITEMMESSAGEACCEPTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_message_center, LAYOUT_LAYOUTITEMMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mine, LAYOUT_LAYOUTITEMMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mpoints_exchange, LAYOUT_LAYOUTITEMMPOINTSEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mpoints_expired, LAYOUT_LAYOUTITEMMPOINTSEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mpoints_help_record, LAYOUT_LAYOUTITEMMPOINTSHELPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mpoints_lottery_activity, LAYOUT_LAYOUTITEMMPOINTSLOTTERYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mpoints_record, LAYOUT_LAYOUTITEMMPOINTSRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mpoints_strategy, LAYOUT_LAYOUTITEMMPOINTSSTRATEGY);
    // The puts from here register ids 101 to 124, handled by createBindingGroupThree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_mpoints_task, LAYOUT_LAYOUTITEMMPOINTSTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product, LAYOUT_LAYOUTITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product_desc, LAYOUT_LAYOUTITEMPRODUCTDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product_review, LAYOUT_LAYOUTITEMPRODUCTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product_review_star, LAYOUT_LAYOUTITEMPRODUCTREVIEWSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product_sku, LAYOUT_LAYOUTITEMPRODUCTSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product_sku_child, LAYOUT_LAYOUTITEMPRODUCTSKUCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product_sku_custom_option, LAYOUT_LAYOUTITEMPRODUCTSKUCUSTOMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product_sku_tailor_made, LAYOUT_LAYOUTITEMPRODUCTSKUTAILORMADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_review_keywords, LAYOUT_LAYOUTITEMREVIEWKEYWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_reviews, LAYOUT_LAYOUTITEMREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_rma, LAYOUT_LAYOUTITEMRMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_rma_details, LAYOUT_LAYOUTITEMRMADETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_rma_details_product, LAYOUT_LAYOUTITEMRMADETAILSPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_rma_product, LAYOUT_LAYOUTITEMRMAPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_search_completion_keywords, LAYOUT_LAYOUTITEMSEARCHCOMPLETIONKEYWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_search_hot_keywords, LAYOUT_LAYOUTITEMSEARCHHOTKEYWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_select_country, LAYOUT_LAYOUTITEMSELECTCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_select_language, LAYOUT_LAYOUTITEMSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_tab, LAYOUT_LAYOUTITEMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_text, LAYOUT_LAYOUTITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_text_border, LAYOUT_LAYOUTITEMTEXTBORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_video, LAYOUT_LAYOUTITEMVIDEO);
    // The last put. The number of puts, 124, must stay equal to the number of distinct LAYOUT_
    // constants; otherwise some constant has no layoutId that leads to it, or some layoutId is
    // left unregistered.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_more, LAYOUT_LAYOUTMORE);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts one tag string and passes the
   * caller's component and view, unchanged, to one binding class's constructor. Any other tag
   * throws IllegalArgumentException naming the layout; the message appends the received tag by
   * string concatenation, which uses the tag's toString. A null tag cannot arrive because
   * getDataBinder rejects it first, and equals called on the literal would return false rather
   * than throw even if one did.
   */
  private ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case block ends in either a return or a throw, so no case falls through into the next
    // one even though none of them uses break.
    switch(internalId) {
      // Trace: getDataBinder(component, view, R.layout.activity_add_on_items) looks up 1 and
      // computes (1 − 1) / 50 = 0 to arrive here. When view.getTag() equals
      // "layout/activity_add_on_items_0", this case returns a new TitleBarListBinding.
      case  LAYOUT_ACTIVITYADDONITEMS: {
        if ("layout/activity_add_on_items_0".equals(tag)) {
          return new TitleBarListBinding(component, view);
        }
        // A null tag is rejected in getDataBinder with RuntimeException, while a non-null but
        // wrong tag ends here with IllegalArgumentException. Because IllegalArgumentException
        // extends RuntimeException, a handler for RuntimeException catches both, but a handler for
        // IllegalArgumentException misses the null-tag case.
        throw new IllegalArgumentException("The tag for activity_add_on_items is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSLIST: {
        if ("layout/activity_address_list_0".equals(tag)) {
          return new EmptyTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBANKCARDPAYMENT: {
        if ("layout/activity_bank_card_payment_0".equals(tag)) {
          return new BillingAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bank_card_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCART: {
        // This line alone fixes the binding class chosen for a layout, and the class name need not
        // echo the layout name: activity_cart yields PlaceholderBinding. The result is typed only
        // as ViewDataBinding, so the concrete class for a layout can be learned only from its
        // case.
        if ("layout/activity_cart_0".equals(tag)) {
          return new PlaceholderBinding(component, view);
        }
        // Trace: a view inflated from activity_address_list, passed with R.layout.activity_cart,
        // runs case 4. Its tag "layout/activity_address_list_0" fails the comparison, so this line
        // throws with the message "The tag for activity_cart is invalid. Received:
        // layout/activity_address_list_0".
        throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIYTHEMATIC: {
        if ("layout/activity_diy_thematic_0".equals(tag)) {
          return new ActivityDiyThematicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_diy_thematic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITRMALOGISTICSINFO: {
        if ("layout/activity_edit_rma_logistics_info_0".equals(tag)) {
          return new ActivityEditRmaLogisticsInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_rma_logistics_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feed_back_0".equals(tag)) {
          return new FeedbackFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDDETAILS: {
        if ("layout/activity_feed_details_0".equals(tag)) {
          return new FeedDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDVIDEO: {
        if ("layout/activity_feed_video_0".equals(tag)) {
          // activity_feed_video gets ViewPagerBinding here, while activity_image_preview gets
          // ViewPagerBinding2 two cases below. The two classes differ, and each case names only
          // its own.
          return new ViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFLASHSALE: {
        if ("layout/activity_flash_sale_0".equals(tag)) {
          return new FlashListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_flash_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLLOWINGDETAILS: {
        if ("layout/activity_following_details_0".equals(tag)) {
          return new FeedProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_following_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEPREVIEW: {
        if ("layout/activity_image_preview_0".equals(tag)) {
          return new ViewPagerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTEMAIL: {
        if ("layout/activity_input_email_0".equals(tag)) {
          return new EmailVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITEFRIENDS: {
        if ("layout/activity_invite_friends_0".equals(tag)) {
          return new InviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIST: {
        if ("layout/activity_list_0".equals(tag)) {
          return new RecyclerTitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTREFRESH: {
        if ("layout/activity_list_refresh_0".equals(tag)) {
          return new EmptyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_refresh is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERPRIVILEGE: {
        if ("layout/activity_member_privilege_0".equals(tag)) {
          return new TitleRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_privilege is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERPRIVILEGEDETAILS: {
        if ("layout/activity_member_privilege_details_0".equals(tag)) {
          return new WebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_privilege_details is invalid. Received: " + tag);
      }
      // activity_message_accept_manage builds RecyclerTitleBindingImpl, while
      // activity_my_marked_feed (id 30) builds RecyclerTitleBinding. Changing one of these cases
      // leaves the other untouched.
      case  LAYOUT_ACTIVITYMESSAGEACCEPTMANAGE: {
        if ("layout/activity_message_accept_manage_0".equals(tag)) {
          return new RecyclerTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_accept_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGECENTER: {
        if ("layout/activity_message_center_0".equals(tag)) {
          return new SearchHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGESETTING: {
        if ("layout/activity_message_setting_0".equals(tag)) {
          return new NotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYPWD: {
        if ("layout/activity_modify_pwd_0".equals(tag)) {
          return new ChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYUSERINFO: {
        if ("layout/activity_modify_user_info_0".equals(tag)) {
          return new PersonalInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMPOINTS: {
        if ("layout/activity_mpoints_0".equals(tag)) {
          return new PointsInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mpoints is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMPOINTSEXCHANGE: {
        if ("layout/activity_mpoints_exchange_0".equals(tag)) {
          return new MpointsHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mpoints_exchange is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMPOINTSHELPRECORD: {
        if ("layout/activity_mpoints_help_record_0".equals(tag)) {
          return new EmptyListPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mpoints_help_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMPOINTSLOTTERY: {
        if ("layout/activity_mpoints_lottery_0".equals(tag)) {
          return new LotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mpoints_lottery is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMPOINTSTASK: {
        if ("layout/activity_mpoints_task_0".equals(tag)) {
          return new TopTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mpoints_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYMARKEDFEED: {
        if ("layout/activity_my_marked_feed_0".equals(tag)) {
          return new RecyclerTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_marked_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYMEMBERSHIP: {
        if ("layout/activity_my_membership_0".equals(tag)) {
          return new MemberLevelBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_membership is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYRESULT: {
        if ("layout/activity_pay_result_0".equals(tag)) {
          return new ActivityPayResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCTDESC: {
        if ("layout/activity_product_desc_0".equals(tag)) {
          return new RecyclerTitleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCTREVIEWS: {
        if ("layout/activity_product_reviews_0".equals(tag)) {
          return new ProductReviewBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRMADETAILS: {
        if ("layout/activity_rma_details_0".equals(tag)) {
          return new RmaDetailsBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rma_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new SearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      // activity_select_country (id 37) is handled here, while the similarly named
      // layout_item_select_country (id 118) is handled in createBindingGroupThree with
      // CountryItemBinding2. Their tags differ, so each case accepts only its own view.
      case  LAYOUT_ACTIVITYSELECTCOUNTRY: {
        if ("layout/activity_select_country_0".equals(tag)) {
          return new ContactSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_country is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATE: {
        if ("layout/activity_update_0".equals(tag)) {
          return new VersionUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYEMAIL: {
        if ("layout/activity_verify_email_0".equals(tag)) {
          return new VerifyCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWPAGER: {
        if ("layout/activity_viewpager_0".equals(tag)) {
          return new TabPagerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_viewpager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new WebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // Trace: R.layout.fragment_category maps to 43, and (43 − 1) / 50 = 0 sends it here. The tag
      // "layout/fragment_category_0" yields a new SearchTabsBinding.
      case  LAYOUT_FRAGMENTCATEGORY: {
        if ("layout/fragment_category_0".equals(tag)) {
          return new SearchTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORYITEM: {
        if ("layout/fragment_category_item_0".equals(tag)) {
          return new TwoRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOWING: {
        if ("layout/fragment_following_0".equals(tag)) {
          return new ScrollRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_following is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORYOU: {
        if ("layout/fragment_for_you_0".equals(tag)) {
          return new SearchTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_for_you is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new MainTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEITEM: {
        if ("layout/fragment_home_item_0".equals(tag)) {
          return new ScrollerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTREFRESH: {
        if ("layout/fragment_list_refresh_0".equals(tag)) {
          return new EmptyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_refresh is invalid. Received: " + tag);
      }
      // Id 50 is the last case of the first block. A case added to this switch for an id above 50
      // would never run, because getDataBinder sends such ids to createBindingGroupTwo or
      // createBindingGroupThree.
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new MemberCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
    }
    // Returned when internalId matches none of the cases above. getDataBinder hands this null back
    // to its caller unchanged instead of raising an error, so a constant in the range 1 to 50 that
    // lacks a case block fails silently.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100 under the same contract as
   * createBindingGroupOne: one accepted tag per case, IllegalArgumentException for any other tag,
   * and null when no case matches. The method boundaries at 50 and 100 come from the arithmetic in
   * getDataBinder, not from anything in this method.
   */
  private ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Trace: R.layout.home_floorvideo_layout maps to 51, and (51 − 1) / 50 = 1 routes it here. A
      // view tagged "layout/home_floorvideo_layout_0" yields a new VideoItemBinding.
      case  LAYOUT_HOMEFLOORVIDEOLAYOUT: {
        if ("layout/home_floorvideo_layout_0".equals(tag)) {
          return new VideoItemBinding(component, view);
        }
        // The message names the layout from this case, home_floorvideo_layout, which identifies
        // the layoutId that was requested. The appended tag shows which layout the view actually
        // came from, so the two halves of the message together reveal the mismatch.
        throw new IllegalArgumentException("The tag for home_floorvideo_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMETENTYPE: {
        // The tag is typed Object, and String.equals returns false for any value that is not a
        // String. A view whose tag holds something else, such as an Integer, therefore fails this
        // check and throws below.
        if ("layout/home_tentype_0".equals(tag)) {
          return new IndicatorListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_tentype is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMETENTYPECELL: {
        if ("layout/home_tentype_cell_0".equals(tag)) {
          return new TextItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_tentype_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGINPUT: {
        if ("layout/layout_dialog_input_0".equals(tag)) {
          return new InviteDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_input is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGLOTTERYPRIZE: {
        if ("layout/layout_dialog_lottery_prize_0".equals(tag)) {
          return new LotteryCouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_lottery_prize is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGPRODUCTSKU: {
        if ("layout/layout_dialog_product_sku_0".equals(tag)) {
          // The dialog layout layout_dialog_product_sku gets LayoutDialogProductSkuBinding, while
          // layout_footer_sku (id 68) gets ProductSkuDialogBinding. When tracing which binding a
          // layout receives, follow the case, not the class name.
          return new LayoutDialogProductSkuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_product_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGPRODUCTSKUCUSTOMOPTION: {
        if ("layout/layout_dialog_product_sku_custom_option_0".equals(tag)) {
          // layout_dialog_product_sku_custom_option (id 57) and
          // layout_item_product_sku_custom_option (id 108) differ only by dialog versus item. They
          // sit in different creation methods with different classes, and a view of one passed
          // with the other's id throws.
          return new ItemClickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_product_sku_custom_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGPRODUCTSKUTAILORMADE: {
        if ("layout/layout_dialog_product_sku_tailor_made_0".equals(tag)) {
          // layout_dialog_product_sku_tailor_made (58), layout_footer_tailor_made (69) and
          // layout_item_product_sku_tailor_made (109) each have their own id, tag and class:
          // LoadingListBinding, TailorMadeBinding and CustomParamBinding respectively.
          return new LoadingListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_product_sku_tailor_made is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGREGISTSUCCESS: {
        if ("layout/layout_dialog_regist_success_0".equals(tag)) {
          return new ExpandableInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_regist_success is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGTIPS: {
        if ("layout/layout_dialog_tips_0".equals(tag)) {
          return new DialogConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORDIVIDER: {
        if ("layout/layout_floor_divider_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floor_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORFLASHSALE: {
        if ("layout/layout_floor_flash_sale_0".equals(tag)) {
          return new CountDownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floor_flash_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORIMAGE: {
        if ("layout/layout_floor_image_0".equals(tag)) {
          return new ImageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floor_image is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORRECYCLERVIEW: {
        if ("layout/layout_floor_recyclerview_0".equals(tag)) {
          return new RecyclerListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floor_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORRECYCLERVIEWMORE: {
        if ("layout/layout_floor_recyclerview_more_0".equals(tag)) {
          return new ScrollFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floor_recyclerview_more is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORTABLAYOUT: {
        if ("layout/layout_floor_tablayout_0".equals(tag)) {
          return new TabPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floor_tablayout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLOORTEXT: {
        if ("layout/layout_floor_text_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_floor_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFOOTERSKU: {
        if ("layout/layout_footer_sku_0".equals(tag)) {
          return new ProductSkuDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_footer_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFOOTERTAILORMADE: {
        if ("layout/layout_footer_tailor_made_0".equals(tag)) {
          return new TailorMadeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_footer_tailor_made is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMADDRESS: {
        if ("layout/layout_item_address_0".equals(tag)) {
          return new ShippingAddressBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_address is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMBANKCARDPAYMENT: {
        if ("layout/layout_item_bank_card_payment_0".equals(tag)) {
          return new ImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_bank_card_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMCATEGORYLEFT: {
        if ("layout/layout_item_category_left_0".equals(tag)) {
          return new TextStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_category_left is invalid. Received: " + tag);
      }
      // layout_item_coupon builds CouponItemBinding2, while layout_item_mpoints_exchange (id 95)
      // builds CouponItemBinding. The classes are distinct and are not swapped between these two
      // cases.
      case  LAYOUT_LAYOUTITEMCOUPON: {
        if ("layout/layout_item_coupon_0".equals(tag)) {
          return new CouponItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEEDFOLLOWING: {
        if ("layout/layout_item_feed_following_0".equals(tag)) {
          return new LayoutItemFeedFollowingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feed_following is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEEDIMAGE: {
        if ("layout/layout_item_feed_image_0".equals(tag)) {
          return new ImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feed_image is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEEDPRODUCT: {
        if ("layout/layout_item_feed_product_0".equals(tag)) {
          return new ProductItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feed_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEEDRECOMMEND: {
        if ("layout/layout_item_feed_recommend_0".equals(tag)) {
          return new FeedItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feed_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEEDUSER: {
        if ("layout/layout_item_feed_user_0".equals(tag)) {
          return new FeedAccountBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feed_user is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEEDVIDEO: {
        if ("layout/layout_item_feed_video_0".equals(tag)) {
          return new FeedVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feed_video is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEEDVIDEOUSER: {
        if ("layout/layout_item_feed_video_user_0".equals(tag)) {
          return new FollowCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feed_video_user is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFLASHSALE: {
        if ("layout/layout_item_flash_sale_0".equals(tag)) {
          return new CommingSoonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_flash_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFOLLOWINGTAG: {
        if ("layout/layout_item_following_tag_0".equals(tag)) {
          return new FeedHashTagBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_following_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFOLLOWINGUSER: {
        if ("layout/layout_item_following_user_0".equals(tag)) {
          return new FeedAccountBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_following_user is invalid. Received: " + tag);
      }
      // Three function-item classes appear in this method: layout_item_function gets
      // FunctionItemBinding2, layout_item_mine (94) gets FunctionItemBindingImpl and
      // layout_item_mpoints_strategy (100) gets FunctionItemBinding4.
      case  LAYOUT_LAYOUTITEMFUNCTION: {
        if ("layout/layout_item_function_0".equals(tag)) {
          return new FunctionItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_function is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMHEADERCARTFREESHIP: {
        if ("layout/layout_item_header_cart_free_ship_0".equals(tag)) {
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_header_cart_free_ship is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMIMAGE: {
        if ("layout/layout_item_image_0".equals(tag)) {
          return new ImageLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_image is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMIMAGETEXT: {
        if ("layout/layout_item_image_text_0".equals(tag)) {
          return new SubtitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_image_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMEMBERLEVEL: {
        if ("layout/layout_item_member_level_0".equals(tag)) {
          return new MemberLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_member_level is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMEMBERLEVELGUIDELINES: {
        if ("layout/layout_item_member_level_guidelines_0".equals(tag)) {
          return new MemberLevelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_member_level_guidelines is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMEMBERPRIVILEGEDEAILS: {
        // The string is compared with String.equals against the view's tag, and sKeys holds the
        // identical string. Changing one letter here alone makes this case throw for every view of
        // this layout; changing it in sKeys alone makes getLayoutId return 0 for it.
        if ("layout/layout_item_member_privilege_deails_0".equals(tag)) {
          return new PrivilegeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_member_privilege_deails is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMEMBERPRIVILEGEDETAILSTAB: {
        if ("layout/layout_item_member_privilege_details_tab_0".equals(tag)) {
          return new MemberPrivilegeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_member_privilege_details_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMESSAGEACCEPTMANAGE: {
        if ("layout/layout_item_message_accept_manage_0".equals(tag)) {
          return new SwitchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_message_accept_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMESSAGECENTER: {
        if ("layout/layout_item_message_center_0".equals(tag)) {
          return new MessageItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_message_center is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMINE: {
        if ("layout/layout_item_mine_0".equals(tag)) {
          return new FunctionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMPOINTSEXCHANGE: {
        if ("layout/layout_item_mpoints_exchange_0".equals(tag)) {
          return new CouponItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mpoints_exchange is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMPOINTSEXPIRED: {
        if ("layout/layout_item_mpoints_expired_0".equals(tag)) {
          return new PointsRecordBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mpoints_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMPOINTSHELPRECORD: {
        if ("layout/layout_item_mpoints_help_record_0".equals(tag)) {
          return new InviteUserItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mpoints_help_record is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMPOINTSLOTTERYACTIVITY: {
        if ("layout/layout_item_mpoints_lottery_activity_0".equals(tag)) {
          return new AdvertItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mpoints_lottery_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMPOINTSRECORD: {
        if ("layout/layout_item_mpoints_record_0".equals(tag)) {
          return new PointsRecordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mpoints_record is invalid. Received: " + tag);
      }
      // Id 100 is the last case in this method, since (100 − 1) / 50 = 1. An id of 101 or more
      // never reaches this switch.
      case  LAYOUT_LAYOUTITEMMPOINTSSTRATEGY: {
        if ("layout/layout_item_mpoints_strategy_0".equals(tag)) {
          return new FunctionItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mpoints_strategy is invalid. Received: " + tag);
      }
    }
    // Returned silently, with no exception, for an id between 51 and 100 that has no case above;
    // getDataBinder passes the null on to its caller.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 124, again one accepted tag per case. Because (150 −
   * 1) / 50 is still 2, this method would also receive ids up to 150, so new layouts numbered 125
   * to 150 belong in this switch.
   */
  private ViewDataBinding createBindingGroupThree(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Trace: R.layout.layout_item_mpoints_task maps to 101, and (101 − 1) / 50 = 2 routes it
      // here. The tag "layout/layout_item_mpoints_task_0" yields a new PointsTaskBinding.
      case  LAYOUT_LAYOUTITEMMPOINTSTASK: {
        if ("layout/layout_item_mpoints_task_0".equals(tag)) {
          return new PointsTaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_mpoints_task is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCT: {
        // Product items appear in two methods: layout_item_feed_product (76) builds
        // ProductItemBinding2 in createBindingGroupTwo, and this layout (102) builds
        // ProductItemBinding3 here. Renumbering either across 100 means moving its case to the
        // other method.
        if ("layout/layout_item_product_0".equals(tag)) {
          return new ProductItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCTDESC: {
        if ("layout/layout_item_product_desc_0".equals(tag)) {
          return new KeyValueItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCTREVIEW: {
        if ("layout/layout_item_product_review_0".equals(tag)) {
          return new ProductReviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product_review is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCTREVIEWSTAR: {
        if ("layout/layout_item_product_review_star_0".equals(tag)) {
          return new RatingStarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product_review_star is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCTSKU: {
        if ("layout/layout_item_product_sku_0".equals(tag)) {
          return new SkuAttrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCTSKUCHILD: {
        if ("layout/layout_item_product_sku_child_0".equals(tag)) {
          return new PaymentSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product_sku_child is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCTSKUCUSTOMOPTION: {
        if ("layout/layout_item_product_sku_custom_option_0".equals(tag)) {
          return new CustomPropertyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product_sku_custom_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPRODUCTSKUTAILORMADE: {
        if ("layout/layout_item_product_sku_tailor_made_0".equals(tag)) {
          return new CustomParamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_product_sku_tailor_made is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMREVIEWKEYWORDS: {
        if ("layout/layout_item_review_keywords_0".equals(tag)) {
          return new TextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_review_keywords is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMREVIEWS: {
        if ("layout/layout_item_reviews_0".equals(tag)) {
          return new ProductReviewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMRMA: {
        if ("layout/layout_item_rma_0".equals(tag)) {
          return new RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_rma is invalid. Received: " + tag);
      }
      // Four RMA layouts take ids 112 to 115, each with its own class. layout_item_rma_product
      // gets RmaItemBinding2, while layout_item_rma_details_product gets RmaProductBinding2, so
      // compare the full tag string rather than the class name.
      case  LAYOUT_LAYOUTITEMRMADETAILS: {
        if ("layout/layout_item_rma_details_0".equals(tag)) {
          return new RmaDetailsBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_rma_details is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMRMADETAILSPRODUCT: {
        if ("layout/layout_item_rma_details_product_0".equals(tag)) {
          return new RmaProductBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_rma_details_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMRMAPRODUCT: {
        if ("layout/layout_item_rma_product_0".equals(tag)) {
          return new RmaItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_rma_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSEARCHCOMPLETIONKEYWORDS: {
        if ("layout/layout_item_search_completion_keywords_0".equals(tag)) {
          return new TextItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_search_completion_keywords is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSEARCHHOTKEYWORDS: {
        if ("layout/layout_item_search_hot_keywords_0".equals(tag)) {
          return new ImageTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_search_hot_keywords is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSELECTCOUNTRY: {
        if ("layout/layout_item_select_country_0".equals(tag)) {
          return new CountryItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_select_country is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSELECTLANGUAGE: {
        if ("layout/layout_item_select_language_0".equals(tag)) {
          return new TextImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_select_language is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMTAB: {
        if ("layout/layout_item_tab_0".equals(tag)) {
          return new UnreadCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMTEXT: {
        if ("layout/layout_item_text_0".equals(tag)) {
          return new TitleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMTEXTBORDER: {
        if ("layout/layout_item_text_border_0".equals(tag)) {
          return new SelectableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_text_border is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMVIDEO: {
        if ("layout/layout_item_video_0".equals(tag)) {
          return new VideoPlayerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_video is invalid. Received: " + tag);
      }
      // Id 124 is the highest registered id and the final case of the last method. Its tag
      // "layout/layout_more_0" yields a new MoreLinkBinding.
      case  LAYOUT_LAYOUTMORE: {
        if ("layout/layout_more_0".equals(tag)) {
          return new MoreLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_more is invalid. Received: " + tag);
      }
    }
    // Returned for an id from 101 upward that has no case here. getDataBinder would then return
    // null without signalling any error.
    return null;
  }

  /**
   * Returns a new one-element list on each call, holding a new instance of the mapper from
   * androidx.databinding.library.baseAdapters; that mapper is the only other one this class
   * reports. The list capacity of 1 matches the single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null, not an exception, when layoutId is not registered here. It throws
   * RuntimeException when the layout is registered but the view has no tag, and the group method
   * throws IllegalArgumentException when the tag belongs to another layout. The lookup runs before
   * the tag is read, so an unregistered layout with an untagged view still gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any layoutId that the static block did not put, and 0 is
    // never an internal id.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the view passed in is inspected; its tag is the value the group methods compare
      // against their expected strings.
      Object tag = view.getTag();
      // A missing tag is reported before any group method runs, which is why the group methods
      // never see a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in groups of 50 per creation method.
      switch((internalId - 1) / 50) {
        // Ids 1 to 50 under integer division: for example, 43 gives 42 / 50 = 0 and 50 gives 49 /
        // 50 = 0.
        case 0: {
          return createBindingGroupOne(component, view, internalId, tag);
        }
        // Ids 51 to 100: 51 gives 50 / 50 = 1, and 100 gives 99 / 50 = 1.
        case 1: {
          return createBindingGroupTwo(component, view, internalId, tag);
        }
        // Ids 101 to 124: 101 gives 100 / 50 = 2, and 124 gives 123 / 50 = 2.
        case 2: {
          return createBindingGroupThree(component, view, internalId, tag);
        }
      }
    }
    // Reached for unregistered layouts, and for a quotient above 2, which would need an internal
    // id over 150.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any table is consulted, so no tag is checked in
    // that case.
    if(views == null || views.length == 0) {
      return null;
    }
    // Applies the same rule as the single-view overload: 0 means the layoutId was never
    // registered, and the method returns null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId <= 0) {
      return null;
    }
    // Only the first view's tag is read, and a null tag there raises RuntimeException, as in the
    // single-view overload.
    Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reverses the tag check in the group methods: given the exact tag string, it returns the
   * R.layout value registered for it, or 0 for a null or unknown tag. Matching is exact and
   * case-sensitive through String keys in a HashMap, so "layout/activity_cart_0" finds its entry
   * while "layout/activity_cart" or "Layout/activity_cart_0" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so it does not trigger that
    // class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static initializer. The
    // 124-entry map is therefore built on the first getLayoutId call with a non-null tag, not when
    // this outer class loads. JVM class initialization makes the finished map visible to every
    // thread that reads it afterwards.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which is mapped to 0 here; auto-unboxing the null would
    // otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The app declares no binding variables by BR id (its bindings are set through typed setters), so
   * no BR id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * As a separate nested class, it builds its static map only when sKeys is first read,
   * independently of the SparseIntArray, which is filled when the outer class initializes.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings the group methods compare, and values are the same R.layout
     * values used as keys in INTERNAL_LAYOUT_ID_LOOKUP. So getLayoutId(tag) followed by
     * getDataBinder with that result reaches the case that accepts that tag. 124 is only a
     * starting capacity: with HashMap's default load factor of 0.75, the table can still resize
     * while the entries go in.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(124);

    static {
      // Round trip: "layout/activity_add_on_items_0" maps to R.layout.activity_add_on_items.
      // INTERNAL_LAYOUT_ID_LOOKUP turns that into 1, and the case for 1 expects this same string
      // back as the view's tag.
      sKeys.put("layout/activity_add_on_items_0", R.layout.activity_add_on_items);
      sKeys.put("layout/activity_address_list_0", R.layout.activity_address_list);
      sKeys.put("layout/activity_bank_card_payment_0", R.layout.activity_bank_card_payment);
      sKeys.put("layout/activity_cart_0", R.layout.activity_cart);
      sKeys.put("layout/activity_diy_thematic_0", R.layout.activity_diy_thematic);
      sKeys.put("layout/activity_edit_rma_logistics_info_0", R.layout.activity_edit_rma_logistics_info);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_feed_details_0", R.layout.activity_feed_details);
      sKeys.put("layout/activity_feed_video_0", R.layout.activity_feed_video);
      sKeys.put("layout/activity_flash_sale_0", R.layout.activity_flash_sale);
      sKeys.put("layout/activity_following_details_0", R.layout.activity_following_details);
      sKeys.put("layout/activity_image_preview_0", R.layout.activity_image_preview);
      sKeys.put("layout/activity_input_email_0", R.layout.activity_input_email);
      sKeys.put("layout/activity_invite_friends_0", R.layout.activity_invite_friends);
      sKeys.put("layout/activity_list_0", R.layout.activity_list);
      sKeys.put("layout/activity_list_refresh_0", R.layout.activity_list_refresh);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_member_privilege_0", R.layout.activity_member_privilege);
      sKeys.put("layout/activity_member_privilege_details_0", R.layout.activity_member_privilege_details);
      sKeys.put("layout/activity_message_accept_manage_0", R.layout.activity_message_accept_manage);
      sKeys.put("layout/activity_message_center_0", R.layout.activity_message_center);
      sKeys.put("layout/activity_message_setting_0", R.layout.activity_message_setting);
      sKeys.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
      sKeys.put("layout/activity_modify_user_info_0", R.layout.activity_modify_user_info);
      sKeys.put("layout/activity_mpoints_0", R.layout.activity_mpoints);
      sKeys.put("layout/activity_mpoints_exchange_0", R.layout.activity_mpoints_exchange);
      sKeys.put("layout/activity_mpoints_help_record_0", R.layout.activity_mpoints_help_record);
      sKeys.put("layout/activity_mpoints_lottery_0", R.layout.activity_mpoints_lottery);
      sKeys.put("layout/activity_mpoints_task_0", R.layout.activity_mpoints_task);
      sKeys.put("layout/activity_my_marked_feed_0", R.layout.activity_my_marked_feed);
      sKeys.put("layout/activity_my_membership_0", R.layout.activity_my_membership);
      sKeys.put("layout/activity_pay_result_0", R.layout.activity_pay_result);
      sKeys.put("layout/activity_product_desc_0", R.layout.activity_product_desc);
      sKeys.put("layout/activity_product_reviews_0", R.layout.activity_product_reviews);
      sKeys.put("layout/activity_rma_details_0", R.layout.activity_rma_details);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_select_country_0", R.layout.activity_select_country);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_update_0", R.layout.activity_update);
      sKeys.put("layout/activity_verify_email_0", R.layout.activity_verify_email);
      sKeys.put("layout/activity_viewpager_0", R.layout.activity_viewpager);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
      sKeys.put("layout/fragment_category_item_0", R.layout.fragment_category_item);
      sKeys.put("layout/fragment_following_0", R.layout.fragment_following);
      sKeys.put("layout/fragment_for_you_0", R.layout.fragment_for_you);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_item_0", R.layout.fragment_home_item);
      sKeys.put("layout/fragment_list_refresh_0", R.layout.fragment_list_refresh);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      // From here the entries cover the layouts whose internal ids are 51 and up. getLayoutId
      // ignores that split and the order of these puts; only the string keys matter to it.
      sKeys.put("layout/home_floorvideo_layout_0", R.layout.home_floorvideo_layout);
      sKeys.put("layout/home_tentype_0", R.layout.home_tentype);
      sKeys.put("layout/home_tentype_cell_0", R.layout.home_tentype_cell);
      sKeys.put("layout/layout_dialog_input_0", R.layout.layout_dialog_input);
      sKeys.put("layout/layout_dialog_lottery_prize_0", R.layout.layout_dialog_lottery_prize);
      sKeys.put("layout/layout_dialog_product_sku_0", R.layout.layout_dialog_product_sku);
      sKeys.put("layout/layout_dialog_product_sku_custom_option_0", R.layout.layout_dialog_product_sku_custom_option);
      sKeys.put("layout/layout_dialog_product_sku_tailor_made_0", R.layout.layout_dialog_product_sku_tailor_made);
      sKeys.put("layout/layout_dialog_regist_success_0", R.layout.layout_dialog_regist_success);
      sKeys.put("layout/layout_dialog_tips_0", R.layout.layout_dialog_tips);
      sKeys.put("layout/layout_floor_divider_0", R.layout.layout_floor_divider);
      sKeys.put("layout/layout_floor_flash_sale_0", R.layout.layout_floor_flash_sale);
      sKeys.put("layout/layout_floor_image_0", R.layout.layout_floor_image);
      sKeys.put("layout/layout_floor_recyclerview_0", R.layout.layout_floor_recyclerview);
      sKeys.put("layout/layout_floor_recyclerview_more_0", R.layout.layout_floor_recyclerview_more);
      sKeys.put("layout/layout_floor_tablayout_0", R.layout.layout_floor_tablayout);
      sKeys.put("layout/layout_floor_text_0", R.layout.layout_floor_text);
      sKeys.put("layout/layout_footer_sku_0", R.layout.layout_footer_sku);
      sKeys.put("layout/layout_footer_tailor_made_0", R.layout.layout_footer_tailor_made);
      sKeys.put("layout/layout_item_address_0", R.layout.layout_item_address);
      sKeys.put("layout/layout_item_bank_card_payment_0", R.layout.layout_item_bank_card_payment);
      sKeys.put("layout/layout_item_category_left_0", R.layout.layout_item_category_left);
      sKeys.put("layout/layout_item_coupon_0", R.layout.layout_item_coupon);
      sKeys.put("layout/layout_item_feed_following_0", R.layout.layout_item_feed_following);
      sKeys.put("layout/layout_item_feed_image_0", R.layout.layout_item_feed_image);
      sKeys.put("layout/layout_item_feed_product_0", R.layout.layout_item_feed_product);
      sKeys.put("layout/layout_item_feed_recommend_0", R.layout.layout_item_feed_recommend);
      sKeys.put("layout/layout_item_feed_user_0", R.layout.layout_item_feed_user);
      sKeys.put("layout/layout_item_feed_video_0", R.layout.layout_item_feed_video);
      sKeys.put("layout/layout_item_feed_video_user_0", R.layout.layout_item_feed_video_user);
      sKeys.put("layout/layout_item_flash_sale_0", R.layout.layout_item_flash_sale);
      sKeys.put("layout/layout_item_following_tag_0", R.layout.layout_item_following_tag);
      sKeys.put("layout/layout_item_following_user_0", R.layout.layout_item_following_user);
      sKeys.put("layout/layout_item_function_0", R.layout.layout_item_function);
      sKeys.put("layout/layout_item_header_cart_free_ship_0", R.layout.layout_item_header_cart_free_ship);
      sKeys.put("layout/layout_item_image_0", R.layout.layout_item_image);
      sKeys.put("layout/layout_item_image_text_0", R.layout.layout_item_image_text);
      sKeys.put("layout/layout_item_member_level_0", R.layout.layout_item_member_level);
      sKeys.put("layout/layout_item_member_level_guidelines_0", R.layout.layout_item_member_level_guidelines);
      sKeys.put("layout/layout_item_member_privilege_deails_0", R.layout.layout_item_member_privilege_deails);
      sKeys.put("layout/layout_item_member_privilege_details_tab_0", R.layout.layout_item_member_privilege_details_tab);
      sKeys.put("layout/layout_item_message_accept_manage_0", R.layout.layout_item_message_accept_manage);
      sKeys.put("layout/layout_item_message_center_0", R.layout.layout_item_message_center);
      sKeys.put("layout/layout_item_mine_0", R.layout.layout_item_mine);
      sKeys.put("layout/layout_item_mpoints_exchange_0", R.layout.layout_item_mpoints_exchange);
      sKeys.put("layout/layout_item_mpoints_expired_0", R.layout.layout_item_mpoints_expired);
      sKeys.put("layout/layout_item_mpoints_help_record_0", R.layout.layout_item_mpoints_help_record);
      sKeys.put("layout/layout_item_mpoints_lottery_activity_0", R.layout.layout_item_mpoints_lottery_activity);
      sKeys.put("layout/layout_item_mpoints_record_0", R.layout.layout_item_mpoints_record);
      sKeys.put("layout/layout_item_mpoints_strategy_0", R.layout.layout_item_mpoints_strategy);
      sKeys.put("layout/layout_item_mpoints_task_0", R.layout.layout_item_mpoints_task);
      sKeys.put("layout/layout_item_product_0", R.layout.layout_item_product);
      sKeys.put("layout/layout_item_product_desc_0", R.layout.layout_item_product_desc);
      sKeys.put("layout/layout_item_product_review_0", R.layout.layout_item_product_review);
      sKeys.put("layout/layout_item_product_review_star_0", R.layout.layout_item_product_review_star);
      sKeys.put("layout/layout_item_product_sku_0", R.layout.layout_item_product_sku);
      sKeys.put("layout/layout_item_product_sku_child_0", R.layout.layout_item_product_sku_child);
      sKeys.put("layout/layout_item_product_sku_custom_option_0", R.layout.layout_item_product_sku_custom_option);
      sKeys.put("layout/layout_item_product_sku_tailor_made_0", R.layout.layout_item_product_sku_tailor_made);
      sKeys.put("layout/layout_item_review_keywords_0", R.layout.layout_item_review_keywords);
      sKeys.put("layout/layout_item_reviews_0", R.layout.layout_item_reviews);
      sKeys.put("layout/layout_item_rma_0", R.layout.layout_item_rma);
      sKeys.put("layout/layout_item_rma_details_0", R.layout.layout_item_rma_details);
      sKeys.put("layout/layout_item_rma_details_product_0", R.layout.layout_item_rma_details_product);
      sKeys.put("layout/layout_item_rma_product_0", R.layout.layout_item_rma_product);
      sKeys.put("layout/layout_item_search_completion_keywords_0", R.layout.layout_item_search_completion_keywords);
      sKeys.put("layout/layout_item_search_hot_keywords_0", R.layout.layout_item_search_hot_keywords);
      sKeys.put("layout/layout_item_select_country_0", R.layout.layout_item_select_country);
      sKeys.put("layout/layout_item_select_language_0", R.layout.layout_item_select_language);
      sKeys.put("layout/layout_item_tab_0", R.layout.layout_item_tab);
      sKeys.put("layout/layout_item_text_0", R.layout.layout_item_text);
      sKeys.put("layout/layout_item_text_border_0", R.layout.layout_item_text_border);
      sKeys.put("layout/layout_item_video_0", R.layout.layout_item_video);
      // The last entry. HashMap.put replaces the value on a repeated key, so a duplicated tag
      // among these puts would keep only the later layout, and the earlier one could no longer be
      // found by its tag.
      sKeys.put("layout/layout_more_0", R.layout.layout_more);
    }
  }
}

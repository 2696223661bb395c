/*
 * Turns Android layout resource IDs into generated binding objects for the data binding runtime,
 * and maps tags and binding-variable IDs back to layout IDs and names. Static tables filled at
 * class load drive every lookup. A sparse array takes a layout ID to a local index from 1 to 43,
 * and the single-view getDataBinder uses that index to pick a switch case. Each case checks that
 * the root view's tag is one exact string before building the binding. A hash map from those same
 * tag strings back to layout IDs serves getLayoutId, and a three-entry table names binding
 * variables for convertBrIdToString.
 */
package com.syronix.iot.union;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syronix.iot.union.databinding.FragmentChildPhoneNumEditBindingImpl;
import com.syronix.iot.union.databinding.FragmentContactAddBindingImpl;
import com.syronix.iot.union.databinding.FragmentContactChildProtectBindingImpl;
import com.syronix.iot.union.databinding.FragmentContactDetailBindingImpl;
import com.syronix.iot.union.databinding.FragmentContactEditAvatarBindingImpl;
import com.syronix.iot.union.databinding.FragmentDeskDetailBindingImpl;
import com.syronix.iot.union.databinding.FragmentDeskDetailSettingBindingImpl;
import com.syronix.iot.union.databinding.FragmentInkWatchDetailSettingBindingImpl;
import com.syronix.iot.union.databinding.FragmentSmsManagerBindingImpl;
import com.syronix.iot.union.databinding.FragmentWatchDetailBindingImpl;
import com.syronix.iot.union.databinding.FragmentWatchDetailSettingBindingImpl;
import com.syronix.iot.union.databinding.FragmentWatchScanAnswerBindingImpl;
import com.syronix.iot.union.databinding.FragmentWrongBookDetailPreviewBindingImpl;
import com.syronix.iot.union.databinding.IncludeAnswerWatchBindingImpl;
import com.syronix.iot.union.databinding.ItemAddEmergencyPersonBindingImpl;
import com.syronix.iot.union.databinding.ItemCidListBindingImpl;
import com.syronix.iot.union.databinding.ItemContactAttrDisplayBindingImpl;
import com.syronix.iot.union.databinding.ItemContactPersonAvatarBindingImpl;
import com.syronix.iot.union.databinding.ItemContactPersonTextAddBindingImpl;
import com.syronix.iot.union.databinding.ItemContactPersonTextBindingImpl;
import com.syronix.iot.union.databinding.ItemDeskDetailHeadBindingImpl;
import com.syronix.iot.union.databinding.ItemEmergencyContactBindingImpl;
import com.syronix.iot.union.databinding.ItemInkWatchDetailBodyBindingImpl;
import com.syronix.iot.union.databinding.ItemInkWatchDetailHeadBindingImpl;
import com.syronix.iot.union.databinding.ItemInkpadDetailHeadBindingImpl;
import com.syronix.iot.union.databinding.ItemInterceptRecordBindingImpl;
import com.syronix.iot.union.databinding.ItemMachineDetailBodyBindingImpl;
import com.syronix.iot.union.databinding.ItemMachineDetailHeadBindingImpl;
import com.syronix.iot.union.databinding.ItemPadDetailBodyBindingImpl;
import com.syronix.iot.union.databinding.ItemPadDetailHeadBindingImpl;
import com.syronix.iot.union.databinding.ItemPadEyesTimeBindingImpl;
import com.syronix.iot.union.databinding.ItemRefuseStrangerCallBindingImpl;
import com.syronix.iot.union.databinding.ItemRelationshipBindingImpl;
import com.syronix.iot.union.databinding.ItemRvSupportDeviceAbilityBindingImpl;
import com.syronix.iot.union.databinding.ItemRvSupportDeviceContentBindingImpl;
import com.syronix.iot.union.databinding.ItemRvSupportDeviceFootBindingImpl;
import com.syronix.iot.union.databinding.ItemRvSupportDeviceHeadBindingImpl;
import com.syronix.iot.union.databinding.ItemSmsBindingImpl;
import com.syronix.iot.union.databinding.ItemSmsBottomBindingImpl;
import com.syronix.iot.union.databinding.ItemWatchContactBindingImpl;
import com.syronix.iot.union.databinding.ItemWatchContactCharDivideBindingImpl;
import com.syronix.iot.union.databinding.ItemWatchDetailBodyBindingImpl;
import com.syronix.iot.union.databinding.ItemWatchDetailHeadBindingImpl;
import com.syronix.iot.union.zoomimagelib2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here must appear in four places that are kept in step: a LAYOUT_ constant,
 * an INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the single-view getDataBinder, and an
 * InnerLayoutIdLookup key equal to the tag that case accepts. Leaving out the lookup entry makes
 * getDataBinder return null for that layout. If a case and the map disagree on a tag, getLayoutId
 * can return an ID whose binding then throws IllegalArgumentException for that same tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices run from 1 to 43 with no gaps or repeats. They must stay above zero, because
     * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not handled
     * here". They must also be distinct, since each one is a case label and duplicate labels do
     * not compile.
     */
    private static final int LAYOUT_FRAGMENTCHILDPHONENUMEDIT = 1;

    private static final int LAYOUT_FRAGMENTCONTACTADD = 2;

    private static final int LAYOUT_FRAGMENTCONTACTCHILDPROTECT = 3;

    private static final int LAYOUT_FRAGMENTCONTACTDETAIL = 4;

    private static final int LAYOUT_FRAGMENTCONTACTEDITAVATAR = 5;

    private static final int LAYOUT_FRAGMENTDESKDETAIL = 6;

    private static final int LAYOUT_FRAGMENTDESKDETAILSETTING = 7;

    private static final int LAYOUT_FRAGMENTINKWATCHDETAILSETTING = 8;

    private static final int LAYOUT_FRAGMENTSMSMANAGER = 9;

    private static final int LAYOUT_FRAGMENTWATCHDETAIL = 10;

    private static final int LAYOUT_FRAGMENTWATCHDETAILSETTING = 11;

    private static final int LAYOUT_FRAGMENTWATCHSCANANSWER = 12;

    private static final int LAYOUT_FRAGMENTWRONGBOOKDETAILPREVIEW = 13;

    /**
     * The indices follow the alphabetical order of the layout names, so the single include_ layout
     * sits between the fragment_ and item_ groups. The code itself only needs the values to be
     * positive and distinct, not ordered.
     */
    private static final int LAYOUT_INCLUDEANSWERWATCH = 14;

    private static final int LAYOUT_ITEMADDEMERGENCYPERSON = 15;

    private static final int LAYOUT_ITEMCIDLIST = 16;

    private static final int LAYOUT_ITEMCONTACTATTRDISPLAY = 17;

    private static final int LAYOUT_ITEMCONTACTPERSONAVATAR = 18;

    private static final int LAYOUT_ITEMCONTACTPERSONTEXT = 19;

    private static final int LAYOUT_ITEMCONTACTPERSONTEXTADD = 20;

    private static final int LAYOUT_ITEMDESKDETAILHEAD = 21;

    private static final int LAYOUT_ITEMEMERGENCYCONTACT = 22;

    private static final int LAYOUT_ITEMINKWATCHDETAILBODY = 23;

    private static final int LAYOUT_ITEMINKWATCHDETAILHEAD = 24;

    /**
     * item_inkpad_detail_head sorts after item_ink_watch_detail_head because '_' comes before 'p'.
     * That is why index 25 follows 23 and 24 rather than preceding them.
     */
    private static final int LAYOUT_ITEMINKPADDETAILHEAD = 25;

    private static final int LAYOUT_ITEMINTERCEPTRECORD = 26;

    private static final int LAYOUT_ITEMMACHINEDETAILBODY = 27;

    private static final int LAYOUT_ITEMMACHINEDETAILHEAD = 28;

    private static final int LAYOUT_ITEMPADDETAILBODY = 29;

    private static final int LAYOUT_ITEMPADDETAILHEAD = 30;

    private static final int LAYOUT_ITEMPADEYESTIME = 31;

    private static final int LAYOUT_ITEMREFUSESTRANGERCALL = 32;

    private static final int LAYOUT_ITEMRELATIONSHIP = 33;

    private static final int LAYOUT_ITEMRVSUPPORTDEVICEABILITY = 34;

    private static final int LAYOUT_ITEMRVSUPPORTDEVICECONTENT = 35;

    private static final int LAYOUT_ITEMRVSUPPORTDEVICEFOOT = 36;

    private static final int LAYOUT_ITEMRVSUPPORTDEVICEHEAD = 37;

    private static final int LAYOUT_ITEMSMS = 38;

    private static final int LAYOUT_ITEMSMSBOTTOM = 39;

    private static final int LAYOUT_ITEMWATCHCONTACT = 40;

    private static final int LAYOUT_ITEMWATCHCONTACTCHARDIVIDE = 41;

    private static final int LAYOUT_ITEMWATCHDETAILBODY = 42;

    /**
     * The highest index, 43, equals the number of layouts and the initial capacity given to both
     * layout tables. A newly added layout would take 44.
     */
    private static final int LAYOUT_ITEMWATCHDETAILHEAD = 43;

    /**
     * Maps R.layout IDs to the local indices above. It is filled once in the static block below
     * and read afterwards only by the two getDataBinder methods. The value 43 is just the starting
     * capacity; the array grows if more entries are put.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

    static {
        // Insertion order has no effect on lookups, since SparseIntArray keeps its keys sorted and
        // finds them by binary search.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_phone_num_edit, LAYOUT_FRAGMENTCHILDPHONENUMEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_add, LAYOUT_FRAGMENTCONTACTADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_child_protect, LAYOUT_FRAGMENTCONTACTCHILDPROTECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_detail, LAYOUT_FRAGMENTCONTACTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_edit_avatar, LAYOUT_FRAGMENTCONTACTEDITAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_desk_detail, LAYOUT_FRAGMENTDESKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_desk_detail_setting, LAYOUT_FRAGMENTDESKDETAILSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ink_watch_detail_setting, LAYOUT_FRAGMENTINKWATCHDETAILSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_manager, LAYOUT_FRAGMENTSMSMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_detail, LAYOUT_FRAGMENTWATCHDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_detail_setting, LAYOUT_FRAGMENTWATCHDETAILSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_scan_answer, LAYOUT_FRAGMENTWATCHSCANANSWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wrong_book_detail_preview, LAYOUT_FRAGMENTWRONGBOOKDETAILPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_answer_watch, LAYOUT_INCLUDEANSWERWATCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_emergency_person, LAYOUT_ITEMADDEMERGENCYPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cid_list, LAYOUT_ITEMCIDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_attr_display, LAYOUT_ITEMCONTACTATTRDISPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_person_avatar, LAYOUT_ITEMCONTACTPERSONAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_person_text, LAYOUT_ITEMCONTACTPERSONTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_person_text_add, LAYOUT_ITEMCONTACTPERSONTEXTADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_desk_detail_head, LAYOUT_ITEMDESKDETAILHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_emergency_contact, LAYOUT_ITEMEMERGENCYCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ink_watch_detail_body, LAYOUT_ITEMINKWATCHDETAILBODY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ink_watch_detail_head, LAYOUT_ITEMINKWATCHDETAILHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inkpad_detail_head, LAYOUT_ITEMINKPADDETAILHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intercept_record, LAYOUT_ITEMINTERCEPTRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_machine_detail_body, LAYOUT_ITEMMACHINEDETAILBODY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_machine_detail_head, LAYOUT_ITEMMACHINEDETAILHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_detail_body, LAYOUT_ITEMPADDETAILBODY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_detail_head, LAYOUT_ITEMPADDETAILHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_eyes_time, LAYOUT_ITEMPADEYESTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refuse_stranger_call, LAYOUT_ITEMREFUSESTRANGERCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relationship, LAYOUT_ITEMRELATIONSHIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rv_support_device_ability, LAYOUT_ITEMRVSUPPORTDEVICEABILITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rv_support_device_content, LAYOUT_ITEMRVSUPPORTDEVICECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rv_support_device_foot, LAYOUT_ITEMRVSUPPORTDEVICEFOOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rv_support_device_head, LAYOUT_ITEMRVSUPPORTDEVICEHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sms, LAYOUT_ITEMSMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sms_bottom, LAYOUT_ITEMSMSBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watch_contact, LAYOUT_ITEMWATCHCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watch_contact_char_divide, LAYOUT_ITEMWATCHCONTACTCHARDIVIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watch_detail_body, LAYOUT_ITEMWATCHDETAILBODY);
        // If the same resource ID were put twice, put would replace the earlier index and that
        // layout's first case would become unreachable through this table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watch_detail_head, LAYOUT_ITEMWATCHDETAILHEAD);
    }

    /**
     * Returns the generated mappers of three libraries, so that layouts and variables declared in
     * those libraries are resolved by their own mappers rather than by the tables in this class.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below. A new list is built on every call, so
        // a caller that modifies it does not affect later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout with a single root view. The resource ID selects a local
     * index, the root's tag must be non-null and equal the layout's expected string, and then a
     * new binding is created from component and view. It returns null only when layoutId is
     * missing from INTERNAL_LAYOUT_ID_LOOKUP. For a listed layout it either returns a binding or
     * throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an unlisted ID this yields 0. Example: R.layout.item_sms gives 38, while a layout ID
        // from another module gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An index of zero skips the tag check entirely, so a view without a tag is rejected only
        // for layouts this mapper owns.
        if(localizedLayoutId > 0) {
            // For a listed layout the view must not be null, since getTag on a null view throws
            // NullPointerException before any case runs.
            final Object tag = view.getTag();
            // Checking for null here separates a missing tag from a wrong one. A missing tag
            // throws a plain RuntimeException, while a present but wrong tag reaches the
            // IllegalArgumentException in its case.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. Every value stored in the lookup table has a case, so
            // for a positive index control always ends in a return or a throw inside the switch
            // and never reaches the final return null.
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTCHILDPHONENUMEDIT: {
                    // equals is called on the string literal, so a tag of another type, such as an
                    // Integer, simply fails the match and reaches the throw. The match is exact
                    // and case-sensitive, so "layout/fragment_child_phone_num_edit_1" is rejected.
                    if ("layout/fragment_child_phone_num_edit_0".equals(tag)) {
                        return new FragmentChildPhoneNumEditBindingImpl(component, view);
                    }
                    // String concatenation calls the tag's toString, so the value that was
                    // actually received appears in the exception message.
                    throw new IllegalArgumentException("The tag for fragment_child_phone_num_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONTACTADD: {
                    if ("layout/fragment_contact_add_0".equals(tag)) {
                        return new FragmentContactAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_add is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONTACTCHILDPROTECT: {
                    if ("layout/fragment_contact_child_protect_0".equals(tag)) {
                        return new FragmentContactChildProtectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_child_protect is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONTACTDETAIL: {
                    if ("layout/fragment_contact_detail_0".equals(tag)) {
                        return new FragmentContactDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONTACTEDITAVATAR: {
                    if ("layout/fragment_contact_edit_avatar_0".equals(tag)) {
                        return new FragmentContactEditAvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_edit_avatar is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDESKDETAIL: {
                    if ("layout/fragment_desk_detail_0".equals(tag)) {
                        return new FragmentDeskDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_desk_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDESKDETAILSETTING: {
                    if ("layout/fragment_desk_detail_setting_0".equals(tag)) {
                        return new FragmentDeskDetailSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_desk_detail_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINKWATCHDETAILSETTING: {
                    if ("layout/fragment_ink_watch_detail_setting_0".equals(tag)) {
                        return new FragmentInkWatchDetailSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ink_watch_detail_setting is invalid. Received: " + tag);
                }
                // Tags are checked per case, so a view carrying a valid tag of a different layout
                // is still rejected. For example, an item_sms root passed with the
                // fragment_sms_manager ID throws here.
                case  LAYOUT_FRAGMENTSMSMANAGER: {
                    if ("layout/fragment_sms_manager_0".equals(tag)) {
                        return new FragmentSmsManagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sms_manager is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWATCHDETAIL: {
                    if ("layout/fragment_watch_detail_0".equals(tag)) {
                        return new FragmentWatchDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_watch_detail is invalid. Received: " + tag);
                }
                // Exact equality keeps layouts whose names share a prefix apart.
                // "layout/fragment_watch_detail_0" is accepted only by the case above, never by
                // this one for fragment_watch_detail_setting.
                case  LAYOUT_FRAGMENTWATCHDETAILSETTING: {
                    if ("layout/fragment_watch_detail_setting_0".equals(tag)) {
                        return new FragmentWatchDetailSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_watch_detail_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWATCHSCANANSWER: {
                    if ("layout/fragment_watch_scan_answer_0".equals(tag)) {
                        return new FragmentWatchScanAnswerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_watch_scan_answer is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWRONGBOOKDETAILPREVIEW: {
                    if ("layout/fragment_wrong_book_detail_preview_0".equals(tag)) {
                        return new FragmentWrongBookDetailPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wrong_book_detail_preview is invalid. Received: " + tag);
                }
                // The include_ layout goes through the same tag rule as the fragment_ and item_
                // layouts: its root must carry "layout/include_answer_watch_0".
                case  LAYOUT_INCLUDEANSWERWATCH: {
                    if ("layout/include_answer_watch_0".equals(tag)) {
                        return new IncludeAnswerWatchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_answer_watch is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMADDEMERGENCYPERSON: {
                    if ("layout/item_add_emergency_person_0".equals(tag)) {
                        return new ItemAddEmergencyPersonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_add_emergency_person is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCIDLIST: {
                    if ("layout/item_cid_list_0".equals(tag)) {
                        return new ItemCidListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cid_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTACTATTRDISPLAY: {
                    if ("layout/item_contact_attr_display_0".equals(tag)) {
                        return new ItemContactAttrDisplayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contact_attr_display is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTACTPERSONAVATAR: {
                    if ("layout/item_contact_person_avatar_0".equals(tag)) {
                        return new ItemContactPersonAvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contact_person_avatar is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTACTPERSONTEXT: {
                    if ("layout/item_contact_person_text_0".equals(tag)) {
                        return new ItemContactPersonTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contact_person_text is invalid. Received: " + tag);
                }
                // Trace: with R.layout.item_contact_person_text_add the index is 20. A view tagged
                // "layout/item_contact_person_text_0" fails here and throws, even though that
                // string is valid for index 19.
                case  LAYOUT_ITEMCONTACTPERSONTEXTADD: {
                    if ("layout/item_contact_person_text_add_0".equals(tag)) {
                        return new ItemContactPersonTextAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contact_person_text_add is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDESKDETAILHEAD: {
                    if ("layout/item_desk_detail_head_0".equals(tag)) {
                        return new ItemDeskDetailHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_desk_detail_head is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEMERGENCYCONTACT: {
                    if ("layout/item_emergency_contact_0".equals(tag)) {
                        return new ItemEmergencyContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_emergency_contact is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINKWATCHDETAILBODY: {
                    if ("layout/item_ink_watch_detail_body_0".equals(tag)) {
                        return new ItemInkWatchDetailBodyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ink_watch_detail_body is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINKWATCHDETAILHEAD: {
                    if ("layout/item_ink_watch_detail_head_0".equals(tag)) {
                        return new ItemInkWatchDetailHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ink_watch_detail_head is invalid. Received: " + tag);
                }
                // This case accepts only the inkpad tag. A root tagged for
                // item_ink_watch_detail_head is rejected here despite the similar name.
                case  LAYOUT_ITEMINKPADDETAILHEAD: {
                    if ("layout/item_inkpad_detail_head_0".equals(tag)) {
                        return new ItemInkpadDetailHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_inkpad_detail_head is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINTERCEPTRECORD: {
                    if ("layout/item_intercept_record_0".equals(tag)) {
                        return new ItemInterceptRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_intercept_record is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMACHINEDETAILBODY: {
                    if ("layout/item_machine_detail_body_0".equals(tag)) {
                        return new ItemMachineDetailBodyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_machine_detail_body is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMACHINEDETAILHEAD: {
                    if ("layout/item_machine_detail_head_0".equals(tag)) {
                        return new ItemMachineDetailHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_machine_detail_head is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPADDETAILBODY: {
                    if ("layout/item_pad_detail_body_0".equals(tag)) {
                        return new ItemPadDetailBodyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_pad_detail_body is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPADDETAILHEAD: {
                    if ("layout/item_pad_detail_head_0".equals(tag)) {
                        return new ItemPadDetailHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_pad_detail_head is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPADEYESTIME: {
                    if ("layout/item_pad_eyes_time_0".equals(tag)) {
                        return new ItemPadEyesTimeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_pad_eyes_time is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMREFUSESTRANGERCALL: {
                    if ("layout/item_refuse_stranger_call_0".equals(tag)) {
                        return new ItemRefuseStrangerCallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_refuse_stranger_call is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRELATIONSHIP: {
                    if ("layout/item_relationship_0".equals(tag)) {
                        return new ItemRelationshipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_relationship is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRVSUPPORTDEVICEABILITY: {
                    if ("layout/item_rv_support_device_ability_0".equals(tag)) {
                        return new ItemRvSupportDeviceAbilityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_rv_support_device_ability is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRVSUPPORTDEVICECONTENT: {
                    if ("layout/item_rv_support_device_content_0".equals(tag)) {
                        return new ItemRvSupportDeviceContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_rv_support_device_content is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRVSUPPORTDEVICEFOOT: {
                    if ("layout/item_rv_support_device_foot_0".equals(tag)) {
                        return new ItemRvSupportDeviceFootBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_rv_support_device_foot is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRVSUPPORTDEVICEHEAD: {
                    if ("layout/item_rv_support_device_head_0".equals(tag)) {
                        return new ItemRvSupportDeviceHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_rv_support_device_head is invalid. Received: " + tag);
                }
                // Full trace: R.layout.item_sms gives index 38 and lands in this case. A tag of
                // "layout/item_sms_0" yields a new ItemSmsBindingImpl, while
                // "layout/item_sms_bottom_0" throws, because that string belongs to index 39.
                case  LAYOUT_ITEMSMS: {
                    if ("layout/item_sms_0".equals(tag)) {
                        return new ItemSmsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sms is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSMSBOTTOM: {
                    if ("layout/item_sms_bottom_0".equals(tag)) {
                        return new ItemSmsBottomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sms_bottom is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWATCHCONTACT: {
                    if ("layout/item_watch_contact_0".equals(tag)) {
                        return new ItemWatchContactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_watch_contact is invalid. Received: " + tag);
                }
                // The char-divide row has its own tag. A root tagged "layout/item_watch_contact_0"
                // belongs to index 40 and fails this comparison.
                case  LAYOUT_ITEMWATCHCONTACTCHARDIVIDE: {
                    if ("layout/item_watch_contact_char_divide_0".equals(tag)) {
                        return new ItemWatchContactCharDivideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_watch_contact_char_divide is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWATCHDETAILBODY: {
                    if ("layout/item_watch_detail_body_0".equals(tag)) {
                        return new ItemWatchDetailBodyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_watch_detail_body is invalid. Received: " + tag);
                }
                // This is the last case, index 43. Any index added above 43 needs its own case
                // here, or that layout would skip the switch and return null.
                case  LAYOUT_ITEMWATCHDETAILHEAD: {
                    if ("layout/item_watch_detail_head_0".equals(tag)) {
                        return new ItemWatchDetailHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_watch_detail_head is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the index is 0, meaning the layout ID is not one of this mapper's 43
        // layouts.
        return null;
    }

    /**
     * The multi-root variant returns null when views is null or empty and reads the tag only from
     * the first element. Its switch lists no cases, so for every input the result is either null
     * or the missing-tag exception.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This check runs before the lookup so that views[0] below cannot index past the end of an
        // empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is read; the remaining elements of the array are never
            // examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout in this mapper has a case here, so a tagged first view of a listed layout
            // falls through to the null return.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverses the tag check by mapping a tag string to its R.layout ID through
     * InnerLayoutIdLookup. Example: "layout/item_sms_0" gives R.layout.item_sms, while
     * "layout/item_sms" without the suffix, or a null tag, gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The early return gives the same 0 as an unknown tag without touching the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The explicit null test is needed because auto-unboxing a null Integer would throw
        // NullPointerException instead of returning 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Looks up the name of a binding variable by its numeric ID. IDs 0, 1 and 2 give "_all",
     * "clickListener" and "item"; any other ID gives null, because SparseArray.get returns null
     * for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * As a static nested class, its table is built on first access, which means the first call to
     * convertBrIdToString, not when the outer class loads.
     */
    public static class InnerBrLookup {
        /**
         * Capacity 3 matches the three entries put below, whose keys are the integers 0 through 2.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "clickListener");
            sKeys.put(2, "item");
        }
    }

    /**
     * This tag-to-layout table is read only by getLayoutId. Like InnerBrLookup, it is initialized
     * the first time sKeys is touched.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Holds one entry per layout in INTERNAL_LAYOUT_ID_LOOKUP, 43 in all. A tag added here
         * without a matching case above lets getLayoutId return an ID for which getDataBinder
         * cannot build a binding.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

        static {
            // Each key must match, character for character, the string tested by the corresponding
            // case in getDataBinder. The value here is the same R.layout ID that
            // INTERNAL_LAYOUT_ID_LOOKUP maps to index 1.
            sKeys.put("layout/fragment_child_phone_num_edit_0", R.layout.fragment_child_phone_num_edit);
            sKeys.put("layout/fragment_contact_add_0", R.layout.fragment_contact_add);
            sKeys.put("layout/fragment_contact_child_protect_0", R.layout.fragment_contact_child_protect);
            sKeys.put("layout/fragment_contact_detail_0", R.layout.fragment_contact_detail);
            sKeys.put("layout/fragment_contact_edit_avatar_0", R.layout.fragment_contact_edit_avatar);
            sKeys.put("layout/fragment_desk_detail_0", R.layout.fragment_desk_detail);
            sKeys.put("layout/fragment_desk_detail_setting_0", R.layout.fragment_desk_detail_setting);
            sKeys.put("layout/fragment_ink_watch_detail_setting_0", R.layout.fragment_ink_watch_detail_setting);
            sKeys.put("layout/fragment_sms_manager_0", R.layout.fragment_sms_manager);
            sKeys.put("layout/fragment_watch_detail_0", R.layout.fragment_watch_detail);
            sKeys.put("layout/fragment_watch_detail_setting_0", R.layout.fragment_watch_detail_setting);
            sKeys.put("layout/fragment_watch_scan_answer_0", R.layout.fragment_watch_scan_answer);
            sKeys.put("layout/fragment_wrong_book_detail_preview_0", R.layout.fragment_wrong_book_detail_preview);
            sKeys.put("layout/include_answer_watch_0", R.layout.include_answer_watch);
            sKeys.put("layout/item_add_emergency_person_0", R.layout.item_add_emergency_person);
            sKeys.put("layout/item_cid_list_0", R.layout.item_cid_list);
            sKeys.put("layout/item_contact_attr_display_0", R.layout.item_contact_attr_display);
            sKeys.put("layout/item_contact_person_avatar_0", R.layout.item_contact_person_avatar);
            sKeys.put("layout/item_contact_person_text_0", R.layout.item_contact_person_text);
            sKeys.put("layout/item_contact_person_text_add_0", R.layout.item_contact_person_text_add);
            sKeys.put("layout/item_desk_detail_head_0", R.layout.item_desk_detail_head);
            sKeys.put("layout/item_emergency_contact_0", R.layout.item_emergency_contact);
            sKeys.put("layout/item_ink_watch_detail_body_0", R.layout.item_ink_watch_detail_body);
            sKeys.put("layout/item_ink_watch_detail_head_0", R.layout.item_ink_watch_detail_head);
            sKeys.put("layout/item_inkpad_detail_head_0", R.layout.item_inkpad_detail_head);
            sKeys.put("layout/item_intercept_record_0", R.layout.item_intercept_record);
            sKeys.put("layout/item_machine_detail_body_0", R.layout.item_machine_detail_body);
            sKeys.put("layout/item_machine_detail_head_0", R.layout.item_machine_detail_head);
            sKeys.put("layout/item_pad_detail_body_0", R.layout.item_pad_detail_body);
            sKeys.put("layout/item_pad_detail_head_0", R.layout.item_pad_detail_head);
            sKeys.put("layout/item_pad_eyes_time_0", R.layout.item_pad_eyes_time);
            sKeys.put("layout/item_refuse_stranger_call_0", R.layout.item_refuse_stranger_call);
            sKeys.put("layout/item_relationship_0", R.layout.item_relationship);
            sKeys.put("layout/item_rv_support_device_ability_0", R.layout.item_rv_support_device_ability);
            sKeys.put("layout/item_rv_support_device_content_0", R.layout.item_rv_support_device_content);
            sKeys.put("layout/item_rv_support_device_foot_0", R.layout.item_rv_support_device_foot);
            sKeys.put("layout/item_rv_support_device_head_0", R.layout.item_rv_support_device_head);
            sKeys.put("layout/item_sms_0", R.layout.item_sms);
            sKeys.put("layout/item_sms_bottom_0", R.layout.item_sms_bottom);
            sKeys.put("layout/item_watch_contact_0", R.layout.item_watch_contact);
            sKeys.put("layout/item_watch_contact_char_divide_0", R.layout.item_watch_contact_char_divide);
            sKeys.put("layout/item_watch_detail_body_0", R.layout.item_watch_detail_body);
            // This is the last entry, matching index 43. A repeated key would let put silently
            // replace the earlier layout ID.
            sKeys.put("layout/item_watch_detail_head_0", R.layout.item_watch_detail_head);
        }
    }
}

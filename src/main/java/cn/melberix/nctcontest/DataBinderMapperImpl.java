/*
 * Maps this module's data-binding layouts to the binding classes that wrap their inflated views,
 * and answers reverse lookups from view tags and from variable ids. A layout resource id first
 * goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. getDataBinder switches on that
 * number, then checks the root view's tag to choose the portrait or landscape class. getLayoutId
 * goes the other way, from a tag string to the resource id, through InnerLayoutIdLookup.
 * convertBrIdToString turns a variable id into its name through InnerBrLookup, and
 * collectDependencies lists the other mappers. Every table is filled in a static initializer, and
 * the methods here only read them.
 */
package cn.melberix.nctcontest;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.databinding.ActivityAchievementCertificateQueryBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityAdmissionTicketQueryBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityBaseBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityBindPhoneNumBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityContestDetailBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityEquipmentInspectionBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityEquipmentInspectionBindingLandImpl;
import cn.melberix.nctcontest.databinding.ActivityExamBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityExamCompleteBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityExamGuideBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityExamWaitingBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityIdentifyAgreementBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentKittenKidsNBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentKittenNBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityIdentifyVerificationBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityKidsBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityLoginMainBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityMainBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityQuestionPreviewBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityRegisterBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityResetPasswordBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityViewAnswersBindingImpl;
import cn.melberix.nctcontest.databinding.ActivityWebBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentBindPhoneBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentBindUserInfoBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentCameraInspectionBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentCheckAccountBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentComfirPasswordBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentHomeBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentIdentifyVerificationBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentInspectionSuccessBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentInspectionSuccessBindingLandImpl;
import cn.melberix.nctcontest.databinding.FragmentInspectionWarningBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentInspectionWarningBindingLandImpl;
import cn.melberix.nctcontest.databinding.FragmentKidsBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentLoginByCaptchaBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentLoginByPasswordBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentMicrophoneInspectionBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentMineBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentNetworkInspectionBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentNetworkInspectionBindingLandImpl;
import cn.melberix.nctcontest.databinding.FragmentPrepareExamBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentQuestionBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentRealMockBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentReparationBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentSetttingPasswordBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentSimulationBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentVideoRecordBindingImpl;
import cn.melberix.nctcontest.databinding.FragmentViewAnswersBindingImpl;
import cn.melberix.nctcontest.databinding.ItemContestBindingImpl;
import cn.melberix.nctcontest.databinding.ItemCountDownTimeBindingImpl;
import cn.melberix.nctcontest.databinding.ItemExamDetailBindingImpl;
import cn.melberix.nctcontest.databinding.ItemSimulationPracticeSubViewBindingImpl;
import cn.melberix.nctcontest.databinding.QRBindingImpl;
import cn.melberix.nctcontest.databinding.RunningCheckBindingImpl;
import cn.melberix.nctcontest.databinding.SettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the library DataBinderMapper through which the data-binding runtime asks for
 * bindings. It keeps no instance state, so separate instances answer every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout numbers run from 1 through 52 with no gaps. They start at 1 because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as not one of this
     * module's layouts. Numbers 1 to 49 follow the alphabetical order of the layout names, and 50
     * to 52 come after that run.
     */
    private static final int LAYOUT_ACTIVITYACHIEVEMENTCERTIFICATEQUERY = 1;
    private static final int LAYOUT_ACTIVITYADMISSIONTICKETQUERY = 2;
    private static final int LAYOUT_ACTIVITYBASE = 3;
    private static final int LAYOUT_ACTIVITYBINDPHONENUM = 4;
    private static final int LAYOUT_ACTIVITYCONTESTDETAIL = 5;
    /**
     * One local number covers both the portrait and the layout-land variant of
     * activity_equipment_inspection. Only the view tag decides which binding class getDataBinder
     * builds.
     */
    private static final int LAYOUT_ACTIVITYEQUIPMENTINSPECTION = 6;
    private static final int LAYOUT_ACTIVITYEXAM = 7;
    private static final int LAYOUT_ACTIVITYEXAMCOMPLETE = 8;
    private static final int LAYOUT_ACTIVITYEXAMGUIDE = 9;
    private static final int LAYOUT_ACTIVITYEXAMWAITING = 10;
    private static final int LAYOUT_ACTIVITYIDENTIFYVERIFICATION = 11;
    private static final int LAYOUT_ACTIVITYKIDS = 12;
    private static final int LAYOUT_ACTIVITYLOGINMAIN = 13;
    private static final int LAYOUT_ACTIVITYMAIN = 14;
    /**
     * Layout activity_qr_layout is bound by QRBindingImpl, so here the binding class name does not
     * follow the layout name. Search by this constant or the layout name to find its case.
     */
    private static final int LAYOUT_ACTIVITYQRLAYOUT = 15;
    private static final int LAYOUT_ACTIVITYQUESTIONPREVIEW = 16;
    private static final int LAYOUT_ACTIVITYREGISTER = 17;
    private static final int LAYOUT_ACTIVITYRESETPASSWORD = 18;
    /**
     * The spelling with three n's matches the resource name activity_runnning_check and its tag
     * string, which must stay identical for the lookups to match. The case for it builds
     * RunningCheckBindingImpl.
     */
    private static final int LAYOUT_ACTIVITYRUNNNINGCHECK = 19;
    private static final int LAYOUT_ACTIVITYVIEWANSWERS = 20;
    private static final int LAYOUT_ACTIVITYWEB = 21;
    private static final int LAYOUT_FRAGMENTBINDPHONE = 22;
    private static final int LAYOUT_FRAGMENTBINDUSERINFO = 23;
    private static final int LAYOUT_FRAGMENTCAMERAINSPECTION = 24;
    private static final int LAYOUT_FRAGMENTCHECKACCOUNT = 25;
    private static final int LAYOUT_FRAGMENTCOMFIRPASSWORD = 26;
    private static final int LAYOUT_FRAGMENTHOME = 27;
    private static final int LAYOUT_FRAGMENTIDENTIFYVERIFICATION = 28;
    /**
     * Success, warning and network inspection fragments each have a layout-land variant, like
     * activity_equipment_inspection. Each pair shares one local number and is split by tag alone.
     */
    private static final int LAYOUT_FRAGMENTINSPECTIONSUCCESS = 29;
    private static final int LAYOUT_FRAGMENTINSPECTIONWARNING = 30;
    private static final int LAYOUT_FRAGMENTKIDS = 31;
    private static final int LAYOUT_FRAGMENTLOGINBYCAPTCHA = 32;
    private static final int LAYOUT_FRAGMENTLOGINBYPASSWORD = 33;
    private static final int LAYOUT_FRAGMENTMICROPHONEINSPECTION = 34;
    private static final int LAYOUT_FRAGMENTMINE = 35;
    private static final int LAYOUT_FRAGMENTNETWORKINSPECTION = 36;
    private static final int LAYOUT_FRAGMENTPREPAREEXAM = 37;
    private static final int LAYOUT_FRAGMENTQUESTION = 38;
    private static final int LAYOUT_FRAGMENTREALMOCK = 39;
    private static final int LAYOUT_FRAGMENTREPARATION = 40;
    private static final int LAYOUT_FRAGMENTSETTTINGPASSWORD = 41;
    private static final int LAYOUT_FRAGMENTSIMULATION = 42;
    private static final int LAYOUT_FRAGMENTVIDEORECORD = 43;
    private static final int LAYOUT_FRAGMENTVIEWANSWERS = 44;
    private static final int LAYOUT_ITEMCONTEST = 45;
    private static final int LAYOUT_ITEMCOUNTDOWNTIME = 46;
    private static final int LAYOUT_ITEMEXAMDETAIL = 47;
    private static final int LAYOUT_ITEMSIMULATIONPRACTICESUBVIEW = 48;
    /**
     * A new layout needs the next number, an entry in the static
     * block, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_SETTINGITEMBARLAYOUT = 49;
    /**
     * These three numbers follow 49 even though their entries sit in alphabetical position in the
     * static block and in the switch. Position has no effect there; each number only has to be
     * unique and have a matching case.
     */
    private static final int LAYOUT_ACTIVITYIDENTIFYAGREEMENT = 50;
    private static final int LAYOUT_FRAGMENTKITTENN = 51;
    private static final int LAYOUT_FRAGMENTKITTENKIDSN = 52;
    /**
     * Keyed by R.layout resource id, valued by the local numbers above. The constructor argument
     * is only an initial capacity, and the array grows to hold all 52 puts. A layout left out of
     * this table makes getDataBinder return null for it, even if the switch has a case.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

    static {
        // Runs once, when the class is initialized, before any method here can read the table.
        // Each put pairs a resource id with its local number, and a repeated resource id would
        // overwrite the earlier number. Example: R.layout.activity_exam maps to 7, so
        // getDataBinder takes the LAYOUT_ACTIVITYEXAM case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_achievement_certificate_query, LAYOUT_ACTIVITYACHIEVEMENTCERTIFICATEQUERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admission_ticket_query, LAYOUT_ACTIVITYADMISSIONTICKETQUERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base, LAYOUT_ACTIVITYBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_phone_num, LAYOUT_ACTIVITYBINDPHONENUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contest_detail, LAYOUT_ACTIVITYCONTESTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_equipment_inspection, LAYOUT_ACTIVITYEQUIPMENTINSPECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam, LAYOUT_ACTIVITYEXAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_complete, LAYOUT_ACTIVITYEXAMCOMPLETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_guide, LAYOUT_ACTIVITYEXAMGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_waiting, LAYOUT_ACTIVITYEXAMWAITING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identify_verification, LAYOUT_ACTIVITYIDENTIFYVERIFICATION);
        // activity_identify_agreement sits in name order here but carries number 50. getDataBinder
        // relies on this pairing, not on the line's position.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identify_agreement, LAYOUT_ACTIVITYIDENTIFYAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kids, LAYOUT_ACTIVITYKIDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_main, LAYOUT_ACTIVITYLOGINMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_layout, LAYOUT_ACTIVITYQRLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_question_preview, LAYOUT_ACTIVITYQUESTIONPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_runnning_check, LAYOUT_ACTIVITYRUNNNINGCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_answers, LAYOUT_ACTIVITYVIEWANSWERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_phone, LAYOUT_FRAGMENTBINDPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_user_info, LAYOUT_FRAGMENTBINDUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_inspection, LAYOUT_FRAGMENTCAMERAINSPECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_account, LAYOUT_FRAGMENTCHECKACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comfir_password, LAYOUT_FRAGMENTCOMFIRPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_identify_verification, LAYOUT_FRAGMENTIDENTIFYVERIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_success, LAYOUT_FRAGMENTINSPECTIONSUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_warning, LAYOUT_FRAGMENTINSPECTIONWARNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kids, LAYOUT_FRAGMENTKIDS);
        // The kitten layouts carry 51 and 52 and also sit in name order rather than numeric order.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kitten_n, LAYOUT_FRAGMENTKITTENN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kitten_kids_n, LAYOUT_FRAGMENTKITTENKIDSN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_by_captcha, LAYOUT_FRAGMENTLOGINBYCAPTCHA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_by_password, LAYOUT_FRAGMENTLOGINBYPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_microphone_inspection, LAYOUT_FRAGMENTMICROPHONEINSPECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_network_inspection, LAYOUT_FRAGMENTNETWORKINSPECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prepare_exam, LAYOUT_FRAGMENTPREPAREEXAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question, LAYOUT_FRAGMENTQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_real_mock, LAYOUT_FRAGMENTREALMOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reparation, LAYOUT_FRAGMENTREPARATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settting_password, LAYOUT_FRAGMENTSETTTINGPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simulation, LAYOUT_FRAGMENTSIMULATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_record, LAYOUT_FRAGMENTVIDEORECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_answers, LAYOUT_FRAGMENTVIEWANSWERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contest, LAYOUT_ITEMCONTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_count_down_time, LAYOUT_ITEMCOUNTDOWNTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exam_detail, LAYOUT_ITEMEXAMDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simulation_practice_sub_view, LAYOUT_ITEMSIMULATIONPRACTICESUBVIEW);
        // Last entry: setting_item_bar_layout maps to 49, and the switch hands it to
        // SettingBindingImpl, a class whose name again differs from its layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_item_bar_layout, LAYOUT_SETTINGITEMBARLAYOUT);
    }

    /**
     * Builds a fresh list of five new mapper instances on every call, one per library or module
     * with its own generated mapper. Layouts from those packages are absent from this class's
     * tables, so getDataBinder here returns null for them, and their bindings must come from the
     * listed mappers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the five adds that follow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // The baseAdapters mapper is part of the androidx data-binding library itself. The other
        // four come from the packages named in each line.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.melberix.base.DataBinderMapperImpl());
        result.add(new com.melberix.core.DataBinderMapperImpl());
        result.add(new com.melberix.creativecenter.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns a new binding for a view inflated from one of this module's layouts, or null when
     * layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag has the form
     * "layout/<name>_0" or "layout-land/<name>_0" and selects between resource variants. A known
     * layout with a null tag throws RuntimeException, and one with any other unmatched tag throws
     * IllegalArgumentException. The caller therefore always gets a binding, null or an exception.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unknown ids come back as 0 from SparseIntArray.get, so the test below sends them
        // straight to the final return null. Example: a layout owned by a dependency module has no
        // entry here, yields 0, and this method returns null for it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known to belong here, so views from other
            // modules never reach the null-tag exception.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag, for example after setTag(null), cannot be
            // matched to a variant. The method throws rather than returning null, which would look
            // the same as an unknown layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Cases need not follow numeric order. Each block calls equals on the string literal,
            // so a tag that is not a String, or a different string, matches nothing and reaches
            // that block's throw. Every number put into INTERNAL_LAYOUT_ID_LOOKUP has a case here.
            switch(localizedLayoutId) {
                // Each single-variant case has the same shape: one exact tag string and one
                // constructor, or else IllegalArgumentException naming the layout and the tag that
                // was received.
                case  LAYOUT_ACTIVITYACHIEVEMENTCERTIFICATEQUERY: {
                    // The folder prefix and the _0 suffix must match the tag exactly. The same
                    // string is a key in InnerLayoutIdLookup, so a change to one needs the same
                    // change to the other.
                    if ("layout/activity_achievement_certificate_query_0".equals(tag)) {
                        return new ActivityAchievementCertificateQueryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_achievement_certificate_query is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADMISSIONTICKETQUERY: {
                    if ("layout/activity_admission_ticket_query_0".equals(tag)) {
                        return new ActivityAdmissionTicketQueryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_admission_ticket_query is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBASE: {
                    if ("layout/activity_base_0".equals(tag)) {
                        return new ActivityBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBINDPHONENUM: {
                    if ("layout/activity_bind_phone_num_0".equals(tag)) {
                        return new ActivityBindPhoneNumBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bind_phone_num is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONTESTDETAIL: {
                    if ("layout/activity_contest_detail_0".equals(tag)) {
                        return new ActivityContestDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contest_detail is invalid. Received: " + tag);
                }
                // Two tag tests here. The portrait tag gives
                // ActivityEquipmentInspectionBindingImpl and the layout-land tag gives
                // ActivityEquipmentInspectionBindingLandImpl. Example: in landscape the root tag
                // is "layout-land/activity_equipment_inspection_0", so the first test fails, the
                // second matches, and the Land class is returned.
                case  LAYOUT_ACTIVITYEQUIPMENTINSPECTION: {
                    if ("layout/activity_equipment_inspection_0".equals(tag)) {
                        return new ActivityEquipmentInspectionBindingImpl(component, view);
                    }
                    if ("layout-land/activity_equipment_inspection_0".equals(tag)) {
                        return new ActivityEquipmentInspectionBindingLandImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_equipment_inspection is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEXAM: {
                    if ("layout/activity_exam_0".equals(tag)) {
                        return new ActivityExamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exam is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEXAMCOMPLETE: {
                    if ("layout/activity_exam_complete_0".equals(tag)) {
                        return new ActivityExamCompleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exam_complete is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEXAMGUIDE: {
                    if ("layout/activity_exam_guide_0".equals(tag)) {
                        return new ActivityExamGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exam_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEXAMWAITING: {
                    if ("layout/activity_exam_waiting_0".equals(tag)) {
                        return new ActivityExamWaitingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exam_waiting is invalid. Received: " + tag);
                }
                // LAYOUT_ACTIVITYIDENTIFYAGREEMENT is 50, but its case sits between those for 10
                // and 11. Only the case label decides which block runs, not where it appears.
                case  LAYOUT_ACTIVITYIDENTIFYAGREEMENT: {
                    if ("layout/activity_identify_agreement_0".equals(tag)) {
                        return new ActivityIdentifyAgreementBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_identify_agreement is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYIDENTIFYVERIFICATION: {
                    if ("layout/activity_identify_verification_0".equals(tag)) {
                        return new ActivityIdentifyVerificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_identify_verification is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYKIDS: {
                    if ("layout/activity_kids_0".equals(tag)) {
                        return new ActivityKidsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_kids is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINMAIN: {
                    if ("layout/activity_login_main_0".equals(tag)) {
                        return new ActivityLoginMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // The tag and the layout say activity_qr_layout while the class is QRBindingImpl.
                // Renaming the layout or the class means updating this case, its import and the
                // tag key together.
                case  LAYOUT_ACTIVITYQRLAYOUT: {
                    if ("layout/activity_qr_layout_0".equals(tag)) {
                        return new QRBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_qr_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYQUESTIONPREVIEW: {
                    if ("layout/activity_question_preview_0".equals(tag)) {
                        return new ActivityQuestionPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_question_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTER: {
                    if ("layout/activity_register_0".equals(tag)) {
                        return new ActivityRegisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRESETPASSWORD: {
                    if ("layout/activity_reset_password_0".equals(tag)) {
                        return new ActivityResetPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
                }
                // Another case whose class name differs from its layout: activity_runnning_check
                // builds RunningCheckBindingImpl.
                case  LAYOUT_ACTIVITYRUNNNINGCHECK: {
                    if ("layout/activity_runnning_check_0".equals(tag)) {
                        return new RunningCheckBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_runnning_check is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIEWANSWERS: {
                    if ("layout/activity_view_answers_0".equals(tag)) {
                        return new ActivityViewAnswersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_view_answers is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new ActivityWebBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBINDPHONE: {
                    if ("layout/fragment_bind_phone_0".equals(tag)) {
                        return new FragmentBindPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bind_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBINDUSERINFO: {
                    if ("layout/fragment_bind_user_info_0".equals(tag)) {
                        return new FragmentBindUserInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bind_user_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCAMERAINSPECTION: {
                    if ("layout/fragment_camera_inspection_0".equals(tag)) {
                        return new FragmentCameraInspectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camera_inspection is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHECKACCOUNT: {
                    if ("layout/fragment_check_account_0".equals(tag)) {
                        return new FragmentCheckAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_check_account is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMFIRPASSWORD: {
                    if ("layout/fragment_comfir_password_0".equals(tag)) {
                        return new FragmentComfirPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comfir_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTIDENTIFYVERIFICATION: {
                    if ("layout/fragment_identify_verification_0".equals(tag)) {
                        return new FragmentIdentifyVerificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_identify_verification is invalid. Received: " + tag);
                }
                // The second of four layouts with a layout-land variant. The others are
                // activity_equipment_inspection, fragment_inspection_warning and
                // fragment_network_inspection. The portrait tag is tested first, but a tag can
                // equal at most one of the two strings, so the order of the tests has no effect.
                case  LAYOUT_FRAGMENTINSPECTIONSUCCESS: {
                    if ("layout/fragment_inspection_success_0".equals(tag)) {
                        return new FragmentInspectionSuccessBindingImpl(component, view);
                    }
                    if ("layout-land/fragment_inspection_success_0".equals(tag)) {
                        return new FragmentInspectionSuccessBindingLandImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_inspection_success is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINSPECTIONWARNING: {
                    if ("layout/fragment_inspection_warning_0".equals(tag)) {
                        return new FragmentInspectionWarningBindingImpl(component, view);
                    }
                    if ("layout-land/fragment_inspection_warning_0".equals(tag)) {
                        return new FragmentInspectionWarningBindingLandImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_inspection_warning is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTKIDS: {
                    if ("layout/fragment_kids_0".equals(tag)) {
                        return new FragmentKidsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_kids is invalid. Received: " + tag);
                }
                // Numbers 51 and 52 sit here in name order among the fragment cases, not at the
                // end of the switch.
                case  LAYOUT_FRAGMENTKITTENN: {
                    if ("layout/fragment_kitten_n_0".equals(tag)) {
                        return new FragmentKittenNBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_kitten_n is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTKITTENKIDSN: {
                    if ("layout/fragment_kitten_kids_n_0".equals(tag)) {
                        return new FragmentKittenKidsNBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_kitten_kids_n is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINBYCAPTCHA: {
                    if ("layout/fragment_login_by_captcha_0".equals(tag)) {
                        return new FragmentLoginByCaptchaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_by_captcha is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINBYPASSWORD: {
                    if ("layout/fragment_login_by_password_0".equals(tag)) {
                        return new FragmentLoginByPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_by_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMICROPHONEINSPECTION: {
                    if ("layout/fragment_microphone_inspection_0".equals(tag)) {
                        return new FragmentMicrophoneInspectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_microphone_inspection is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINE: {
                    if ("layout/fragment_mine_0".equals(tag)) {
                        return new FragmentMineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                // Same portrait and landscape split as the inspection cases above, returning
                // FragmentNetworkInspectionBindingLandImpl for the layout-land tag.
                case  LAYOUT_FRAGMENTNETWORKINSPECTION: {
                    if ("layout/fragment_network_inspection_0".equals(tag)) {
                        return new FragmentNetworkInspectionBindingImpl(component, view);
                    }
                    if ("layout-land/fragment_network_inspection_0".equals(tag)) {
                        return new FragmentNetworkInspectionBindingLandImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_network_inspection is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPREPAREEXAM: {
                    if ("layout/fragment_prepare_exam_0".equals(tag)) {
                        return new FragmentPrepareExamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_prepare_exam is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTQUESTION: {
                    if ("layout/fragment_question_0".equals(tag)) {
                        return new FragmentQuestionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREALMOCK: {
                    if ("layout/fragment_real_mock_0".equals(tag)) {
                        return new FragmentRealMockBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_real_mock is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREPARATION: {
                    if ("layout/fragment_reparation_0".equals(tag)) {
                        return new FragmentReparationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reparation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTTINGPASSWORD: {
                    if ("layout/fragment_settting_password_0".equals(tag)) {
                        return new FragmentSetttingPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settting_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIMULATION: {
                    if ("layout/fragment_simulation_0".equals(tag)) {
                        return new FragmentSimulationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_simulation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIDEORECORD: {
                    if ("layout/fragment_video_record_0".equals(tag)) {
                        return new FragmentVideoRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_record is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIEWANSWERS: {
                    if ("layout/fragment_view_answers_0".equals(tag)) {
                        return new FragmentViewAnswersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_view_answers is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTEST: {
                    if ("layout/item_contest_0".equals(tag)) {
                        return new ItemContestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contest is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOUNTDOWNTIME: {
                    if ("layout/item_count_down_time_0".equals(tag)) {
                        return new ItemCountDownTimeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_count_down_time is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEXAMDETAIL: {
                    if ("layout/item_exam_detail_0".equals(tag)) {
                        return new ItemExamDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_exam_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSIMULATIONPRACTICESUBVIEW: {
                    if ("layout/item_simulation_practice_sub_view_0".equals(tag)) {
                        return new ItemSimulationPracticeSubViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_simulation_practice_sub_view is invalid. Received: " + tag);
                }
                // Last case: setting_item_bar_layout, local number 49, builds SettingBindingImpl.
                case  LAYOUT_SETTINGITEMBARLAYOUT: {
                    if ("layout/setting_item_bar_layout_0".equals(tag)) {
                        return new SettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_item_bar_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id
        // either returns from its case or throws before this point.
        return null;
    }

    /**
     * Overload for a layout bound from several root views, keyed by the first view's tag. A null
     * or empty array gives null, and an unknown id gives null. A known id throws RuntimeException
     * when views[0] has no tag. With a tag present, it still returns null, because no layout has a
     * case in this overload.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards views[0] below. Without this check, an empty array would throw
        // ArrayIndexOutOfBoundsException and a null array would throw NullPointerException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as in the single-view overload. An unknown id skips the tag check
        // entirely.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked; the other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: returns the R.layout id for a tag string, or 0
     * for a null or unknown tag. Example: "layout-land/fragment_network_inspection_0" gives
     * R.layout.fragment_network_inspection, the same id as its portrait tag. The result therefore
     * cannot tell the two variants apart.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get(null) would also give null for this map, so this check only short-circuits
        // to the same 0 that unknown strings get.
        if (tag == null) {
            return 0;
        }
        // The first read of InnerLayoutIdLookup.sKeys initializes that nested class. Its map is
        // therefore built the first time a tag is looked up, not when DataBinderMapperImpl loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so the null test comes first.
        // Android resource ids are never 0, so 0 can stand for not found.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding variable id into its name through InnerBrLookup. Ids outside 0 to 41 give
     * null, because SparseArray.get returns null for a missing key. Example: 39 gives "vm" and 0
     * gives "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call initializes InnerBrLookup, which fills its table in the static block.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holds variable names by id from 0 to 41 with no gaps. Capacity 42 equals the number of
     * entries, so the array needs no growth while the static block runs.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(42);

        static {
            // Keys are consecutive from 0, so an id's name can be read straight off this list; for
            // example, 21 is "mineViewModel". Only id-to-name is indexed, so finding an id by name
            // would need a scan.
            sKeys.put(0, "_all");
            sKeys.put(1, "QRVM");
            sKeys.put(2, "actor");
            sKeys.put(3, "bean");
            sKeys.put(4, "can_reset");
            sKeys.put(5, "click");
            sKeys.put(6, "collectDeleteAble");
            sKeys.put(7, "current_style_id");
            sKeys.put(8, "dashboardItemVM");
            sKeys.put(9, "data");
            sKeys.put(10, "deleteSelect");
            sKeys.put(11, "downlaodStatus");
            sKeys.put(12, "editStatus");
            sKeys.put(13, "isFirst");
            sKeys.put(14, "isLogin");
            sKeys.put(15, "isPad");
            sKeys.put(16, "isPadMode");
            sKeys.put(17, "isSelect");
            sKeys.put(18, "landscapeStage");
            sKeys.put(19, "listener");
            sKeys.put(20, "locked");
            sKeys.put(21, "mineViewModel");
            sKeys.put(22, "name");
            sKeys.put(23, "observer");
            sKeys.put(24, "openManagerMode");
            sKeys.put(25, "progress");
            sKeys.put(26, "rotation");
            sKeys.put(27, "scale");
            sKeys.put(28, "selected");
            sKeys.put(29, "self");
            sKeys.put(30, "showEmpty");
            sKeys.put(31, "showThemeNewVersion");
            sKeys.put(32, "sidebar");
            sKeys.put(33, "status");
            sKeys.put(34, "type");
            sKeys.put(35, "uploading");
            sKeys.put(36, "userInfoBean");
            sKeys.put(37, "versionBean");
            sKeys.put(38, "visible");
            sKeys.put(39, "vm");
            sKeys.put(40, "x");
            sKeys.put(41, "y");
        }
    }

    /**
     * Maps each tag string to its R.layout id. It has 56 entries for 52 layouts, because each of
     * the four layouts with a layout-land variant has two keys that point at the same id. The keys
     * must equal, character for character, the strings tested in getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

        static {
            // Runs on the first use of sKeys, from getLayoutId. The order of the puts has no
            // effect on lookups.
            sKeys.put("layout/activity_achievement_certificate_query_0", R.layout.activity_achievement_certificate_query);
            sKeys.put("layout/activity_admission_ticket_query_0", R.layout.activity_admission_ticket_query);
            sKeys.put("layout/activity_base_0", R.layout.activity_base);
            sKeys.put("layout/activity_bind_phone_num_0", R.layout.activity_bind_phone_num);
            sKeys.put("layout/activity_contest_detail_0", R.layout.activity_contest_detail);
            sKeys.put("layout/activity_equipment_inspection_0", R.layout.activity_equipment_inspection);
            // Second key for activity_equipment_inspection. Both tags resolve to one resource id,
            // matching the two branches of its case in getDataBinder.
            sKeys.put("layout-land/activity_equipment_inspection_0", R.layout.activity_equipment_inspection);
            sKeys.put("layout/activity_exam_0", R.layout.activity_exam);
            sKeys.put("layout/activity_exam_complete_0", R.layout.activity_exam_complete);
            sKeys.put("layout/activity_exam_guide_0", R.layout.activity_exam_guide);
            sKeys.put("layout/activity_exam_waiting_0", R.layout.activity_exam_waiting);
            sKeys.put("layout/activity_identify_verification_0", R.layout.activity_identify_verification);
            sKeys.put("layout/activity_identify_agreement_0", R.layout.activity_identify_agreement);
            sKeys.put("layout/activity_kids_0", R.layout.activity_kids);
            sKeys.put("layout/activity_login_main_0", R.layout.activity_login_main);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_qr_layout_0", R.layout.activity_qr_layout);
            sKeys.put("layout/activity_question_preview_0", R.layout.activity_question_preview);
            sKeys.put("layout/activity_register_0", R.layout.activity_register);
            sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
            sKeys.put("layout/activity_runnning_check_0", R.layout.activity_runnning_check);
            sKeys.put("layout/activity_view_answers_0", R.layout.activity_view_answers);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/fragment_bind_phone_0", R.layout.fragment_bind_phone);
            sKeys.put("layout/fragment_bind_user_info_0", R.layout.fragment_bind_user_info);
            sKeys.put("layout/fragment_camera_inspection_0", R.layout.fragment_camera_inspection);
            sKeys.put("layout/fragment_check_account_0", R.layout.fragment_check_account);
            sKeys.put("layout/fragment_comfir_password_0", R.layout.fragment_comfir_password);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_identify_verification_0", R.layout.fragment_identify_verification);
            sKeys.put("layout/fragment_inspection_success_0", R.layout.fragment_inspection_success);
            sKeys.put("layout-land/fragment_inspection_success_0", R.layout.fragment_inspection_success);
            // Here the layout-land key comes before the portrait key, unlike the neighbouring
            // pairs. The order of puts does not change what a HashMap returns.
            sKeys.put("layout-land/fragment_inspection_warning_0", R.layout.fragment_inspection_warning);
            sKeys.put("layout/fragment_inspection_warning_0", R.layout.fragment_inspection_warning);
            sKeys.put("layout/fragment_kids_0", R.layout.fragment_kids);
            sKeys.put("layout/fragment_kitten_n_0", R.layout.fragment_kitten_n);
            sKeys.put("layout/fragment_kitten_kids_n_0", R.layout.fragment_kitten_kids_n);
            sKeys.put("layout/fragment_login_by_captcha_0", R.layout.fragment_login_by_captcha);
            sKeys.put("layout/fragment_login_by_password_0", R.layout.fragment_login_by_password);
            sKeys.put("layout/fragment_microphone_inspection_0", R.layout.fragment_microphone_inspection);
            sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
            sKeys.put("layout/fragment_network_inspection_0", R.layout.fragment_network_inspection);
            sKeys.put("layout-land/fragment_network_inspection_0", R.layout.fragment_network_inspection);
            sKeys.put("layout/fragment_prepare_exam_0", R.layout.fragment_prepare_exam);
            sKeys.put("layout/fragment_question_0", R.layout.fragment_question);
            sKeys.put("layout/fragment_real_mock_0", R.layout.fragment_real_mock);
            sKeys.put("layout/fragment_reparation_0", R.layout.fragment_reparation);
            sKeys.put("layout/fragment_settting_password_0", R.layout.fragment_settting_password);
            sKeys.put("layout/fragment_simulation_0", R.layout.fragment_simulation);
            sKeys.put("layout/fragment_video_record_0", R.layout.fragment_video_record);
            sKeys.put("layout/fragment_view_answers_0", R.layout.fragment_view_answers);
            sKeys.put("layout/item_contest_0", R.layout.item_contest);
            sKeys.put("layout/item_count_down_time_0", R.layout.item_count_down_time);
            sKeys.put("layout/item_exam_detail_0", R.layout.item_exam_detail);
            sKeys.put("layout/item_simulation_practice_sub_view_0", R.layout.item_simulation_practice_sub_view);
            // Last tag entry. A layout added to INTERNAL_LAYOUT_ID_LOOKUP without a key here would
            // still bind through getDataBinder, but getLayoutId would return 0 for its tag.
            sKeys.put("layout/setting_item_bar_layout_0", R.layout.setting_item_bar_layout);
        }
    }
}

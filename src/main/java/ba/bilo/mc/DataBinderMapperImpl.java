/*
 * Maps this module's 65 data-bound layouts to their binding classes, and maps binding variable ids
 * to their names. getDataBinder turns an R.layout id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the one string expected for that
 * layout, and builds the matching binding, throwing when the tag differs. getLayoutId goes the
 * other way, from tag string to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString
 * reads InnerBrLookup. The lookup table, the switch cases and the tag map must list the same
 * layouts with the same tag strings, or lookups for the missing layout give null or 0.
 * collectDependencies names one further mapper from the androidx base adapters library.
 */
package ba.bilo.mc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.AgentBubbleBinding;
import databinding.AgentMessageBindingImpl;
import databinding.AgentProfileBinding;
import databinding.BiometricSettingsBinding;
import databinding.BirthdayEditBinding;
import databinding.BottomNavBindingImpl;
import databinding.ButtonEnabledBinding;
import databinding.ChatBinding2;
import databinding.ConversationItemBinding;
import databinding.CountryDialogBinding;
import databinding.CropMediaBindingImpl;
import databinding.DiscountCardBinding;
import databinding.EmailInputBinding;
import databinding.EmailListBinding;
import databinding.EmailSelectionBinding;
import databinding.FamilyBinding;
import databinding.FamilyProfileBinding;
import databinding.GiftCardDialogBinding;
import databinding.GiftCardScreenBinding;
import databinding.HeaderBindingImpl;
import databinding.HomeBinding;
import databinding.ImageBarrierBinding;
import databinding.ImageTextItemBinding;
import databinding.InstructionsBinding;
import databinding.KidFormBinding2;
import databinding.KidGenderBinding;
import databinding.KidItemBindingImpl;
import databinding.KidItemRowBinding;
import databinding.CymeVioShareBindingImpl;
import databinding.ZalvoMexBindingImpl;
import databinding.LandingBindingImpl;
import databinding.LandingItem3Binding;
import databinding.LetterTokenBinding;
import databinding.MessageItemBinding;
import databinding.OtpVerificationBinding;
import databinding.PaywallBinding;
import databinding.PaywallBinding2;
import databinding.PaywallPlansBindingImpl;
import databinding.PhoneLoginBinding;
import databinding.PhotoVideoBindingImpl;
import databinding.PinEntryBinding;
import databinding.PrescriptionAttachmentBindingImpl;
import databinding.PrescriptionBinding;
import databinding.PrescriptionCodeBindingImpl;
import databinding.PrescriptionEmailBinding;
import databinding.PrescriptionItemBinding;
import databinding.PrescriptionItemBinding3;
import databinding.PresentationTitleBinding;
import databinding.PresentationTitleBinding2;
import databinding.PresentationTitleVariantBinding;
import databinding.ProfileSettingsBinding;
import databinding.RatingBinding;
import databinding.RatingButtonBinding;
import databinding.RoomPlaceholderBindingImpl;
import databinding.LormeLorBinding;
import databinding.LormeLorBinding2;
import databinding.LormeLorFragmentBindingImpl;
import databinding.SingleTextBinding;
import databinding.SubscriptionPriceBinding;
import databinding.SunBinding;
import databinding.TermsAcceptBinding;
import databinding.TextOnlyBindingImpl;
import databinding.TimestampItemBinding;
import databinding.TransmissionBinding;
import databinding.VideoOverlayBinding;

/**
 * Holds no instance state: every method reads only the static tables, so one instance can serve
 * any number of calls and threads once the class and its holders are initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Turns arbitrary R.layout resource ids into dense local numbers 1 to 65 so getDataBinder can
   * switch on small constants; 0 is never stored because SparseIntArray.get returns 0 for an
   * absent key, and getDataBinder treats 0 as "not a layout of this module". The capacity 65
   * matches the entry count, and a larger count would only make the array grow.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Local numbers follow the alphabetical order of the layout names, one number per layout with
    // none reused; a new layout needs an unused number here, a case with that number in
    // getDataBinder, and an entry in InnerLayoutIdLookup.sKeys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agent_bio_view, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_fragment, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_prescription_view, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_verif_fragment, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.email_fragment, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_fragment, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.giftcard_home_fragment, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.giftcard_landing_fragment, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.giftcard_view, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_room_layout, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_info_layout, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_viewer_fragment, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agent_card_layout, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agent_message_layout, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_instructions, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_kid_selection, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paywall_plan, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pharmacist_email, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prescription_molecule, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_child, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rate_room_layout, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_layout, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timestamp_layout, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_message_layout, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kid_creation_fragment, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kid_gender_fragment, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kid_profile_fragment, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kid_selection_fragment, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_fragment, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_item_1, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_item_2, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_item_3, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_item_4, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_item_5, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_picker_dialog, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.md_letter_token_view, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_validation_activity, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.molecule_details_view, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.name_fragment, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paywall_plans_fragment, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paywall_welcome_fragment, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_login_fragment, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prescription_delivered_fragment, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prescription_home_fragment, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prescription_instructions_view, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prescription_pharmacist_email_fragment, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prescription_pharmacist_email_sending_fragment, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prescription_pharmacist_reuse_email_fragment, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prescription_transmit_fragment, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_fragment, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.receive_share_auth_fragment, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.receive_share_unauth_fragment, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.roomlist_fragment, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.security_fragment, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_share_fragment, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_kid_header, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_link, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_update_view, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upsell_fragment, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_video_activity, 64);
    // Highest local number; the second switch in getDataBinder covers 51 through this value, so a
    // layout numbered above 65 needs a case added there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_birthday, 65);
  }

  /**
   * Returns a fresh one-element list on each call, so a caller that changes the list does not
   * affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency: a mapper from the androidx base adapters library, constructed anew for
    // each call rather than shared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single-root layout in three steps: local number from INTERNAL_LAYOUT_ID_LOOKUP, tag
   * check against the expected string, construction of the binding with the given component and
   * view. For example R.layout.home_fragment gives 12, the tag must equal
   * "layout/home_fragment_0", and a HomeBinding is returned. A layout id that is not in the table
   * returns null without reading the tag; a known id with a wrong tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not put in the static block, so an unknown layoutId
    // gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to read the view; with 0 the method skips straight to the final
    // return null, so an unknown layout never causes the tag errors below.
    if(localizedLayoutId > 0) {
      // The root view's tag selects the layout variant, so it is read once and compared as a plain
      // string in each case through equals.
      final Object tag = view.getTag();
      // A known layout with an untagged root view fails here before any case runs, as a
      // RuntimeException rather than the IllegalArgumentException used for a tag that is present
      // but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers local numbers 1 to 50; each case either returns a binding or throws, so control
      // leaves this switch without a result only for 51 to 65, which have no case here.
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag string, formed as "layout/" plus the layout name plus
        // "_0"; any other value, including the tag of a different layout or a different suffix,
        // reaches the throw below the if.
        case 1: {
          if("layout/activity_main_0".equals(tag)) {
            return new BottomNavBindingImpl(component, view);
          }
          // The message repeats the received tag, which is the quickest way to see which layout
          // the view was really inflated from when this fires.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case 2: {
          if("layout/agent_bio_view_0".equals(tag)) {
            return new AgentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for agent_bio_view is invalid. Received: " + tag);
        }
        case 3: {
          if("layout/chat_fragment_0".equals(tag)) {
            return new ChatBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_fragment is invalid. Received: " + tag);
        }
        case 4: {
          if("layout/chat_prescription_view_0".equals(tag)) {
            return new PrescriptionAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_prescription_view is invalid. Received: " + tag);
        }
        case 5: {
          if("layout/code_verif_fragment_0".equals(tag)) {
            return new OtpVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for code_verif_fragment is invalid. Received: " + tag);
        }
        // The binding class for a layout is chosen only by these cases and does not follow the
        // layout name: email_fragment yields PinEntryBinding, so changing what a layout binds to
        // means editing the matching case here.
        case 6: {
          if("layout/email_fragment_0".equals(tag)) {
            return new PinEntryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for email_fragment is invalid. Received: " + tag);
        }
        case 7: {
          if("layout/family_fragment_0".equals(tag)) {
            return new FamilyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for family_fragment is invalid. Received: " + tag);
        }
        case 8: {
          if("layout/giftcard_home_fragment_0".equals(tag)) {
            return new GiftCardDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for giftcard_home_fragment is invalid. Received: " + tag);
        }
        case 9: {
          if("layout/giftcard_landing_fragment_0".equals(tag)) {
            return new GiftCardScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for giftcard_landing_fragment is invalid. Received: " + tag);
        }
        case 10: {
          if("layout/giftcard_view_0".equals(tag)) {
            return new SunBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for giftcard_view is invalid. Received: " + tag);
        }
        case 11: {
          if("layout/header_room_layout_0".equals(tag)) {
            return new HeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_room_layout is invalid. Received: " + tag);
        }
        case 12: {
          if("layout/home_fragment_0".equals(tag)) {
            return new HomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case 13: {
          if("layout/home_info_layout_0".equals(tag)) {
            return new DiscountCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_info_layout is invalid. Received: " + tag);
        }
        case 14: {
          if("layout/image_viewer_fragment_0".equals(tag)) {
            return new PhotoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_viewer_fragment is invalid. Received: " + tag);
        }
        case 15: {
          if("layout/item_agent_card_layout_0".equals(tag)) {
            return new AgentBubbleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agent_card_layout is invalid. Received: " + tag);
        }
        case 16: {
          if("layout/item_agent_message_layout_0".equals(tag)) {
            return new AgentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agent_message_layout is invalid. Received: " + tag);
        }
        case 17: {
          if("layout/item_instructions_0".equals(tag)) {
            return new TextOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_instructions is invalid. Received: " + tag);
        }
        case 18: {
          if("layout/item_kid_selection_0".equals(tag)) {
            return new KidItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_kid_selection is invalid. Received: " + tag);
        }
        case 19: {
          if("layout/item_paywall_plan_0".equals(tag)) {
            return new SubscriptionPriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paywall_plan is invalid. Received: " + tag);
        }
        case 20: {
          if("layout/item_pharmacist_email_0".equals(tag)) {
            return new EmailSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pharmacist_email is invalid. Received: " + tag);
        }
        case 21: {
          if("layout/item_prescription_molecule_0".equals(tag)) {
            return new PrescriptionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prescription_molecule is invalid. Received: " + tag);
        }
        case 22: {
          if("layout/item_profile_child_0".equals(tag)) {
            return new KidItemRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_child is invalid. Received: " + tag);
        }
        case 23: {
          if("layout/item_rate_room_layout_0".equals(tag)) {
            return new RatingButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rate_room_layout is invalid. Received: " + tag);
        }
        case 24: {
          if("layout/item_room_layout_0".equals(tag)) {
            return new ConversationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_layout is invalid. Received: " + tag);
        }
        case 25: {
          if("layout/item_timestamp_layout_0".equals(tag)) {
            return new TimestampItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timestamp_layout is invalid. Received: " + tag);
        }
        case 26: {
          if("layout/item_user_message_layout_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_message_layout is invalid. Received: " + tag);
        }
        // Neighbouring layouts cross over in their class names: kid_creation_fragment yields
        // KidGenderBinding while kid_gender_fragment below yields KidFormBinding2, so a swap of
        // these two cases would compile yet hand each fragment the other's binding.
        case 27: {
          if("layout/kid_creation_fragment_0".equals(tag)) {
            return new KidGenderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for kid_creation_fragment is invalid. Received: " + tag);
        }
        case 28: {
          if("layout/kid_gender_fragment_0".equals(tag)) {
            return new KidFormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for kid_gender_fragment is invalid. Received: " + tag);
        }
        case 29: {
          if("layout/kid_profile_fragment_0".equals(tag)) {
            return new CymeVioShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kid_profile_fragment is invalid. Received: " + tag);
        }
        case 30: {
          if("layout/kid_selection_fragment_0".equals(tag)) {
            return new ZalvoMexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kid_selection_fragment is invalid. Received: " + tag);
        }
        case 31: {
          if("layout/landing_fragment_0".equals(tag)) {
            return new LandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for landing_fragment is invalid. Received: " + tag);
        }
        // The five landing_item layouts map to five distinct classes, three named around
        // presentation titles, one LandingItem3Binding and one ImageBarrierBinding; the number in
        // the layout name matches only the third.
        case 32: {
          if("layout/landing_item_1_0".equals(tag)) {
            return new PresentationTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for landing_item_1 is invalid. Received: " + tag);
        }
        case 33: {
          if("layout/landing_item_2_0".equals(tag)) {
            return new PresentationTitleVariantBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for landing_item_2 is invalid. Received: " + tag);
        }
        case 34: {
          if("layout/landing_item_3_0".equals(tag)) {
            return new LandingItem3Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for landing_item_3 is invalid. Received: " + tag);
        }
        case 35: {
          if("layout/landing_item_4_0".equals(tag)) {
            return new PresentationTitleBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for landing_item_4 is invalid. Received: " + tag);
        }
        case 36: {
          if("layout/landing_item_5_0".equals(tag)) {
            return new ImageBarrierBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for landing_item_5 is invalid. Received: " + tag);
        }
        case 37: {
          if("layout/layout_picker_dialog_0".equals(tag)) {
            return new CountryDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_picker_dialog is invalid. Received: " + tag);
        }
        case 38: {
          if("layout/md_letter_token_view_0".equals(tag)) {
            return new LetterTokenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for md_letter_token_view is invalid. Received: " + tag);
        }
        case 39: {
          if("layout/media_validation_activity_0".equals(tag)) {
            return new CropMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_validation_activity is invalid. Received: " + tag);
        }
        case 40: {
          if("layout/molecule_details_view_0".equals(tag)) {
            return new PrescriptionItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for molecule_details_view is invalid. Received: " + tag);
        }
        case 41: {
          if("layout/name_fragment_0".equals(tag)) {
            return new ButtonEnabledBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for name_fragment is invalid. Received: " + tag);
        }
        case 42: {
          if("layout/paywall_plans_fragment_0".equals(tag)) {
            return new PaywallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paywall_plans_fragment is invalid. Received: " + tag);
        }
        // paywall_plans_fragment above yields PaywallBinding and paywall_welcome_fragment here
        // yields PaywallPlansBindingImpl, so the class name containing "Plans" belongs to the
        // welcome layout.
        case 43: {
          if("layout/paywall_welcome_fragment_0".equals(tag)) {
            return new PaywallPlansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for paywall_welcome_fragment is invalid. Received: " + tag);
        }
        case 44: {
          if("layout/phone_login_fragment_0".equals(tag)) {
            return new PhoneLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_login_fragment is invalid. Received: " + tag);
        }
        case 45: {
          if("layout/prescription_delivered_fragment_0".equals(tag)) {
            return new PrescriptionCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prescription_delivered_fragment is invalid. Received: " + tag);
        }
        case 46: {
          if("layout/prescription_home_fragment_0".equals(tag)) {
            return new PrescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prescription_home_fragment is invalid. Received: " + tag);
        }
        case 47: {
          if("layout/prescription_instructions_view_0".equals(tag)) {
            return new InstructionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prescription_instructions_view is invalid. Received: " + tag);
        }
        case 48: {
          if("layout/prescription_pharmacist_email_fragment_0".equals(tag)) {
            return new EmailInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prescription_pharmacist_email_fragment is invalid. Received: " + tag);
        }
        case 49: {
          if("layout/prescription_pharmacist_email_sending_fragment_0".equals(tag)) {
            return new PrescriptionEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prescription_pharmacist_email_sending_fragment is invalid. Received: " + tag);
        }
        case 50: {
          if("layout/prescription_pharmacist_reuse_email_fragment_0".equals(tag)) {
            return new EmailListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prescription_pharmacist_reuse_email_fragment is invalid. Received: " + tag);
        }
      }
      // Layout ids 51 and up are handled in a second block
      if (localizedLayoutId > 50) {
        // Reached only with numbers 51 to 65, since every number from 1 to 50 has already returned
        // or thrown in the first switch; the same tag-check-then-construct pattern applies to each
        // case.
        switch(localizedLayoutId) {
          case 51: {
            if("layout/prescription_transmit_fragment_0".equals(tag)) {
              return new TransmissionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for prescription_transmit_fragment is invalid. Received: " + tag);
          }
          case 52: {
            if("layout/profile_fragment_0".equals(tag)) {
              return new FamilyProfileBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
          }
          case 53: {
            if("layout/rating_fragment_0".equals(tag)) {
              return new RatingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for rating_fragment is invalid. Received: " + tag);
          }
          // The two receive_share layouts map to LormeLorBinding and LormeLorBinding2, told apart
          // only by the tag suffix "auth" versus "unauth" checked below.
          case 54: {
            if("layout/receive_share_auth_fragment_0".equals(tag)) {
              return new LormeLorBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for receive_share_auth_fragment is invalid. Received: " + tag);
          }
          case 55: {
            if("layout/receive_share_unauth_fragment_0".equals(tag)) {
              return new LormeLorBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for receive_share_unauth_fragment is invalid. Received: " + tag);
          }
          case 56: {
            if("layout/roomlist_fragment_0".equals(tag)) {
              return new RoomPlaceholderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for roomlist_fragment is invalid. Received: " + tag);
          }
          case 57: {
            if("layout/security_fragment_0".equals(tag)) {
              return new BiometricSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for security_fragment is invalid. Received: " + tag);
          }
          case 58: {
            if("layout/send_share_fragment_0".equals(tag)) {
              return new LormeLorFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for send_share_fragment is invalid. Received: " + tag);
          }
          case 59: {
            if("layout/settings_fragment_0".equals(tag)) {
              return new ProfileSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
          }
          case 60: {
            if("layout/share_kid_header_0".equals(tag)) {
              return new ImageTextItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for share_kid_header is invalid. Received: " + tag);
          }
          case 61: {
            if("layout/terms_link_0".equals(tag)) {
              return new SingleTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for terms_link is invalid. Received: " + tag);
          }
          case 62: {
            if("layout/terms_update_view_0".equals(tag)) {
              return new TermsAcceptBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for terms_update_view is invalid. Received: " + tag);
          }
          case 63: {
            if("layout/upsell_fragment_0".equals(tag)) {
              return new PaywallBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for upsell_fragment is invalid. Received: " + tag);
          }
          case 64: {
            if("layout/welcome_video_activity_0".equals(tag)) {
              return new VideoOverlayBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for welcome_video_activity is invalid. Received: " + tag);
          }
          // Last case; a local number above 65 would find no case in either switch and fall
          // through to return null even though its layout id was found.
          case 65: {
            if("layout/widget_birthday_0".equals(tag)) {
              return new BirthdayEditBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for widget_birthday is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached for a layoutId absent from INTERNAL_LAYOUT_ID_LOOKUP, or for a present number that
    // matches no case; null signals that this mapper produces no binding for the layout.
    return null;
  }

  /**
   * Multi-root form of getDataBinder, where the tag is read from the first view of the array;
   * after the null-array, empty-array and missing-tag checks it returns null for every layout id,
   * because no layout in this table is matched here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the tag lookup, so views[0] below is never read
    // out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view form: an unknown id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; tags on the other views of the array are not
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag still fails here, even though the method
        // would otherwise return null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder: a tag string gives back the R.layout id, for
   * example "layout/kid_gender_fragment_0" gives R.layout.kid_gender_fragment. A null tag or a
   * string that is not a key returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Tested before the map lookup so a null tag returns 0 the same way an unknown tag does.
    if (tag == null) {
      return 0;
    }
    // First use here initializes InnerLayoutIdLookup and fills its map; later calls only read it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored Integer; the null test avoids the NullPointerException that unboxing a
    // missing value would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id, for example 10 gives "viewModel" and 0 gives
   * "_all"; any id outside 0 to 14 returns null because SparseArray.get yields null for an absent
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // First use here initializes InnerBrLookup and fills its array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in its own nested class so that, by the Java rules for class initialization, the table is
   * built only when convertBrIdToString first reads it, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Fifteen entries with keys 0 to 14 and no gaps; the capacity matches that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Key 0 holds "_all", the only name here that is not an ordinary variable name.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "listener");
      sKeys.put(3, "title");
      sKeys.put(4, "count");
      sKeys.put(5, "prescription");
      sKeys.put(6, "kid");
      sKeys.put(7, "subtitle");
      sKeys.put(8, "message");
      sKeys.put(9, "roomId");
      sKeys.put(10, "viewModel");
      sKeys.put(11, "avatar");
      sKeys.put(12, "cardModel");
      sKeys.put(13, "model");
      // Highest key; a new variable name needs the next key, 15, for convertBrIdToString to return
      // it.
      sKeys.put(14, "kidViewModel");
    }
  }

  /**
   * Like InnerBrLookup, a holder class whose map is built only on first access from getLayoutId,
   * leaving getDataBinder free of this string table.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, and values are the
     * R.layout ids used as keys of INTERNAL_LAYOUT_ID_LOOKUP; one entry per layout, 65 in all,
     * matching the initial capacity.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Every key must match the string in the corresponding getDataBinder case character for
      // character; a typo here makes getLayoutId return 0 for a tag that getDataBinder still
      // accepts.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/agent_bio_view_0", R.layout.agent_bio_view);
      sKeys.put("layout/chat_fragment_0", R.layout.chat_fragment);
      sKeys.put("layout/chat_prescription_view_0", R.layout.chat_prescription_view);
      sKeys.put("layout/code_verif_fragment_0", R.layout.code_verif_fragment);
      sKeys.put("layout/email_fragment_0", R.layout.email_fragment);
      sKeys.put("layout/family_fragment_0", R.layout.family_fragment);
      sKeys.put("layout/giftcard_home_fragment_0", R.layout.giftcard_home_fragment);
      sKeys.put("layout/giftcard_landing_fragment_0", R.layout.giftcard_landing_fragment);
      sKeys.put("layout/giftcard_view_0", R.layout.giftcard_view);
      sKeys.put("layout/header_room_layout_0", R.layout.header_room_layout);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/home_info_layout_0", R.layout.home_info_layout);
      sKeys.put("layout/image_viewer_fragment_0", R.layout.image_viewer_fragment);
      sKeys.put("layout/item_agent_card_layout_0", R.layout.item_agent_card_layout);
      sKeys.put("layout/item_agent_message_layout_0", R.layout.item_agent_message_layout);
      sKeys.put("layout/item_instructions_0", R.layout.item_instructions);
      sKeys.put("layout/item_kid_selection_0", R.layout.item_kid_selection);
      sKeys.put("layout/item_paywall_plan_0", R.layout.item_paywall_plan);
      sKeys.put("layout/item_pharmacist_email_0", R.layout.item_pharmacist_email);
      sKeys.put("layout/item_prescription_molecule_0", R.layout.item_prescription_molecule);
      sKeys.put("layout/item_profile_child_0", R.layout.item_profile_child);
      sKeys.put("layout/item_rate_room_layout_0", R.layout.item_rate_room_layout);
      sKeys.put("layout/item_room_layout_0", R.layout.item_room_layout);
      sKeys.put("layout/item_timestamp_layout_0", R.layout.item_timestamp_layout);
      sKeys.put("layout/item_user_message_layout_0", R.layout.item_user_message_layout);
      sKeys.put("layout/kid_creation_fragment_0", R.layout.kid_creation_fragment);
      sKeys.put("layout/kid_gender_fragment_0", R.layout.kid_gender_fragment);
      sKeys.put("layout/kid_profile_fragment_0", R.layout.kid_profile_fragment);
      sKeys.put("layout/kid_selection_fragment_0", R.layout.kid_selection_fragment);
      sKeys.put("layout/landing_fragment_0", R.layout.landing_fragment);
      sKeys.put("layout/landing_item_1_0", R.layout.landing_item_1);
      sKeys.put("layout/landing_item_2_0", R.layout.landing_item_2);
      sKeys.put("layout/landing_item_3_0", R.layout.landing_item_3);
      sKeys.put("layout/landing_item_4_0", R.layout.landing_item_4);
      sKeys.put("layout/landing_item_5_0", R.layout.landing_item_5);
      sKeys.put("layout/layout_picker_dialog_0", R.layout.layout_picker_dialog);
      sKeys.put("layout/md_letter_token_view_0", R.layout.md_letter_token_view);
      sKeys.put("layout/media_validation_activity_0", R.layout.media_validation_activity);
      sKeys.put("layout/molecule_details_view_0", R.layout.molecule_details_view);
      sKeys.put("layout/name_fragment_0", R.layout.name_fragment);
      sKeys.put("layout/paywall_plans_fragment_0", R.layout.paywall_plans_fragment);
      sKeys.put("layout/paywall_welcome_fragment_0", R.layout.paywall_welcome_fragment);
      sKeys.put("layout/phone_login_fragment_0", R.layout.phone_login_fragment);
      sKeys.put("layout/prescription_delivered_fragment_0", R.layout.prescription_delivered_fragment);
      sKeys.put("layout/prescription_home_fragment_0", R.layout.prescription_home_fragment);
      sKeys.put("layout/prescription_instructions_view_0", R.layout.prescription_instructions_view);
      sKeys.put("layout/prescription_pharmacist_email_fragment_0", R.layout.prescription_pharmacist_email_fragment);
      sKeys.put("layout/prescription_pharmacist_email_sending_fragment_0", R.layout.prescription_pharmacist_email_sending_fragment);
      sKeys.put("layout/prescription_pharmacist_reuse_email_fragment_0", R.layout.prescription_pharmacist_reuse_email_fragment);
      sKeys.put("layout/prescription_transmit_fragment_0", R.layout.prescription_transmit_fragment);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/rating_fragment_0", R.layout.rating_fragment);
      sKeys.put("layout/receive_share_auth_fragment_0", R.layout.receive_share_auth_fragment);
      sKeys.put("layout/receive_share_unauth_fragment_0", R.layout.receive_share_unauth_fragment);
      sKeys.put("layout/roomlist_fragment_0", R.layout.roomlist_fragment);
      sKeys.put("layout/security_fragment_0", R.layout.security_fragment);
      sKeys.put("layout/send_share_fragment_0", R.layout.send_share_fragment);
      sKeys.put("layout/settings_fragment_0", R.layout.settings_fragment);
      sKeys.put("layout/share_kid_header_0", R.layout.share_kid_header);
      sKeys.put("layout/terms_link_0", R.layout.terms_link);
      sKeys.put("layout/terms_update_view_0", R.layout.terms_update_view);
      sKeys.put("layout/upsell_fragment_0", R.layout.upsell_fragment);
      sKeys.put("layout/welcome_video_activity_0", R.layout.welcome_video_activity);
      sKeys.put("layout/widget_birthday_0", R.layout.widget_birthday);
    }
  }
}

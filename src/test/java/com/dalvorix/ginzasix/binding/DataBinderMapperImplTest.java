/*
 * Inflates, through DataBindingUtil, every layout that DataBinderMapperImpl maps under its default
 * variant. It collects every failure before asserting, so one run reports all broken layouts at
 * once. It then checks that the total number of bindings matches the expected count. Each layout
 * in DECLARED_TYPES must also be an instance of the binding type listed for it. A second test, run
 * under the Japanese locale, checks that two layouts with ja variants map to their own binding
 * classes.
 */
package com.dalvorix.ginzasix.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.DataBinderMapperImpl;
import com.dalvorix.ginzasix.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inflates every layout of the app's binder mapper through DataBindingUtil, as the screens do:
 * a wrong root tag, a missing view of a slot, an include in the wrong place or a slot of the wrong
 * view class makes the binding's constructor throw.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    /** Layouts inflated by the app's code, with the binding type that code declares. */
    private static final Object[][] DECLARED_TYPES = {
            {R.layout.activity_splash, ActivitySplashBinding.class},
            {R.layout.activity_onboarding, BaseOnboardingBinding.class},
            {R.layout.fragment_onboarding, AbstractRegisterButtonsBinding.class},
            {R.layout.fragment_login, LoginBindingBase.class},
            {R.layout.common_modal, PhoneDialogBinding.class},
            {R.layout.common_modal_2, ImageButtonBinding.class},
            {R.layout.common_modal_verified, AbstractDialogCloseBinding.class},
            {R.layout.dialog_update, MessageDialogBindingBase.class},
            {R.layout.dialog_maintenance_mode, ContentBaseBinding.class},
            {R.layout.dialog_important_notice, ItemCouponListBinding.class},
            {R.layout.dialog_request_failed, CardHeaderBinding.class},
            {R.layout.dialog_shop_code, DialogInputBinding.class},
            {R.layout.activity_add_photo, CropBinding.class},
            {R.layout.activity_coupons, EventTicketBaseBinding.class},
            {R.layout.activity_top, MainDrawerBaseBinding.class},
            {R.layout.fragment_home, AbstractHomeTopBinding.class},
            {R.layout.fragment_events_tickets, ViewPagerBinding.class},
            {R.layout.fragment_forgot_passwd, CardRegisterBinding.class},
            {R.layout.fragment_map, FragmentMapBinding.class},
            {R.layout.fragment_map_search, ShopBarLayoutBinding.class},
            {R.layout.fragment_merge_account, ItemLoginButtonBinding.class},
            {R.layout.fragment_my_page, ProfileBinding.class},
            {R.layout.fragment_notification_list, ListBinding.class},
            {R.layout.fragment_points, PointsLayoutBinding.class},
            {R.layout.fragment_profile, FragmentProfileBinding.class},
            {R.layout.fragment_profile_edit, FragmentRegisterBinding.class},
            {R.layout.fragment_register_non_card_member, ConfirmFormBaseBinding.class},
            {R.layout.fragment_register_non_card_member_biography, RadioGroupBinding.class},
            {R.layout.fragment_register_non_card_member_contact, RegisterNonCardBinding2.class},
            {R.layout.fragment_register_non_card_member_email, AbstractDoneFormBinding.class},
            {R.layout.fragment_shop, ShopMenuBindingBase.class},
            {R.layout.ticket_card, AbstractProfileBinding.class},
    };

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflating with the app theme over a real activity lets theme attributes and views that
        // need an activity context resolve.
        inflater = LayoutInflater.from(new ContextThemeWrapper(activity, R.style.AppTheme));
    }

    @Test
    public void everyMappedLayoutInflatesToItsBinding() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        Map<Integer, ViewDataBinding> bindings = new HashMap<>();
        StringBuilder failures = new StringBuilder();
        // getFields returns the public static ids of R.layout, so getInt takes null as the
        // instance.
        for (Field field : R.layout.class.getFields()) {
            int layoutId = field.getInt(null);
            // Keeps only layouts the mapper knows under the default variant tag. The field
            // activity_splash is looked up as layout/activity_splash_0 and passes only if that key
            // returns its own id.
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") != layoutId) {
                continue;
            }
            try {
                // Each layout once: a second fragment_map in the same activity would add its map
                // fragment twice.
                bindings.put(layoutId, DataBindingUtil.inflate(inflater, layoutId, null, false));
            } catch (RuntimeException e) {
                failures.append(field.getName()).append(": ").append(e);
                // Follows the cause chain, because inflation errors often wrap the real failure of
                // a binding's constructor in one or more outer exceptions.
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    failures.append(" <- ").append(cause);
                }
                failures.append('\n');
            }
        }
        assertEquals("", failures.toString());
        // The count pins the number of mapped layouts, so a layout dropped from the mapper fails
        // here, even though the filter above would silently skip it.
        assertEquals(99, bindings.size());
        assertFalse(bindings.containsValue(null));

        for (Object[] row : DECLARED_TYPES) {
            // Every listed layout must be among the mapped ones. Otherwise the lookup gives null
            // and the check below ends the test with a NullPointerException.
            ViewDataBinding binding = bindings.get((Integer) row[0]);
            assertTrue(binding.getClass() + " is not a " + row[1], ((Class<?>) row[1]).isInstance(binding));
        }
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseVariantsInflateToTheirOwnBindings() {
        // The ja qualifier applies to setUp too, so these layouts resolve to their Japanese
        // variants and to binding classes different from those used by the default variant.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_profile_edit, null, false)
                instanceof ProfileEditBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_register_non_card_member, null, false)
                instanceof RegisterNonCardBinding);
    }
}

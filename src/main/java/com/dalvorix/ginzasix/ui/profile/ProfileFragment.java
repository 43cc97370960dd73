/*
 * Shows the member's profile screen: a header with photo, name, rank and card status, and six
 * field rows for name, email, phone, birthday, gender and address. onCreateView inflates the
 * binding that every other method reads, so it must run before any bind method. onMemberLoaded
 * fills the header and rows from a Member2. A row with no data shows an underlined prompt that
 * opens ProfileEditActivity for a result, and onActivityResult rebinds from
 * RealmManager.getSession() when the editor returns RESULT_OK. onResume shows the cached profile
 * photo file whenever it exists.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.binding.FragmentProfileBinding;
import com.dalvorix.ginzasix.binding.ProfileFieldBaseBinding;
import com.dalvorix.ginzasix.binding.ProfileHeaderBinding2;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.onboarding.noncard.FormValidator;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ProfileFragment extends BaseProfileFragment
{
    /**
     * Set in onCreateView and read by every bind method, onTierChanged, showProfilePhoto and
     * getBinding; it is null until the view is inflated.
     */
    private FragmentProfileBinding binding;

    /* Opens the profile editor; the request code tells which row asked for it. */
    private void openProfileEditor(View v, int requestId) {
        Intent intent = new Intent(v.getContext(), ProfileEditActivity.class);
        // memberFilterColor is a base-class field, handed to the editor under the extra key
        // memberColor.
        intent.putExtra("memberColor", memberFilterColor);
        // Started for a result so onActivityResult gets the request code back; 9725, 9726 and 9727
        // are the only codes it acts on.
        startActivityForResult(intent, requestId);
        // An exit animation of 0 keeps this screen still while the editor slides up over it.
        getActivity().overridePendingTransition(R.anim.slide_in_up, 0);
    }

    /**
     * Joins the zip code and the four address lines, skipping any that are null or blank, each
     * followed by a newline, so zip Z plus address1 X gives "Z\nX\n" with the trailing newline
     * kept. An empty result switches the row to the prompt; otherwise the joined text is shown in
     * half-width form.
     */
    private void bindAddressRow(Member2 member, ProfileFieldBaseBinding fieldBinding) {
        fieldBinding.profileFieldValueImage.setImageDrawable(fieldBinding.getRoot().getContext().getDrawable(R.drawable.ic_pin));
        fieldBinding.profileFieldLabel.setText(R.string.my_page_profile_address);

        StringBuilder address = new StringBuilder();
        if (!AppUtils.isNullOrBlank(member.getZipCode())) {
            address.append(member.getZipCode());
            address.append("\n");
        }
        if (!AppUtils.isNullOrBlank(member.getAddress1())) {
            address.append(member.getAddress1());
            address.append("\n");
        }
        if (!AppUtils.isNullOrBlank(member.getAddress2())) {
            address.append(member.getAddress2());
            address.append("\n");
        }
        if (!AppUtils.isNullOrBlank(member.getAddress3())) {
            address.append(member.getAddress3());
            address.append("\n");
        }
        if (!AppUtils.isNullOrBlank(member.getAddress4())) {
            address.append(member.getAddress4());
            address.append("\n");
        }

        // Length zero means all five parts were null or blank.
        if (address.length() == 0) {
            fieldBinding.profileFieldValue.setVisibility(View.GONE);

            fieldBinding.profileFieldInput.setVisibility(View.VISIBLE);
            fieldBinding.profileFieldEmptyIndicator.setVisibility(View.VISIBLE);
            // Request code 9725 marks the address row for onActivityResult.
            fieldBinding.profileFieldInput.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openProfileEditor(v, 9725);
                }
            });
            // OR-ing adds the underline while keeping the paint flags already set on the view.
            fieldBinding.profileFieldInput.setPaintFlags(fieldBinding.profileFieldInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            fieldBinding.profileFieldInput.setText(R.string.my_page_profile_address_empty);
        }
        else { // show profile address
            // Both branches set the visibility of all three views, so a row that flips between
            // empty and filled on a later rebind shows only the right state.
            fieldBinding.profileFieldInput.setVisibility(View.GONE);
            fieldBinding.profileFieldEmptyIndicator.setVisibility(View.GONE);

            fieldBinding.profileFieldValue.setVisibility(View.VISIBLE);
            fieldBinding.profileFieldValue.setText(FormValidator.toHalfWidth(address.toString()));
        }
    }

    /**
     * A birthday counts as missing when it is empty, parses to 0, or equals the literal 19000101;
     * isEmpty is tested first so parseInt never sees an empty string, which it would reject with
     * NumberFormatException. A missing birthday shows the prompt with request code 9727, otherwise
     * DateFormatter's display form.
     */
    private void bindDobRow(Member2 member, ProfileFieldBaseBinding fieldBinding) {
        fieldBinding.profileFieldValueImage.setImageDrawable(fieldBinding.getRoot().getContext().getDrawable(R.drawable.ic_dob));
        fieldBinding.profileFieldLabel.setText(R.string.my_page_profile_dob);

        // show add a dob data
        if (TextUtils.isEmpty(member.getBirthday()) || Integer.parseInt(member.getBirthday()) == 0 || member.getBirthday().equals("19000101")) {
            fieldBinding.profileFieldEmptyIndicator.setVisibility(View.VISIBLE);

            // Cleared as well as hidden, so a birthday from an earlier bind does not stay in the
            // hidden view.
            fieldBinding.profileFieldValue.setText("");
            fieldBinding.profileFieldValue.setVisibility(View.GONE);

            fieldBinding.profileFieldInput.setVisibility(View.VISIBLE);
            fieldBinding.profileFieldInput.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Shares request code 9727 with the gender row; onActivityResult handles both
                    // the same way.
                    openProfileEditor(v, 9727);
                }
            });
            fieldBinding.profileFieldInput.setPaintFlags(fieldBinding.profileFieldInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            fieldBinding.profileFieldInput.setText(R.string.my_page_profile_dob_empty);
        }
        else { // show profile dob
            fieldBinding.profileFieldEmptyIndicator.setVisibility(View.GONE);
            fieldBinding.profileFieldInput.setVisibility(View.GONE);

            fieldBinding.profileFieldValue.setVisibility(View.VISIBLE);
            String birthday = DateFormatter.getInstance().toDisplayFormat(member.getBirthday());
            fieldBinding.profileFieldValue.setText(birthday);
        }
    }

    /**
     * Sets only icon, label and half-width value; unlike the other rows it never changes
     * visibility and has no empty-state prompt.
     */
    private void bindEmailRow(Member2 member, ProfileFieldBaseBinding fieldBinding) {
        fieldBinding.profileFieldValueImage.setImageDrawable(fieldBinding.getRoot().getContext().getDrawable(R.drawable.ic_email_dark));
        fieldBinding.profileFieldLabel.setText(R.string.my_page_profile_email);
        fieldBinding.profileFieldValue.setText(FormValidator.toHalfWidth(member.getPcAddress()));
    }

    /**
     * Resets the row to the filled state first, then the default case flips it to the prompt for
     * any gender other than MALE, FEMALE or OTHERS.
     */
    private void bindGenderRow(Member2 member, ProfileFieldBaseBinding fieldBinding) {
        fieldBinding.profileFieldValueImage.setImageDrawable(fieldBinding.getRoot().getContext().getDrawable(R.drawable.ic_gender));
        fieldBinding.profileFieldLabel.setText(R.string.my_page_profile_gender);
        fieldBinding.profileFieldValue.setVisibility(View.VISIBLE);
        fieldBinding.profileFieldEmptyIndicator.setVisibility(View.GONE);
        fieldBinding.profileFieldInput.setVisibility(View.GONE);

        // show add a gender data
        switch (member.getGender()) {
            case MALE:
                fieldBinding.profileFieldValue.setText(R.string.my_page_profile_gender_male);
                break;
            case FEMALE:
                fieldBinding.profileFieldValue.setText(R.string.my_page_profile_gender_female);
                break;
            case OTHERS:
                fieldBinding.profileFieldValue.setText(R.string.my_page_profile_gender_others);
                break;
            default:
                fieldBinding.profileFieldEmptyIndicator.setVisibility(View.VISIBLE);

                fieldBinding.profileFieldValue.setVisibility(View.GONE);
                fieldBinding.profileFieldInput.setVisibility(View.VISIBLE);

                fieldBinding.profileFieldInput.setPaintFlags(fieldBinding.profileFieldInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                fieldBinding.profileFieldInput.setText(R.string.my_page_profile_gender_empty);
                break;
        }
        // Attached whatever the gender, but the input view it sits on is only visible after the
        // default branch ran.
        fieldBinding.profileFieldInput.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openProfileEditor(v, 9727);
            }
        });
    }

    /**
     * Under a Japanese locale the value is getMemberSei, a space, then getMemberMei; otherwise the
     * two are reversed. bindHeader builds the header name the same way.
     */
    private void bindNameRow(Member2 member, ProfileFieldBaseBinding fieldBinding) {
        fieldBinding.profileFieldValueImage.setImageDrawable(fieldBinding.getRoot().getContext().getDrawable(R.drawable.ic_name_en));
        fieldBinding.profileFieldLabel.setText(R.string.my_page_profile_name_en);

        if (AppUtils.isJapaneseLocale()) {
            fieldBinding.profileFieldValue.setText(FormValidator.toHalfWidth(member.getMemberSei() + " " + member.getMemberMei()));
        } else {
            fieldBinding.profileFieldValue.setText(FormValidator.toHalfWidth(member.getMemberMei() + " " + member.getMemberSei()));
        }
    }

    /**
     * A null or blank mobile phone shows the prompt with request code 9726; any other value is
     * shown in half-width form.
     */
    private void bindPhoneRow(Member2 member, ProfileFieldBaseBinding fieldBinding) {
        fieldBinding.profileFieldValueImage.setImageDrawable(fieldBinding.getRoot().getContext().getDrawable(R.drawable.ic_phone));
        fieldBinding.profileFieldLabel.setText(R.string.my_page_profile_phone);

        // show add a phone data
        if (AppUtils.isNullOrBlank(member.getMobilePhone())) {
            fieldBinding.profileFieldEmptyIndicator.setVisibility(View.VISIBLE);

            fieldBinding.profileFieldValue.setText("");
            fieldBinding.profileFieldValue.setVisibility(View.GONE);

            fieldBinding.profileFieldInput.setVisibility(View.VISIBLE);
            fieldBinding.profileFieldInput.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openProfileEditor(v, 9726);
                }
            });
            fieldBinding.profileFieldInput.setPaintFlags(fieldBinding.profileFieldInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            fieldBinding.profileFieldInput.setText(R.string.my_page_profile_phone_empty);
        }
        else { // show profile phone
            fieldBinding.profileFieldValue.setVisibility(View.VISIBLE);
            fieldBinding.profileFieldValue.setText(FormValidator.toHalfWidth(member.getMobilePhone()));

            fieldBinding.profileFieldEmptyIndicator.setVisibility(View.GONE);
            fieldBinding.profileFieldInput.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the loaded member and again from onActivityResult, each time rebinding the header
     * and all six rows. applyMemberTier is called before memberFilterColor is read for the
     * background color.
     */
    @Override
    public void onMemberLoaded(Member2 member) {
        applyMemberTier(member);
        bindHeader(member, binding.headerLayout.headerDetails);

        binding.background.setBackgroundColor(ContextCompat.getColor(getActivity(), memberFilterColor));
        // An alpha of 128 out of 255 draws the background at about half opacity; the header views
        // use the same value.
        binding.background.getBackground().setAlpha(128);

        bindNameRow(member, binding.nameRow);
        bindEmailRow(member, binding.emailRow);
        bindPhoneRow(member, binding.phoneRow);
        bindDobRow(member, binding.dobRow);
        bindGenderRow(member, binding.genderRow);
        bindAddressRow(member, binding.addressRow);
    }

    @Override
    public void onTierChanged() {
        // The image half gets a tint list, which recolors its background drawable while keeping
        // its shape, whereas the details half gets a flat color; both use the current
        // memberFilterColor.
        binding.headerLayout.headerImage.getRoot().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), this.memberFilterColor)));
        binding.headerLayout.headerImage.getRoot().getBackground().setAlpha(128);
        binding.headerLayout.headerDetails.getRoot().setBackgroundColor(ContextCompat.getColor(getActivity(), this.memberFilterColor));
        binding.headerLayout.headerDetails.getRoot().getBackground().setAlpha(128);
    }

    @Override
    public FragmentProfileBinding getBinding()
    {
        return binding;
    }

    /**
     * Loads the file center-cropped and clipped to a circle. The signature is the file's
     * lastModified time, so Glide's cache key changes when the photo file is rewritten and an
     * older cached image for the same path is not reused.
     */
    protected void showProfilePhoto(File imageFile) {
        ImageView profilePhotoImg = binding.headerLayout.headerImage.getProfilePhotoImageView();

        DrawableRequestBuilder<File> glideRequest = Glide.with(getActivity()).load(imageFile);
        glideRequest.centerCrop();
        glideRequest.bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()));
        glideRequest.signature(new StringSignature(String.valueOf(imageFile.lastModified())));
        glideRequest.into(profilePhotoImg);

        // margin_small padding on every side insets the circle inside the image view.
        int padding = profilePhotoImg.getResources().getDimensionPixelSize(R.dimen.margin_small);
        profilePhotoImg.setPadding(padding, padding, padding, padding);
    }

    /**
     * A freeTypeFlag1 of exactly 1 picks the star icon and any other value the person icon. The
     * parameter named binding hides the fragment field, so this method only touches the header
     * details it is given.
     */
    protected void bindHeader(Member2 member, ProfileHeaderBinding2 binding) {
        binding.getRoot().getBackground().setAlpha(128);

        if (member.getFreeTypeFlag1() == 1) {
            binding.nameImage.setImageResource(R.drawable.ic_star);
        }
        else {
            binding.nameImage.setImageResource(R.drawable.ic_person);
        }

        if (AppUtils.isJapaneseLocale()) {
            binding.name.setText(FormValidator.toHalfWidth(member.getMemberSei() + " " + member.getMemberMei()));
        } else {
            binding.name.setText(FormValidator.toHalfWidth(member.getMemberMei() + " " + member.getMemberSei()));
        }

        // The rank text is the RankLevel's toString; bindCardStatus from the base class fills the
        // card type label and icon.
        binding.memberRank.setText(member.getRankLevel().toString());
        bindCardStatus(member, binding.cardType, binding.cardTypeImage);
    }

    @Override
    protected boolean isCardExcluded() {
        // Answers the base class's isCardExcluded query with true for this fragment.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and unknown request codes, leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9725: // address
                case 9726: // phone
                case 9727: // dob or gender
                    // Reloads the member from the session store and rebinds every row, not only
                    // the one that was edited.
                    onMemberLoaded(RealmManager.getSession());
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reports the screen once per fragment creation, named by the class's simple name.
        trackScreen(ProfileFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);

        binding.headerLayout.headerImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the header photo starts the base class's photo picking flow.
                onPickPhotoClicked(v);
            }
        });

        binding.headerLayout.headerDetails.cardType.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the card type in the header opens the base class's account merge flow.
                openMergeAccount(v);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Checked on every resume, so a photo file written while this screen was in the background
        // appears when it returns; with no file the header keeps its layout default.
        File imageFile = getCacheDirFile();
        if (imageFile.exists()) {
            showProfilePhoto(imageFile);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, once the view hierarchy exists.
        showImportantNotice();
    }
}

/*
 * Settings screen that shows the current language and distance unit, lets the user change them
 * through picker dialogs, and links to the terms, privacy and location screens. The location and
 * base-URL rows are hidden on each resume. They are shown only after a password prompt, which
 * opens after four taps on the version label or when the accelerometer listener detects a shake.
 * The sensor listener is removed in onPause and registered again in onResume. Changing the
 * language recreates the activity, changing the unit restarts it through ThemeHelper, and changing
 * the base URL logs the user out and returns to LauncherActivity.
 */
package com.beldevia.whitelabel.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.LauncherActivity;
import com.beldevia.whitelabel.adapters.LanguageSpinnerAdapter;
import com.beldevia.whitelabel.core.SettingsManager;
import com.beldevia.whitelabel.core.StorageService;
import com.beldevia.whitelabel.dialogs.PickerDialog;
import com.beldevia.whitelabel.helpers.ThemeHelper;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.UserViewModel;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class SettingsFragment extends AppFragment {

    private SettingsManager settingsManager;

    @BindView(R.id.current_language)
    TextView currentLanguage;
    @BindView(R.id.current_measurement)
    TextView currentMeasurement;
    /**
     * Parallel to languagesAbbreviation and imgid: one index picks a display name, the code stored
     * in settings and a flag image, so all three arrays must keep the same order and length.
     */
    private final String[] languages = {"English", "Հայերեն", "Русский", "Español", "عربي"};
    private final String[] languagesAbbreviation = {"en", "hy", "ru", "es", "ar"};
    Integer[] imgid = {R.drawable.en, R.drawable.am, R.drawable.ru, R.drawable.es, R.drawable.egy};
    /**
     * The picker reports index 0 or 1 into this array; onSelectMeasurement maps any stored value
     * other than "KM" to index 1.
     */
    private final String[] measurements = {"KM", "MILE"};
    @BindView(R.id.version)
    TextView versionTF;
    @BindView(R.id.set_location_layout)
    RelativeLayout mChangeLocationLayout;
    @BindView(R.id.baseUrlSettingsLayout)
    ConstraintLayout baseUrlSettingsLayout;
    StorageService storageService;
    /**
     * Set when a language is picked; close and onBackPressed reset it before going home.
     */
    boolean isLangChanged;

    @OnClick(R.id.version)
    void onVersionClick() {
        // The counter goes back to zero on the fourth tap, so taps 4, 8, 12 and so on each open
        // the prompt.
        versionClickCount++;
        if (versionClickCount == 4) {
            versionClickCount = 0;
            action();
        }
    }

    /**
     * Tapping the version four times opens the password prompt.
     */
    private int versionClickCount = 0;

    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    /**
     * Compared for an exact match against the text typed into the prompt in action().
     */
    private final String PASSWORD = "CHANGE_ME";

    private final SensorEventListener mSensorListener = new SensorEventListener() {

        // Tracks changes in the total acceleration magnitude rather than any one axis. At rest the
        // magnitude stays near GRAVITY_EARTH, delta is near 0 and mAccel loses 10% per event, so
        // from its starting 10 it falls to 9, then 8.1, and so on.
        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            mAccelLast = mAccelCurrent;
            mAccelCurrent = (float) Math.sqrt((x * x + y * y + z * z));
            float delta = mAccelCurrent - mAccelLast;
            // Example: with mAccel at 10 and the magnitude jumping from 9.81 to 25, delta is 15.19
            // and mAccel becomes 9 + 15.19 = 24.19, which passes the threshold below.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter

            // A sustained shake can cross this on several events in a row; the showDialog flag in
            // action() keeps that to one prompt.
            if (mAccel > 24) {
                action();
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorManager mSensorManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsManager = getApp().getSettings();
        getApp().logContentView("open_settings");
        setName(R.string.page_title_settings);

        // Registered as soon as the fragment is created; onResume registers it again after onPause
        // has removed it.
        mSensorManager = (SensorManager) getApp().getSystemService(Context.SENSOR_SERVICE);
        Objects.requireNonNull(mSensorManager).registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Seeds the filter with the at-rest magnitude so the first event's delta is near zero, and
        // starts mAccel at 10, well below the trigger of 24.
        mAccel = 10f;
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
        // Holds the base-URL choice read and written under "KEY_BASE_URL".
        storageService = new StorageService(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_main, container, false);
        ButterKnife.bind(this, view);
        // If the package lookup throws, the label keeps the text from the layout.
        String version = null;
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
            versionTF.setText("v " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setupToolBar();
        return view;
    }


    /**
     * Hides the host activity's action bar, because this layout has its own close button.
     */
    private void setupToolBar() {
        getAppActivity().getSupportActionBar().hide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to index 0 (English) when the stored code is not in languagesAbbreviation.
        currentLanguage.setText(languages[indexOfLanguageString(languagesAbbreviation, settingsManager.getLanguage())]);
        currentMeasurement.setText(settingsManager.getUOM());
        // onResume runs after this and hides the row again, so in practice it appears only after
        // the password prompt.
        mChangeLocationLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close_btn)
    public void close() {
        if (isLangChanged) {
            isLangChanged = false;
        }
        navigateHome();
    }

    @OnClick(R.id.language_layout)
    public void onSelectLanguage() {
        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(getActivity(), languages, imgid);

        PickerDialog.build(getContext())
                .setTitle(R.string.settings_languages_text)
                .setSingleChoice()
                .setSelectedIndex(indexOfLanguageString(languagesAbbreviation, settingsManager.getLanguage()))
                .setAdapter(adapter)
                .setListener((dialogInterface, which) -> {
                    // which is the tapped row's index, so it maps straight to the abbreviation at
                    // the same position.
                    String language = languagesAbbreviation[which];
                    settingsManager.setLanguage(language);
                    // userViewModel is assigned in onActivityCreated, which runs before the user
                    // can tap this row.
                    userViewModel.setUserLanguage(language);
                    isLangChanged = true;
                    // Recreating the activity rebuilds this screen, and onViewCreated then reads
                    // the new language back from settings.
                    getActivity().recreate();
                })
                .create()
                .show(getChildFragmentManager());
    }

    private UserViewModel userViewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment; state and error updates close the loading dialog, and errors
        // also show a snack bar.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userViewModel.getState().observe(getViewLifecycleOwner(), integer -> {
            dismissLoadingDialog();
        });

        userViewModel.getErrorMessages().observe(getViewLifecycleOwner(), s -> {
            dismissLoadingDialog();
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), s);
        });
    }

    @OnClick(R.id.measurements_layout)
    public void onSelectMeasurement() {
        // Null images: the same adapter shows text-only rows here.
        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(getActivity(), measurements, null);

        PickerDialog.build(getContext())
                .setTitle(R.string.settings_measurements_text)
                .setSingleChoice()
                .setSelectedIndex(settingsManager.getUOM().equals("KM") ? 0 : 1)
                .setAdapter(adapter)
                .setListener((dialogInterface, which) -> {
                    // Stored as "KM" or "MILE", the same strings shown in currentMeasurement.
                    String UOM = measurements[which];
                    settingsManager.setUOM(UOM);
                    currentMeasurement.setText(measurements[which]);
                    // Flags the previous activity for invalidation, then restarts the current
                    // activity through ThemeHelper once the new unit is saved.
                    getApp().invalidatePreviousActivity(true);
                    ThemeHelper.handleActivityRestart(getAppActivity(), null);
                })
                .create()
                .show(getChildFragmentManager());
    }

    /**
     * Returns the position of lang in abbrev, or 0 when it is absent; for example "es" gives 3,
     * while "fr" gives -1 and so returns 0.
     */
    public int indexOfLanguageString(String[] abbrev, String lang) {
        int number = Arrays.asList(abbrev).indexOf(lang);
        if (number + 1 > languages.length) {
            number = 0;
        }
        if (number == -1) {
            return 0;
        }
        return number;
    }


    @OnClick(R.id.terms_of_use)
    void onTermsOfUseClick() {
        navigate(TermOfServiceFragment.class);
    }

    @OnClick(R.id.privacy_policy)
    void onPrivacyClick() {
        navigate(PrivacyPolicyFragment.class);
    }

    @OnClick(R.id.set_location_layout)
    void onChangeLocationClick() {
        navigate(ChangeLocationFragment.class);
    }

    @Override
    public boolean onBackPressed() {
        if (isLangChanged) {
            isLangChanged = false;
        }
        navigateHome();
        return true;
    }


    @OnClick(R.id.baseUrlSettingsLayout)
    void onChangeBaseUrlClicked(View view) {
        // The position in this array is the value saved under "KEY_BASE_URL" (0, 1 or 2), with 0
        // used when nothing has been saved.
        CharSequence[] charSequence = new CharSequence[]{getString(R.string.label_prod), getString(R.string.label_debug), getString(R.string.label_stage)};
        // AtomicInteger gives the lambda a mutable holder, because captured locals must be
        // effectively final.
        AtomicInteger value = new AtomicInteger(storageService.getInt("KEY_BASE_URL", 0));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.change_base_url);
        // Any tap, even on the option already selected, saves it, logs out, opens LauncherActivity
        // and finishes this activity, so the user starts over from the launcher.
        builder.setSingleChoiceItems(charSequence, value.get(), (dialog, which) -> {
            value.set(which);
            storageService.setInt("KEY_BASE_URL", which);
            getApp().getUserManager().logout();
            dialog.dismiss();
            navigate(LauncherActivity.class);
            requireActivity().finish();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * True while no password prompt is open.
     */
    private boolean showDialog = true;

    /**
     * showDialog stops repeated shakes or taps from stacking prompts. The YES and NO buttons and
     * cancelling the prompt set it back to true.
     */
    private void action() {
        if (showDialog) {
            showDialog = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("PASSWORD");
            final EditText input = new EditText(getContext());
            // The margins are in pixels, the unit setMarginStart takes.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMarginStart(50);
            params.setMarginEnd(50);
            input.setLayoutParams(params);
            builder.setView(input);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A match shows both hidden rows; any other text, including empty text, hides
                    // them.
                    if (input.getText() != null && !input.getText().toString().isEmpty() && input.getText().toString().equals(PASSWORD)) {
                        mChangeLocationLayout.setVisibility(View.VISIBLE);
                        baseUrlSettingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        mChangeLocationLayout.setVisibility(View.GONE);
                        baseUrlSettingsLayout.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                   showDialog = true;
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showDialog = true;
                }
            });
            builder.setOnCancelListener(dialog -> showDialog = true);
            builder.show();
        }
    }

    @Override
    public void onResume() {
        // Registers the shake listener again after onPause removed it.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Hides both password-gated rows on every resume, so the password must be entered again
        // after leaving and returning to the screen.
        mChangeLocationLayout.setVisibility(View.GONE);
        baseUrlSettingsLayout.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops accelerometer updates while paused, so shakes elsewhere cannot open the prompt.
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }
}

/*
 * Edits and previews the display settings of a location stamp: which parts are shown (map,
 * address, coordinates, date and time, compass), the background, the map type and the position.
 * onCreate calls setupViews, which builds the compass, loads stored values into fields and preview
 * views, then wires four option pages into a tabbed pager. Each page gets this activity as its
 * SettingsCallback and calls the set methods, which change only the fields and matching preview
 * views. Nothing is persisted until the save menu item copies all eight fields back to the
 * location helper and finishes.
 */
package com.telvotia.gpscameralocation.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.adapters.FolderPagerAdapter;
import com.telvotia.gpscameralocation.callback.SettingsCallback;
import com.telvotia.gpscameralocation.fragments.ColorFragment;
import com.telvotia.gpscameralocation.fragments.MapTypeFragment;
import com.telvotia.gpscameralocation.fragments.StampPositionFragment;
import com.telvotia.gpscameralocation.fragments.WatermarkOptionsFragment;
import com.telvotia.gpscameralocation.utils.AppFolders;
import com.telvotia.gpscameralocation.utils.sensor.CompassDirections;
import com.telvotia.gpscameralocation.utils.sensor.OrientationSensor;

import java.util.Objects;

public final class TemplateActivity extends BasePermissionActivity implements SettingsCallback {
    /**
     * The four option pages, each built with this activity as its callback target.
     */
    private WatermarkOptionsFragment templateFragment;
    private StampPositionFragment stampPositionFragment;
    private MapTypeFragment mapTypeFragment;
    private ColorFragment colorFragment;

    /**
     * Empty until refreshStampViews loads stored values; save writes these back exactly as held.
     */
    private String stampPosition = "";
    private String mapDisplayType = "";
    private String bgColor = "";
    /**
     * The five visibility flags are read back at save time, and saving is refused while all five
     * are false.
     */
    private boolean showMap;
    private boolean showAddress;
    private boolean showLatLon;
    private boolean showDateTime;
    private boolean showCompass;

    /**
     * Created in onCreate, so it already exists when the lifecycle methods below call start and
     * stop on it without a null check.
     */
    private OrientationSensor compassSensor;
    private CompassDirections compassFormatter;
    /**
     * Last angle passed to rotateArrow, used as the start of the next animation; begins at 0.
     */
    private float currentAzimuth;

    /**
     * Animates from the previous angle to the new one, both negated so the arrow turns against the
     * heading, pivoting on its own centre. Example: previous 30, new 90 rotates the view from -30
     * to -90 over 500 ms. setFillAfter keeps it at -90, so the next animation starts where this
     * one visually ended.
     */
    private void rotateArrow(float rotation) {
        Animation arrowAnimation = new RotateAnimation(-currentAzimuth, -rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentAzimuth = rotation;
        arrowAnimation.setDuration(500L);
        arrowAnimation.setRepeatCount(0);
        arrowAnimation.setFillAfter(true);
        findViewById(R.id.arrowView).startAnimation(arrowAnimation);
    }

    private OrientationSensor.OrientationListener createCompassListener() {
        return new OrientationSensor.OrientationListener() {
            @Override
            public void onOrientationChanged(float rotation) {
                // View updates are posted to the main thread, whatever thread the sensor reports
                // on.
                runOnUiThread(() -> {
                    rotateArrow(rotation);
                    AppCompatTextView tvCompass = findViewById(R.id.tvCompass);
                    CompassDirections formatter = compassFormatter;
                    // A null formatter clears the text; it is set in setupViews before the sensor
                    // is created.
                    tvCompass.setText(formatter != null ? formatter.getDirection(rotation) : null);
                });
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templete);

        setupViews();
    }

    /**
     * compassFormatter must exist before initCompass attaches a listener that reads it, and the
     * preview is filled before the pages are built.
     */
    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        compassFormatter = new CompassDirections(this);

        initCompass();
        refreshStampViews();

        templateFragment = new WatermarkOptionsFragment(this);
        stampPositionFragment = new StampPositionFragment(this);
        mapTypeFragment = new MapTypeFragment(this);
        colorFragment = new ColorFragment(this);

        FolderPagerAdapter adapter = new FolderPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(templateFragment, getString(R.string.template));
        adapter.addFragment(stampPositionFragment, getString(R.string.stamp_position));
        adapter.addFragment(mapTypeFragment, getString(R.string.map_type));
        adapter.addFragment(colorFragment, getString(R.string.color));

        ViewPager vpTemplate = findViewById(R.id.vpTemplate);
        vpTemplate.setAdapter(adapter);
        // A limit of 4 covers all other pages (four pages need at least 3), so no page is
        // destroyed while swiping and its selections stay intact.
        vpTemplate.setOffscreenPageLimit(4);
        TabLayout tabTemplate = findViewById(R.id.tabTemplate);
        tabTemplate.setupWithViewPager(vpTemplate);

        // Swipes move the tab indicator and tab taps move the pager, keeping the two in step both
        // ways.
        vpTemplate.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabTemplate));
        tabTemplate.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpTemplate.setCurrentItem(tab.getPosition());
            }
        });
    }

    /**
     * Matches the stored label exactly; an empty or unknown label leaves the current background
     * unchanged.
     */
    private void applyBackgroundColor() {
        switch (bgColor) {
            case "Default color":
                findViewById(R.id.llStampBackground).setBackgroundResource(R.drawable.ic_bg_default_square);
                break;
            case "Bg Color 1":
                findViewById(R.id.llStampBackground).setBackgroundResource(R.drawable.ic_bg_one_square);
                break;
            case "Bg Color 2":
                findViewById(R.id.llStampBackground).setBackgroundResource(R.drawable.ic_bg_two_square);
                break;
            case "Bg Color 3":
                findViewById(R.id.llStampBackground).setBackgroundResource(R.drawable.ic_bg_three_square);
                break;
            case "Bg Color 4":
                findViewById(R.id.llStampBackground).setBackgroundResource(R.drawable.ic_bg_four_square);
                break;
            case "Bg Color 5":
                findViewById(R.id.llStampBackground).setBackgroundResource(R.drawable.ic_bg_five_square);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshStampViews() {
        showMap = getLocationHelper().getBoolean("is_map");
        showAddress = getLocationHelper().getBoolean("is_address");
        showLatLon = getLocationHelper().getBoolean("is_lat_lon");
        showDateTime = getLocationHelper().getBoolean("is_date_time");
        showCompass = getLocationHelper().getBoolean("is_compass");

        // requireNonNull throws NullPointerException if any of these three values comes back null,
        // so opening the screen needs them already stored.
        mapDisplayType = Objects.requireNonNull(getLocationHelper().getString("map_display_type"));
        bgColor = Objects.requireNonNull(getLocationHelper().getString("selected_bg_color"));
        stampPosition = Objects.requireNonNull(getLocationHelper().getString("stamp_position"));

        LinearLayout llMainView = findViewById(R.id.llMainView);
        llMainView.setVisibility(View.VISIBLE);
        applyBackgroundColor();

        AppCompatTextView tvAddress = findViewById(R.id.tvAddress);
        AppCompatTextView tvCityAddress = findViewById(R.id.tvCityAddress);
        // Text is set in both branches because setAddressVisible only changes visibility, so a
        // later toggle must reveal content that is already filled in.
        if (showAddress) {
            tvAddress.setVisibility(View.VISIBLE);
            tvCityAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(getLocationHelper().getString("location_address"));
            tvCityAddress.setText(getPreviewHelper().formatCityAddress(getLocationHelper()));
        } else {
            tvAddress.setVisibility(View.GONE);
            tvCityAddress.setVisibility(View.GONE);
            tvAddress.setText(getLocationHelper().getString("location_address"));
            tvCityAddress.setText(getPreviewHelper().formatCityAddress(getLocationHelper()));
        }

        CardView llMapView = findViewById(R.id.llMapView);
        if (showMap) {
            llMapView.setVisibility(View.VISIBLE);
        } else
            llMapView.setVisibility(View.GONE);

        AppCompatTextView tvLatLon = findViewById(R.id.tvLatLon);
        if (showLatLon) {
            tvLatLon.setVisibility(View.VISIBLE);

            // Stored strings are shown as they are, giving for example "Lat 12.5" and "Lon 77.1"
            // on two lines.
            tvLatLon.setText("Lat " + getLocationHelper().getString("location_latitude") + "\nLon " + getLocationHelper().getString(
                    "location_longitude"
            ));
        } else {
            tvLatLon.setVisibility(View.GONE);

            tvLatLon.setText("Lat " + getLocationHelper().getString("location_latitude") + "\nLon " + getLocationHelper().getString(
                    "location_longitude"
            ));
        }

        AppCompatTextView tvDateTime = findViewById(R.id.tvDateTime);
        if (showDateTime) {
            tvDateTime.setVisibility(View.VISIBLE);
            // The timestamp is taken once here and not refreshed while the screen is open.
            tvDateTime.setText(getPreviewHelper().getCurrentTimestamp());
        } else {
            tvDateTime.setVisibility(View.GONE);
            tvDateTime.setText(getPreviewHelper().getCurrentTimestamp());
        }

        AppCompatTextView tvCompass = findViewById(R.id.tvCompass);
        AppCompatImageView arrowView = findViewById(R.id.arrowView);
        // llWeatherCompass is only ever made visible here; the hide branch leaves it in its layout
        // state.
        if (showCompass) {
            LinearLayout llWeatherCompass = findViewById(R.id.llWeatherCompass);
            llWeatherCompass.setVisibility(View.VISIBLE);
            tvCompass.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            tvCompass.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
    }

    private void initCompass() {
        compassSensor = new OrientationSensor(this);
        compassSensor.setOrientationListener(createCompassListener());
    }

    @Override
    public void setCompassVisible(boolean isCompassVisible) {
        showCompass = isCompassVisible;
        AppCompatTextView tvCompass = findViewById(R.id.tvCompass);
        AppCompatImageView arrowView = findViewById(R.id.arrowView);
        if (isCompassVisible) {
            tvCompass.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            tvCompass.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAddressVisible(boolean isAddressVisible) {
        showAddress = isAddressVisible;
        AppCompatTextView tvAddress = findViewById(R.id.tvAddress);
        AppCompatTextView tvCityAddress = findViewById(R.id.tvCityAddress);
        if (isAddressVisible) {
            tvAddress.setVisibility(View.VISIBLE);
            tvCityAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
            tvCityAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStampPosition(String position) {
        stampPosition = position;
    }

    @Override
    public void setBgColor(String bgSelectedType) {
        bgColor = bgSelectedType;
        applyBackgroundColor();
    }

    @Override
    public void setMapType(String mapSelectedType) {
        mapDisplayType = mapSelectedType;
    }

    @Override
    public void setLatLonVisible(boolean isLatLonVisible) {
        showLatLon = isLatLonVisible;
        AppCompatTextView tvLatLon = findViewById(R.id.tvLatLon);
        if (isLatLonVisible) {
            tvLatLon.setVisibility(View.VISIBLE);
        } else {
            tvLatLon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDateTimeVisible(boolean isDateTimeVisible) {
        showDateTime = isDateTimeVisible;
        AppCompatTextView tvDateTime = findViewById(R.id.tvDateTime);
        if (isDateTimeVisible) {
            tvDateTime.setVisibility(View.VISIBLE);
        } else {
            tvDateTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMapVisible(boolean isMapVisible) {
        showMap = isMapVisible;
        CardView llMapView = findViewById(R.id.llMapView);
        if (isMapVisible) {
            llMapView.setVisibility(View.VISIBLE);
        } else
            llMapView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_template, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_template_save) {
            if (!showMap && !showAddress && !showLatLon && !showDateTime && !showCompass) {
                Toast.makeText(this, "Please select at least one option.", Toast.LENGTH_SHORT).show();
            } else {
                AppFolders.Companion.setTemplateSaved(true);
                getLocationHelper().putBoolean("is_map", showMap);
                getLocationHelper().putBoolean("is_address", showAddress);
                getLocationHelper().putBoolean("is_lat_lon", showLatLon);
                getLocationHelper().putBoolean("is_date_time", showDateTime);
                getLocationHelper().putBoolean("is_compass", showCompass);

                getLocationHelper().putString("stamp_position", stampPosition);
                getLocationHelper().putString("map_display_type", mapDisplayType);
                getLocationHelper().putString("selected_bg_color", bgColor);

                finish();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // The sensor runs only while the screen is in the foreground: stopped in onPause and
        // onStop, started in onStart and onResume.
        compassSensor.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        compassSensor.start();
        super.onResume();
    }

    @Override
    protected void onStart() {
        compassSensor.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        compassSensor.stop();
        // Also cancels the token source held by the base activity, signalling cancellation to any
        // task that was given its token.
        getCancellationTokenSource().cancel();
        super.onStop();
    }
}

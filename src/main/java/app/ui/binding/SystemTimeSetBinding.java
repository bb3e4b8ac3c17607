/*
 * Binds an inflated layout with a LinearLayout root and twenty-one child views: two cards, row
 * containers, icons, titles, a switch and value texts. bind checks every child by id in a fixed
 * order. It throws, naming the first absent one, or otherwise builds the binding. Ten views are
 * kept as public fields: the two cards, two icons, the switch and five texts. The row containers,
 * arrows, titles, timezone icon and the two type rows must exist but are not held. The inflate
 * overloads differ only in whether a parent is supplied and the root attached to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public final class SystemTimeSetBinding {
  @NonNull
  private final LinearLayout rootView;


  @NonNull
  public final CardView cvFromInternetSettings;
  @NonNull
  public final CardView cvFromManualSettings;

  @NonNull
  public final ImageView ivFromInternet;

  @NonNull
  public final ImageView ivFromManual;


  @NonNull
  public final TPSwitchCompat scFromDeviceSwitch;


  @NonNull
  public final TextView tvFromTypeTips;

  @NonNull
  public final TextView tvManualTime;

  @NonNull
  public final TextView tvNtpServerOne;

  @NonNull
  public final TextView tvNtpServerTwo;

  @NonNull
  public final TextView tvTimezone;

  private SystemTimeSetBinding(@NonNull LinearLayout rootView, @NonNull CardView cvFromInternetSettings, @NonNull CardView cvFromManualSettings, @NonNull ImageView ivFromInternet, @NonNull ImageView ivFromManual, @NonNull LinearLayout llNtpServerOne, @NonNull RelativeLayout llNtpServerTwo, @NonNull LinearLayout llTimezone, @NonNull ImageView ntpServer1ArrowIv, @NonNull TextView ntpServer1TitleTv, @NonNull ImageView ntpServer2ArrowIv, @NonNull TextView ntpServer2TitleTv, @NonNull TPSwitchCompat scFromDeviceSwitch, @NonNull ImageView timezoneIv, @NonNull TextView timezoneTitleTv, @NonNull TextView tvFromTypeTips, @NonNull TextView tvManualTime, @NonNull TextView tvNtpServerOne, @NonNull TextView tvNtpServerTwo, @NonNull TextView tvTimezone,@NonNull  RelativeLayout typeGetFromInternet,@NonNull RelativeLayout typeSetManual) {
    this.rootView = rootView;
    this.cvFromInternetSettings = cvFromInternetSettings;
    this.cvFromManualSettings = cvFromManualSettings;
    this.ivFromInternet = ivFromInternet;
    this.ivFromManual = ivFromManual;

    this.scFromDeviceSwitch = scFromDeviceSwitch;

    this.tvFromTypeTips = tvFromTypeTips;
    this.tvManualTime = tvManualTime;
    this.tvNtpServerOne = tvNtpServerOne;
    this.tvNtpServerTwo = tvNtpServerTwo;
    this.tvTimezone = tvTimezone;

  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of parent. bind needs
    // that root because it casts it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_system_time_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemTimeSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cv_from_internet_settings;
      // The card must be an androidx CardView in the layout, or the assignment cast from
      // findViewById throws ClassCastException.
      CardView cvFromInternetSettings = rootView.findViewById(id);
      if (cvFromInternetSettings == null) {
        break missingId;
      }

      id = R.id.cv_from_manual_settings;
      CardView cvFromManualSettings = rootView.findViewById(id);
      if (cvFromManualSettings == null) {
        break missingId;
      }

      id = R.id.iv_from_internet;
      ImageView ivFromInternet = rootView.findViewById(id);
      if (ivFromInternet == null) {
        break missingId;
      }

      id = R.id.iv_from_manual;
      ImageView ivFromManual = rootView.findViewById(id);
      if (ivFromManual == null) {
        break missingId;
      }

      id = R.id.ll_ntp_server_one;
      LinearLayout llNtpServerOne = rootView.findViewById(id);
      if (llNtpServerOne == null) {
        break missingId;
      }

      id = R.id.ll_ntp_server_two;
      // This container is read as a RelativeLayout, while ll_ntp_server_one and ll_timezone are
      // read as LinearLayout. Each must match the class the layout declares, or the cast throws.
      RelativeLayout llNtpServerTwo = rootView.findViewById(id);
      if (llNtpServerTwo == null) {
        break missingId;
      }

      id = R.id.ll_timezone;
      LinearLayout llTimezone = rootView.findViewById(id);
      if (llTimezone == null) {
        break missingId;
      }

      id = R.id.ntp_server1_arrow_iv;
      ImageView ntpServer1ArrowIv = rootView.findViewById(id);
      if (ntpServer1ArrowIv == null) {
        break missingId;
      }

      id = R.id.ntp_server1_title_tv;
      TextView ntpServer1TitleTv = rootView.findViewById(id);
      if (ntpServer1TitleTv == null) {
        break missingId;
      }

      id = R.id.ntp_server2_arrow_iv;
      ImageView ntpServer2ArrowIv = rootView.findViewById(id);
      if (ntpServer2ArrowIv == null) {
        break missingId;
      }

      id = R.id.ntp_server2_title_tv;
      TextView ntpServer2TitleTv = rootView.findViewById(id);
      if (ntpServer2TitleTv == null) {
        break missingId;
      }

      id = R.id.sc_from_device_switch;
      TPSwitchCompat scFromDeviceSwitch = rootView.findViewById(id);
      if (scFromDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.timezone_iv;
      ImageView timezoneIv = rootView.findViewById(id);
      if (timezoneIv == null) {
        break missingId;
      }

      id = R.id.timezone_title;
      // The id looked up is timezone_title, not a name ending in tv, so the layout must use
      // exactly that id.
      TextView timezoneTitleTv = rootView.findViewById(id);
      if (timezoneTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_from_type_tips;
      TextView tvFromTypeTips = rootView.findViewById(id);
      if (tvFromTypeTips == null) {
        break missingId;
      }

      id = R.id.tv_manual_time;
      TextView tvManualTime = rootView.findViewById(id);
      if (tvManualTime == null) {
        break missingId;
      }

      id = R.id.tv_ntp_server_one;
      TextView tvNtpServerOne = rootView.findViewById(id);
      if (tvNtpServerOne == null) {
        break missingId;
      }

      id = R.id.tv_ntp_server_two;
      TextView tvNtpServerTwo = rootView.findViewById(id);
      if (tvNtpServerTwo == null) {
        break missingId;
      }

      id = R.id.tv_timezone;
      TextView tvTimezone = rootView.findViewById(id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = R.id.type_get_from_internet;
      // The two type rows are the last lookups. A layout missing both rows therefore reports
      // type_get_from_internet, the earlier one.
      RelativeLayout typeGetFromInternet = rootView.findViewById(id);
      if (typeGetFromInternet == null) {
        break missingId;
      }

      id = R.id.type_set_manual;
      RelativeLayout typeSetManual = rootView.findViewById(id);
      if (typeSetManual == null) {
        break missingId;
      }


      // Arguments must follow the constructor's twenty-two parameters in order, root first. The
      // root cast requires a LinearLayout.
      return new SystemTimeSetBinding((LinearLayout) rootView, cvFromInternetSettings,
              cvFromManualSettings,
              ivFromInternet, ivFromManual, llNtpServerOne, llNtpServerTwo,llTimezone,ntpServer1ArrowIv,
              ntpServer1TitleTv, ntpServer2ArrowIv, ntpServer2TitleTv, scFromDeviceSwitch,
              timezoneIv, timezoneTitleTv, tvFromTypeTips, tvManualTime, tvNtpServerOne,
              tvNtpServerTwo, tvTimezone,typeGetFromInternet,typeSetManual);
    }
    // Example: if only tv_manual_time is absent, the fifteen lookups before it pass and id holds
    // its value. The six lookups after it are skipped, and the exception names tv_manual_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

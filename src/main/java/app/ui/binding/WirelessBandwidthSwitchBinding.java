/*
 * Binds an inflated layout with a ConstraintLayout root holding nine child views. They are the 160
 * content, recommend and label texts, a select icon, an entry Layer, an 80 radio button, two
 * dividers and an auto-tips text. bind checks each by id in a fixed order and throws, naming the
 * first missing one. All but the 160 content text and the two dividers are kept as public fields.
 * Either inflate overload leads to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.materialnormalcompat.radio.TPRadioButton;

public final class WirelessBandwidthSwitchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Layer bandwidth160EntryLayer;

  @NonNull
  public final TextView bandwidth160RecommendTv;

  @NonNull
  public final ImageView bandwidth160SelectIv;

  @NonNull
  public final TextView bandwidth160Tv;

  @NonNull
  public final TPRadioButton bandwidth80Radio;

  @NonNull
  public final TextView bandwidthAutoTipsTv;

  private WirelessBandwidthSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bandwidth160ContentTv, @NonNull View bandwidth160Divider,
      @NonNull Layer bandwidth160EntryLayer, @NonNull TextView bandwidth160RecommendTv,
      @NonNull ImageView bandwidth160SelectIv, @NonNull TextView bandwidth160Tv,
      @NonNull View bandwidth80Divider, @NonNull TPRadioButton bandwidth80Radio,
      @NonNull TextView bandwidthAutoTipsTv) {
    this.rootView = rootView;
    this.bandwidth160EntryLayer = bandwidth160EntryLayer;
    this.bandwidth160RecommendTv = bandwidth160RecommendTv;
    this.bandwidth160SelectIv = bandwidth160SelectIv;
    this.bandwidth160Tv = bandwidth160Tv;
    this.bandwidth80Radio = bandwidth80Radio;
    this.bandwidthAutoTipsTv = bandwidthAutoTipsTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WirelessBandwidthSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WirelessBandwidthSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, so bind receives the layout's own root. addView
    // attaches it only when requested.
    View root = inflater.inflate(R.layout.activity_wireless_bandwidth_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WirelessBandwidthSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bandwidth_160_content_tv;
      TextView bandwidth160ContentTv = rootView.findViewById(id);
      if (bandwidth160ContentTv == null) {
        break missingId;
      }

      id = R.id.bandwidth_160_divider;
      View bandwidth160Divider = rootView.findViewById(id);
      if (bandwidth160Divider == null) {
        break missingId;
      }

      id = R.id.bandwidth_160_entry_layer;
      // Layer is a ConstraintLayout helper but is looked up like any view. The assignment cast
      // throws if the id belongs to a view of another class.
      Layer bandwidth160EntryLayer = rootView.findViewById(id);
      if (bandwidth160EntryLayer == null) {
        break missingId;
      }

      id = R.id.bandwidth_160_recommend_tv;
      TextView bandwidth160RecommendTv = rootView.findViewById(id);
      if (bandwidth160RecommendTv == null) {
        break missingId;
      }

      id = R.id.bandwidth_160_select_iv;
      ImageView bandwidth160SelectIv = rootView.findViewById(id);
      if (bandwidth160SelectIv == null) {
        break missingId;
      }

      id = R.id.bandwidth_160_tv;
      TextView bandwidth160Tv = rootView.findViewById(id);
      if (bandwidth160Tv == null) {
        break missingId;
      }

      id = R.id.bandwidth_80_divider;
      View bandwidth80Divider = rootView.findViewById(id);
      if (bandwidth80Divider == null) {
        break missingId;
      }

      id = R.id.bandwidth_80_radio;
      // The radio must be a TPRadioButton in the layout, or the assignment cast from findViewById
      // throws ClassCastException.
      TPRadioButton bandwidth80Radio = rootView.findViewById(id);
      if (bandwidth80Radio == null) {
        break missingId;
      }

      id = R.id.bandwidth_auto_tips_tv;
      TextView bandwidthAutoTipsTv = rootView.findViewById(id);
      if (bandwidthAutoTipsTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root must be a ConstraintLayout
      // for the cast to pass.
      return new WirelessBandwidthSwitchBinding((ConstraintLayout) rootView,
          bandwidth160ContentTv, bandwidth160Divider, bandwidth160EntryLayer,
          bandwidth160RecommendTv, bandwidth160SelectIv, bandwidth160Tv, bandwidth80Divider,
          bandwidth80Radio, bandwidthAutoTipsTv);
    }
    // Example: with bandwidth_80_radio as the only absent view, seven lookups pass and the
    // auto-tips lookup never runs. The message then names bandwidth_80_radio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

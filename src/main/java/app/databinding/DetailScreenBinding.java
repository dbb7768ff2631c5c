/*
 * Holds typed references to the views of a flight booking detail screen, plus the
 * FlightBookingViewModel it shows. A concrete subclass passes the views to the protected
 * constructor, which stores each one in a public final field that callers read directly. The model
 * is handed over through the abstract setViewModel and read back through getViewModel. Constructor
 * parameters use generic section, label and value names while most fields carry screen-specific
 * names, so views are matched to fields purely by argument position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.FlightBookingViewModel;

public abstract class DetailScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout topSection;

  /**
   * Filled from the constructor's middleSection argument, not from a parameter of the same name.
   */
  @NonNull
  public final ConstraintLayout layoutInboundFlight;

  /**
   * Filled from the bottomSection argument.
   */
  @NonNull
  public final ConstraintLayout layoutPassengers;

  /**
   * Filled from the summarySection argument.
   */
  @NonNull
  public final ConstraintLayout layoutServices;

  @NonNull
  public final ConstraintLayout footerSection;

  @NonNull
  public final RecyclerView listPrimary;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView listSecondary;

  @NonNull
  public final RecyclerView listTertiary;

  @NonNull
  public final RecyclerView listQuaternary;

  @NonNull
  public final RecyclerView listQuinary;

  /**
   * Filled from the titleText argument; the next field comes from subtitleText.
   */
  @NonNull
  public final TextView textInboundDepartureTime;

  @NonNull
  public final TextView textInboundDuration;

  /**
   * Among the label and value parameters, only labelA, labelF, labelM, labelV, labelW, valueD,
   * valueF, valueH and valueJ keep their parameter names as field names; every other one is stored
   * under a different name.
   */
  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView textOutboundAircraft;

  @NonNull
  public final TextView textOutboundAirline;

  @NonNull
  public final TextView textOutboundDestination;

  @NonNull
  public final TextView textOutboundArrivalTime;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final TextView textTotalCurrency;

  @NonNull
  public final TextView textOutboundOrigin;

  @NonNull
  public final TextView textOutboundDate;

  @NonNull
  public final TextView textOutboundDepartureTime;

  @NonNull
  public final TextView textOutboundDuration;

  @NonNull
  public final TextView textBaseFarePrice;

  @NonNull
  public final TextView labelM;

  @NonNull
  public final TextView textTotalPrice;

  @NonNull
  public final TextView textInboundAircraft;

  @NonNull
  public final TextView textInboundAirline;

  @NonNull
  public final TextView textInboundDestination;

  @NonNull
  public final TextView textInboundArrivalTime;

  @NonNull
  public final TextView textInboundOrigin;

  @NonNull
  public final TextView textInboundDate;

  @NonNull
  public final TextView textInboundType;

  @NonNull
  public final TextView labelV;

  @NonNull
  public final TextView labelW;

  @NonNull
  public final TextView textAddonsCurrency;

  @NonNull
  public final TextView textOutboundServicesDate;

  @NonNull
  public final TextView textInboundServicesRoute;

  @NonNull
  public final TextView textOutboundServicesRoute;

  @NonNull
  public final TextView textAddonsPrice;

  @NonNull
  public final TextView textInboundServicesDate;

  @NonNull
  public final TextView valueD;

  @NonNull
  public final TextView textAddonTaxes;

  @NonNull
  public final TextView valueF;

  @NonNull
  public final TextView textOutboundType;

  @NonNull
  public final TextView valueH;

  @NonNull
  public final TextView textBookingCurrency;

  @NonNull
  public final TextView valueJ;

  @NonNull
  public final TextView textBookingPrice;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Null until a subclass assigns it; protected so that the subclass implementing setViewModel can
   * store the model there.
   */
  protected FlightBookingViewModel viewModel;

  /**
   * Returns whatever model a subclass last stored, or null if none has been stored yet.
   */
  public FlightBookingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Every view argument is stored exactly once, matched by position. Most parameters share the
   * TextView type, so passing views in a different order still compiles but wires the wrong view
   * to a field. For example, the TextView passed as labelB ends up in textOutboundAircraft, and
   * the one passed as valueK ends up in textBookingPrice.
   */
  protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerImage, ConstraintLayout topSection, ConstraintLayout middleSection,
      ConstraintLayout bottomSection, ConstraintLayout summarySection,
      ConstraintLayout footerSection, RecyclerView listPrimary, View divider,
      RecyclerView listSecondary, RecyclerView listTertiary, RecyclerView listQuaternary,
      RecyclerView listQuinary, TextView titleText, TextView subtitleText, TextView labelA,
      TextView labelB, TextView labelC, TextView labelD, TextView labelE, TextView labelF,
      TextView labelG, TextView labelH, TextView labelI, TextView labelJ, TextView labelK,
      TextView labelL, TextView labelM, TextView labelN, TextView labelO, TextView labelP,
      TextView labelQ, TextView labelR, TextView labelS, TextView labelT, TextView labelU,
      TextView labelV, TextView labelW, TextView labelX, TextView labelY, TextView labelZ,
      TextView valueA, TextView valueB, TextView valueC, TextView valueD, TextView valueE,
      TextView valueF, TextView valueG, TextView valueH, TextView valueI, TextView valueJ,
      TextView valueK, ImageView badgeImage) {
    // The first three arguments go unchanged to ViewDataBinding, which receives the binding
    // component, the root view and the count of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
    this.topSection = topSection;
    // The three middle ConstraintLayout arguments are renamed here: middleSection, bottomSection
    // and summarySection become layoutInboundFlight, layoutPassengers and layoutServices.
    this.layoutInboundFlight = middleSection;
    this.layoutPassengers = bottomSection;
    this.layoutServices = summarySection;
    this.footerSection = footerSection;
    this.listPrimary = listPrimary;
    this.divider = divider;
    this.listSecondary = listSecondary;
    this.listTertiary = listTertiary;
    this.listQuaternary = listQuaternary;
    this.listQuinary = listQuinary;
    this.textInboundDepartureTime = titleText;
    this.textInboundDuration = subtitleText;
    this.labelA = labelA;
    // labelB through labelE fill the four outbound aircraft, airline, destination and arrival time
    // fields.
    this.textOutboundAircraft = labelB;
    this.textOutboundAirline = labelC;
    this.textOutboundDestination = labelD;
    this.textOutboundArrivalTime = labelE;
    this.labelF = labelF;
    this.textTotalCurrency = labelG;
    this.textOutboundOrigin = labelH;
    this.textOutboundDate = labelI;
    this.textOutboundDepartureTime = labelJ;
    this.textOutboundDuration = labelK;
    this.textBaseFarePrice = labelL;
    this.labelM = labelM;
    this.textTotalPrice = labelN;
    this.textInboundAircraft = labelO;
    this.textInboundAirline = labelP;
    this.textInboundDestination = labelQ;
    this.textInboundArrivalTime = labelR;
    this.textInboundOrigin = labelS;
    this.textInboundDate = labelT;
    this.textInboundType = labelU;
    this.labelV = labelV;
    this.labelW = labelW;
    this.textAddonsCurrency = labelX;
    this.textOutboundServicesDate = labelY;
    this.textInboundServicesRoute = labelZ;
    // valueA, valueB and valueC fill the outbound services route, add-ons price and inbound
    // services date fields.
    this.textOutboundServicesRoute = valueA;
    this.textAddonsPrice = valueB;
    this.textInboundServicesDate = valueC;
    this.valueD = valueD;
    this.textAddonTaxes = valueE;
    this.valueF = valueF;
    this.textOutboundType = valueG;
    this.valueH = valueH;
    this.textBookingCurrency = valueI;
    this.valueJ = valueJ;
    this.textBookingPrice = valueK;
    this.badgeImage = badgeImage;
  }

  /**
   * Implemented by subclasses, which decide how the model is stored and applied; the parameter is
   * nullable, so implementations must accept null.
   */
  public abstract void setViewModel(@Nullable FlightBookingViewModel vm);
}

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

/**
 * View references for the detail screen, plus the view model it shows. Most views share a type, so
 * the long constructor is easy to misorder.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout topSection;

  @NonNull
  public final ConstraintLayout middleSection;

  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final ConstraintLayout summarySection;

  @NonNull
  public final ConstraintLayout footerSection;

  /**
   * Five RecyclerViews share one type, so swapping any two of them in a subclass call goes
   * unnoticed by the compiler.
   */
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

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final TextView labelG;

  @NonNull
  public final TextView labelH;

  @NonNull
  public final TextView labelI;

  @NonNull
  public final TextView labelJ;

  @NonNull
  public final TextView labelK;

  @NonNull
  public final TextView labelL;

  @NonNull
  public final TextView labelM;

  @NonNull
  public final TextView labelN;

  @NonNull
  public final TextView labelO;

  @NonNull
  public final TextView labelP;

  @NonNull
  public final TextView labelQ;

  @NonNull
  public final TextView labelR;

  @NonNull
  public final TextView labelS;

  @NonNull
  public final TextView labelT;

  @NonNull
  public final TextView labelU;

  @NonNull
  public final TextView labelV;

  @NonNull
  public final TextView labelW;

  @NonNull
  public final TextView labelX;

  @NonNull
  public final TextView labelY;

  @NonNull
  public final TextView labelZ;

  @NonNull
  public final TextView valueA;

  @NonNull
  public final TextView valueB;

  @NonNull
  public final TextView valueC;

  @NonNull
  public final TextView valueD;

  @NonNull
  public final TextView valueE;

  @NonNull
  public final TextView valueF;

  @NonNull
  public final TextView valueG;

  @NonNull
  public final TextView valueH;

  @NonNull
  public final TextView valueI;

  @NonNull
  public final TextView valueJ;

  @NonNull
  public final TextView valueK;

  /**
   * Both headerImage and badgeImage are ImageView, one first and one last in the parameter list.
   */
  @NonNull
  public final ImageView badgeImage;

  /**
   * Null until assigned. Nothing in this class writes it.
   */
  protected FlightBookingViewModel vm;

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
    // Arguments are assigned by position, and thirty-nine of them are TextView. Swapping two in a
    // subclass call still compiles but binds the wrong views. Keep the parameter list, the
    // assignments and every subclass argument order in step.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
    this.topSection = topSection;
    this.middleSection = middleSection;
    this.bottomSection = bottomSection;
    this.summarySection = summarySection;
    this.footerSection = footerSection;
    this.listPrimary = listPrimary;
    this.divider = divider;
    this.listSecondary = listSecondary;
    this.listTertiary = listTertiary;
    this.listQuaternary = listQuaternary;
    this.listQuinary = listQuinary;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
    this.labelH = labelH;
    this.labelI = labelI;
    this.labelJ = labelJ;
    this.labelK = labelK;
    this.labelL = labelL;
    this.labelM = labelM;
    this.labelN = labelN;
    this.labelO = labelO;
    this.labelP = labelP;
    this.labelQ = labelQ;
    this.labelR = labelR;
    this.labelS = labelS;
    this.labelT = labelT;
    this.labelU = labelU;
    this.labelV = labelV;
    this.labelW = labelW;
    this.labelX = labelX;
    this.labelY = labelY;
    this.labelZ = labelZ;
    this.valueA = valueA;
    this.valueB = valueB;
    this.valueC = valueC;
    this.valueD = valueD;
    this.valueE = valueE;
    this.valueF = valueF;
    this.valueG = valueG;
    this.valueH = valueH;
    this.valueI = valueI;
    this.valueJ = valueJ;
    this.valueK = valueK;
    this.badgeImage = badgeImage;
  }

  /**
   * The view model arrives here. A null argument is permitted by the annotation, so
   * implementations must accept it.
   */
  public abstract void setViewModel(@Nullable FlightBookingViewModel vm);
}

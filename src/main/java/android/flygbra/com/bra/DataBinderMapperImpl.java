/*
 * Maps an inflated layout's root view to its generated binding class. A static table turns each of
 * eleven R.layout IDs into an index from 1 to 11. The single-view getDataBinder switches on that
 * index, checks that the root's tag is exactly "layout/<name>_0" and then constructs the matching
 * binding over the view. An unknown layout gives null, a missing tag throws RuntimeException, and
 * a wrong tag throws IllegalArgumentException naming the layout and the tag received. The View[]
 * overload builds nothing: it returns null, or throws when the first view is untagged.
 */
package android.flygbra.com.bra;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import se.flygbra.android.R;

import app.databinding.MainScreenBindingImpl;
import app.databinding.CartDetailsBindingImpl;
import app.databinding.CartSummaryBindingImpl;
import app.databinding.TicketPassengersBinding;
import app.databinding.BookingItemBinding;
import app.databinding.ContactFormBinding;
import app.databinding.PassengerDetailsBinding;
import app.databinding.PromotionItemBinding;
import app.databinding.SingleSegmentBinding;
import app.databinding.JourneyItemBinding;
import app.databinding.ProductItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout IDs and values are the case numbers 1–11 used in getDataBinder. Zero is
     * never stored, so an ID that is absent reads as SparseIntArray's default 0. The initial
     * capacity of 11 equals the number of entries put below.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(11);

    static {
        // Each index must equal the case that builds that layout's binding. Changing one without
        // the other would build the wrong binding class, throw on a tag mismatch, or fall through
        // to null.
        layoutIdMap.put(R.layout.activity_main, 1);
        layoutIdMap.put(R.layout.booking_fragment_confirm_payment, 2);
        layoutIdMap.put(R.layout.dialog_cart, 3);
        layoutIdMap.put(R.layout.dialog_ticket_type, 4);
        layoutIdMap.put(R.layout.list_item_booking, 5);
        layoutIdMap.put(R.layout.list_item_passengers_contact, 6);
        layoutIdMap.put(R.layout.list_item_passengers_passenger, 7);
        layoutIdMap.put(R.layout.list_item_promotion, 8);
        layoutIdMap.put(R.layout.list_item_segment_detail, 9);
        layoutIdMap.put(R.layout.list_item_select_flight, 10);
        layoutIdMap.put(R.layout.list_item_select_flight_list_fare, 11);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId that is not in the table reads as 0, which skips every check and returns
        // null. For example, an unrelated layout ID yields null rather than an exception.
        int bindingIndex = layoutIdMap.get(layoutId);
        if (bindingIndex > 0) {
            // The tag on the inflated root, such as "layout/dialog_cart_0" for dialog_cart, is
            // what confirms that the view came from the expected layout before a binding is built
            // over it.
            Object tag = view.getTag();
            if (tag != null) {
                // Each case calls equals on the string constant rather than on the tag. A tag that
                // is not a String simply fails the comparison and lands on the
                // IllegalArgumentException, which reports the received tag.
                switch (bindingIndex) {
                    case 1:
                        if ("layout/activity_main_0".equals(tag)) {
                            return new MainScreenBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                    case 2:
                        if ("layout/booking_fragment_confirm_payment_0".equals(tag)) {
                            return new CartDetailsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for booking_fragment_confirm_payment is invalid. Received: " + tag);
                    case 3:
                        if ("layout/dialog_cart_0".equals(tag)) {
                            return new CartSummaryBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_cart is invalid. Received: " + tag);
                    case 4:
                        if ("layout/dialog_ticket_type_0".equals(tag)) {
                            return new TicketPassengersBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_ticket_type is invalid. Received: " + tag);
                    case 5:
                        if ("layout/list_item_booking_0".equals(tag)) {
                            return new BookingItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_booking is invalid. Received: " + tag);
                    case 6:
                        if ("layout/list_item_passengers_contact_0".equals(tag)) {
                            return new ContactFormBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_passengers_contact is invalid. Received: " + tag);
                    case 7:
                        if ("layout/list_item_passengers_passenger_0".equals(tag)) {
                            return new PassengerDetailsBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_passengers_passenger is invalid. Received: " + tag);
                    case 8:
                        if ("layout/list_item_promotion_0".equals(tag)) {
                            return new PromotionItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_promotion is invalid. Received: " + tag);
                    case 9:
                        if ("layout/list_item_segment_detail_0".equals(tag)) {
                            return new SingleSegmentBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_segment_detail is invalid. Received: " + tag);
                    case 10:
                        if ("layout/list_item_select_flight_0".equals(tag)) {
                            return new JourneyItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_select_flight is invalid. Received: " + tag);
                    case 11:
                        if ("layout/list_item_select_flight_list_fare_0".equals(tag)) {
                            return new ProductItemBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_select_flight_list_fare is invalid. Received: " + tag);
                }
                // This is reached only if the table held an index outside 1–11, since every case
                // either returns or throws.
                return null;
            }
            // A known layout whose root has no tag fails with an exception instead of returning
            // null.
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This returns null when there are no views, when the layout is unknown, or when the first
        // view is tagged; only a known layout with an untagged first view throws. For example,
        // activity_main with a tagged views[0] gives null.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}

/*
 * Declares the backend's endpoints; Retrofit builds the implementation and resolves each relative
 * path against the client's base URL. {…} segments are filled from @Path arguments, @Query and
 * @QueryMap become URL parameters, and @Body is serialized as the request body. The reference
 * lists and per-user lists return c_2, the search, cart, booking, payment and account calls return
 * j_2, and every response is wrapped in s_2. Carts are addressed by id and bookings and payments
 * by reference, both in the path.
 */
package app.network;

import android.flygbra.com.amadeus.model.AccessToken;
import android.flygbra.com.amadeus.model.Aircraft;
import android.flygbra.com.amadeus.model.BoardingPassRequest;
import android.flygbra.com.amadeus.model.BoardingPassResult;
import android.flygbra.com.amadeus.model.Booking;
import android.flygbra.com.amadeus.model.BookingStatus;
import android.flygbra.com.amadeus.model.Carrier;
import android.flygbra.com.amadeus.model.CartRequest;
import android.flygbra.com.amadeus.model.FareInfoProduct;
import android.flygbra.com.amadeus.model.FareRuleGroup;
import android.flygbra.com.amadeus.model.FormOfPayment;
import android.flygbra.com.amadeus.model.Profile;
import android.flygbra.com.amadeus.model.PromotionsWrapper;
import android.flygbra.com.amadeus.model.SSRAvailabilityRequest;
import android.flygbra.com.amadeus.model.SSRGroup;
import android.flygbra.com.amadeus.model.SearchResult;
import android.flygbra.com.amadeus.model.Station;
import android.flygbra.com.amadeus.model.User;
import android.flygbra.com.amadeus.model.UserBooking;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ma.c_2;
import ma.j_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import w8.n_2;
import xc.s_2;

/**
 * The booking backend's calls (Retrofit), in the forms TravelRepository and UserRepository use.
 * Java, so that the calls read as properties (stations, carriers, fareProducts, ssrGroups,
 * promotions, fareRulesComparison) are the getters below. j_2 is also ma.Single. The user calls
 * need the Bearer token; requestToken sends its form body as plain text.
 */
public interface BookingApi {
    /**
     * The reference data takes no arguments and gives one list per kind: stations here, then
     * carriers and aircraft.
     */
    @GET("stations")
    c_2<s_2<ArrayList<Station>>> getStations();

    @GET("carriers")
    c_2<s_2<ArrayList<Carrier>>> getCarriers();

    @GET("aircraft")
    c_2<s_2<ArrayList<Aircraft>>> getAircraft();

    /**
     * Fare families come as one FareInfoProduct, not a list; promotions likewise come in one
     * wrapper.
     */
    @GET("fare-families")
    c_2<s_2<FareInfoProduct>> getFareProducts();

    @GET("ssr-groups")
    c_2<s_2<ArrayList<SSRGroup>>> getSsrGroups();

    @GET("promotions")
    c_2<s_2<PromotionsWrapper>> getPromotions();

    /** origin, destination, departureDate, returnDate?, promoCode?, paxTypes, paxCount, travelType */
    @GET("flights")
    j_2<s_2<SearchResult>> searchFlights(@QueryMap Map<String, String> search);

    /**
     * Both cart POSTs send the whole CartRequest and get one back; the calls below address a cart
     * by its id in the path instead.
     */
    @POST("carts/price")
    j_2<s_2<CartRequest>> getCartPrice(@Body CartRequest cart);

    @POST("carts")
    j_2<s_2<CartRequest>> createCart(@Body CartRequest cart);

    /** body {"passengers": [Passenger…]} */
    @POST("carts/{id}/passengers")
    j_2<s_2<CartRequest>> addPassengers(@Path("id") String cartId, @Body JsonObject passengers);

    /**
     * The cart id fills the {id} segment, which Retrofit URL-encodes; a GET here and a POST to the
     * same path below.
     */
    @GET("carts/{id}/ssrs")
    j_2<s_2<SSRAvailabilityRequest>> getSsrAvailability(@Path("id") String cartId);

    @POST("carts/{id}/ssrs")
    j_2<s_2<CartRequest>> addSsrs(@Path("id") String cartId, @Body CartRequest cart);

    /**
     * A POST, although it only reads, because the cart travels in the body; the answer is a list
     * of groups.
     */
    @POST("fare-rules")
    j_2<s_2<List<FareRuleGroup>>> getFareRules(@Body CartRequest cart);

    /** An HTML page comparing the fare families. */
    @GET("fare-rules/comparison")
    j_2<s_2<String>> getFareRulesComparison();

    /**
     * No body: the cart id alone is sent.
     */
    @POST("carts/{id}/reservation")
    j_2<s_2<CartRequest>> reserveCart(@Path("id") String cartId);

    /** The URL of the payment page. */
    @GET("bookings/{reference}/payment")
    j_2<s_2<String>> getPaymentRedirect(@Path("reference") String reference);

    /** body {"reference", "additionalData": {"travelAccount"?, "rcReference"?}}; the URL of the payment page. */
    @POST("payments")
    j_2<s_2<String>> redirectPayment(@Body JsonObject payment);

    /**
     * The payment page's three outcomes each POST only the booking reference, e.g.
     * bookings/{reference}/payment/success, and get a String back.
     */
    @POST("bookings/{reference}/payment/success")
    j_2<s_2<String>> confirmPaymentSuccess(@Path("reference") String reference);

    @POST("bookings/{reference}/payment/cancel")
    j_2<s_2<String>> cancelPayment(@Path("reference") String reference);

    @POST("bookings/{reference}/payment/error")
    j_2<s_2<String>> reportPaymentError(@Path("reference") String reference);

    /**
     * The last name goes in the query string, e.g. bookings/{reference}/status?lastName=…, next to
     * the reference in the path.
     */
    @GET("bookings/{reference}/status")
    j_2<s_2<BookingStatus>> getBookingConfirmation(@Path("reference") String reference, @Query("lastName") String lastName);

    /**
     * summarySearch is sent as the text true or false.
     */
    @GET("bookings/{reference}")
    j_2<s_2<Booking>> getBooking(@Path("reference") String reference, @Query("lastName") String lastName,
                                 @Query("summarySearch") boolean summarySearch);

    /**
     * Same reference and last name as above, answered as a UserBooking.
     */
    @GET("bookings/{reference}/summary")
    j_2<s_2<UserBooking>> findUserBooking(@Path("reference") String reference, @Query("lastName") String lastName);

    /**
     * Per-user lists use c_2 like the reference data, keyed by the user id in the path; forms of
     * payment below work the same way.
     */
    @GET("users/{id}/bookings")
    c_2<s_2<ArrayList<UserBooking>>> getUserBookings(@Path("id") String userId);

    /**
     * The request travels in the body, not in the path.
     */
    @POST("boarding-passes")
    c_2<s_2<ArrayList<BoardingPassResult>>> getBoardingPasses(@Body BoardingPassRequest request);

    @GET("users/{id}/forms-of-payment")
    c_2<s_2<ArrayList<FormOfPayment>>> getFormsOfPayment(@Path("id") String userId);

    /** The password grant: grant_type=password&username=…&password=…&client_id=… */
    @POST("oauth/token")
    j_2<s_2<AccessToken>> requestToken(@Body String form);

    @GET("users/{id}")
    j_2<s_2<User>> getUser(@Path("id") String userId);

    /**
     * No id yet: the new user goes in the body and the created one comes back.
     */
    @POST("users")
    j_2<s_2<User>> createUser(@Body User user);

    /** profileId "1" is the user's first profile. */
    @PUT("users/{id}/profiles/{profileId}")
    j_2<s_2<Profile>> updateProfile(@Path("id") String userId, @Path("profileId") String profileId, @Body Profile profile);

    /** body {"newPassword", "currentPassword"} */
    @PUT("users/{id}/password")
    j_2<s_2<User>> changePassword(@Path("id") String userId, @Body n_2 body);

    /** body {"username", "firstname", "lastname"} */
    @POST("password/reset-requests")
    j_2<s_2<String>> requestPasswordReset(@Body n_2 body);

    /** body {"token", "password"} */
    @POST("password/reset")
    j_2<s_2<String>> resetPassword(@Body n_2 body);

    /** body {"email", "firstname", "lastname"} */
    @POST("users/id-reminders")
    j_2<s_2<String>> requestUserId(@Body n_2 body);
}

/*
 * Stand-in for the booking backend, a server that can't be had. It serves every call of the app's
 * BookingApi (app/network/BookingApi.java) over HTTP on 127.0.0.1 only, with the JDK's
 * com.sun.net.httpserver and Gson, in the JSON shapes of the app's own model classes. Its answers
 * are computed from the request and its own state: timetable and fares (Timetable.kt), carts,
 * reservations, bookings, accounts and tokens, boarding passes. Nothing is sent anywhere.
 *
 * Its payment page stands for a billing service: a booking counts as paid only once a test has
 * called markPaid. What the outside web sites do to a booking (check-in, cancel, rebook, add
 * services) is done by the public methods checkIn, cancel, rebook and addService.
 *
 * Start: BookingBackend().start(port) (0 = any free port) returns the base URL; main() starts it on
 * port 8177 (or the first argument), base URL http://127.0.0.1:8177/.
 */
package backend

import android.flygbra.com.amadeus.model.*
import app.booking.util.toUserBooking
import app.network.FieldOnlyAnnotation
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Clock
import java.time.DateTimeException
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt

class BookingBackend {
    /** The stand-in's "now": check-in windows, what has departed. A test may set a fixed clock. */
    @Volatile var clock: Clock = Clock.systemDefaultZone()

    /** What the stand-in would have e-mailed, in order ("To <address>: <text>"). */
    val mails: MutableList<String> = ArrayList()

    lateinit var baseUrl: String
        private set

    private class Account(var user: User, var password: String)
    private class Seat(val seat: String, val sequence: Int)
    private class Record(val booking: Booking) {
        var paid = false
        var payment: JsonObject? = null
        val checkedIn = HashMap<String, HashMap<Int, Seat>>() // segment reference → passenger number → seat
    }
    private class Reply(val status: Int, val type: String, val body: String, val location: String? = null)

    private val carts = HashMap<String, CartRequest>()
    private val records = LinkedHashMap<String, Record>()
    private val accounts = LinkedHashMap<String, Account>()
    private val tokens = HashMap<String, String>()        // access token → user id
    private val resetTokens = LinkedHashMap<String, String>() // reset token → user id
    private val seatsSold = HashMap<String, Int>()        // per segment reference
    private val petsSold = HashMap<String, Int>()
    private val checkIns = HashMap<String, Int>()
    private var tickets = 0
    private var server: HttpServer? = null

    private val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(FieldOnlyAnnotation::class.java) != null
        override fun shouldSkipClass(clazz: Class<*>) = false
    }).create()

    private val router = Router().apply {
        on("GET", "stations") { Timetable.stations() }
        on("GET", "carriers") { Timetable.carriers.map { (code, name) -> Carrier(code, name) } }
        on("GET", "aircraft") { Timetable.aircraft.map { (code, name) -> Aircraft(code, name) } }
        on("GET", "fare-families") { Timetable.fareProducts() }
        on("GET", "ssr-groups") { Timetable.ssrGroups }
        on("GET", "promotions") { promotions() }
        on("GET", "flights") { search(it) }
        on("POST", "carts/price") { priced(read(it, CartRequest::class.java), "Priced") }
        on("POST", "carts") { createCart(read(it, CartRequest::class.java)) }
        on("POST", "carts/{id}/passengers") { addPassengers(openCart(it), read(it, JsonObject::class.java)) }
        on("GET", "carts/{id}/ssrs") { mapOf("ssrs" to availability(cart(it.param("id")))) }
        on("POST", "carts/{id}/ssrs") { addSsrs(openCart(it), read(it, CartRequest::class.java)) }
        on("POST", "carts/{id}/reservation") { reserve(cart(it.param("id")), it) }
        on("POST", "fare-rules") { fareRules(read(it, CartRequest::class.java)) }
        on("GET", "fare-rules/comparison") { comparison() }
        on("GET", "bookings/{reference}/payment") { payUrl(record(it.param("reference"))) }
        on("POST", "payments") { r ->
            val body = read(r, JsonObject::class.java)
            record(body.text("reference")).also { it.payment = body.getAsJsonObject("additionalData") }.let { payUrl(it) }
        }
        on("POST", "bookings/{reference}/payment/success") { confirm(record(it.param("reference"))); "Confirmed" }
        on("POST", "bookings/{reference}/payment/cancel") { paymentMail(record(it.param("reference")), "was cancelled") }
        on("POST", "bookings/{reference}/payment/error") { paymentMail(record(it.param("reference")), "failed") }
        on("GET", "bookings/{reference}/status") { BookingStatus(find(it).booking.status) }
        on("GET", "bookings/{reference}") { view(find(it)) }
        on("GET", "bookings/{reference}/summary") { summary(find(it, 6000)) }
        on("POST", "boarding-passes") { boardingPasses(read(it, BoardingPassRequest::class.java)) }
        on("GET", "pay/{reference}") { payPage(record(it.param("reference"))) }
        on("GET", "payment/1A/success") { r ->
            val record = record(r.query("reference")).also { confirm(it) }
            Page(200, html("Payment received", "<p>Booking ${record.booking.reference} is confirmed.</p>"))
        }
        on("GET", "payment/1A/cancel") { Page(200, html("Payment cancelled", "<p>Nothing was charged.</p>")) }
        on("GET", "payment/1A/error") { Page(200, html("Payment failed", "<p>Nothing was charged.</p>")) }
        on("POST", "oauth/token") { token(Request.form(it.body)) }
        on("POST", "users") { createUser(read(it, User::class.java)) }
        on("POST", "users/id-reminders") { remindUserId(read(it, JsonObject::class.java)) }
        on("GET", "users/{id}") { account(it).user }
        on("PUT", "users/{id}/profiles/{profileId}") { updateProfile(account(it), it.param("profileId"), read(it, Profile::class.java)) }
        on("PUT", "users/{id}/password") { changePassword(account(it), read(it, JsonObject::class.java)) }
        on("GET", "users/{id}/bookings") { r ->
            val id = account(r).user.id
            records.values.filter { it.booking.userId == id }.map { summary(it) }
        }
        on("GET", "users/{id}/forms-of-payment") { formsOfPayment(account(it).user) }
        on("POST", "password/reset-requests") { requestPasswordReset(read(it, JsonObject::class.java)) }
        on("POST", "password/reset") { resetPassword(read(it, JsonObject::class.java)) }
    }

    // region Start and stop

    /** Starts listening on 127.0.0.1:[port] (0 = any free port) and returns the base URL. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        this.server = server
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val reply = try {
                answer(Request(exchange))
            } catch (e: IllegalArgumentException) {
                Reply(400, JSON, errorJson(400, "Bad request: ${e.message}", "400", ""))
            }
            val bytes = reply.body.toByteArray()
            exchange.responseHeaders.add("Content-Type", reply.type)
            reply.location?.let { exchange.responseHeaders.add("Location", it) }
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    @Synchronized
    private fun answer(request: Request): Reply = try {
        when (val result = router.dispatch(request)) {
            is Page -> Reply(result.status, HTML, result.html, result.location)
            is String -> Reply(200, TEXT, result)
            else -> Reply(200, JSON, gson.toJson(result))
        }
    } catch (e: ApiError) {
        Reply(e.status, JSON, errorJson(e.code, e.message ?: "", e.contextCode, e.reference))
    } catch (e: RuntimeException) {
        // A body or parameter that is not what the call takes is the caller's fault; anything else ours.
        val status = if (e is JsonParseException || e is DateTimeException || e is IllegalArgumentException ||
            e is NullPointerException || e is IndexOutOfBoundsException) 400 else 500
        Reply(status, JSON, errorJson(status, e.toString(), "$status", ""))
    }

    private fun errorJson(code: Int, message: String, contextCode: String, reference: String) =
        gson.toJson(mapOf("code" to code, "message" to message, "context" to ErrorContext(contextCode, reference)))

    private fun <T> read(request: Request, type: Class<T>): T =
        gson.fromJson(request.body, type) ?: throw ApiError(400, 400, "The body must be a ${type.simpleName}")

    private fun JsonObject.text(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    // endregion

    // region What a test does in the place of outside sites

    /** The billing service has been paid for [reference]: its page now leads to the success redirect. */
    @Synchronized
    fun markPaid(reference: String) {
        record(reference).paid = true
    }

    /** Checks in every passenger on each flight of the booking whose check-in is open; returns how many. */
    @Synchronized
    fun checkIn(reference: String): Int {
        val record = record(reference)
        check(record.booking.status == CONFIRMED) { "Booking $reference is ${record.booking.status}" }
        var count = 0
        for (segment in record.booking.journeys.flatMap { it.segments }) {
            if (!isOpen(Timetable.sector(segment.reference)!!)) continue
            val seats = record.checkedIn.getOrPut(segment.reference) { HashMap() }
            for (passenger in record.booking.passengers) {
                val number = passenger.passengerNumber ?: continue
                if (number in seats) continue
                val n = checkIns.merge(segment.reference, 1, Int::plus)!!
                seats[number] = Seat(if (passenger.paxType == "INF") "INF" else "${1 + (n - 1) / 4}${"ACDF"[(n - 1) % 4]}", n)
                count++
            }
        }
        return count
    }

    /** Cancels a confirmed booking before departure and before check-in; its seats are sold again. */
    @Synchronized
    fun cancel(reference: String) {
        val record = record(reference)
        val booking = view(record)
        check(booking.segmentInfo.all { it.cancellable }) { "Booking $reference cannot be cancelled" }
        booking.status = CANCELLED
        sell(booking, -1)
    }

    /** Moves journey [journeyIndex] to the flight on [date] nearest its time of day that has seats. */
    @Synchronized
    fun rebook(reference: String, journeyIndex: Int, date: LocalDate): Booking {
        val record = record(reference)
        val booking = view(record)
        check(booking.segmentInfo.all { it.rebookable }) { "Booking $reference cannot be rebooked" }
        val old = booking.journeys[journeyIndex]
        val family = Timetable.family(old.products.firstOrNull()?.name)!!
        val seats = booking.passengers.count { it.paxType != "INF" }
        val time = LocalDateTime.parse(old.departure).toLocalTime()
        val sectors = Timetable.journeys(old.origin, old.destination, date)
            .filter { it[0].departure.toInstant().isAfter(clock.instant()) && it.minOf { s -> units(s, family) } >= seats }
            .minByOrNull { abs(Duration.between(time, it[0].departure.toLocalTime()).toMinutes()) }
            ?: throw IllegalStateException("No seats from ${old.origin} to ${old.destination} on $date")
        sell(booking, -1)
        val new = journey(sectors, paxCounts(booking.passengers), listOf(family))
        val segments = old.segments.map { it.reference }.zip(new.segments.map { it.reference }).toMap()
        booking.ssrs.replaceAll { ssr ->
            ssr.copy(references = ArrayList(ssr.references.map {
                it.copy(journeyReference = if (it.journeyReference == old.reference) new.reference else it.journeyReference,
                    segmentReference = segments[it.segmentReference] ?: it.segmentReference)
            }))
        }
        booking.journeys[journeyIndex] = new
        sell(booking, 1)
        return view(record)
    }

    /** Adds the add-on [code] (e.g. FAST, LOUNG, ABAG) for a passenger on journey [journeyIndex], at its price. */
    @Synchronized
    fun addService(reference: String, code: String, passengerNumber: Int, journeyIndex: Int = 0): Booking {
        val record = record(reference)
        val booking = record.booking
        val addon = Timetable.addons.first { it.code == code }
        val journey = booking.journeys[journeyIndex]
        val references = when (addon.level) {
            Level.PASSENGER -> listOf(SSRReference(passengerNumber, null, null, 1))
            Level.JOURNEY -> listOf(SSRReference(passengerNumber, journey.reference, null, 1))
            Level.SEGMENT -> journey.segments.map { SSRReference(passengerNumber, null, it.reference, 1) }
        }
        booking.ssrs.add(SSR(code, addon.group, addon.price, ArrayList(addon.options.take(1).map { SSROption(it, it) }), ArrayList(references)))
        if (code == "PETC") journey.segments.forEach { petsSold.merge(it.reference, 1, Int::plus) }
        booking.price.ancillaries += addon.price.basePrice * references.size
        booking.price.ancillaryTaxes += addon.price.taxesAndFees * references.size
        booking.price.total += addon.total * references.size
        return view(record)
    }

    /** The last password-reset token issued to [username] (user id, user name or e-mail), as the e-mail would carry it. */
    @Synchronized
    fun passwordResetToken(username: String): String? {
        val id = login(username)?.user?.id ?: return null
        return resetTokens.entries.lastOrNull { it.value == id }?.key
    }

    /** Registers a user as createUser does (e.g. one whose profile has an organization, or a membership of its own); returns it with its id. */
    @Synchronized
    fun addUser(user: User, password: String): User = createUser(user.copy(password = password))

    // endregion

    // region Flights and fares

    private fun search(request: Request): SearchResult {
        val origin = request.query("origin")
        val destination = request.query("destination")
        if (Timetable.airport(origin) == null || Timetable.airport(destination) == null)
            throw ApiError(400, 400, "No station $origin or $destination")
        val pax = paxCounts(request.query["paxTypes"], request.query["paxCount"])
        return SearchResult(offers(origin, destination, LocalDate.parse(request.query("departureDate")), pax),
            request.query["returnDate"]?.let { offers(destination, origin, LocalDate.parse(it), pax) } ?: emptyList())
    }

    private fun offers(from: String, to: String, date: LocalDate, pax: Map<String, Int>) =
        Timetable.journeys(from, to, date).filter { it[0].departure.toInstant().isAfter(clock.instant()) }
            .map { journey(it, pax, Timetable.families) }

    /** Passenger counts from paxTypes/paxCount, e.g. "ADT,STU,CHD" / "1,1,2". */
    private fun paxCounts(types: String?, counts: String?): Map<String, Int> {
        if (types.isNullOrBlank() || counts.isNullOrBlank()) return mapOf("ADT" to 1)
        val pax = LinkedHashMap<String, Int>()
        try {
            types.split(',').zip(counts.split(',')).forEach { (name, c) ->
                val n = c.toInt()
                if (n > 0) pax[name] = (pax[name] ?: 0) + n
            }
        } catch (e: IllegalArgumentException) {
            throw ApiError(400, 400, "Passengers $types / $counts are not understood")
        }
        if (pax.keys.any { it !in PAX_FACTORS } || pax.filterKeys { it != "INF" }.values.sum() !in 1..9 ||
            (pax["INF"] ?: 0) > (pax["ADT"] ?: 0)) throw ApiError(400, 400, "Passengers $types / $counts are not allowed")
        return pax
    }

    private fun paxCounts(passengers: List<Passenger>) = passengers.groupingBy { it.paxType }.eachCount()

    private fun journey(sectors: List<Sector>, pax: Map<String, Int>, families: List<Family>) = Journey(
        sectors.first().leg.from, sectors.last().leg.to,
        Timetable.LOCAL.format(sectors.first().departure), Timetable.LOCAL.format(sectors.last().arrival),
        sectors.map { Timetable.segment(it) }.toMutableList(),
        families.map { product(sectors, it, pax) }.toMutableList(), Timetable.journeyReference(sectors))

    private fun product(sectors: List<Sector>, family: Family, pax: Map<String, Int>): Product {
        val prices = pax.map { (type, count) ->
            PaxPrice(Timetable.CURRENCY, sectors.sumOf { fare(it, family, type) }, sectors.size * tax(type), type, count)
        }
        return Product(family.id,
            PaxPrice(Timetable.CURRENCY, prices.sumOf { it.basePrice * it.count }, prices.sumOf { it.taxesAndFees * it.count }, "", pax.values.sum()),
            prices, sectors.map { Fare(family.bookingClass, "${family.bookingClass}${family.id.take(3)}SE") },
            Availability(sectors.minOf { units(it, family) }))
    }

    /** Fares rise with the leg's length, the fare family and how full the flight is. */
    private fun fare(sector: Sector, family: Family, paxType: String): Int {
        if (paxType == "INF") return 150
        val load = (Timetable.capacity(sector) - seatsLeft(sector)).toDouble() / Timetable.capacity(sector)
        val fare = (350 + 9 * sector.leg.minutes) * family.factor * (1 + 0.6 * load) * PAX_FACTORS.getValue(paxType)
        return (fare / 10).roundToInt() * 10
    }

    private fun tax(paxType: String) = if (paxType == "INF") 0 else 95

    /** Seats left: capacity less a load booked elsewhere (fixed per flight) less what this stand-in sold. */
    private fun seatsLeft(sector: Sector) = Timetable.capacity(sector) -
        Timetable.hash(sector.reference, Timetable.capacity(sector) * 6 / 10) - (seatsSold[sector.reference] ?: 0)

    /** Seats on sale in a fare family: the cheaper families close first. */
    private fun units(sector: Sector, family: Family) = maxOf(0, seatsLeft(sector) - family.seatsKeptBack)

    private fun sectors(journey: Journey) = journey.segments.map {
        Timetable.sector(it.reference) ?: throw ApiError(400, 2003, "Flight ${it.reference} is not flown")
    }

    private fun comparison(): String {
        val families = Timetable.families
        val features = families.flatMap { it.features }.distinct()
        val head = families.joinToString("") { "<th style=\"color:${it.color}\">${it.title}</th>" }
        val rows = features.joinToString("") { feature ->
            "<tr><td>$feature</td>" + families.joinToString("") { "<td>${if (feature in it.features) "✓" else "–"}</td>" } + "</tr>"
        }
        return html("Compare fares", "<table><tr><th></th>$head</tr>$rows</table>")
    }

    private fun fareRules(cart: CartRequest): List<FareRuleGroup> {
        val journeys = (carts[cart.id]?.journeys ?: cart.journeys).filterNot { it.isEmpty() }
        if (journeys.isEmpty()) throw ApiError(400, 400, "No flight to give fare rules for")
        return journeys.map { journey ->
            val family = Timetable.family(journey.products.firstOrNull()?.name) ?: throw ApiError(400, 2003, "No fare chosen")
            FareRuleGroup("${stationName(journey.origin)} – ${stationName(journey.destination)}, ${family.title}",
                family.rules.map { (title, text) -> FareRuleSection(title, FareRule(title, text)) })
        }
    }

    private fun stationName(code: String) = Timetable.airport(code)?.name ?: code

    private fun promotions() = PromotionsWrapper(arrayListOf(
        Promotion("Summer in Visby", "Fly to Visby from Stockholm Bromma.", "Two departures a day", order = 1),
        Promotion("A weekend in Helsinki", "Fly to Helsinki from Stockholm Bromma.", "Three departures a day", order = 2)))

    // endregion

    // region Carts

    private fun cart(id: String) = carts[id] ?: throw ApiError(404, 2001, "No cart $id: the session has ended", id)

    private fun openCart(request: Request) = cart(request.param("id")).also {
        if (it.reference.isNotEmpty()) throw ApiError(409, 409, "Cart ${it.id} is reserved as ${it.reference}", it.reference)
    }

    private fun createCart(cart: CartRequest): CartRequest {
        val id = UUID.randomUUID().toString()
        return priced(cart.copy(id = id, reference = ""), "Open").also { carts[id] = it }
    }

    /**
     * The cart as this stand-in prices it: its journeys rebuilt from the timetable with the chosen
     * fare family, its add-ons at their prices, for its passengers (or, before they are known, the
     * counts the products were searched for).
     */
    private fun priced(cart: CartRequest, status: String): CartRequest {
        val pax = if (cart.passengers.isNotEmpty()) paxCounts(cart.passengers)
        else cart.journeys.firstOrNull { it.products.isNotEmpty() }?.products?.first()?.paxPrices
            ?.filter { it.count > 0 }?.associate { it.paxType to it.count }?.takeIf { it.isNotEmpty() } ?: mapOf("ADT" to 1)
        if (pax.keys.any { it !in PAX_FACTORS }) throw ApiError(400, 400, "Unknown passenger type in ${pax.keys}")
        val journeys = cart.journeys.filterNot { it.isEmpty() }.map { journey ->
            val family = Timetable.family(journey.products.firstOrNull()?.name)
                ?: throw ApiError(400, 2003, "No fare chosen from ${journey.origin} to ${journey.destination}")
            journey(sectors(journey), pax, listOf(family))
        }
        if (journeys.isEmpty()) throw ApiError(400, 2003, "The cart has no flight")
        val ssrs = cart.ssrs.map { ssr ->
            ssr.copy(price = (Timetable.addons.firstOrNull { it.code == ssr.code }
                ?: throw ApiError(400, 2010, "No add-on ${ssr.code}", cart.id, ssr.code)).price)
        }
        val perPax = pax.map { (type, count) ->
            val prices = journeys.map { journey -> journey.products[0].paxPrices.first { it.paxType == type } }
            val fare = prices.sumOf { it.basePrice }
            val taxes = prices.sumOf { it.taxesAndFees }
            PaxBreakDown(count, fare, type, taxes, listOf(TaxesAndService(taxes, "AP", 1, "Airport and security charges")), fare + taxes)
        }
        val fare = perPax.sumOf { it.fare * it.count }
        val taxes = perPax.sumOf { it.taxesAndService * it.count }
        val ancillaries = ssrs.sumOf { ssr -> ssr.price.basePrice * ssr.references.sumOf { it.quantity ?: 1 } }
        val ancillaryTaxes = ssrs.sumOf { ssr -> ssr.price.taxesAndFees * ssr.references.sumOf { it.quantity ?: 1 } }
        return CartRequest(cart.id, status, cart.reference, cart.travelType, journeys, ssrs.toMutableList(), cart.passengers,
            PriceBreakDown(fare + taxes + ancillaries + ancillaryTaxes, fare, ancillaries, ancillaryTaxes, taxes, perPax),
            Timetable.CURRENCY)
    }

    /** Numbers and titles the passengers 1..n and links each infant to an adult of its own. */
    private fun addPassengers(cart: CartRequest, body: JsonObject): CartRequest {
        val passengers = gson.fromJson(body.get("passengers"), Array<Passenger>::class.java)?.toList().orEmpty()
        if (passengers.isEmpty() || passengers.any { it.paxType !in PAX_FACTORS || it.name.first.isBlank() || it.name.last.isBlank() })
            throw ApiError(400, 400, "Every passenger needs a type and a name", cart.id)
        val adults = passengers.indices.filter { passengers[it].paxType == "ADT" }.map { it + 1 }.iterator()
        val numbered = passengers.mapIndexed { i, passenger ->
            val adult = if (passenger.paxType != "INF") null
            else if (adults.hasNext()) adults.next() else throw ApiError(400, 400, "Each infant travels with an adult", cart.id)
            passenger.copy(passengerNumber = i + 1, travellingWith = adult, name = passenger.name.copy(title = title(passenger)))
        }
        return priced(cart.copy(passengers = numbered.toMutableList()), cart.status).also { carts[cart.id] = it }
    }

    /** The title an airline gives a passenger: Mr or Ms, and for children and infants Mstr or Miss. */
    private fun title(passenger: Passenger): String {
        val female = passenger.gender.equals("Female", ignoreCase = true)
        return if (passenger.paxType == "CHD" || passenger.paxType == "INF") (if (female) "Miss" else "Mstr") else if (female) "Ms" else "Mr"
    }

    /** The add-ons the cart's passengers may have, per passenger, journey or segment. */
    private fun availability(cart: CartRequest): List<SSR> {
        if (cart.passengers.isEmpty()) throw ApiError(400, 9002, "Add-ons are offered once the passengers are known", cart.id)
        val pax = cart.passengers.filter { it.paxType != "INF" }
        return Timetable.addons.mapNotNull { addon ->
            val references = ArrayList<SSRReference>()
            for (p in pax) when (addon.level) {
                Level.PASSENGER -> references += SSRReference(p.passengerNumber, null, null, addon.maxQuantity)
                Level.SEGMENT -> cart.journeys.flatMap { it.segments }
                    .forEach { references += SSRReference(p.passengerNumber, null, it.reference, addon.maxQuantity) }
                Level.JOURNEY -> cart.journeys.filter { offered(addon, it, p) }
                    .forEach { references += SSRReference(p.passengerNumber, it.reference, null, addon.maxQuantity) }
            }
            val inventory = if (addon.code != "PETC") null
            else ArrayList(cart.journeys.map { SSRInventory("Journey", it.reference, petPlaces(it)) })
            if (references.isEmpty()) null
            else SSR(addon.code, addon.group, addon.price,
                ArrayList(addon.options.map { SSROption(it, it.replaceFirstChar { c -> c.uppercase() }) }), references, inventory)
        }
    }

    private fun offered(addon: Addon, journey: Journey, passenger: Passenger): Boolean {
        val origin = Timetable.airport(journey.origin)!!
        return when (addon.code) {
            "FAST" -> origin.fastTrack
            "LOUNG" -> origin.lounge && passenger.paxType != "CHD"
            else -> true
        }
    }

    private fun petPlaces(journey: Journey) =
        journey.segments.minOf { Timetable.PET_PLACES - (petsSold[it.reference] ?: 0) }.coerceAtLeast(0)

    /** Sells the add-ons asked for, when each is offered to that passenger there; answers 2010 otherwise. */
    private fun addSsrs(cart: CartRequest, request: CartRequest): CartRequest {
        val offers = availability(cart)
        val sold = request.ssrs.filter { it.references.isNotEmpty() }.map { ssr ->
            val offer = offers.firstOrNull { it.code == ssr.code }
            val fits = offer != null && ssr.options.all { option -> offer.options.any { it.code == option.code } } &&
                ssr.references.all { r ->
                    offer.references.any {
                        it.passengerNumber == r.passengerNumber && it.journeyReference == r.journeyReference &&
                            it.segmentReference == r.segmentReference && (r.quantity ?: 1) in 1..(it.quantity ?: 1)
                    }
                }
            if (!fits) throw ApiError(400, 2010, "${ssr.code} cannot be sold as asked", cart.id, ssr.code)
            SSR(ssr.code, offer!!.group, offer.price, ssr.options, ssr.references)
        }
        for (journey in cart.journeys) {
            val pets = sold.filter { it.code == "PETC" }.sumOf { ssr -> ssr.references.count { it.journeyReference == journey.reference } }
            if (pets > petPlaces(journey)) throw ApiError(400, 2010, "No more pets on this flight", cart.id, "PETC")
        }
        return priced(cart.copy(ssrs = sold.toMutableList()), cart.status).also { carts[cart.id] = it }
    }

    /** Turns the cart into a booking with a record locator, seats held, status Unconfirmed until paid. */
    private fun reserve(cart: CartRequest, request: Request): CartRequest {
        if (cart.reference.isNotEmpty()) return cart
        if (cart.passengers.isEmpty()) throw ApiError(400, 400, "The cart has no passengers", cart.id)
        val seats = cart.passengers.count { it.paxType != "INF" }
        val booking = Booking(reference = generateSequence { (1..6).map { LOCATOR.random() }.joinToString("") }.first { it !in records },
            userId = tokens[request.bearer] ?: "", journeys = ArrayList(cart.journeys), passengers = ArrayList(cart.passengers),
            ssrs = ArrayList(cart.ssrs), price = cart.priceBreakdown.let {
                Price(it.ancillaries, Timetable.CURRENCY, it.fare, it.paxBreakDown.toMutableList(), it.ancillaryTaxes, it.taxesAndService, it.total)
            }, status = UNCONFIRMED,
            type = if (cart.passengers.none { it.paxType in listOf("ADT", "YCD", "STU", "YTH") }) Booking.BOOKING_TYPE_UM else Booking.BOOKING_TYPE_NORMAL)
        for (journey in cart.journeys) {
            val family = Timetable.family(journey.products[0].name)!!
            if (sectors(journey).minOf { units(it, family) } < seats)
                throw ApiError(409, 2003, "Sold out from ${journey.origin} to ${journey.destination}", cart.id)
            val pets = cart.ssrs.filter { it.code == "PETC" }.sumOf { ssr -> ssr.references.count { it.journeyReference == journey.reference } }
            if (pets > petPlaces(journey)) throw ApiError(409, 2010, "No more pets on this flight", cart.id, "PETC")
        }
        sell(booking, 1)
        records[booking.reference] = Record(booking)
        return cart.copy(reference = booking.reference, status = UNCONFIRMED).also { carts[cart.id] = it }
    }

    private fun sell(booking: Booking, sign: Int) {
        val seats = booking.passengers.count { it.paxType != "INF" }
        for (journey in booking.journeys) {
            val pets = booking.ssrs.filter { it.code == "PETC" }.sumOf { ssr -> ssr.references.count { it.journeyReference == journey.reference } }
            for (segment in journey.segments) {
                seatsSold.merge(segment.reference, sign * seats, Int::plus)
                petsSold.merge(segment.reference, sign * pets, Int::plus)
            }
        }
    }

    // endregion

    // region Payment and bookings

    private fun record(reference: String, code: Int = 1001) =
        records[reference.trim().uppercase()] ?: throw ApiError(404, code, "No booking $reference", reference)

    /**
     * The booking of the path's reference, when the query's lastName is a passenger's; else the
     * error code: 1001 for a booking's details (its screen closes), 6000 (no booking matches) for
     * its summary in the trips list.
     */
    private fun find(request: Request, code: Int = 1001): Record {
        val record = record(request.param("reference"), code)
        val lastName = request.query["lastName"].orEmpty().trim()
        if (record.booking.passengers.none { it.name.last.equals(lastName, ignoreCase = true) })
            throw ApiError(404, code, "No booking ${request.param("reference")} for $lastName", request.param("reference"))
        return record
    }

    private fun payUrl(record: Record) = "${baseUrl}pay/${record.booking.reference}"

    private fun payPage(record: Record): Page {
        val reference = record.booking.reference
        val next = "${baseUrl}payment/1A/${if (record.paid) "success" else "cancel"}?reference=$reference"
        return Page(302, html("Payment", "<p>Booking $reference: ${record.booking.price.total} ${record.booking.price.currency}.</p>" +
            "<p><a href=\"$next\">Continue</a></p>"), next)
    }

    /** A paid booking becomes Confirmed and gets its e-tickets; an unpaid one answers 8010. */
    private fun confirm(record: Record) {
        val booking = record.booking
        if (!record.paid || booking.status == CANCELLED) throw ApiError(402, 8010, "Booking ${booking.reference} is not paid", booking.reference)
        if (booking.status == CONFIRMED) return
        booking.status = CONFIRMED
        booking.etickets = ArrayList(booking.passengers.map { Eticket(it.passengerNumber ?: 0, "999%010d".format(++tickets)) })
        booking.passengers.forEach { p -> p.eticketNumber = booking.etickets.first { it.passengerNumber == p.passengerNumber }.code }
    }

    private fun paymentMail(record: Record, what: String): String {
        val to = record.booking.passengers.firstNotNullOfOrNull { it.email } ?: ""
        mails += "To $to: the payment for booking ${record.booking.reference} $what."
        return "Payment ${record.booking.reference} $what"
    }

    /** The stored booking with its check-in, cancel and rebook state as of now. */
    private fun view(record: Record): Booking {
        val booking = record.booking
        val now = clock.instant()
        val confirmed = booking.status == CONFIRMED
        booking.segmentInfo = ArrayList(booking.journeys.flatMap { it.segments }.map { segment ->
            val sector = Timetable.sector(segment.reference)!!
            val checked = record.checkedIn[segment.reference].orEmpty()
            val changeable = confirmed && now.isBefore(sector.departure.toInstant()) && record.checkedIn.isEmpty()
            SegmentInfo(segment.reference, Timetable.LOCAL.format(Timetable.checkInOpens(sector)),
                Timetable.LOCAL.format(Timetable.checkInCloses(sector)), confirmed && isOpen(sector), changeable, changeable,
                ArrayList(booking.passengers.map { PassengerInfo(it.passengerNumber ?: 0, it.passengerNumber in checked) }),
                checked.isNotEmpty(), changeable)
        })
        booking.journeyInfo = ArrayList(booking.journeys.map { journey ->
            val infos = booking.segmentInfo.filter { info -> journey.segments.any { it.reference == info.segmentRef } }
            val departed = !Timetable.sector(journey.segments[0].reference)!!.departure.toInstant().isAfter(now)
            val arrived = !Timetable.sector(journey.segments.last().reference)!!.arrival.toInstant().isAfter(now)
            val change = when {
                !infos.all { it.cancellable } -> HIDDEN
                booking.type != Booking.BOOKING_TYPE_NORMAL -> "Warning"
                else -> ENABLED
            }
            JourneyInfo(journey.reference,
                when {
                    !confirmed || departed -> HIDDEN
                    infos.any { info -> info.checkInEnabled && info.passengers.any { !it.checkedIn } } -> ENABLED
                    else -> "Disabled"
                }, change, change,
                if (infos.any { it.hasCheckedInPassengers } && !arrived) ENABLED else HIDDEN)
        })
        return booking
    }

    private fun summary(record: Record): UserBooking {
        val booking = view(record)
        return booking.toUserBooking().apply {
            status = booking.status
            type = booking.type
            journeyInfo = booking.journeyInfo
        }
    }

    private fun isOpen(sector: Sector, now: Instant = clock.instant()) =
        !now.isBefore(Timetable.checkInOpens(sector).toInstant()) && now.isBefore(Timetable.checkInCloses(sector).toInstant())

    /** One boarding pass per checked-in passenger and asked-for segment (all segments when none are named). */
    private fun boardingPasses(request: BoardingPassRequest): List<BoardingPassResult> {
        val record = record(request.reference.ifBlank { request.recordLocator })
        val booking = view(record)
        val wanted = request.segments.map { it.reference }.toSet()
        return booking.passengers.mapNotNull { passenger ->
            val passes = booking.journeys.flatMap { journey ->
                journey.segments.filter {
                    (wanted.isEmpty() || it.reference in wanted) && record.checkedIn[it.reference]?.let { seats -> passenger.passengerNumber in seats } == true
                }.map { boardingPass(record, journey, it, passenger) }
            }
            if (passes.isEmpty()) null else BoardingPassResult(passenger, ArrayList(passes))
        }
    }

    private fun boardingPass(record: Record, journey: Journey, segment: Segment, passenger: Passenger): BoardingPass {
        val booking = record.booking
        val number = passenger.passengerNumber ?: 0
        val seat = record.checkedIn.getValue(segment.reference).getValue(number)
        val ssrs = booking.ssrs.filter { ssr ->
            ssr.references.any {
                it.passengerNumber == number && (it.journeyReference == journey.reference || it.segmentReference == segment.reference ||
                    (it.journeyReference == null && it.segmentReference == null))
            }
        }
        val services = ArrayList(ssrs.mapNotNull {
            when (it.code) {
                "FAST" -> BPService("fastTrack", "Fast track")
                "LOUNG" -> BPService("lounge", "Lounge")
                else -> null
            }
        })
        val zone = if (journey.products.firstOrNull()?.name == "FLEX" || services.isNotEmpty()) 1 else 2
        val sector = Timetable.sector(segment.reference)!!
        val gate = "${Timetable.hash(segment.reference + "gate", 20) + 1}"
        val name = "${passenger.name.last}/${passenger.name.first}".uppercase().take(20).padEnd(20)
        val barcode = "M1${name}E${booking.reference.padEnd(7)}${segment.origin}${segment.destination}${Timetable.CARRIER.padEnd(3)}" +
            "${sector.number.toString().padStart(4, '0')} ${"%03d".format(sector.departure.dayOfYear)}Y" +
            "${seat.seat.padStart(4, '0')}${"%05d".format(seat.sequence)}1000"
        val info = segment.flightInfo.copy(checkInEnabled = false, hasCheckedInPassengers = true,
            passengers = arrayListOf(PassengerInfo(number, true)))
        return BoardingPass(booking.reference, barcode, passenger,
            arrayListOf(SegmentationInfo(gate, seat.sequence, zone, seat.seat, ArrayList(ssrs.map { it.code }))),
            "$zone", services.takeIf { it.isNotEmpty() }, info)
    }

    // endregion

    // region Accounts

    private fun login(name: String) = accounts[name] ?: accounts.values.firstOrNull {
        it.user.username.equals(name, ignoreCase = true) || it.user.profiles.firstOrNull()?.email.equals(name, ignoreCase = true)
    }

    /** The password grant: form body grant_type=password&username=…&password=…&client_id=…. */
    private fun token(form: Map<String, String>): Map<String, Any> {
        if (form["grant_type"] != "password" || form["client_id"].isNullOrBlank())
            throw ApiError(400, 400, "Only the password grant, with a client_id, is served")
        val account = login(form["username"].orEmpty())?.takeIf { it.password == form["password"] }
            ?: throw ApiError(401, 401, "Wrong user name or password")
        val token = UUID.randomUUID().toString()
        tokens[token] = account.user.id
        return mapOf("access_token" to token, "token_type" to "bearer", "expires_in" to 3600, "scope" to "profile",
            "sub" to account.user.id)
    }

    /** The account of the path's user id, when the Bearer token is that user's. */
    private fun account(request: Request): Account {
        val id = tokens[request.bearer ?: ""] ?: throw ApiError(401, 401, "Log in first")
        if (id != request.param("id")) throw ApiError(403, 403, "Not your account")
        return accounts.getValue(id)
    }

    private fun createUser(user: User): User {
        val profile = user.profiles.firstOrNull()
        val password = user.password
        if (profile == null || profile.email.isBlank() || password.isNullOrBlank())
            throw ApiError(400, 400, "A new user needs a profile with an e-mail address, and a password")
        if (accounts.values.any { it.user.profiles[0].email.equals(profile.email, ignoreCase = true) })
            throw ApiError(409, 409, "${profile.email} already has an account")
        val id = (100000001 + accounts.size).toString()
        profile.ffid = "TF$id"
        val today = LocalDate.now(clock)
        val created = user.copy(id = id, username = id, password = null, roles = arrayListOf("member"),
            membership = user.membership ?: Membership("SILV", today.plusYears(1).toString(), today.toString(), 0.0))
        accounts[id] = Account(created, password)
        return created
    }

    /** Profile "1" is the user's first; the member number and organization stay the server's. */
    private fun updateProfile(account: Account, profileId: String, profile: Profile): Profile {
        val profiles = account.user.profiles
        val index = (profileId.toIntOrNull() ?: 0) - 1
        if (index !in profiles.indices) throw ApiError(404, 404, "No profile $profileId")
        profiles[index] = profile.copy(ffid = profiles[index].ffid, organization = profiles[index].organization)
        return profiles[index]
    }

    private fun changePassword(account: Account, body: JsonObject): User {
        if (body.text("currentPassword") != account.password) throw ApiError(400, 4002, "The current password is wrong")
        if (body.text("newPassword").isBlank()) throw ApiError(400, 400, "The new password is empty")
        account.password = body.text("newPassword")
        return account.user
    }

    /** Issues a reset token for the member named; it would be e-mailed, here it is kept (see passwordResetToken). */
    private fun requestPasswordReset(body: JsonObject): String {
        val account = login(body.text("username"))?.takeIf {
            val name = it.user.profiles[0].name
            name.first.equals(body.text("firstname"), ignoreCase = true) && name.last.equals(body.text("lastname"), ignoreCase = true)
        } ?: throw ApiError(404, 4005, "No member with these details")
        val token = UUID.randomUUID().toString()
        resetTokens[token] = account.user.id
        mails += "To ${account.user.profiles[0].email}: choose a new password with the reset token $token"
        return "A link to choose a new password has been sent."
    }

    private fun resetPassword(body: JsonObject): String {
        val id = resetTokens.remove(body.text("token")) ?: throw ApiError(400, 400, "The reset link is not valid")
        if (body.text("password").isBlank()) throw ApiError(400, 400, "The new password is empty")
        accounts.getValue(id).password = body.text("password")
        return "Your password has been changed."
    }

    /** Finds the member whose details are all among the values sent (at least two); "e-mails" the number. */
    private fun remindUserId(body: JsonObject): String {
        val values = listOf("email", "firstname", "lastname").map { body.text(it).trim() }.filter { it.isNotEmpty() }
        val account = accounts.values.firstOrNull { account ->
            val p = account.user.profiles[0]
            val known = listOf(p.email, p.name.first, p.name.last, p.dateOfBirth, account.user.id, p.ffid)
            values.size >= 2 && values.all { value -> known.any { it.equals(value, ignoreCase = true) } }
        } ?: throw ApiError(404, 4005, "No member with these details")
        mails += "To ${account.user.profiles[0].email}: your membership number is ${account.user.profiles[0].ffid}"
        return "Your membership number has been sent."
    }

    /** Invoice (RC) and travel account (TAC) entries, for users whose profile has an organization. */
    private fun formsOfPayment(user: User): List<FormOfPayment> {
        val organization = user.profiles.firstOrNull()?.organization?.name
        if (organization.isNullOrBlank()) return emptyList()
        val expires = LocalDate.now(clock).plusYears(2).toString()
        return listOf(
            FormOfPayment("RC-${user.id}", "RC", "Invoice to $organization", expires, "", organization, false,
                FormOfPayment.AdditionalData("RC${user.id}", null)),
            FormOfPayment("TAC-${user.id}", "TAC", "Travel account of $organization", expires, "", organization, false,
                FormOfPayment.AdditionalData(null, CorporateTAC("1000", user.id, "Travel", user.id.takeLast(4), "", "",
                    "TO-${user.id}", "P-1"))))
    }

    // endregion

    companion object {
        const val DEFAULT_PORT = 8177
        private const val JSON = "application/json; charset=utf-8"
        private const val TEXT = "text/plain; charset=utf-8"
        private const val HTML = "text/html; charset=utf-8"
        private const val LOCATOR = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private const val CONFIRMED = BookingStatus.CONFIRMED
        private const val UNCONFIRMED = BookingStatus.UNCONFIRMED
        private const val CANCELLED = BookingStatus.CANCELLED
        private const val ENABLED = "Enabled"
        private const val HIDDEN = "Hidden"
        private val PAX_FACTORS = mapOf("ADT" to 1.0, "YCD" to 0.9, "YTH" to 0.8, "STU" to 0.8, "CHD" to 0.75, "INF" to 0.0)

        private fun html(title: String, body: String) =
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>"

        /** Starts the stand-in on port 8177 (or the first argument) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = BookingBackend().start(args.firstOrNull()?.toInt() ?: DEFAULT_PORT)
            println("Booking backend stand-in listening on $url")
        }
    }
}

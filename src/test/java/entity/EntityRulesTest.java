/*
 * Checks entity rules in memory: each getSaveError returns the first failing rule's message in a
 * fixed order, or "OK", and detail lists prefix the first bad row's one-based number. It also
 * checks derived values: downtime days by vehicle group, the downtime countdown, booking summary
 * totals and receiving balance. Small factory helpers build entities with only the fields a rule
 * reads, so each assertion moves one field past the rule before it.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.junit.Test;

/**
 * Validation messages and computed fields of the entities, checked without a database or a login.
 */
public class EntityRulesTest {

    /**
     * One day ahead of the test's start, so it is always later than today for the date rules.
     */
    private static final Date FUTURE = new Date(java.lang.System.currentTimeMillis() + 86400000L);
    private static final Date PAST = new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime();

    private static Container container(String name) {
        Container c = new Container();
        c.setContainerName(name);
        return c;
    }

    private static Vehicle vehicle(String group) {
        Vehicle v = new Vehicle();
        v.setVehicleGroupNo(group);
        return v;
    }

    private static Transactiontype type(String code) {
        Transactiontype t = new Transactiontype();
        t.setTypeCode(code);
        return t;
    }

    /**
     * Builds a booking line with only the demurrages, amount and trip that the summary totals
     * read.
     */
    private static Booking booking(Double demurrage1, Double demurrage2, Double amount, Daily trip) {
        Booking b = new Booking();
        b.setDemurrage1(demurrage1);
        b.setDemurrage2(demurrage2);
        b.setAmount(amount);
        b.setTrip(trip);
        return b;
    }

    private static Daily trip(String vehicleNo) {
        Vehicle v = new Vehicle();
        v.setVehicleNo(vehicleNo);
        Daily d = new Daily();
        d.setVehicleNo(v);
        return d;
    }

    /**
     * Builds a trip with only the distance and time fields the summary totals read.
     */
    private static Daily trip(Double kilometers, Double breakTime, Double travelTime, Double waitingTime) {
        Daily d = new Daily();
        d.setKilometers(kilometers);
        d.setBreakTime(breakTime);
        d.setTravelTime(travelTime);
        d.setWaitingTime(waitingTime);
        return d;
    }

    /**
     * A receiving line whose balance is amount minus paid.
     */
    private static Receiving line(Double amount, double paid) {
        Receiving r = new Receiving();
        r.setAmount(amount);
        r.setPaidAmount(paid);
        return r;
    }

    @Test
    public void detailListRejectsEmptyList() {
        assertEquals("Record must have at least one detail.", new Container().getSaveError(Collections.emptyList()));
    }

    @Test
    public void detailListReportsFirstFailingRowOneBased() {
        Container header = new Container();
        // Rows 2 and 3 both lack a name, but only row 2, the first failing one, is reported.
        assertEquals("Detail row # 2: Value required for Name",
                header.getSaveError(Arrays.asList(container("A"), container(null), container(null))));
        assertEquals("OK", header.getSaveError(Arrays.asList(container("A"))));
    }

    @Test
    public void vehicleRequiresGroupDescriptionAndRate() {
        Vehicle v = new Vehicle();
        assertEquals("Value required for Group", v.getSaveError());
        v.setVehicleGroupNo("10 WHEELER");
        v.setDescription("");
        assertEquals("Value required for Description", v.getSaveError());
        v.setDescription("Truck");
        assertEquals("Value required for Rate", v.getSaveError());
        v.setRate(1500.0);
        assertEquals("OK", v.getSaveError());
    }

    @Test
    public void downtimeDaysFollowVehicleGroup() {
        Truckdowntime t = new Truckdowntime();
        t.setPlateNo(vehicle("10 wheeler"));
        // "10 wheeler" in lower case still gives 28, so the group match ignores case.
        assertEquals(Integer.valueOf(28), t.getNumberOfDays());
        t.setPlateNo(vehicle("6 WHEELER REF VAN"));
        assertEquals(Integer.valueOf(27), t.getNumberOfDays());
        t.setPlateNo(vehicle("4 WHEELER CLOSE VAN"));
        assertEquals(Integer.valueOf(27), t.getNumberOfDays());
        t.setPlateNo(vehicle("ELF"));
        assertEquals(Integer.valueOf(26), t.getNumberOfDays());
        t.setPlateNo(vehicle(null));
        // A vehicle with no group gets 26, the same as ELF.
        assertEquals(Integer.valueOf(26), t.getNumberOfDays());
    }

    @Test
    public void downtimeCountdownCountsDaysBetweenDates() {
        Truckdowntime t = new Truckdowntime();
        t.setDateCompleted(new GregorianCalendar(2024, Calendar.JANUARY, 3, 15, 0).getTime());
        // With no start date the countdown is 0.
        assertEquals(0, t.getCountdown());
        t.setDateStarted(PAST);
        // Jan 1 00:00 to Jan 3 15:00 is 2.625 days and counts as 2, so only whole days count.
        assertEquals(2, t.getCountdown());
        t.setDateCompleted(PAST);
        assertEquals(0, t.getCountdown());
        t.setDateStarted(new GregorianCalendar(2024, Calendar.JANUARY, 2).getTime());
        // A start after the completion date gives -1; the result is not held at zero.
        assertEquals(-1, t.getCountdown());
    }

    @Test
    public void openDowntimeCountsToToday() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Midnight three days ago with no completion date counts to today, giving 3.
        start.add(Calendar.DATE, -3);
        Truckdowntime t = new Truckdowntime();
        t.setDateStarted(start.getTime());
        assertEquals(3, t.getCountdown());
    }

    @Test
    public void downtimeRequiresFieldsInOrder() {
        Truckdowntime t = new Truckdowntime();
        t.setJobOrder("");
        assertEquals("Value required for Job Order", t.getSaveError());
        t.setJobOrder("JO-1");
        assertEquals("Value required for Date", t.getSaveError());
        t.setDowntimeDate(PAST);
        assertEquals("Value required for Plate #", t.getSaveError());
        t.setPlateNo(vehicle("ELF"));
        assertEquals("Value required for Remarks", t.getSaveError());
        t.setRemarks("Engine");
        assertEquals("Value required for Parts Installed", t.getSaveError());
        t.setPartsInstalled("Filter");
        assertEquals("Value required for Assigned Driver", t.getSaveError());
        // An empty Employee satisfies the rule; only the presence of the reference is checked.
        t.setAssignedDriver(new Employee());
        assertEquals("Value required for Assigned Motorpool Personnel", t.getSaveError());
        t.setAssignedMotorpoolDriver(new Employee());
        assertEquals("OK", t.getSaveError());
    }

    @Test
    public void bookingSummaryRequiresSiteTruckDriverThenValidLines() {
        Bookingsummary b = new Bookingsummary();
        // One empty booking line, so the header checks are reached before any detail message.
        b.setBookingList(new ArrayList<>(Arrays.asList(new Booking())));
        assertEquals("Value required for Site", b.getSaveError());
        b.setSite(new Site());
        assertEquals("Value required for Truck", b.getSaveError());
        b.setTruck(new Vehicle());
        assertEquals("Value required for Driver", b.getSaveError());
        b.setDriver(new Employee());
        // BillTo is set together with Driver, so the next message comes from the empty detail row.
        b.setBillTo(new Customer());
        assertEquals("Detail row # 1: Value required for Location From", b.getSaveError());
        // A nested detail message is passed on without a second row prefix.
        assertEquals("Detail row # 1: Value required for Location From", new Container().getSaveError(Arrays.asList(b)));
        Booking line = b.getBookingList().get(0);
        line.setLocationFrom(new Customer());
        line.setLocationTo(new Customer());
        line.setBookingNo(b);
        line.setSeq(1);
        assertEquals("Detail row # 1: Value required for Type", b.getSaveError());
    }

    @Test
    public void bookingSummaryTotalAddsRateStrippingAndDemurrages() {
        Bookingsummary added = new Bookingsummary();
        added.setRate(1500.0);
        // With a rate and no booking lines the total is the rate alone.
        assertEquals(1500.0, added.getTotalAmount(), 0.001);
        Bookingsummary b = new Bookingsummary();
        b.setBookingList(Arrays.asList(booking(100.0, 50.0, null, null), booking(75.0, null, null, null)));
        // Demurrages alone, with no rate, leave the total null.
        assertNull(b.getTotalAmount());
        b.setRate(1500.0);
        b.setStripping(200.0);
        // 1500 rate + 200 stripping + 100 + 50 + 75 demurrages = 1925.
        assertEquals(1925.0, b.getTotalAmount(), 0.001);
        b.setStripping(null);
        assertEquals(1925.0, b.getTotalAmount(), 0.001);
        b.recomputeTotalDemurrage();
        // The lines' demurrages sum to 100 + 50 + 75 = 225; a null demurrage adds nothing.
        assertEquals(225.0, b.getDemurrage(), 0.001);
    }

    @Test
    public void bookingSummaryTotalsKilometersAndDurationOfTrips() {
        Bookingsummary b = new Bookingsummary();
        b.setBookingList(Arrays.asList(booking(null, null, 10.0, trip(120.0, 0.5, 2.0, 1.0)),
                booking(null, null, 10.0, trip(null, null, 3.0, null)),
                booking(null, null, null, trip(80.0, 1.0, 9.0, 1.0)),
                booking(null, null, null, null)));
        b.recomputeTotalKilometers();
        // 120 + 80 = 200; the trip with null kilometers and the booking with no trip add nothing.
        assertEquals(200.0, b.getTotalKilometers(), 0.001);
        b.recomputeTotalDuration();
        // 6.5 is 3.5 (2.0 + 1.0 + 0.5) for the first trip plus 3.0 for the second; the third trip,
        // whose booking has no amount, is not in it.
        assertEquals(6.5, b.getTotalDuration(), 0.001);
    }

    @Test
    public void ratesAndTripsCompareByTheirKeys() {
        // Two Rate objects with key 1 are one set entry, so the set holds 2.
        assertEquals(2, new HashSet<>(Arrays.asList(new Rate(1), new Rate(1), new Rate(2))).size());
        Daily a = trip("7");
        Daily b = trip("7");
        assertEquals(0, a.compareTo(b));
        assertEquals(0, b.compareTo(a));
        // "7" sorts before "12", so vehicle numbers compare as numbers, not as text.
        assertEquals(-1, Integer.signum(a.compareTo(trip("12"))));
    }

    @Test
    public void receivingSupplierRequiredUnlessAdjustmentOrTransfer() {
        Receivingsummary r = new Receivingsummary();
        assertEquals("Value required for Supplier", r.getSaveError());
        r.setTypeCode(type("RR"));
        // Type RR still needs a supplier; TRANS below skips that check and reaches the next rule.
        assertEquals("Value required for Supplier", r.getSaveError());
        r.setTypeCode(type("TRANS"));
        assertEquals("Value required for Received Date", r.getSaveError());
    }

    @Test
    public void receivingDatesRequiredAndNotInFuture() {
        Receivingsummary r = new Receivingsummary();
        r.setTypeCode(type("ADJ"));
        r.setDocumentDate(null);
        assertEquals("Value required for Document Date", r.getSaveError());
        r.setDocumentDate(FUTURE);
        // A present document date is then checked against today.
        assertEquals("Document Date cannot be later than Today", r.getSaveError());
        r.setDocumentDate(PAST);
        r.setActualReceivedDate(FUTURE);
        assertEquals("Received Date cannot be later than Today", r.getSaveError());
        r.setActualReceivedDate(PAST);
        r.setDeliveryDate(null);
        assertEquals("Value required for Delivery Date", r.getSaveError());
        r.setDeliveryDate(FUTURE);
        assertEquals("Delivery Date cannot be later than Today", r.getSaveError());
        r.setDeliveryDate(PAST);
        r.setApprovedDate(FUTURE);
        assertEquals("Approved Date cannot be later than Today", r.getSaveError());
    }

    @Test
    public void receivingNeedsReferenceAndValidLinesExceptAdjustment() {
        Receivingsummary r = new Receivingsummary();
        r.setTypeCode(type("ADJ"));
        r.setActualReceivedDate(PAST);
        r.setReceiptNo("");
        assertEquals("Value required for Reference", r.getSaveError());
        r.setReceiptNo("REF-1");
        // An adjustment with a reference passes with no receiving lines at all.
        assertEquals("OK", r.getSaveError());
        r.setTypeCode(type("RR"));
        r.setSupplierCode(new Supplier());
        r.setReceivingList(Arrays.asList(new Receiving()));
        // Switching to RR with a supplier makes the lines count, and the empty line fails on its
        // first field.
        assertEquals("Detail row # 1: Value required for Receiving Report No.", r.getSaveError());
    }

    @Test
    public void receivingBalanceSumsLineBalancesSkippingUnpriced() {
        Receivingsummary r = new Receivingsummary();
        r.setReceivingList(Arrays.asList(line(100.0, 30.0), line(null, 0.0), line(50.0, 50.0)));
        // (100 - 30) + (50 - 50) = 70; the line with a null amount is skipped.
        assertEquals(70.0, r.getBalance(), 0.001);
    }
}
